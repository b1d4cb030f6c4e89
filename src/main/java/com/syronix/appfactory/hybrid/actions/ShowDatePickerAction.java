/*
 * Handles the showDatePicker web action. It reads title, button texts, three colors and three
 * yyyyMMdd dates from the params, then builds a year-month-day picker limited to the start and end
 * dates and opened on the default date. Picking a day calls dismissDialog on the factory field and
 * sends the day back to the callback in the same yyyyMMdd form. Cancelling only dismisses and
 * never replies. If any date or color fails to parse, the stack trace is printed and no picker is
 * shown.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.design.dialog.DialogBuilderFactory;
import com.syronix.design.picker.builder.DatePickerBuilder;
import com.syronix.design.picker.listener.OnTimeSelectListener;
import com.dradenor.annotation.FeAction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc : 该命令会让webView出现日历选择器
 */
@FeAction(name = "showDatePicker")
public class ShowDatePickerAction extends WebAction {

    /**
     * Both the select listener and the cancel listener call dismissDialog on this shared factory.
     */
    DialogBuilderFactory dialog = new DialogBuilderFactory();

    @Override
    public void onAction(Activity activity, JSONObject params, final HybridWebView.ActionCallback callback) throws JSONException {
        // 解析传入的参数
        String title = params.optString("title");
        String titleColor = params.optString("titleColor");
        String cancelText = params.optString("cancelText");
        String cancelColor = params.optString("cancelColor");
        String submitText = params.optString("submitText");
        String submitColor = params.optString("submitColor");
        // optString gives an empty string for a missing key, and parseDate rejects that with a
        // ParseException.
        String startDate = params.optString("startDate");
        String endDate = params.optString("endDate");
        String defaultDate = params.optString("defaultDate");

        try {
            // All three dates are parsed before the builder exists, so one bad date stops the
            // whole action before anything is shown.
            Calendar startCalendar = parseDate(startDate);
            Calendar endCalendar = parseDate(endDate);
            Calendar defaultCalendar = parseDate(defaultDate);

            DatePickerBuilder datePickerBuilder = new DatePickerBuilder(activity, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    dialog.dismissDialog();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The reply uses the same pattern parseDate reads, so the page can pass a
                        // returned value back in as defaultDate.
                        jsonObject.put("date", formatDate(date));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Still reached when put fails, and the page then gets an empty object.
                    callback.call(jsonObject);
                }
            });

            // Color.parseColor throws StringIndexOutOfBoundsException on an empty color string and
            // IllegalArgumentException on an unknown one, both caught below like ParseException, so
            // no picker is shown unless each of the three colors is given.
            datePickerBuilder.setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                    .setTitleText(title)
                    .setTitleColor(Color.parseColor(titleColor))
                    .setCancelText(cancelText)
                    .setCancelColor(Color.parseColor(cancelColor))
                    .setSubmitText(submitText)
                    .setSubmitColor(Color.parseColor(submitColor))
                    .setDate(defaultCalendar)
                    .setRangeDate(startCalendar, endCalendar)
                    .setCancelable(true)
                    .setCancelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismissDialog();
                        }
                    })
                    .build()
                    .show();
        } catch (ParseException | IllegalArgumentException | StringIndexOutOfBoundsException e) {
            // Failures are only logged, and the page gets no reply.
            e.printStackTrace();
        }
    }

    // 解析字符串日期为日历对象
    Calendar parseDate(String dateStr) throws ParseException {
        // Each call starts from the current instant, and setTime then overwrites it fully with the
        // parsed day at midnight in the default time zone.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // The formatter is lenient by default, so an out-of-range field rolls over instead of
        // failing; a month of 13 becomes January of the following year.
        Date date = sdf.parse(dateStr);
        calendar.setTime(date);
        return calendar;
    }

    // 格式化日期对象为字符串
    String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(date);
    }
}
