/*
 * Fluent builder. Each setter writes one field of the PickerOptions created in the constructor and
 * returns this. build hands that same options object to a new TimePickerView, which reads the
 * fields when it is constructed and reads the listeners when clicked.
 */
package com.syronix.design.picker.builder;

import android.app.Activity;
import android.view.View;

import com.syronix.design.picker.config.PickerOptions;
import com.syronix.design.picker.listener.OnTimeSelectListener;
import com.syronix.design.picker.view.TimePickerView;

import java.util.Calendar;

/**
 * Builds a {@link TimePickerView} that reports the picked date to the listener.
 */
public class DatePickerBuilder {

    private final PickerOptions options;

    public DatePickerBuilder(Activity activity, OnTimeSelectListener listener) {
        // The layout resource 0 is only stored. TimePickerView inflates its own fixed layout.
        options = new PickerOptions(activity, 0);
        options.timeSelectListener = listener;
    }

    /**
     * Year, month, day, hour, minute, second: which wheels show.
     */
    public DatePickerBuilder setType(boolean[] type) {
        // Read by index. An array shorter than six hides the wheels past its end; for example,
        // {true, true} shows only year and month.
        options.type = type;
        return this;
    }

    public DatePickerBuilder setTitleText(String text) {
        // A null or empty title keeps the text from the layout.
        options.titleText = text;
        return this;
    }

    public DatePickerBuilder setTitleColor(int color) {
        // A colour of 0 keeps the layout's own colour, because the picker applies only non-zero
        // colours. The same holds for the cancel and submit colours.
        options.titleColor = color;
        return this;
    }

    public DatePickerBuilder setCancelText(String text) {
        options.cancelText = text;
        return this;
    }

    public DatePickerBuilder setCancelColor(int color) {
        options.cancelColor = color;
        return this;
    }

    public DatePickerBuilder setSubmitText(String text) {
        options.submitText = text;
        return this;
    }

    public DatePickerBuilder setSubmitColor(int color) {
        options.submitColor = color;
        return this;
    }

    public DatePickerBuilder setDate(Calendar date) {
        // The picker copies the time in millis when it is built, so later edits to this Calendar
        // do not move the wheels.
        options.date = date;
        return this;
    }

    public DatePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        // Either bound may be null. The picker then falls back to its default start in year 1900
        // or end in year 2100.
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    public DatePickerBuilder setCancelable(boolean cancelable) {
        // Also decides whether touching outside the picker dismisses it, through
        // setTouchDismissEnabled.
        options.cancelable = cancelable;
        return this;
    }

    public DatePickerBuilder setCancelClickListener(View.OnClickListener listener) {
        // Runs for any click other than submit, before the picker is dismissed.
        options.cancelListener = listener;
        return this;
    }

    public TimePickerView build() {
        // Each call makes a new picker from the same options object.
        return new TimePickerView(options);
    }
}
