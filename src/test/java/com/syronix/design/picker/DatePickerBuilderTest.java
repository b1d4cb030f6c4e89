/*
 * Drives DatePickerBuilder the same way in the first two tests through show(). Only the year,
 * month and day wheels are on, the range runs from 2024-01-10 to 2024-12-31, and the callbacks
 * store the chosen Date in picked and set cancelled. Wheels are turned by calling their registered
 * OnValueChangeListener directly, which runs the picker's own reaction code without simulating a
 * scroll. The last two tests only check that the showDatePicker web action and an
 * OptionsPickerView with its own layout open without throwing.
 */
package com.syronix.design.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.NumberPicker;

import com.syronix.appfactory.hybrid.actions.ShowDatePickerAction;
import com.syronix.design.R;
import com.syronix.design.picker.builder.DatePickerBuilder;
import com.syronix.design.picker.config.PickerOptions;
import com.syronix.design.picker.view.OptionsPickerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** The date picker, built as the showDatePicker action builds it, returns the picked day. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DatePickerBuilderTest {

    /**
     * One-element arrays let the lambdas passed to the builder write results back; they start as
     * null and false in each test instance.
     */
    private final Date[] picked = new Date[1];
    private final boolean[] cancelled = new boolean[1];

    /**
     * Calendar months are zero-based, so the month is shifted down by one. clear() zeroes the time
     * fields so values differ only by date: day(2024, 3, 31) is 31 March 2024 at midnight.
     */
    private static Calendar day(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    private Dialog show(Calendar date) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The type array turns on the first three wheels and off the last three; the hour wheel is
        // checked as GONE below.
        new DatePickerBuilder(activity, (d, v) -> picked[0] = d)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText("Pick a day").setTitleColor(Color.BLACK)
                .setCancelText("Cancel").setCancelColor(Color.GRAY)
                .setSubmitText("OK").setSubmitColor(Color.BLUE)
                .setDate(date)
                .setRangeDate(day(2024, 1, 10), day(2024, 12, 31))
                .setCancelable(true)
                .setCancelClickListener(v -> cancelled[0] = true)
                .build()
                .show();
        return ShadowDialog.getLatestDialog();
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyyMMdd").format(date);
    }

    /**
     * Fetches the wheel's private listener by reflection and calls it with the wheel's current
     * value as old and the given value as new, as a scroll would.
     */
    private static void turn(Dialog dialog, int wheelId, int value) {
        NumberPicker wheel = dialog.findViewById(wheelId);
        NumberPicker.OnValueChangeListener listener = ReflectionHelpers.getField(wheel, "mOnValueChangeListener");
        listener.onValueChange(wheel, wheel.getValue(), value);
    }

    @Test
    public void submitReturnsTheTurnedDate() {
        Dialog dialog = show(day(2024, 3, 31));
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.uxc_picker_hour).getVisibility());

        // March 31 moved to February becomes the last day of February.
        turn(dialog, R.id.uxc_picker_month, 2);
        // 2024 is a leap year, so February's day wheel ends at 29; day 31 is brought down to 29
        // and submit yields 20240229.
        assertEquals(29, ((NumberPicker) dialog.findViewById(R.id.uxc_picker_day)).getMaxValue());
        dialog.findViewById(R.id.uxc_picker_submit).performClick();

        assertEquals("20240229", format(picked[0]));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void defaultOutsideTheRangeIsClampedAndCancelReturnsNothing() {
        // 1 June 2023 lies before the range start of 10 January 2024, so the wheels open on the
        // start: month 1, day 10. In that first month the day wheel cannot go below 10.
        Dialog dialog = show(day(2023, 6, 1));
        NumberPicker month = dialog.findViewById(R.id.uxc_picker_month);
        NumberPicker dayWheel = dialog.findViewById(R.id.uxc_picker_day);
        assertEquals(1, month.getValue());
        assertEquals(10, dayWheel.getValue());
        assertEquals(10, dayWheel.getMinValue());

        // Cancel runs the cancel listener and closes the dialog, and the date callback never runs,
        // so picked stays null.
        dialog.findViewById(R.id.uxc_picker_cancel).performClick();
        assertTrue(cancelled[0]);
        assertNull(picked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void actionCalledWithoutColorsDoesNotThrow() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Dates are passed as yyyyMMdd strings with no colour fields; the test passes as long as
        // onAction returns without an exception.
        new ShowDatePickerAction().onAction(activity, new JSONObject().put("startDate", "20240110")
                .put("endDate", "20241231").put("defaultDate", "20240301"), null);
    }

    @Test
    public void optionsPickerWithItsOwnLayoutOpens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // customListener is a no-op here; the test only checks that the picker's dialog ends up
        // showing.
        PickerOptions options = new PickerOptions(activity, R.layout.uxc_options_picker_view);
        options.customListener = view -> { };
        new OptionsPickerView(options).show();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
