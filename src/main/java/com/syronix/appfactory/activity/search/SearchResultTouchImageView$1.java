package com.syronix.appfactory.activity.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SearchResultTouchImageView$1 extends AnimatorListenerAdapter {
    float deltaX;

    float deltaY;

    SearchResultTouchImageView target;

    @Override
    public void onAnimationEnd(Animator animation) {
        target.imageMatrix.postTranslate(deltaX, deltaY);
        target.setImageMatrix(target.imageMatrix);
    }
}
