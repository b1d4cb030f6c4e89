/*
 * Tracks a pull-to-refresh gesture: the touch point, the content's vertical offset, and thresholds
 * derived from the header and footer heights. onPress records where the drag starts, and onMove
 * hands onMoveDelta the distance since the previous point; subclasses may override onMoveDelta,
 * while the default divides the vertical part by headerDragRatio and stores the result as the
 * current position. setCurrentOffset keeps the previous offset, so the predicates can detect
 * crossings such as leaving 0, returning to 0 or passing a height. Scaled heights are the header
 * and footer heights times scaleRatio, recomputed whenever a height or the ratio changes.
 */
package in.srain.cube.views.ptr.indicator;

import android.graphics.PointF;

public class PtrIndicator {
    /**
     * Footer and header heights times scaleRatio, truncated to int.
     */
    protected int scaledFooterHeight = 0;
    protected int scaledHeaderHeight = 0;
    private PointF pressPosition = new PointF();
    private float currentX;
    private float currentY;
    private int currentOffset = 0;
    private int lastOffset = 0;
    private int pressOffset = 0;
    private int headerHeight;
    private int footerHeight;
    private boolean isHeaderMode = true;

    private float scaleRatio = 1.2f;

    private float headerDragRatio = 1.7f;
    private float footerDragRatio = 1.7f;

    private boolean isPressed = false;

    /**
     * -1 means unset; getOffsetToRefresh then falls back to the header or footer height.
     */
    private int customRefreshOffset = -1;
    /**
     * Snapshot of currentOffset taken by recordRefreshOffset; starts at 0.
     */
    private int refreshOffset = 0;

    public boolean isHeaderMode() {
        return isHeaderMode;
    }

    public void setHeaderMode(boolean isHeaderMode) {
        this.isHeaderMode = isHeaderMode;
    }

    public boolean isPressed() {
        return isPressed;
    }

    public float getHeaderDragRatio() {
        return headerDragRatio;
    }

    public float getFooterDragRatio() {
        return footerDragRatio;
    }

    public void setHeaderDragRatio(float ratio) {
        headerDragRatio = ratio;
    }

    public void setFooterDragRatio(float ratio) {
        footerDragRatio = ratio;
    }

    public void onRelease() {
        isPressed = false;
    }

    public void recordRefreshOffset() {
        refreshOffset = currentOffset;
    }

    public boolean hasReachedRefreshOffset() {
        return currentOffset >= refreshOffset;
    }

    protected void onMoveDelta(float x, float y, float offsetX, float offsetY) {
        // Only the vertical delta is damped, always by headerDragRatio, so a 34-pixel drag gives
        // 20; footerDragRatio is stored but not applied here.
        setCurrentPos(offsetX, offsetY / headerDragRatio);
    }

    public void setScaleRatio(float ratio) {
        scaleRatio = ratio;
        // For example, a header of 100 at ratio 1.5 gives a scaled height of 150.
        scaledHeaderHeight = (int) (headerHeight * ratio);
        scaledFooterHeight = (int) (footerHeight * ratio);
    }

    public float getScaleRatio() {
        return scaleRatio;
    }

    public int getScaledHeaderHeight() {
        return scaledHeaderHeight;
    }

    public void setScaledSize(int scoreLineSize) {
        // The ratio becomes headerHeight divided by the size, so header 100 and size 200 give 0.5,
        // and both scaled heights take the size itself whatever the footer height is.
        scaleRatio = headerHeight * 1f / scoreLineSize;
        this.scaledHeaderHeight = scoreLineSize;
        this.scaledFooterHeight = scoreLineSize;
    }

    public void onPress(float x, float y) {
        isPressed = true;
        // Saved so hasMovedSincePress can compare against the offset at press time.
        pressOffset = currentOffset;
        pressPosition.set(x, y);
    }

    public final void onMove(float x, float y) {
        onMoveDelta(x, y, x - pressPosition.x, y - pressPosition.y);

        // Moving the reference point makes the next onMove see only the step since this call, not
        // the total since the press.
        pressPosition.set(x, y);
    }

    protected void setCurrentPos(float x, float y) {
        this.currentX = x;
        this.currentY = y;
    }

    public float getCurrentX() {
        return currentX;
    }

    public float getCurrentY() {
        return currentY;
    }

    public int getLastOffset() {
        return lastOffset;
    }

    public int getCurrentOffset() {
        return currentOffset;
    }

    public final void setCurrentOffset(int currentPosY) {
        // The previous offset must be saved before overwriting, since the crossing checks compare
        // lastOffset with currentOffset.
        lastOffset = currentOffset;
        currentOffset = currentPosY;
        onOffsetChanged(currentPosY, lastOffset);
    }

    /**
     * Empty hook that subclasses override to react to each offset change.
     */
    protected void onOffsetChanged(int offset, int lastOffset) {}

    public void setHeaderHeight(int height) {
        headerHeight = height;
        updateScaledHeights();
    }

    public void setFooterHeight(int footerHeight) {
        this.footerHeight = footerHeight;
        updateScaledHeights();
    }

    protected void updateScaledHeights() {
        // Truncates, so a header of 101 at 1.2 gives 121, not 121.2.
        scaledHeaderHeight = (int) (headerHeight * scaleRatio);
        scaledFooterHeight = (int) (footerHeight * scaleRatio);
    }

    public void copyFrom(PtrIndicator ptrSlider) {
        // Copies only the offsets and the header height; ratios, footer height and press state
        // keep this instance's values.
        currentOffset = ptrSlider.currentOffset;
        lastOffset = ptrSlider.lastOffset;
        headerHeight = ptrSlider.headerHeight;
    }

    public boolean isAboveOrigin() {
        return currentOffset > 0;
    }

    public boolean isMovingFromOrigin() {
        // True only on the update that takes the offset from 0 to a positive value.
        return lastOffset == 0 && isAboveOrigin();
    }

    public boolean hasReturnedToOrigin() {
        return lastOffset != 0 && isAtOrigin();
    }

    public boolean isAtOrOverRefreshHeight() {
        return currentOffset >= getScaledHeaderHeight();
    }

    public boolean hasMovedSincePress() {
        return currentOffset != pressOffset;
    }

    public boolean isAtOrigin() {
        return currentOffset == 0;
    }

    public boolean hasJustReachedRefreshHeight() {
        // With a scaled height of 120, going from 110 to 125 is true, but the next step from 125
        // to 130 is false.
        return lastOffset < getScaledHeaderHeight() && currentOffset >= getScaledHeaderHeight();
    }

    public boolean hasJustReachedHeaderHeight() {
        return lastOffset < headerHeight && currentOffset >= headerHeight;
    }

    public boolean isOverOffsetToRefresh() {
        return currentOffset > getOffsetToRefresh();
    }

    public void setCustomRefreshOffset(int offset) {
        customRefreshOffset = offset;
    }

    public int getOffsetToRefresh() {
        if (isHeaderMode) {
            // An offset of 0 counts as set, because only negative values fall back to the heights.
            return customRefreshOffset >= 0 ? customRefreshOffset : headerHeight;
        } else {
            return customRefreshOffset >= 0 ? customRefreshOffset : footerHeight;
        }
    }

    public boolean isNegative(int offset) {
        return offset < 0;
    }

    public boolean isAtOffset(int offset) {
        return currentOffset == offset;
    }

    public float getHeaderPercent() {
        // Returns 0 before the header height is known, avoiding a division by zero; offset 50 over
        // header 100 gives 0.5.
        return headerHeight == 0 ? 0 : (currentOffset * 1f / headerHeight);
    }
}
