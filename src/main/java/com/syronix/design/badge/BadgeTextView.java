/*
 * Draws a small notification badge as a custom View: a dot, a number, a circle with three white
 * dots, or a rounded text label. It can also wrap a target view in a FrameLayout so the badge
 * overlays one of its corners. Callers pick a style through the show* methods, the XML bind type
 * or chained setters. setSize, setTextSize, setCornerRadii and setShape store pixel values and a
 * shape code in fields that onMeasure and onDraw read back. onDraw switches on that code and
 * reuses one Paint set, Path and RectF, resetting the Path on every pass. attachTo reads the
 * offsets and layout gravity at the moment it runs, so the style should be chosen first.
 */
package com.syronix.design.badge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.UrlEncoder;
import com.syronix.design.R;

public class BadgeTextView extends View {
    private int badgeHeight;
    private Paint bgPaint;
    private Paint dotPaint;
    private int bgColor;
    private Paint maskPaint;
    private Path path;
    private Paint textPaint;
    /**
     * Shape code read by onDraw: 1 dot, 2 number, 3 label with a smaller lower-left corner, 4
     * circle with three dots, 5 capsule label; any other value draws nothing.
     */
    private int shapeType = 1;
    private int textColor = Color.WHITE;
    private int textSize;
    private int badgeWidth;
    private String text = "";
    /**
     * 53 equals Gravity.TOP | Gravity.RIGHT and is copied into the FrameLayout params built in
     * init.
     */
    private int gravity = 53;
    /**
     * These start at 0; attachTo adds them to the wrapper's size and margins.
     */
    private int marginLeft = 0;
    private int marginTop = 0;
    private int marginBottom = 0;
    private int marginRight = 0;
    /**
     * Set once attachTo has wrapped a target. After that, a target whose parent is already a
     * FrameLayout gets the badge added directly instead of a new wrapper.
     */
    private boolean attached = false;
    /**
     * Pixel offsets that attachTo turns into padding on the target and extra wrapper size; onDraw
     * never reads them.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    private RectF rect;
    /**
     * Eight radii in Path.addRoundRect order, an x and y pair per corner, clockwise from top-left,
     * in pixels.
     */
    private float[] cornerRadii = {0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * getContext() is safe in a field initializer because initializers run after the View super
     * constructor has stored the context.
     */
    private int shadowColor = ContextCompat.getColor(getContext(), R.color.uxc_badge_shadow_color);
    /**
     * Set to 8dp by every setSize call. It is added to both measured dimensions and split evenly
     * on either side of the rounded rectangles in onDraw.
     */
    private int extraSize = 0;
    /**
     * padding
     */
    private int paddedWidth;
    private int paddedHeight;

    public BadgeTextView(Context context) {
        this(context, null);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: bgColor is read before init so bgPaint picks it up, and applyAttributes runs
     * last because the show* methods it calls use the paints that init creates.
     */
    public BadgeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bgColor = ContextCompat.getColor(getContext(), R.color.uxc_badge_bg_color);
        init(context);
        applyAttributes(attrs);
    }

    /**
     * Installs FrameLayout params at once, so setGravity can change their gravity before the view
     * has a parent, and attachTo can read that gravity later.
     */
    private void init(Context context) {
        // Placeholder size; every show* method and factory replaces it through setTextSize.
        this.textSize = ScreenUtil.dp2px(context, 1);

        rect = new RectF(0, 0, 0, 0);
        path = new Path();

        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setColor(this.textColor);
        //文字抗锯齿
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setTextAlign(Paint.Align.CENTER);

        this.bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bgPaint.setColor(this.bgColor);
        this.bgPaint.setAntiAlias(true);
        this.bgPaint.setStyle(Paint.Style.FILL);

        dotPaint = new Paint();
        dotPaint.setColor(Color.WHITE);
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(Color.TRANSPARENT);
        maskPaint.setStyle(Paint.Style.FILL);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = gravity;
        setLayoutParams(params);
        // 使用软件绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Bind types 1 to 5 map to the show* methods, with the number read from badge_num and labels
     * from badge_text. Type 0, the default and also the result for null attrs, leaves the badge
     * unsized, so it measures 0 by 0 unless the parent forces an exact size.
     */
    private void applyAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BadgeTextView);
        int bindType = ta.getInt(R.styleable.BadgeTextView_badge_bind_type, 0);
        if (bindType == 1) {
            showDot();
        } else if (bindType == 2) {
            int num = ta.getInt(R.styleable.BadgeTextView_badge_num, 0);
            showNumber(num);
        } else if (bindType == 3) {
            String titleText = ta.getString(R.styleable.BadgeTextView_badge_text);
            showText(titleText);
        } else if (bindType == 4) {
            showThreeDots();
        } else if (bindType == 5) {
            String titleText = ta.getString(R.styleable.BadgeTextView_badge_text);
            showCapsuleText(titleText);
        }
        ta.recycle();
    }

    public void showDot() {
        setSize(6,10).setTextSize(0).setShape(1);
    }
    /**
     * setNumberText inside the chain calls setSize again and sets offsets and radii by digit
     * count, so for 0 to 9 the radii end at 0, not 7dp. Negatives and 100 and up take the 12dp
     * branch.
     */
    public void showNumber(int num) {
        if (num >= 10 && num <= 99) {
            setSize(18,20).setCornerRadii(7, 7, 7, 7).setTextSize(10).setNumberText(num).setShape(2);
        } else {
            setSize(12,20).setTextSize(10).setNumberText(num).setShape(2);
        }


    }

    public void showText(String text){
        setSize(26, 20).setCornerRadii(7, 7, 7, 1).setTextSize(9).setText(text).setShape(3);
    }

    /**
     * Text size 0 and shape 4 give a 12dp circle holding three white dots.
     */
    public void showThreeDots(){
        setSize(12,20).setTextSize(0).setShape(4);
    }

    public void showCapsuleText(String text){
        setSize(28,21).setCornerRadii(7,7,7,7)
                .setTextSize(10).setText(text).setShape(5);
    }

    /**
     * Each axis wants the badge size plus extraSize: AT_MOST caps it at the offered size, EXACTLY
     * takes the offered size, and UNSPECIFIED takes it as is. Example at 2 px per dp after
     * showText: 52 + 16 = 68 px wide, so AT_MOST 50 yields 50 and UNSPECIFIED yields 68.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthVal = MeasureSpec.getSize(widthMeasureSpec);
        widthVal = widthMode == MeasureSpec.AT_MOST ? Math.min(badgeWidth + extraSize, widthVal) :
                (widthMode == MeasureSpec.EXACTLY ? widthVal : badgeWidth + extraSize);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightVal = MeasureSpec.getSize(heightMeasureSpec);
        heightVal = heightMode == MeasureSpec.AT_MOST ? Math.min(badgeHeight + extraSize, heightVal) :
                (heightMode == MeasureSpec.EXACTLY ? heightVal : badgeHeight + extraSize);

        setMeasuredDimension(widthVal, heightVal);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The text shapes below shrink and shift this shared rect, so right and bottom are
        // restored before each draw.
        rect.right = badgeWidth;
        rect.bottom = badgeHeight;
        path.reset();

        // Midpoint of the body: the rounded rectangles span extraSize/2 to badgeWidth +
        // extraSize/2, which centres on paddedWidth/2.
        float cx = (paddedWidth) / 2f;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // ascent is negative, so this difference is the full ascent-to-descent height.
        float textHeight = fontMetrics.descent - fontMetrics.ascent;

        switch (shapeType) {
            case 1:
                float offset = ScreenUtil.dp2px(2f);
                // At 2 px per dp, the dot's 6 by 10dp size gives 12 by 20 px and extraSize 16, so
                // radius 6 is centred 7 px down and 14 px across.
                float y = badgeHeight / 2f - 3f;
                float x = (paddedWidth) / 2f;
                float radius = badgeWidth / 2f;
                bgPaint.setShadowLayer(4, 0, offset, shadowColor);
                canvas.drawCircle(x, y, radius, bgPaint);
                break;
            case 2:
                // Shape 2 needs text that passes UrlEncoder.isNumeric, as setNumberText writes;
                // any other text makes drawing throw IllegalStateException.
                if (!UrlEncoder.isNumeric(text)) {
                    throw new IllegalStateException("");
                }
                int num = Integer.parseInt(text);
                bgPaint.setShadowLayer(5, 0, ScreenUtil.dp2px(2f), shadowColor);
                float cy = badgeHeight / 2f - 3f;
                float cr = badgeWidth / 2f;
                if (num < 10) {
                    canvas.drawCircle(cx, cy, cr, bgPaint);
                    // Baseline cy + (textHeight/2 - descent) centres the ascent-descent box on cy;
                    // for example, ascent -20 and descent 5 give a baseline of cy + 7.5, so the
                    // box spans cy - 12.5 to cy + 12.5.
                    canvas.drawText(text, cx, cy + (textHeight / 2f - fontMetrics.descent), textPaint);
                } else if (num >= 10 && num <= 99) {
                    // Two-digit numbers get a rounded rectangle from the top to 8dp above
                    // badgeHeight, shifted right by extraSize/2. The text is centred on
                    // rect.bottom/2; at 2 px per dp that is 40 - 16 = 24, so the centre is 12 px.
                    rect.bottom = badgeHeight - ScreenUtil.dp2px(8);
                    rect.left = extraSize / 2f;
                    rect.right = badgeWidth + extraSize / 2f;
                    path.addRoundRect(rect, cornerRadii, Path.Direction.CW);
                    canvas.drawPath(path, bgPaint);
                    canvas.drawText(text, cx, rect.bottom / 2f + (textHeight / 2f - fontMetrics.descent), textPaint);

                } else {
                    // Values of 100 and above show the three-dot circle instead of their digits.
                    bgPaint.setShadowLayer(5, 0, ScreenUtil.dp2px(2f), shadowColor);
                    canvas.drawCircle(cx, cy, cr, bgPaint);

                    canvas.drawCircle(cx - ScreenUtil.dp2px(2f), cy, ScreenUtil.dp2px(0.5f), dotPaint);
                    canvas.drawCircle(cx, cy, ScreenUtil.dp2px(0.5f), dotPaint);
                    canvas.drawCircle(cx + ScreenUtil.dp2px(2f), cy, ScreenUtil.dp2px(0.5f), dotPaint);
                }

                break;
            case 3:
                // Same geometry as two-digit numbers; at 2 px per dp, showText gives a rect from 8
                // to 60 px across and 0 to 24 px down.
                rect.bottom = badgeHeight - ScreenUtil.dp2px(8);
                bgPaint.setShadowLayer(5, 0, ScreenUtil.dp2px(2f), shadowColor);
                rect.left = extraSize / 2f;
                rect.right = badgeWidth + extraSize / 2f;

                path.addRoundRect(rect, cornerRadii, Path.Direction.CW);
                canvas.drawPath(path, bgPaint);
                if (!UrlEncoder.isEmpty(text)){
                    canvas.drawText(text, cx, rect.bottom / 2f + (textHeight / 2f - fontMetrics.descent), textPaint);
                }
                break;
            case 4:
                bgPaint.setShadowLayer(5, 0, ScreenUtil.dp2px(2f), shadowColor);
                // Uses badgeWidth alone rather than paddedWidth, so this circle sits in the
                // top-left of the padded area with equal x and y centres.
                canvas.drawCircle(badgeWidth / 2f, badgeWidth / 2f, badgeWidth / 2, bgPaint);

                canvas.drawCircle(badgeWidth / 2 - ScreenUtil.dp2px(2f), badgeWidth / 2, ScreenUtil.dp2px(0.5f), dotPaint);
                canvas.drawCircle(badgeWidth / 2, badgeWidth / 2, ScreenUtil.dp2px(0.5f), dotPaint);
                canvas.drawCircle(badgeWidth / 2 + ScreenUtil.dp2px(2f), badgeWidth / 2, ScreenUtil.dp2px(0.5f), dotPaint);
                break;
            case 5:
                // Draws exactly like shape 3; only the radii differ, 7dp on every corner from
                // showCapsuleText or the factory.
                rect.bottom = badgeHeight - ScreenUtil.dp2px(8);
                rect.left = extraSize / 2f;
                rect.right = badgeWidth + extraSize / 2f;
                bgPaint.setShadowLayer(5, 0, ScreenUtil.dp2px(2f), shadowColor);
                path.addRoundRect(rect, cornerRadii, Path.Direction.CW);
                canvas.drawPath(path, bgPaint);

                if (!UrlEncoder.isEmpty(text)){
                    canvas.drawText(text, cx, rect.bottom / 2f + (textHeight / 2f - fontMetrics.descent), textPaint);
                }
                break;
            default:
                break;
        }
    }
    /**
     * 圆角设置
     */
    public BadgeTextView setCornerRadii(float lt, float rt, float rb, float lb) {
        // Each corner's value fills both its x and y slot after ScreenUtil.dp2px; arguments run
        // clockwise from top-left.
        cornerRadii[0] = ScreenUtil.dp2px(lt);
        cornerRadii[1] = ScreenUtil.dp2px(lt);

        cornerRadii[2] = ScreenUtil.dp2px(rt);
        cornerRadii[3] = ScreenUtil.dp2px(rt);

        cornerRadii[4] = ScreenUtil.dp2px(rb);
        cornerRadii[5] = ScreenUtil.dp2px(rb);

        cornerRadii[6] = ScreenUtil.dp2px(lb);
        cornerRadii[7] = ScreenUtil.dp2px(lb);
        invalidate();
        return this;
    }


    /**
     * 设置显示形状
     */
    public BadgeTextView setShape(int shapeType) {
        this.shapeType = shapeType;
        invalidate();
        return this;
    }
    /**
     * 视图窗口大小
     */
    public BadgeTextView setSize(int width, int height) {
        // Width and height arrive in dp and are stored in pixels, e.g. 18 by 20 at 2 px per dp
        // gives 36 by 40 with padded 52 by 56. requestLayout is needed because onMeasure reads
        // these fields.
        extraSize = ScreenUtil.dp2px(getContext(), 8);
        width = ScreenUtil.dp2px(getContext(), width);
        height = ScreenUtil.dp2px(getContext(), height);
        this.badgeWidth = width;
        this.badgeHeight = height;
        this.paddedWidth = badgeWidth + extraSize;
        this.paddedHeight = badgeHeight + extraSize;
        requestLayout();
        return this;
    }

    public BadgeTextView setOffset(int offsetX, int offsetY) {
        // Only attachTo reads the offsets, so changing them after a target is wrapped leaves the
        // existing wrapper's padding and size unchanged.
        this.offsetX = ScreenUtil.dp2px(getContext(), offsetX);
        this.offsetY = ScreenUtil.dp2px(getContext(), offsetY);
        invalidate();
        return this;
    }

    public BadgeTextView setTextSize(int textSize) {
        // Takes a size in sp, converted with ScreenUtil.sp2px; the dot and three-dot styles pass
        // 0.
        this.textSize = ScreenUtil.sp2px(textSize);
        this.textPaint.setTextSize(ScreenUtil.sp2px(textSize));
        invalidate();
        return this;
    }
    /**
     * 10 to 99 gets an 18dp capsule with 7dp radii and offset 9,8. Any other value, including
     * negatives, gets 12dp with zero radii and offset 6,8; each offset x is half the width.
     */
    public BadgeTextView setNumberText(int num) {
        this.text = String.valueOf(num);
        if (num >= 10 && num <= 99) {
            setSize(18,20).setOffset(9,8).setCornerRadii(7, 7, 7, 7);
        } else {
            setSize(12,20).setOffset(6,8).setCornerRadii(0, 0, 0, 0);
        }
        invalidate();
        return this;
    }

    public BadgeTextView setText(String text) {
        this.text = text;
        invalidate();
        return this;
    }

    /**
     * Only FrameLayout params are updated; init installs such params, and attachTo reads the
     * gravity back from them.
     */
    public BadgeTextView setGravity(int gravity) {
        this.gravity = gravity;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = gravity;
            setLayoutParams(lp);
        }
        return this;
    }

    /**
     * Detaches the badge first, so a null target only removes it. Otherwise the target is
     * replaced, at its old index, by a new FrameLayout holding the target with the badge drawn
     * over it.
     */
    public BadgeTextView attachTo(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }

        if (target == null) {
            return this;
        }

        // A target that already sits in a FrameLayout, once this badge has wrapped something, is
        // treated as wrapped, and the badge is simply added to that parent.
        if (!(target.getParent() instanceof FrameLayout && attached)) {
            if (target.getParent() instanceof ViewGroup) {
                ViewGroup viewContainer = (ViewGroup) target.getParent();
                int index = ((ViewGroup) target.getParent()).indexOfChild(target);
                ((ViewGroup) target.getParent()).removeView(target);

                FrameLayout badgeContainer = new FrameLayout(getContext());
                ViewGroup.LayoutParams targetParams = target.getLayoutParams();

                // Example: a fixed width of 100 px with offsetX 12 and zero margins makes the
                // wrapper 112 px wide, while the target keeps 100 px and gets 12 px of right
                // padding for a top-right badge. WRAP_CONTENT and MATCH_PARENT keep their mode.
                int height = targetParams.height;
                int width = targetParams.width;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);

                if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    targetParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.topMargin = marginTop;
                    params.bottomMargin = marginBottom;
                } else if (height != ViewGroup.LayoutParams.MATCH_PARENT) {
                    targetParams.height = height + marginTop + marginBottom + offsetY;
                }

                if (width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    targetParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.leftMargin = marginLeft;
                    params.rightMargin = marginRight;
                } else if (width != ViewGroup.LayoutParams.MATCH_PARENT) {
                    targetParams.width = width + marginRight + offsetX + marginLeft;
                }

                // The wrapper reuses the target's own LayoutParams object, so it fits the old
                // parent's layout type; the target gets new FrameLayout params instead.
                badgeContainer.setLayoutParams(targetParams);

                ViewGroup.LayoutParams lp = this.getLayoutParams();

                if (lp instanceof FrameLayout.LayoutParams) {

                    FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;

                    // The target is padded on the badge's side and pushed to the opposite corner,
                    // leaving an offset-sized strip where the badge overlaps. Gravities that match
                    // no branch fall back to the top-right layout.
                    if (flp.gravity == (Gravity.TOP | Gravity.RIGHT) || flp.gravity == Gravity.RIGHT || flp.gravity == Gravity.TOP) {
                        target.setPadding(0, offsetY, offsetX, 0);
                        params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    } else if (flp.gravity == (Gravity.TOP | Gravity.LEFT) || flp.gravity == Gravity.LEFT || flp.gravity == Gravity.TOP) {
                        target.setPadding(offsetX, offsetY, 0, 0);
                        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    } else if (flp.gravity == (Gravity.BOTTOM | Gravity.LEFT)) {
                        target.setPadding(offsetX, 0, 0, offsetY);
                        params.gravity = Gravity.TOP | Gravity.RIGHT;
                    } else if (flp.gravity == (Gravity.BOTTOM | Gravity.RIGHT)) {
                        target.setPadding(0, 0, offsetX, offsetY);
                        params.gravity = Gravity.LEFT | Gravity.TOP;
                    } else {
                        target.setPadding(0, offsetY, offsetX, 0);
                        params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    }
                }

                target.setLayoutParams(params);
                // Lookups by the target's id from above now reach the wrapper before the target.
                badgeContainer.setId(target.getId());

                badgeContainer.addView(target);
                badgeContainer.addView(this);

                // Reinserting at the saved index keeps the sibling order in the old parent.
                viewContainer.addView(badgeContainer, index);

                attached = true;
            } else if (target.getParent() == null) {
                // A target with no parent is left untouched and only an error is logged.
                Log.e("badgeview", "View must have a parent");
            }
        }else {
            ((FrameLayout) target.getParent()).addView(this);
        }

        return this;
    }

}
