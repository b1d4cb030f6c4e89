/*
 * Assembles a comment line in one SpannableStringBuilder and writes back into spanInfo the index
 * where the content starts, as prefixLength.
 */
package com.syronix.design.card.helper;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.syronix.design.card.model.CommentSpanInfo;

/**
 * Builds a comment line "name [host icon]: content"; the name is coloured and clickable.
 */
public class CardTextBuilder {

    public static CharSequence build(Context context, TextView textView, String name, String content, int isHost,
                                     CommentSpanInfo spanInfo) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null name becomes empty, so the spans cover zero characters but the colon and content
        // still follow.
        String safeName = name == null ? "" : name;
        builder.append(safeName);
        if (spanInfo.colorSpan != null) {
            builder.setSpan(spanInfo.colorSpan, 0, safeName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (spanInfo.clickSpan != null) {
            builder.setSpan(spanInfo.clickSpan, 0, safeName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without a link movement method, the click span would not receive taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (isHost == 1 && spanInfo.icon != null) {
            int start = builder.length();
            // A single space stands in for the icon; the image span draws over exactly that one
            // character.
            builder.append(" ");
            builder.setSpan(new ImageSpan(context, spanInfo.icon), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.append("：");
        // Example: name "Tom" with the host icon gives "Tom", a space and the colon, so
        // prefixLength is 5 and the content begins at index 5.
        spanInfo.prefixLength = builder.length();
        if (content != null) {
            builder.append(content);
        }
        return builder;
    }
}
