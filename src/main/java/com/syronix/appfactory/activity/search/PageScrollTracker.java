/*
 * Turns ViewPager callbacks into two events for subclasses: the pair of pages between which a
 * scroll is moving, with its offset, and a page being left. onPageSelected stores the old and new
 * page, and onPageScrolled compares the reported position with them to pick from and to.
 */
package com.syronix.appfactory.activity.search;

import androidx.viewpager.widget.ViewPager;

import com.baidu.homework.common.log.Logger;

public abstract class PageScrollTracker implements ViewPager.OnPageChangeListener {
    private Logger logger = Logger.getLogger("OnPageChangeListenerHelper");
    private int currentPage;
    private int lastScrollPosition;
    private int previousPage;

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int from = currentPage;
        int to;
        logger.debug("positionOffsetPixels--->" + positionOffsetPixels);
        // Both values at zero mean the scroll has settled, so the page held before the last
        // selection is reported as left.
        if (positionOffset == 0 && positionOffsetPixels == 0) {
            // 如果positionOffset和positionOffsetPixels都是0，代表这个动画已经结束了
            onPageLeft(previousPage);
        }

        if (position != currentPage && positionOffset == 0) {//点击
            onPageLeft(currentPage);
            currentPage = position;
            from = position;
        } else if (currentPage < position) {//向右滑动
            onPageLeft(currentPage);
            currentPage = position;
            from = position;
        }
        //跨页时
        if (Math.abs(currentPage - position) > 1) {
            onPageLeft(from);
            from = lastScrollPosition;
            currentPage = lastScrollPosition;
        }

        // With currentPage 2 and offset 0.4 this reports (2, 3, 0.4); the last page has no next
        // page, so to becomes -1.
        if (currentPage == position && currentPage + 1 < getPageCount()) {//向左滑动时
            to = currentPage + 1;
        } else if (currentPage > position) {
            to = from;
            from = currentPage - 1;
        } else {
            to = -1;
        }
        onPageTransition(from, to, positionOffset);
        // Used by the jump check on the next call.
        lastScrollPosition = position;
    }

    @Override
    public final void onPageSelected(int position) {
        // Remembers the page shown before the new page was chosen, so the settle check can
        // report it as left.
        previousPage = currentPage;
        currentPage = position;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * 这个方法在滑动后的两个页面的positionOffset
     *
     * @param positionOffset 0~1
     */
    abstract void onPageTransition(int from, int to, float positionOffset);

    /**
     * 页面离开时调用
     */
    abstract void onPageLeft(int from);

    abstract int getPageCount();

}
