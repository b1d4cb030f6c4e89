/*
 * Supplies the upload address, form fields and cookie for LogUploader. The address is a fixed
 * default unless a prefix is registered under upload. appId falls back to a fixed value unless the
 * current config's tag is set, and source is always android. The cookie comes from the config's
 * provider for that address, or is empty.
 */
package com.syronix.common.logger.upload;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.homework.framework.UrlPrefixProvider;
import com.syronix.common.logger.logcat.LogcatManager;
import com.syronix.common.logger.logcat.LoggerConfig;

import java.io.File;
import java.util.HashMap;

/**
 * 默认日志上传器
 */
public class DefaultUploader extends LogUploader {

    public DefaultUploader(Context context) {
        super(context);
    }

    @Override
    protected String getUploadUrl(File file) {
        String fileName = file.getName();
        if (fileName.contains("_upload")) {
            fileName.replace("_upload", "");
        }
        String upUrl = "https://upload.example/uploader/v1/upload";
        // Once the app registered its hosts, the log goes where its requests go.
        String prefix = UrlPrefixProvider.getUrlPrefix("upload");
        if (!TextUtils.isEmpty(prefix)) {
            upUrl = prefix + "/uploader/v1/upload";
        }
        return upUrl;
    }

    @Override
    protected HashMap<String, String> getCommonParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", "YOUR_APP_ID");
        params.put("source", "android");
        LoggerConfig config = LogcatManager.getInstance().getConfig();
        // Config fields are read directly, so LogcatManager must already hold a config.
        if (!TextUtils.isEmpty(config.tag)) {
            params.put("appId", config.tag);
        }

        return params;
    }

    @Override
    protected String getCookie(String url) {
        LoggerConfig config = LogcatManager.getInstance().getConfig();
        String cookie = "";
        if (config.provider != null) {
            cookie = config.provider.getParam(url);
        }
        return cookie;
    }
}
