/*
 * Adds startShowAnimation to MenuPopupWindow. Nothing here calls it, so the caller runs it on the
 * content view after showing the popup.
 */
package com.syronix.design.widget;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * Menu popup whose content slides down and fades in when shown.
 */
public class AnimatedPopupWindow extends MenuPopupWindow {

    public AnimatedPopupWindow(int width, int height) {
        super(width, height);
    }

    public void startShowAnimation(View contentView, int duration) {
        AnimationSet set = new AnimationSet(true);
        // Starts one tenth of its own height above the final spot and ends at its place, while the
        // alpha goes from 0 to 1. Passing true to AnimationSet gives both the same interpolator,
        // and both share the set's duration.
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -0.1f, Animation.RELATIVE_TO_SELF, 0));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(duration);
        contentView.startAnimation(set);
    }
}
