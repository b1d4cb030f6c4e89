/*
 * Shows the recording overlay: a waveform fed with amplitude bytes, an elapsed-time label and a
 * prompt, over a background that switches between a normal drawable and a red one. show and hide
 * both call resetState, which clears the waveform, restores the normal background and prompt, and
 * sets the time to zero, so each appearance starts from a blank state.
 */
package com.quatanix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.partner.ai.R;
import com.dradenor.msaudiosdk.views.AudioVisualizerView;

import java.util.concurrent.TimeUnit;

/**
 * Tags: 录音时弹出的UI视图
 *
 */

public class RadioRecordDialogView extends ConstraintLayout {

    private TextView timeView;
    private TextView recordTextView;
    private AudioVisualizerView waveView;

    public RadioRecordDialogView(Context context) {
        this(context, null);
    }

    public RadioRecordDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here with null attributes and defStyleAttr 0. The layout
     * is inflated before initViews so the lookups find its children.
     */
    public RadioRecordDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.audio_record_dialog_view, this);
        initViews();
    }

    private void initViews() {
        waveView = findViewById(R.id.waveView);
        timeView = findViewById(R.id.record_time);
        recordTextView = findViewById(R.id.record_text);

        resetState();
    }

    public void resetState() {
        // waveView is used here without a null check, unlike in setAmplitude, so the layout must
        // contain the waveView id.
        waveView.reset();
        setNormal();
        setTime(0);
    }

    public void show() {
        resetState();
        setVisibility(VISIBLE);
    }

    public void hide() {
        // Hiding first and resetting afterwards leaves the cleared state ready for the next show.
        setVisibility(GONE);
        resetState();
    }

    public void setNormal() {
        setBackgroundResource(R.drawable.radio_record_dialog_bg);
        recordTextView.setText("松开发送，向上滑动取消");
    }

    public void setWillCancel() {
        setBackgroundResource(R.drawable.radio_record_dialog_red_bg);
        recordTextView.setText("松开发送，向上滑动取消");
    }

    public void setAmplitude(byte amplitude) {
        if (waveView != null) {
            waveView.pushAmplitude(amplitude);
        }
    }

    public void setTime(long time) {
        // Minutes come from whole-minute division and seconds from the remainder. For example, 125
        // gives 2 and 5, printed as 2:05. There is no hour field, so 3725 prints 62:05.
        String timeFmt = String.format("%d:%02d",
                TimeUnit.SECONDS.toMinutes(time),
                TimeUnit.SECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(time)));
        timeView.setText(timeFmt);
    }
}
