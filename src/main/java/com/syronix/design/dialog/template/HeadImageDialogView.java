/*
 * Builds a dialog body from a fixed layout and fills four text views at construction, hiding any
 * view whose text is null or empty. The head image can be clipped to an oval at construction or to
 * a rounded rectangle later through setCornerRadius; whichever outline provider was set last wins.
 * Taps on the content text and on the cancel button go to the HeadImageCallBack set at the moment
 * of the tap. The cancel button starts hidden until setCancelButton gets text.
 */
package com.syronix.design.dialog.template;

import android.app.Activity;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syronix.design.R;
import com.syronix.design.dialog.template.callback.HeadImageCallBack;

/**
 * Dialog body with a head image (round or with rounded corners), title, subtitle, a content
 * button, a description line and an optional cancel button. Empty texts are hidden.
 */
public class HeadImageDialogView extends LinearLayout {

    private final ImageView headImage;
    private final TextView cancelButton;
    private HeadImageCallBack callBack;

    public HeadImageDialogView(Activity activity, String title, String subtitle, String content,
                               String description, boolean circleHead) {
        super(activity);
        setOrientation(VERTICAL);
        LayoutInflater.from(activity).inflate(R.layout.uxc_head_image_dialog_view, this, true);
        headImage = findViewById(R.id.uxc_head_image);
        setText(R.id.uxc_head_image_title, title);
        setText(R.id.uxc_head_image_subtitle, subtitle);
        setText(R.id.uxc_head_image_content, content);
        setText(R.id.uxc_head_image_description, description);
        cancelButton = findViewById(R.id.uxc_head_image_cancel);
        // Passing null hides the cancel button, so it appears only once a caller supplies a label.
        setCancelButton(null);
        if (circleHead) {
            headImage.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The oval is computed from the view's current size, so a non-square image
                    // gives an ellipse rather than a circle.
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            });
            // Without clipToOutline the outline would only shape shadows; this makes the drawn
            // pixels follow the oval.
            headImage.setClipToOutline(true);
        }
        findViewById(R.id.uxc_head_image_content).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onContentClick();
                }
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onCancelClick();
                }
            }
        });
    }

    private void setText(int id, String text) {
        TextView view = findViewById(id);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setCancelButton(String text) {
        cancelButton.setText(text);
        cancelButton.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setImageDrawable(Drawable drawable) {
        headImage.setImageDrawable(drawable);
        // A null drawable hides the image with GONE, so the title moves up into its space.
        headImage.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void setHeadImageCallBack(HeadImageCallBack callBack) {
        this.callBack = callBack;
    }

    public void setCornerRadius(final int radius) {
        headImage.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Calling this after a round head replaces the oval with a rectangle whose corners
                // have radius pixels; for example, a radius of 0 gives square corners.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        headImage.setClipToOutline(true);
    }
}
