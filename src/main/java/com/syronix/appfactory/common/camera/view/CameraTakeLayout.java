/*
 * Provides a mode switcher with up to three title slots above a central touch view.
 * setModeAndTitles must run before any interaction: it stores the modes, picks the starting index,
 * wires the listeners and places the titles into the three slots. Tapping a title or swiping over
 * the DragViewGroup calls selectMode. That slides the title strip by modeSwitchWidth per step,
 * updates the highlight and tag, and reports the new mode to ModeChangeListener. Tapping the touch
 * view reports the current mode through onModeClicked. currentIndex indexes modes; with two
 * non-reversed modes, indexes 0 and 1 sit in slots 1 and 2.
 */
package com.syronix.appfactory.common.camera.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.common.ui.util.DensityUtils;
import com.syronix.appfactory.R;

import java.util.ArrayList;
import java.util.List;

public class CameraTakeLayout extends RelativeLayout implements View.OnClickListener {

    private Context context;

    /**
     * The distance the title strip moves per mode step, converted from 66 dp once when the class
     * loads.
     */
    private static final int modeSwitchWidth = DensityUtils.dp2px(66);

    /**
     * Stays null until setModeAndTitles runs; the click, touch and highlight code all read
     * modes.length.
     */
    private int[] modes;
    //控制模式切换
    private DragViewGroup titleGroup;
    private ModeChangeListener modeChangeListener;
    private ImageView dragTouchView;
    private List<TextView> typeViews = new ArrayList<>();
    private ObjectAnimator slideAnimator;
    /**
     * With two modes, true places them in the left and middle slots and starts on the second one.
     * The default places them in the middle and right slots and starts on the first.
     */
    private boolean reversed = false;
    private TextView typeOneView;
    private TextView typeTwoView;
    private TextView typeThreeView;

    /**
     * Maps the tapped slot to an index in modes. Example: with two non-reversed modes, the middle
     * slot selects 0 and the right slot selects 1. With three modes, left, middle and right select
     * 0, 1 and 2.
     */
    private View.OnClickListener modeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.camera_take_photo_type_one:
                    // 点击的是左边的文字，选中左边
                    selectMode(0);
                    break;
                case R.id.camera_take_photo_type_two:
                    // The middle slot holds modes[1] when reversed and modes[0] otherwise.
                    if (modes.length == 2) {
                        selectMode(reversed ? 1 : 0);
                    } else {
                        // modes.length == 3，选中中间
                        selectMode(1);
                    }
                    break;
                case R.id.camera_take_photo_type_three:
                    if (modes.length == 2 && !reversed) {
                        selectMode(1);
                    } else {
                        // (modes.length == 2 && reversed) or (modes.length == 3) 都选右边
                        selectMode(2);
                    }
                    break;
            }
        }
    };

    /**
     * Sees every touch dispatched to the title strip without consuming it. A release within 100 ms
     * and 8 px of the press counts as a tap and is left to the click listeners. Any other release
     * steps one index: rightward toward 0, otherwise toward the end, and never past either end.
     * Example: with three modes at index 1, pressing at x 500 and releasing at x 620 selects index
     * 0.
     */
    private DragViewGroup.TouchListener touchListener = new DragViewGroup.TouchListener() {
        @Override
        public void onDispatchTouch(MotionEvent event) {
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getRawX();
                    touchDownTime = SystemClock.currentThreadTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    //非快速点击
                    if (SystemClock.currentThreadTimeMillis() - touchDownTime < 100 && Math.abs(event.getRawX() - touchDownX) < 8) {
                        break;
                    }
                    if (event.getRawX() > touchDownX) {
                        //右滑
                        if (currentIndex - 1 > -1) {
                            selectMode(currentIndex - 1);
                        }
                    } else {
                        //左滑
                        if (currentIndex + 1 < modes.length) {
                            selectMode(currentIndex + 1);
                        }
                    }
                    break;
            }
        }
    };

    private float touchDownX;
    private long touchDownTime;
    int currentIndex = 0;
    int lastIndex = 0;

    /**
     * When true, the next completed mode change skips onModeChanged once, and the flag is reset.
     */
    private boolean ignoreNextCallback;

    public CameraTakeLayout(Context context) {
        this(context, null);
    }

    public CameraTakeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Adds the inflated layout to this view. The slots are added in left-to-right order so that a
     * list index equals a slot index in highlightSelected.
     */
    private void initViews() {
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.camera_change_layout, this, true);
        dragTouchView = contentView.findViewById(R.id.drag_touch_view);
        titleGroup = contentView.findViewById(R.id.camera_take_title);

        typeOneView = contentView.findViewById(R.id.camera_take_photo_type_one);
        typeTwoView = contentView.findViewById(R.id.camera_take_photo_type_two);
        typeThreeView = contentView.findViewById(R.id.camera_take_photo_type_three);

        typeViews.add(typeOneView);
        typeViews.add(typeTwoView);
        typeViews.add(typeThreeView);
    }

    /**
     * Reads titles and modes by the same index, so titles must not be shorter than modes. The
     * first highlight always lands on the middle slot. Index 0 with two non-reversed modes maps to
     * slot 1, and index 1 is slot 1 in every other case, including a single mode.
     */
    private void bindTitles(String[] titles, int[] modes) {
        if (titles == null || titles.length < 0 || titles.length > 3) {
            throw new RuntimeException("crash on CameraTakeLayout setMode method, do not apply more than three modes");
        }

        // 初始选中的模式下标
        int preSelectedIndex = 1;
        if (titles.length == 2 && !reversed) {
            preSelectedIndex = 0;
        }
        highlightSelected(preSelectedIndex);

        // A single mode shows only the middle slot and wires no title click.
        switch (titles.length) {
            case 3:
                typeOneView.setVisibility(VISIBLE);
                typeTwoView.setVisibility(VISIBLE);
                typeThreeView.setVisibility(VISIBLE);

                typeOneView.setText(titles[0]);
                typeOneView.setTag(modes[0]);
                typeTwoView.setText(titles[1]);
                typeTwoView.setTag(modes[1]);
                typeThreeView.setText(titles[2]);
                typeThreeView.setTag(modes[2]);

                typeOneView.setOnClickListener(modeClickListener);
                typeTwoView.setOnClickListener(modeClickListener);
                typeThreeView.setOnClickListener(modeClickListener);
                break;
            case 2:
                // The reversed layout shows the left and middle slots and hides the right one,
                // keeping its space with INVISIBLE.
                if (reversed) {
                    // 置换位置
                    typeOneView.setVisibility(VISIBLE);
                    typeThreeView.setVisibility(INVISIBLE);

                    typeOneView.setText(titles[0]);
                    typeOneView.setTag(modes[0]);
                    typeTwoView.setText(titles[1]);
                    typeTwoView.setTag(modes[1]);

                    typeOneView.setOnClickListener(modeClickListener);
                } else {

                    typeOneView.setVisibility(INVISIBLE);
                    typeThreeView.setVisibility(VISIBLE);

                    typeTwoView.setText(titles[0]);
                    typeTwoView.setTag(modes[0]);
                    typeThreeView.setText(titles[1]);
                    typeThreeView.setTag(modes[1]);

                    typeThreeView.setOnClickListener(modeClickListener);
                }
                // The middle slot is always used when there are two modes, whichever layout is
                // chosen.
                typeTwoView.setVisibility(VISIBLE);
                typeTwoView.setOnClickListener(modeClickListener);
                break;
            case 1:
                typeOneView.setVisibility(INVISIBLE);
                typeTwoView.setVisibility(VISIBLE);
                typeThreeView.setVisibility(INVISIBLE);
                typeTwoView.setText(titles[0]);
                typeTwoView.setTag(modes[0]);
                break;
        }
    }

    /**
     * selectedIndex indexes modes and is shifted one slot right for two non-reversed modes.
     * Example: index 1 makes slot 2 fully white, and the other slots go to 0x99 alpha, about 60%.
     */
    private void highlightSelected(int selectedIndex) {
        for (int i = 0; i < typeViews.size(); i++) {
            TextView tv = typeViews.get(i);

            boolean val;
            if (modes.length == 2 && !reversed) {
                val = (i - 1) == selectedIndex;
            } else {
                val = selectedIndex == i;
            }
            if (val) {
                tv.setTextColor(0xffffffff);
            } else {
                tv.setTextColor(0x99ffffff);
            }
        }
    }

    /**
     * reversed is stored first because setModes and bindTitles both read it. setModes must precede
     * bindTitles because the first highlight reads modes.
     */
    public void setModeAndTitles(int[] modes, String[] titles, boolean reversed) {
        this.reversed = reversed;
        setModes(modes);
        bindTitles(titles, modes);
    }

    public void setModeAndTitles(int[] modes, String[] titles) {
        setModeAndTitles(modes, titles, false);
    }

    /**
     * Rejects null, empty, or more than three modes. It then sets the starting index and listeners
     * before any titles are bound.
     */
    private void setModes(int... modes) {
        if (modes == null || modes.length < 1 || modes.length > 3) {
            throw new RuntimeException("crash on CameraTakeLayout setMode method, do not apply more than three modes");
        }
        this.modes = modes;
        initCurrentIndex();
        setupDragListeners(modes);
    }

    public void setModeChangedListener(ModeChangeListener modeChangeListener) {
        this.modeChangeListener = modeChangeListener;
    }

    /**
     * Starts on whichever index sits in the middle slot and mirrors its mode in the touch view's
     * tag. A single mode leaves the tag untouched.
     */
    private void initCurrentIndex() {
        if (modes.length == 2) {
            if (reversed) {
                dragTouchView.setTag(modes[1]);
                currentIndex = 1;
            } else {
                dragTouchView.setTag(modes[0]);
                currentIndex = 0;
            }
        } else if (modes.length == 3) {
            dragTouchView.setTag(modes[1]);
            currentIndex = 1;
        } else if (modes.length == 1) {
            currentIndex = 0;
        }
    }

    /**
     * The touch view always reports taps. Swipes are watched only when there is more than one mode
     * to move between.
     */
    private void setupDragListeners(int[] modes) {
        dragTouchView.setOnClickListener(this);
        if (modes.length > 1) {
            titleGroup.setOnDispatchTouchEvent(touchListener);
        }
    }

    @Override
    public void onClick(View v) {
        handleDragClick();
    }


    /**
     * Re-selecting the current index only reports onAnimationFinished. Otherwise the slide starts
     * from the old index, then currentIndex is updated, and only then does finishModeChange read
     * it.
     */
    private void selectMode(int index) {
        if (index == currentIndex) {
            if (modeChangeListener != null) {
                modeChangeListener.onAnimationFinished();
            }
        } else {
            animateSlide(currentIndex, index);
            currentIndex = index;
            finishModeChange();
        }
    }

    private void animateSlide(int oldIndex, int targetIndex) {
        // Cancelling a running slide still triggers its onAnimationEnd, so the listener gets
        // onAnimationFinished for the interrupted slide as well.
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }

        if (modes.length < 2) {
            return;
        }

        // 目标位置：两个模式且未置换时从 0 开始向左偏移，否则以中间为 0
        int targetPos = (modes.length == 2 && !reversed) ? -targetIndex : 1 - targetIndex;

        // Example: with three modes, target 2 gives position -1, which is -66 dp, and target 0
        // gives +66 dp. With two reversed modes, target 0 gives +66 dp and target 1 gives 0.
        float toX = targetPos * modeSwitchWidth;
        // Starts from the current translation, so an interrupted slide continues from wherever it
        // stopped.
        slideAnimator = ObjectAnimator.ofFloat(titleGroup, "translationX", titleGroup.getTranslationX(), toX);
        slideAnimator.setDuration(300);
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (modeChangeListener != null) {
                    modeChangeListener.onAnimationFinished();
                }
            }
        });
        slideAnimator.start();
    }


    /**
     * With a single mode there is nothing to highlight or report.
     */
    private void finishModeChange() {
        if (modes.length < 2) {
            return;
        }
        highlightSelected(currentIndex);

        int currentMode = getCurrentMode();
        // The touch view's tag always mirrors the mode value of the current index.
        dragTouchView.setTag(currentMode);

        if (ignoreNextCallback) {
            ignoreNextCallback = false;
        } else {
            if (modeChangeListener != null) {
                modeChangeListener.onModeChanged(currentMode);
            }
        }
    }

    private void handleDragClick() {
        if (modeChangeListener != null) {
            modeChangeListener.onModeClicked(getCurrentMode());
        }
    }

    /**
     * Falls back to the first mode if currentIndex is outside modes.
     */
    private int getCurrentMode() {
        if (currentIndex < modes.length) {
            return modes[currentIndex];
        }
        return modes[0];
    }


    public interface ModeChangeListener {
        /**
         * 模式发生改变
         *
         * @param mode 新的模式
         */
        void onModeChanged(int mode);

        /**
         * 点击了拖拽视图
         *
         * @param mode 当前模式
         */
        void onModeClicked(int mode);

        /**
         * 切换动画结束，或再次选中了当前模式
         */
        void onAnimationFinished();
    }
}
