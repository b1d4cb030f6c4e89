/*
 * Binds one card bar item's icon and label views, found once by id, and refreshes them with or
 * without a short animation.
 */
package com.syronix.design.card.helper;

import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syronix.design.R;

/**
 * Icon and text of a card bar item.
 */
public class CardHolder {

    public ImageView iconView;
    public TextView textView;

    public CardHolder(View root) {
        // The root must contain both ids; otherwise the field stays null and setItem fails.
        iconView = root.findViewById(R.id.uxc_card_item_icon);
        textView = root.findViewById(R.id.uxc_card_item_text);
    }

    public void setItem(int iconResId, String text, int colorResId) {
        iconView.setImageResource(iconResId);
        textView.setText(text);
        // colorResId is a color resource id, resolved here through the text view's context, not a
        // color value.
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorResId));
    }

    /**
     * Like setItem, with a short pop of the icon to mark the change of state.
     */
    public void updateItem(int iconResId, String text, int colorResId) {
        setItem(iconResId, text, colorResId);
        // The icon shrinks from 130% to full size around its centre over 200 ms, after the new
        // content is already set.
        ScaleAnimation pop = new ScaleAnimation(1.3f, 1f, 1.3f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        pop.setDuration(200);
        iconView.startAnimation(pop);
    }
}
