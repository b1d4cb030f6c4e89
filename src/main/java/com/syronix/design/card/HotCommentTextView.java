/*
 * Text view for a hot comment whose name and content text is built by CardTextBuilder. setData
 * fills a shared CommentSpanInfo with a click span, a color span and a cached, scaled host icon
 * before building the text. Clicks on clickSpan go to nameCallback. When an expandCallback is
 * given, ExpandTextHelper is set up with maxLines, and results reaching its inner callback have
 * spanInfo.prefixLength characters stripped before they are passed to expandCallback.
 */
package com.syronix.design.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.baidu.homework.callback.Callback;
import com.syronix.design.R;
import com.syronix.design.card.helper.BarItemHelper;
import com.syronix.design.card.helper.CardTextBuilder;
import com.syronix.design.card.helper.ExpandTextHelper;
import com.syronix.design.card.model.CommentSpanInfo;

public class HotCommentTextView extends AppCompatTextView {

    String tag = "HotCommentTextView";

    private int maxLines = 3;
    private CommentSpanInfo spanInfo = new CommentSpanInfo();
    private Callback<String> callback;

    private Bitmap landlordIcon;//楼主图标
    /**
     * Read through getContext() in a field initializer, which runs after the super constructor, so
     * the context is already available.
     */
    private int textColor = ContextCompat.getColor(getContext(), R.color.c9_1);

    /**
     * One span instance is reused on every setData call.
     */
    public ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);

    public HotCommentTextView(Context context) {
        super(context);
        initView(context);
    }

    public HotCommentTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public HotCommentTextView(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
        initView(context);
    }

    protected void initView(Context context) {
    }

    ClickableSpan clickSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            if (callback != null) {
                // Passes an empty string; the clicked name itself isn't forwarded.
                callback.callback("");
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    };

    public void setData(
            String name,
            String content,
            int isHost,
            final Callback<String> nameCallback, final Callback<String> expandCallback) {
        callback = nameCallback;
        spanInfo.clickSpan = clickSpan;
        spanInfo.colorSpan = colorSpan;
        // Decoded and scaled only on the first setData call, then reused for later calls on this
        // view.
        if (landlordIcon == null) {
            landlordIcon = BitmapFactory.decodeResource(getResources(), R.drawable.uxc_card_landlord_icon);
            landlordIcon = BarItemHelper.scaleBitmap(landlordIcon, BarItemHelper.getIconSize(getContext()),
                    BarItemHelper.getIconSize(getContext()));
        }
        spanInfo.icon = landlordIcon;
        // spanInfo must already hold the spans and icon here, because the builder reads them.
        setText(CardTextBuilder.build(getContext(), this, name, content, isHost, spanInfo));
        if (expandCallback != null) {
            ExpandTextHelper.setupExpand(this, maxLines, 0, true,
                    expandCallback, new Callback() {

                        @Override
                        public void callback(Object event) {
                            // Assumes each result is a String, or null.
                            handleResult((String) event);
                        }
                        public void handleResult(String url) {
                            if(url == null){
                                return;
                            }

                            // Example: with prefixLength 3, "xyzabc" becomes "abc". The result
                            // must be at least prefixLength characters long.
                            url = url.substring(spanInfo.prefixLength);
                            if(expandCallback != null){
                                expandCallback.callback(url);
                            }
                        }
                    });
        }

    }
}
