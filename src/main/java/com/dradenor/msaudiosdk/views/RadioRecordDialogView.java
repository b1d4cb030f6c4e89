/*
 * A recording-in-progress panel that inflates its own layout holding a waveform view, a timer
 * label and a hint label. Callers feed it amplitudes through updateWave and elapsed seconds
 * through updateTime. They switch between the normal and the red cancel-warning background with
 * setNormal and setWillCancel. show and hide both reset the wave, background, hint and timer.
 */
package com.dradenor.msaudiosdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradenor.msaudiosdk.R;

import java.util.concurrent.TimeUnit;

public class RadioRecordDialogView extends ConstraintLayout {

    private TextView textView;
    private TextView timeView;
    private AudioVisualizerView waveView;

    public RadioRecordDialogView(Context context) {
        this(context, null);
    }

    public RadioRecordDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioRecordDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.audio_record_dialog_view, this);
        // Binding must follow inflation because bindViews calls reset, which uses all three child
        // views.
        bindViews();


    }

    private void bindViews() {
        waveView = findViewById(R.id.waveView);
        timeView = findViewById(R.id.record_time);
        textView = findViewById(R.id.record_text);
        reset();
    }


    public void reset() {
        waveView.reset();
        setNormal();
        updateTime(0);
    }

    public void show() {
        reset();
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
        reset();
    }

    public void setNormal() {
        setBackgroundResource(R.drawable.radio_record_dialog_bg);
        textView.setText("Release to send, swipe up to cancel");
    }

    public void setWillCancel() {
        setBackgroundResource(R.drawable.radio_record_dialog_red_bg);
        textView.setText("Release to send, swipe up to cancel");
    }

    public void updateWave(byte amplitude) {
        if (waveView != null) {
            waveView.pushAmplitude(amplitude);
        }
    }

    public void updateTime(long time) {
        // Formats a seconds count as minutes and two-digit seconds; for example, 125 gives 2
        // minutes and 125 - 120 = 5 seconds, shown as 2:05.
        String formatted = String.format("%d:%02d",
                TimeUnit.SECONDS.toMinutes(time),
                TimeUnit.SECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(time)));
        timeView.setText(formatted);
    }
}
