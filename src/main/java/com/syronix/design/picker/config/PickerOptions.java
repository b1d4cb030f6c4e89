/*
 * Plain holder of public fields that a builder fills and a picker reads. Nothing is checked here,
 * so readers must handle nulls such as date, startDate and endDate. The defaults apply to any
 * field a builder leaves unset. The height defaults are computed from the screen when the object
 * is created.
 */
package com.syronix.design.picker.config;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.syronix.design.picker.listener.CustomLayoutListener;
import com.syronix.design.picker.listener.OnOptionsSelectListener;
import com.syronix.design.picker.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Settings shared by the pickers, filled by the picker builders.
 */
public class PickerOptions {

    public Context context;
    public int layoutRes;
    public CustomLayoutListener customListener;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public View.OnClickListener cancelListener;

    /**
     * Shown as a bottom sheet dialog when true, otherwise laid over decorView.
     */
    public boolean isDialog = true;
    public boolean useBottomSheetDialog;
    public boolean cancelable = true;
    public ViewGroup decorView;
    public int outSideColor = -1;
    /**
     * 360 dp converted to pixels, used as the sheet's starting height.
     */
    public int peekHeight = ScreenUtil.dp2px(360);
    /**
     * Two thirds of the screen height with integer division. For example, a 1600 px screen gives
     * 3200 / 3 = 1066 px.
     */
    public int maxHeight = ScreenUtil.getScreenHeight() * 2 / 3;

    public String titleText;
    /**
     * 0 means TimePickerView keeps the layout's colour.
     */
    public int titleColor;
    public int titleSize = 16;
    public int titleBackgroundColor = Color.WHITE;
    public int backgroundColor = Color.WHITE;

    /**
     * Which of year, month, day, hour, minute and second the time picker shows.
     */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    /**
     * When null, the picker starts at the current time.
     */
    public Calendar date;
    /**
     * Null bounds fall back to the picker's defaults in years 1900 and 2100.
     */
    public Calendar startDate;
    public Calendar endDate;
    public String cancelText;
    public int cancelColor;
    public String submitText;
    public int submitColor;

    public PickerOptions(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }
}
