/*
 * Collects texts, a hint image, a callback and an optional style for an empty-state UxcEmptyView
 * through chained setters. build then creates the view and copies the collected values onto it in
 * one pass. Setters only store values, so their order doesn't matter, and each build call makes a
 * new view from the current values.
 */
package com.syronix.design.widget.empty;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class EmptyViewBuilder {

    /**
     * -1 means no style: build then uses the one-argument constructor instead of passing a style
     * through the three-argument one.
     */
    private int style = -1;
    private Drawable hintImage;
    private String buttonText;
    private String title;
    private String content;
    private UxcEmptyView.EmptyCallBack emptyCallBack;
    private Context context;
    private int marginTop;

    public EmptyViewBuilder(Context context) {
        this.context = context;
    }

    public EmptyViewBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public EmptyViewBuilder setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public EmptyViewBuilder setHintImage(Drawable hintImage) {
        this.hintImage = hintImage;
        return this;
    }

    public EmptyViewBuilder setEmptyCallBack(UxcEmptyView.EmptyCallBack callBack) {
        this.emptyCallBack = callBack;
        return this;
    }

    public UxcEmptyView build() {
        UxcEmptyView emptyView = style == -1 ? new UxcEmptyView(context) : new UxcEmptyView(context, null, style);
        // With the default of 0, setEmptyLayoutMarginTop is skipped and the view keeps the margin
        // it starts with.
        if (marginTop > 0) {
            emptyView.setEmptyLayoutMarginTop(marginTop);
        }
        // Every value, null included, is set as it stands, so anything left unset reaches the view
        // as null.
        emptyView.setTitleText(title);
        emptyView.setContentText(content);
        emptyView.setEmptyCallBack(emptyCallBack);
        emptyView.setHintImage(hintImage);
        emptyView.setButtonText(buttonText);
        return emptyView;
    }
}
