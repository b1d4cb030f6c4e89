/*
 * Builds preconfigured BadgeTextView instances for four badge styles by chaining its setters; each
 * anchors the badge to the top-right corner and picks the shape code that BadgeTextView.onDraw
 * switches on.
 */
package com.syronix.design.badge;

import android.content.Context;
import android.view.Gravity;

public class BadgeFactory {

    public static BadgeTextView createDot(Context context) {
        return new BadgeTextView(context).setSize(6,10)
                .setOffset(3, 3).setTextSize(0).setGravity(Gravity.TOP | Gravity.RIGHT).setShape(1);
    }

    /**
     * Sets no size or offset here; setNumberText picks both by digit count, so callers need to
     * call it before the badge is shown.
     */
    public static BadgeTextView createNumber(Context context) {
        return new BadgeTextView(context).setTextSize(10).setGravity(Gravity.TOP | Gravity.RIGHT)
                .setShape(2);
    }

    public static BadgeTextView createText(Context context) {
        return new BadgeTextView(context).setSize(26, 20).setOffset(13, 8).setCornerRadii(7,7,7,1)
                .setTextSize(9).setGravity(Gravity.TOP | Gravity.RIGHT).setShape(3);
    }

    public static BadgeTextView createCapsuleText(Context context) {
        return new BadgeTextView(context).setSize(28,21)
                .setOffset(14, 8).setCornerRadii(7,7,7,7)
                .setTextSize(10).setGravity(Gravity.TOP | Gravity.RIGHT).setShape(5);
    }

}
