/*
 * Draws a spinning ring arc whose sweep shows progress out of a maximum, with an optional icon at
 * its centre. Attributes read at construction set colour, stroke width, maximum, icon and starting
 * progress. onMeasure picks 30dp for AT_MOST dimensions, onLayout derives the centre and radius,
 * and draw paints the arc and then the icon. The whole view rotates by an animation started on
 * attach and cleared on detach, while setProgress clamps its value and asks for a redraw from any
 * thread.
 */
package com.syronix.design.widget.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.syronix.design.R;

public class UxcProgressBar extends View {
    // 圆环与图标的属性
    private int ringMax;
    private Bitmap ringImage;
    private int ringColor;
    private float ringWidth;
    private Paint paint;  // 圆环的画笔
    private RotateAnimation rotateAnimation; // 旋转

    // 圆弧与图标的坐标以及宽高
    private int radius;
    /**
     * setProgress keeps this within 0..ringMax, but the starting value from XML is taken
     * unclamped.
     */
    private int progress;

    private int centerX; //圆心X
    private int centerY; //圆心Y
    private int viewWidth; //View的宽
    private int viewHeight; //View的高

    // 是否显示图标 默认不显示
    private boolean showIcon = false;

    public UxcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //1.初始化自定义属性
        initAttributes(context, attrs);
        //2.初始化画笔
        initView();
    }

    public UxcProgressBar(Context context) {
        this(context, null);
    }

    public UxcProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UxcProgressBar);
        ringColor = typedArray.getColor(R.styleable.UxcProgressBar_ringProgressColor, Color.GRAY);
        // getDimension returns pixels, so the fallback 5 is 5px, not 5dp.
        ringWidth = typedArray.getDimension(R.styleable.UxcProgressBar_ringWidth, 5);
        // drawProgressArc divides by this value, so it needs to be positive.
        ringMax = typedArray.getInteger(R.styleable.UxcProgressBar_ringmax, 50);
        // When ringImage is not set, the resource id is 0 and no bitmap is loaded. In that case
        // drawIcon has nothing to draw and skips the icon.
        ringImage = BitmapFactory.decodeResource(this.getResources(), typedArray.getResourceId(R.styleable.UxcProgressBar_ringImage, 0));
        progress = typedArray.getInteger(R.styleable.UxcProgressBar_ringProgress, 0);
    }

    private void initView() {
        paint = new Paint();
        //查找动画 用于旋转
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.uxc_btn_loading_progressbar_anim);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // A linear interpolator keeps the spin at constant speed, with no easing at each repeat.
        rotateAnimation.setInterpolator(linearInterpolator);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        //判断宽度模式设置
        if (widthMode == MeasureSpec.AT_MOST) {
            viewWidth = dp2px(30);
        } else {
            viewWidth = widthSize;
        }

        //判断高度模式设置
        if (heightMode == MeasureSpec.AT_MOST) {
            viewHeight = dp2px(30);
        } else {
            viewHeight = heightSize;
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        // The radius comes from the width alone, minus half the stroke so that the stroke stays
        // inside the view, e.g. width 60 and ringWidth 5 give centre 30 and radius 27.
        radius = (int) (centerX - ringWidth / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }

    @Override
    public void draw(Canvas canvas) {
        // Painting after super.draw puts the arc and icon on top of everything the base View drew.
        super.draw(canvas);
        //1、弧形圆环
        drawProgressArc(canvas);
        //2、图标
        drawIcon(canvas);
    }

    private void drawIcon(Canvas canvas) {
        if (showIcon && ringImage != null) {
            canvas.drawBitmap(ringImage, centerX - ringImage.getWidth() / 2, centerY - ringImage.getHeight() / 2, paint);
        }

    }

    private void drawProgressArc(Canvas canvas) {
        paint.setAntiAlias(true);  // 设置抗锯齿
        paint.setColor(ringColor);  // 设置画笔的颜色
        paint.setStrokeWidth(ringWidth); // 设置圆弧的宽度
        paint.setStyle(Paint.Style.STROKE);  // 设置样式为空心圆弧
        // 以描线的中心为准画出一个弧线，就像用圆规来画一个弧线一样
        RectF rectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // Start angle -100 is 10 degrees before 12 o'clock; the sweep uses integer math, so
        // progress 25 of 50 gives 180 degrees, a half ring.
        canvas.drawArc(rectF, -100, (progress * 360 / ringMax), false, paint);
    }

    public int dp2px(int dpValue) {
        // Adding 0.5 rounds to the nearest pixel: 30dp at density 2.75 gives 82.5, which becomes
        // 83.
        return (int) (getContext().getResources().getDisplayMetrics().density * dpValue + 0.5f);
    }

    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        // e.g. -5 becomes 0 and 70 with ringMax 50 becomes 50; postInvalidate lets this run off
        // the UI thread.
        this.progress = progress >= ringMax ? ringMax : progress;
        postInvalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The rotation starts on each attach and is cleared on detach, so it only runs while the
        // view is in a window.
        startAnimation(rotateAnimation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearAnimation();
    }

    public synchronized void setIsShowIcon(boolean show) {
        // Nothing is invalidated here, so the change only shows on the next redraw.
        showIcon = show;
    }
}
