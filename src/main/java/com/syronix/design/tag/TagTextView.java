/*
 * A text view that draws a small tag: a rounded background in one of three modes, a solid fill, a
 * stroke outline, or per-corner radii. init reads the XML attributes once. A non-zero tag_name
 * picks a preset color scheme with fixed text size and padding. Otherwise tag_bind_type builds the
 * shape from explicit color, radius and stroke attributes. Every path ends in one of the four
 * public setters. Each setter clears the remembered style fields through reset, then creates and
 * installs a fresh GradientDrawable. Only the most recent style stays visible.
 */
package com.syronix.design.tag;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.syronix.design.R;

public class TagTextView extends AppCompatTextView {
    public static final float DEFAULT_RADIUS = ScreenUtil.dp2px(2.0F);
    /**
     * Eight values, an x and y pair per corner in GradientDrawable order: top-left, top-right,
     * bottom-right, bottom-left. So top-left and bottom-right are 4dp and the other two diagonal
     * corners are 1dp.
     */
    public static final float[] CORNER_RADII_4 = new float[]{ScreenUtil.dp2px(4.0F), ScreenUtil.dp2px(4.0F), ScreenUtil.dp2px(1.0F), ScreenUtil.dp2px(1.0F), ScreenUtil.dp2px(4.0F), ScreenUtil.dp2px(4.0F), ScreenUtil.dp2px(1.0F), ScreenUtil.dp2px(1.0F),};

    public static final int STROKE_WIDTH = ScreenUtil.dp2px(0.5F);
    private Context context;
    private String TAG = "TagTextView";
    /**
     * The last style applied, compared by the setters to skip rebuilding an identical background.
     * A value of 0 means unset, which is why the setters reject 0 as an argument.
     */
    private int strokeWidth, strokeColor, bgColor;
    private float radius;
    /**
     * Holds the array reference passed in, not a copy, so changing the caller's array later also
     * changes what the no-op check compares against.
     */
    private float[] radii;

    public TagTextView(Context context) {
        this(context, null);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Called before the attributes are read, so a preset or bound style only sets the
        // background and colors and never overrides the centering.
        setGravity(Gravity.CENTER);

        TypedArray styled = this.context.obtainStyledAttributes(attrs, R.styleable.TagTextView);
        int cluster = styled.getInt(R.styleable.TagTextView_tag_name, 0);
        // tag_name takes precedence: the bind-type attributes are only read when it is 0 or
        // negative.
        if (cluster > 0) {
            // Preset styles: 1-4 filled, 5-9 stroked, 16-20 light filled, 21-24 filled with mixed corner radii
            if (cluster == 1) {
                setBgRadius(ContextCompat.getColor(getContext(), R.color.c1_3), DEFAULT_RADIUS);
                setTextColor(ContextCompat.getColor(getContext(), R.color.c2_1));
            } else if (cluster == 2) {
                setBgRadius(ContextCompat.getColor(getContext(), R.color.tag_L1_2), DEFAULT_RADIUS);
                setTextColor(ContextCompat.getColor(getContext(), R.color.c2_1));
            } else if (cluster == 3) {
                setBgRadius(ContextCompat.getColor(getContext(), R.color.tag_L1_3), DEFAULT_RADIUS);
                setTextColor(ContextCompat.getColor(getContext(), R.color.c2_1));
            } else if (cluster == 4) {
                setBgRadius(ContextCompat.getColor(getContext(), R.color.c7_1), DEFAULT_RADIUS);
                setTextColor(ContextCompat.getColor(getContext(), R.color.c2_1));
            } else if (cluster == 5) {
                setStrokeRadius(STROKE_WIDTH, ContextCompat.getColor(getContext(), R.color.tag_L2_1), DEFAULT_RADIUS);
                setTextColor(ContextCompat.getColor(getContext(), R.color.c1_3));
            } else if (cluster == 6) {
                setStrokeRadius(STROKE_WIDTH, ContextCompat.getColor(getContext(), R.color.tag_L2_2), DEFAULT_RADIUS);
                setTextColor(ContextCompat.getColor(getContext(), R.color.c1_4));
            } else if (cluster == 7) {
                setStrokeRadius(STROKE_WIDTH, ContextCompat.getColor(getContext(), R.color.tag_L2_3), DEFAULT_RADIUS);
                setTextColor(ContextCompat.getColor(getContext(), R.color.tag_L1_2));
            } else if (cluster == 8) {
                setStrokeRadius(STROKE_WIDTH, ContextCompat.getColor(getContext(), R.color.tag_L2_4), DEFAULT_RADIUS);
                setTextColor(ContextCompat.getColor(getContext(), R.color.tag_L1_3));
            } else if (cluster == 9) {
                setStrokeRadius(STROKE_WIDTH, ContextCompat.getColor(getContext(), R.color.tag_L2_5), DEFAULT_RADIUS);
                setTextColor(ContextCompat.getColor(getContext(), R.color.c7_1));
            } else if (cluster == 16) {
                setBgRadius(ContextCompat.getColor(getContext(), R.color.c1_8), DEFAULT_RADIUS);
                setTextColor(ContextCompat.getColor(getContext(), R.color.c1_3));
            } else if (cluster == 17) {
                setBgRadius(ContextCompat.getColor(getContext(), R.color.c1_8), DEFAULT_RADIUS);
                setTextColor(ContextCompat.getColor(getContext(), R.color.c1_4));
            } else if (cluster == 18) {
                setBgRadius(ContextCompat.getColor(getContext(), R.color.tag_L3_3), DEFAULT_RADIUS);
                setTextColor(ContextCompat.getColor(getContext(), R.color.tag_L1_2));
            } else if (cluster == 19) {
                setBgRadius(ContextCompat.getColor(getContext(), R.color.tag_L3_4), DEFAULT_RADIUS);
                setTextColor(ContextCompat.getColor(getContext(), R.color.tag_L1_3));
            } else if (cluster == 20) {
                setBgRadius(ContextCompat.getColor(getContext(), R.color.tag_L3_5), DEFAULT_RADIUS);
                setTextColor(ContextCompat.getColor(getContext(), R.color.c7_1));
            } else if (cluster == 21) {
                setBgRadii(ContextCompat.getColor(getContext(), R.color.c1_3), CORNER_RADII_4);
                setTextColor(ContextCompat.getColor(getContext(), R.color.c2_1));
            } else if (cluster == 22) {
                setBgRadii(ContextCompat.getColor(getContext(), R.color.tag_L1_2), CORNER_RADII_4);
                setTextColor(ContextCompat.getColor(getContext(), R.color.c2_1));
            } else if (cluster == 23) {
                setBgRadii(ContextCompat.getColor(getContext(), R.color.tag_L1_3), CORNER_RADII_4);
                setTextColor(ContextCompat.getColor(getContext(), R.color.c2_1));
            } else if (cluster == 24) {
                setBgRadii(ContextCompat.getColor(getContext(), R.color.c7_1), CORNER_RADII_4);
                setTextColor(ContextCompat.getColor(getContext(), R.color.c2_1));
            }
            // Also applies to positive values that match no branch above, for example 10. Those
            // tags get the size and padding but keep whatever background and text color the view
            // already had.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            setPadding(ScreenUtil.dp2px(4.0F), 0, ScreenUtil.dp2px(4.0F), 0);
        } else {
            // type 1 builds a fill from tag_bg_color and type 2 builds an outline from the stroke
            // attributes. Any other positive value reads the attributes but draws nothing.
            int type = styled.getInt(R.styleable.TagTextView_tag_bind_type, 0);
            if (type > 0) {
                int bgColor = styled.getColor(R.styleable.TagTextView_tag_bg_color, 0);
                float cornerRadius = styled.getDimension(R.styleable.TagTextView_tag_corner_radius, 0);
                int strokeColor = styled.getColor(R.styleable.TagTextView_tag_stroke_color, 0);
                float strokeWidth = styled.getDimension(R.styleable.TagTextView_tag_stroke_width, 0);
                if (type == 1) {
                    // A uniform tag_corner_radius wins. Per-corner radii are only consulted when
                    // it is 0 or absent, and if those are all 0 too, no background is set.
                    if (cornerRadius > 0) {
                        setBgRadius(bgColor, cornerRadius);
                    } else {
                        float[] radii = parseCornerRadii(styled);
                        if (radii != null) {
                            setBgRadii(bgColor, radii);
                        }
                    }
                } else if (type == 2) {
                    if (cornerRadius > 0) {
                        // The cast truncates pixel widths, so a 1.5px stroke becomes 1. A 0.5px
                        // one becomes 0, which setStrokeRadius rejects, logging and leaving the
                        // background unchanged.
                        setStrokeRadius((int) strokeWidth, strokeColor, cornerRadius);
                    } else {
                        float[] radii = parseCornerRadii(styled);
                        if (radii != null) {
                            setStrokeRadii((int) strokeWidth, strokeColor, radii);
                        }
                    }
                }
            }
        }
        // Must run after every read, including those inside parseCornerRadii, because a recycled
        // TypedArray can no longer be queried.
        styled.recycle();
    }

    /**
     * Returns null unless at least one corner is positive. Corners left unset become 0 (square),
     * so setting only top-left = 6px gives {6,6,0,0,0,0,0,0}.
     */
    private float[] parseCornerRadii(TypedArray styled) {
        if (styled == null) return null;
        float topLeftRadius = styled.getDimension(R.styleable.TagTextView_tag_corner_top_left_radius, 0);
        float topRightRadius = styled.getDimension(R.styleable.TagTextView_tag_corner_top_right_radius, 0);
        float bottomLeftRadius = styled.getDimension(R.styleable.TagTextView_tag_corner_bottom_left_radius, 0);
        float bottomRightRadius = styled.getDimension(R.styleable.TagTextView_tag_corner_bottom_right_radius, 0);
        if (topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            // Each corner radius is duplicated for its x and y. The array is in top-left,
            // top-right, bottom-right, bottom-left order, as GradientDrawable reads it.
            return new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        }
        return null;
    }

    public TagTextView setBgRadius(int bgColor, float radius) {
        // Rejected input is only logged and the current background is kept. A transparent color,
        // whose int value is 0, therefore cannot be used as a fill.
        if (radius == 0 || bgColor == 0) {
            Log.e(TAG, "IllegalArgumentException :radius == 0 || bgColor == 0");
            return this;
        }
        // Only compares bgColor and radius. After a radii or stroke style, reset has cleared these
        // to 0, so switching back to a uniform fill always rebuilds.
        if (this.bgColor == bgColor && this.radius == radius) return this;
        // Clears the stroke fields as well, so the cached state matches the new drawable, which
        // has no stroke.
        reset();
        this.bgColor = bgColor;
        this.radius = radius;
        GradientDrawable drawable = createDrawable(GradientDrawable.RECTANGLE);
        drawable.setColor(bgColor);
        drawable.setCornerRadius(radius);
        return this;
    }

    public TagTextView setBgRadii(int bgColor, float[] radii) {
        if (radii == null || bgColor == 0) {
            Log.e(TAG, "IllegalArgumentException :radii == null || bgColor == 0");
            return this;
        }
        // Compares array identity, not contents. An equal but distinct array rebuilds, while the
        // same array whose values were edited since the last call is skipped.
        if (this.bgColor == bgColor && this.radii != null && this.radii == radii) return this;
        reset();
        this.bgColor = bgColor;
        this.radii = radii;
        GradientDrawable drawable = createDrawable(GradientDrawable.RECTANGLE);
        drawable.setColor(bgColor);
        drawable.setCornerRadii(radii);
        return this;
    }

    public TagTextView setStrokeRadius(int strokeWidth, int strokeColor, float radius) {
        if (strokeWidth == 0 || strokeColor == 0 || radius == 0) {
            Log.e(TAG, "IllegalArgumentException :strokeWidth == 0 || strokeColor == 0 || radius == 0");
            return this;
        }
        // bgColor is not compared or kept: the new drawable has no fill color, so a previous fill
        // disappears.
        if (this.strokeWidth == strokeWidth && this.strokeColor == strokeColor && this.radius == radius)
            return this;
        reset();
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.radius = radius;
        GradientDrawable drawable = createDrawable(GradientDrawable.RECTANGLE);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(radius);
        return this;
    }

    public TagTextView setStrokeRadii(int strokeWidth, int strokeColor, float[] radii) {
        if (strokeWidth == 0 || strokeColor == 0 || radii == null) {
            Log.e(TAG, "IllegalArgumentException :strokeWidth == 0 || strokeColor == 0 || radii == null");
            return this;
        }
        // Same identity-based array check as setBgRadii, combined with the stroke width and color.
        if (this.strokeWidth == strokeWidth && this.strokeColor == strokeColor && this.radii != null && this.radii == radii)
            return this;
        reset();
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.radii = radii;
        GradientDrawable drawable = createDrawable(GradientDrawable.RECTANGLE);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadii(radii);
        return this;
    }

    /**
     * Installs the drawable as the background before the caller sets its color, stroke and
     * corners, and returns that same instance so the setter configures it in place. setBackground
     * only exists from API 16, so older versions use setBackgroundDrawable.
     */
    private GradientDrawable createDrawable(int shape) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
        return drawable;
    }

    /**
     * Zeroes every remembered field so the no-op checks in the setters only match the style most
     * recently applied.
     */
    private void reset() {
        strokeWidth = 0;
        strokeColor = 0;
        radius = 0;
        bgColor = 0;
        radii = null;
    }


    @Deprecated
    public TagTextView setSize(final int width, final int height) {
        // Applies the size to this view itself.
        setViewSize(this, width, height);
        return this;
    }

    @Deprecated
    public TagTextView setViewSize(final View view, final int width, final int height) {
        // The change is posted to the view's message queue rather than applied at once, so it runs
        // later on the UI thread. The view is made VISIBLE at the same moment, so it can be hidden
        // until sized. getLayoutParams must be non-null by then.
        post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = width;
                params.height = height;
                view.setLayoutParams(params);
                view.setVisibility(VISIBLE);
            }
        });
        return this;
    }
}
