/*
 * Holds the chosen time in a single Calendar, current, and spreads it across six NumberPickers,
 * one per entry of FIELDS. A wheel change goes through setField, which writes that field into
 * current. refresh then clamps current between start and end and recomputes every wheel's range
 * and value, so the wheels always show what current holds. Wheels for fields not chosen in type
 * are hidden but still kept up to date. The month wheel shows 1 to 12, while Calendar counts
 * months from 0 to 11.
 */
package com.syronix.design.picker.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.syronix.design.R;
import com.syronix.design.picker.config.PickerOptions;

import java.util.Calendar;

/**
 * Date and time picker: one wheel per shown field (year, month, day, hour, minute, second), kept
 * within the range dates, with cancel and submit in its title row. Submit reports the picked time
 * to the OnTimeSelectListener and closes the picker.
 */
public class TimePickerView extends BasePicker implements View.OnClickListener {

    /**
     * Ordered from the largest unit to the smallest, which sameAbove relies on. Index i matches
     * WHEEL_IDS[i] and type[i].
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] WHEEL_IDS = {R.id.uxc_picker_year, R.id.uxc_picker_month, R.id.uxc_picker_day,
            R.id.uxc_picker_hour, R.id.uxc_picker_minute, R.id.uxc_picker_second};

    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar current = Calendar.getInstance();
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options.context);
        this.config = options;
        // The bounds and the start time are copied by millis, so later edits to the caller's
        // Calendars have no effect here.
        start = copyOr(options.startDate, 1900, 0, 1, 0, 0, 0);
        end = copyOr(options.endDate, 2100, 11, 31, 23, 59, 59);
        if (options.date != null) {
            current.setTimeInMillis(options.date.getTimeInMillis());
        }
        updateCancelable();
        initView();
        rootView = LayoutInflater.from(options.context).inflate(R.layout.uxc_time_picker_view, contentContainer);
        rootView.setBackgroundColor(options.backgroundColor);
        bindText(R.id.uxc_picker_title, options.titleText, options.titleColor);
        bindText(R.id.uxc_picker_cancel, options.cancelText, options.cancelColor);
        bindText(R.id.uxc_picker_submit, options.submitText, options.submitColor);
        findView(R.id.uxc_picker_cancel).setOnClickListener(this);
        findView(R.id.uxc_picker_submit).setOnClickListener(this);
        for (int i = 0; i < FIELDS.length; i++) {
            final int index = i;
            wheels[i] = (NumberPicker) findView(WHEEL_IDS[i]);
            // If type is shorter than six, the wheels past its end are hidden.
            wheels[i].setVisibility(options.type.length > i && options.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Fires on every scroll step, so current follows the wheel as it moves.
                    setField(index, newVal);
                }
            });
        }
        setTouchDismissEnabled(options.cancelable);
        // Must come after all wheels are found, because it sets the range of each one.
        refresh();
    }

    private static Calendar copyOr(Calendar calendar, int year, int month, int day, int hour, int minute, int second) {
        Calendar copy = Calendar.getInstance();
        if (calendar != null) {
            copy.setTimeInMillis(calendar.getTimeInMillis());
        } else {
            // Calendar months start at 0, so 11 is December.
            copy.set(year, month, day, hour, minute, second);
        }
        return copy;
    }

    private void bindText(int id, String text, int color) {
        TextView view = (TextView) findView(id);
        // Null or empty text, and a colour of 0, keep what the layout defines.
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        }
        if (color != 0) {
            view.setTextColor(color);
        }
    }

    /**
     * Sets one field from its wheel value; a day past the end of the new month becomes the last
     * day.
     */
    private void setField(int index, int wheelValue) {
        // Changes the month wheel's 1 to 12 into Calendar's 0 to 11.
        int value = FIELDS[index] == Calendar.MONTH ? wheelValue - 1 : wheelValue;
        int day = current.get(Calendar.DAY_OF_MONTH);
        // The day is dropped to 1 first so that changing the month or year cannot roll over into
        // the next month. For example, from day 31 of January, choosing February in a non-leap
        // year sets the month with day 1 and then restores the day as min(31, 28) = 28.
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(FIELDS[index], value);
        // When the changed field is the day, the new value already stands and the old day must not
        // overwrite it.
        if (FIELDS[index] != Calendar.DAY_OF_MONTH) {
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        refresh();
    }

    private void refresh() {
        // current is clamped first so that the ranges below are computed from an in-range time.
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        } else if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            // A field is limited by a bound only when every larger field equals the bound's. For
            // example, if start is day 15 of month 3, then while current is in that year and month
            // the day wheel starts at 15, but in month 4 it starts at 1.
            int min = sameAbove(start, i) ? start.get(field) : current.getActualMinimum(field);
            // When not bound, the limit comes from the calendar itself and depends on current's
            // month, for example a day maximum of 30 in April or 29 in a leap February.
            int max = sameAbove(end, i) ? end.get(field) : current.getActualMaximum(field);
            // The range is set before setValue because NumberPicker keeps a value within its
            // range. setValue does not fire the change listener, so refresh does not loop back
            // into setField.
            wheels[i].setMinValue(min + offset);
            wheels[i].setMaxValue(max + offset);
            wheels[i].setValue(current.get(field) + offset);
        }
    }

    /**
     * Whether every field above the given one equals the bound's, so the bound limits this field.
     */
    private boolean sameAbove(Calendar bound, int index) {
        // For index 0, the year, the loop does not run and the result is true, so the year wheel
        // always spans exactly from the start year to the end year.
        for (int j = 0; j < index; j++) {
            if (current.get(FIELDS[j]) != bound.get(FIELDS[j])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Any other click, which is cancel, goes to cancelListener. Both paths end in dismiss.
        if (v.getId() == R.id.uxc_picker_submit) {
            if (config.timeSelectListener != null) {
                config.timeSelectListener.onTimeSelect(current.getTime(), v);
            }
        } else if (config.cancelListener != null) {
            config.cancelListener.onClick(v);
        }
        dismiss();
    }

    @Override
    public boolean isDialogMode() {
        return config.isDialog;
    }
}
