/*
 * Inflates the loading layout once in the constructor and keeps its text view. LoadingSpinView
 * adds loadingLayout as its child and calls bind on every show to update the text.
 */
package com.syronix.design.spin;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syronix.design.R;

/**
 * Builds the loading layout (spinner and optional text) that a {@link LoadingSpinView} shows.
 */
public class LoadingSpinAdapter {

    public final View loadingLayout;
    private final TextView textView;

    public LoadingSpinAdapter(Context context) {
        // Inflated with no parent. Its layout params come from the LoadingSpinView that adds it.
        loadingLayout = LayoutInflater.from(context).inflate(R.layout.uxc_loading_spin_view, null, false);
        textView = loadingLayout.findViewById(R.id.uxc_loading_spin_text);
    }

    /**
     * The first CharSequence among args becomes the loading text; without one the text is hidden.
     */
    void bind(Object... args) {
        CharSequence text = null;
        // A null args array, or one with no CharSequence, leaves text null. Other kinds of args
        // are skipped; for example, bind(3, "Loading") shows "Loading".
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof CharSequence) {
                    text = (CharSequence) arg;
                    break;
                }
            }
        }
        textView.setText(text);
        // An empty string also hides the text view.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
