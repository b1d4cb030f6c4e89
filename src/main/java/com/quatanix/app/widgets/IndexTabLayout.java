/*
 * Extends the Material tab bar so that a listener can veto a tab selection before the superclass
 * applies it. Both selectTab overloads funnel into the two-argument form, which asks the listener
 * first.
 */
package com.quatanix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

public class IndexTabLayout extends TabLayout {
    public IndexTabLayout(@NonNull Context context) {
        super(context);
    }

    public IndexTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Forwarding with updateIndicator true makes single-argument calls pass through the same
     * listener check as the two-argument overload.
     */
    @Override
    public void selectTab(@NonNull TabLayout.Tab tab) {
        //转到带参数的重载，先经过切换前监听
        selectTab(tab, true);
    }

    @Override
    public void selectTab(@NonNull TabLayout.Tab tab, boolean updateIndicator) {
        // With no listener set, every selection goes straight to the superclass. When the listener
        // returns true, the method returns early, so the tab stays unselected and the indicator
        // does not move.
        if (beforeChangeListener != null) {
            if (beforeChangeListener.onClick(tab)) {
                //点击事件被消费
                return;
            }
        }
        super.selectTab(tab, updateIndicator);
    }

    /**
     * Null until setBeforeChangeListener is called; passing null again removes the veto.
     */
    private BeforeChangeListener beforeChangeListener;

    public void setBeforeChangeListener(BeforeChangeListener beforeChangeListener) {
        this.beforeChangeListener = beforeChangeListener;
    }

    public interface BeforeChangeListener {
        //true表示消费了点击事件，否则不消费
        boolean onClick(TabLayout.Tab tab);
    }
}
