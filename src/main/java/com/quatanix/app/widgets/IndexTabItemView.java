/*
 * Builds one tab button from an inflated layout that holds an icon, a label and a notice image,
 * and exposes those three views as public fields so callers can drive them directly. Every
 * constructor inflates first. The image/text constructors then apply the resources. The
 * four-argument form also stores the enlarge flag before setImage runs, so the icon gets scaled,
 * and it bolds the label.
 */
package com.quatanix.app.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.partner.ai.R;

/**
 * description ：首页tab按钮的自定义View
 */
public class IndexTabItemView extends ConstraintLayout {

    public ImageView imageView;
    public TextView textView;
    public ImageView noticeView;
    /**
     * Read only inside setImage, so it must be set before setImage is called to have any effect;
     * that is why the four-argument constructor assigns it ahead of initViews.
     */
    private boolean enlargeImage;

    public IndexTabItemView(Context context) {
        super(context);
        initViews();
    }

    public IndexTabItemView(Context context, int image, int text) {
        super(context);
        initViews();
        setImage(image);
        setText(text);
    }

    public IndexTabItemView(Context context, int image, int text, boolean enlarge) {
        super(context);
        this.enlargeImage = enlarge;
        initViews();
        setImage(image);
        setText(text);
        setBoldTypeface();
    }

    public IndexTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public IndexTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();

    }

    private void initViews() {
        // Inflating with this as root attaches the layout's children here, so the lookups below
        // can find them; a lookup returns null if the layout lacks that id, which is the case each
        // setter checks for.
        inflate(getContext(), R.layout.layout_index_home_tab_item, this);
        imageView = findViewById(R.id.tab_item_image);
        textView = findViewById(R.id.tab_item_text);
        noticeView = findViewById(R.id.tab_item_notice_new);
    }

    public void setImage(int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
            // The scale is only ever raised to 1.5 and never put back to 1, so a later setImage on
            // the same instance keeps the enlarged size.
            if (enlargeImage) {
                imageView.setScaleX(1.5f);
                imageView.setScaleY(1.5f);
            }
        }
    }

    public void setText(int resId) {
        if (textView != null) {
            textView.setText(resId);
        }
    }

    public void setBoldTypeface() {
        if (textView != null) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    public void setNormalTypeface() {
        if (textView != null) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

}
