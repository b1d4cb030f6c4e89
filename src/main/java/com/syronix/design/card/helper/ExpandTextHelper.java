/*
 * Captures the view's current text, installs a tap listener, and after layout cuts the text to
 * maxLines with a trailing mark. The view must already hold its full text when this is called,
 * because that text is what expanding restores and what both callbacks receive.
 */
package com.syronix.design.card.helper;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.callback.Callback;

/**
 * Collapses a text view to maxLines with a "全文" mark. Tapping the collapsed text expands it when
 * expandOnClick is set and reports the full text to expandCallback; tapping the text otherwise
 * reports it, from startOffset on, to clickCallback.
 */
public class ExpandTextHelper {

    private static final String MORE = "…全文";

    public static void setupExpand(final TextView textView, final int maxLines, final int startOffset,
                                   final boolean expandOnClick, final Callback<String> expandCallback,
                                   final Callback clickCallback) {
        final CharSequence full = textView.getText();
        textView.setOnClickListener(new View.OnClickListener() {
            private boolean expanded;

            @Override
            public void onClick(View v) {
                // The identity check tells whether the collapse step replaced the text. A short
                // text that was never cut goes straight to clickCallback.
                if (!expanded && expandOnClick && textView.getText() != full) {
                    expanded = true;
                    textView.setMaxLines(Integer.MAX_VALUE);
                    textView.setText(full);
                    if (expandCallback != null) {
                        expandCallback.callback(full.toString());
                    }
                } else if (clickCallback != null) {
                    // startOffset is clamped to the length, so an offset of 10 on a 6-character
                    // text yields an empty string.
                    clickCallback.callback(full.toString().substring(Math.min(startOffset, full.length())));
                }
            }
        });
        // Posted so it runs after layout; before that, getLayout may be null.
        textView.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = textView.getLayout();
                if (layout == null || layout.getLineCount() <= maxLines) {
                    return;
                }
                // Room is made for the 3-character mark. If the last allowed line ends at offset
                // 60, the first 57 characters are kept and the mark is appended.
                int end = Math.max(0, layout.getLineEnd(maxLines - 1) - MORE.length());
                SpannableStringBuilder collapsed = new SpannableStringBuilder(full, 0, end).append(MORE);
                textView.setText(collapsed);
                textView.setMaxLines(maxLines);
            }
        });
    }
}
