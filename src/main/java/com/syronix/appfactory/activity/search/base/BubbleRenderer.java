/*
 * Abstract base that keeps a list of bubbles for a subclass to draw into a given rectangle of a
 * canvas, along with a stored positive limit.
 */
package com.syronix.appfactory.activity.search.base;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public abstract class BubbleRenderer<Q, T extends BaseBubble> {

    public abstract void draw(Canvas canvas, Rect rect);

    public ArrayList<T> bubbles;
    private int bubbleLimit;

    public final void setBubbleLimit(int CacheLimit) {
        if (CacheLimit > 0) {
            this.bubbleLimit = CacheLimit;
        }
    }

    /**
     * A null list leaves the current bubbles as they are.
     */
    public final void setBubbles(List<? extends T> aCacheRandomAnimationList) {
        if (aCacheRandomAnimationList != null) {
            bubbles.clear();
            bubbles.addAll(aCacheRandomAnimationList);
        }
    }
}
