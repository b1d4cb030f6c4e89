/*
 * Inflates an empty-state layout and lets the caller fill its image, title, content text and
 * button. The three text setters share setText, which hides a view whose text is null or empty. A
 * button click goes to whichever EmptyCallBack is set at the moment of the click.
 */
package com.syronix.design.widget.empty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syronix.design.R;

/**
 * Empty-state view: hint image, title, content and a button. Parts without a value are hidden.
 */
public class UxcEmptyView extends LinearLayout {

    /**
     * Receives button clicks, with the clicked view passed on.
     */
    public interface EmptyCallBack {
        void onButtonClick(View view);
    }

    private ImageView hintImage;
    private TextView titleView;
    private TextView contentView;
    private TextView button;
    private View emptyLayout;
    private EmptyCallBack emptyCallBack;

    public UxcEmptyView(Context context) {
        this(context, null, 0);
    }

    public UxcEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UxcEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.uxc_empty_view, this, true);
        emptyLayout = findViewById(R.id.uxc_empty_layout);
        hintImage = findViewById(R.id.uxc_empty_image);
        titleView = findViewById(R.id.uxc_empty_title);
        contentView = findViewById(R.id.uxc_empty_content);
        button = findViewById(R.id.uxc_empty_button);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback may be unset, or set after construction, so it is looked up on
                // every click, and a missing one makes the click do nothing.
                if (emptyCallBack != null) {
                    emptyCallBack.onButtonClick(v);
                }
            }
        });
    }

    public void setEmptyLayoutMarginTop(int marginTop) {
        // The cast relies on the layout giving emptyLayout margin-capable params; setting them
        // back is what makes the new margin take effect.
        MarginLayoutParams params = (MarginLayoutParams) emptyLayout.getLayoutParams();
        params.topMargin = marginTop;
        emptyLayout.setLayoutParams(params);
    }

    public void setTitleText(String text) {
        setText(titleView, text);
    }

    public void setContentText(String text) {
        setText(contentView, text);
    }

    public void setButtonText(String text) {
        setText(button, text);
    }

    public void setHintImage(Drawable drawable) {
        // A null drawable is ignored, so the current image stays and the image view keeps its
        // visibility.
        if (drawable != null) {
            hintImage.setImageDrawable(drawable);
        }
    }

    public void setEmptyCallBack(EmptyCallBack callBack) {
        this.emptyCallBack = callBack;
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        // Example: setTitleText("") and setTitleText(null) both hide the title; any non-empty text
        // shows it again.
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
