/*
 * Fills each event with config values and device details, turns it into text through
 * EventFormatter, and passes the work to a background executor. sendEvent uploads the text when
 * the device is online and writes it locally otherwise or when the upload fails. writeEvent always
 * writes locally. Both methods share the writer, uploader, executor, config and info provider
 * fields, and they call the executor directly, so it has to be set before either runs.
 */
package com.syronix.rlog.logger;

import android.text.TextUtils;

import com.syronix.rlog.storage.LogWriter;
import com.syronix.rlog.upload.LogUploader;
import com.syronix.rlog.utils.NetUtils;

import java.util.concurrent.ScheduledExecutorService;

class EventDispatcher {
    private final static String TAG = "f";

    protected LogWriter writer;
    protected LogUploader uploader;

    private ScheduledExecutorService executor;

    private Config config;
    private EventInfoProvider infoProvider;

    /**
     * If config or the info provider is missing, the event is left as it is and is still formatted
     * and stored by the callers.
     */
    void fillEventFields(BaseEvent event) {
        if (event == null || config == null || infoProvider == null)
            return;

        event.setAuthKey(config.getAuthKey());
        event.setAppID(config.getAppId());

        event.setCuid(infoProvider.getCuid());
        event.setDid(infoProvider.getDid());
        event.setAdid(infoProvider.getAdid());

        event.setVcname(infoProvider.getVcname());
        event.setNetwork(infoProvider.getNetwork());

        event.setUid(infoProvider.getUid());
        event.setCip(infoProvider.getCip());

        event.setWinW(infoProvider.getWinW());
        event.setWinH(infoProvider.getWinH());
        event.setOp(infoProvider.getOp());
        event.setChannel(infoProvider.getChannel());
        // The SDK version is a fixed string, not read from config.
        event.setSdkVersion("0.0.4-rc14");
    }

    void sendEvent(final BaseEvent event) {
        if (event == null)
            return;

        // Formatting, the network check and disk or network I/O all happen on the executor, so the
        // caller returns at once.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                fillEventFields(event);

                final String text = EventFormatter.format(event);

                // A null or empty result drops the event; nothing is uploaded or written.
                if (TextUtils.isEmpty(text))
                    return;

                if (NetUtils.isNetworkConnected(config.getContext())) {
                    uploader.upload(event.getLogType(), text,
                            new LogUploader.Callback() {
                                // On success nothing more is done, so an uploaded event is not
                                // also kept locally.
                                @Override
                                public void onSuccess(String result) {
                                }
                                // upload failed: keep the log locally instead
                                @Override
                                public void onFailure(String message) {
                                    writer.write(text);
                                }});
                } else {
                    // Offline events are written straight to the local log and no upload is tried.
                    writer.write(text);
                }
            }

        });
    }

    /**
     * Same steps as sendEvent but never uploads, whatever the network state.
     */
    public void writeEvent(final BaseEvent event) {
        if (event == null)
            return;

        executor.execute(new Runnable() {
            @Override
            public void run() {
                fillEventFields(event);

                final String text = EventFormatter.format(event);
                if (TextUtils.isEmpty(text))
                    return;

                writer.write(text);
            }
        });
    }

}
