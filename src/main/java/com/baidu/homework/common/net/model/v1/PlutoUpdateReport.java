/*
 * Update-report call: the empty model class only names the answer type, and Input POSTs a task id,
 * the one the update check returned, together with a report type to the api service.
 */
package com.baidu.homework.common.net.model.v1;

import com.android.volley.Request;
import com.baidu.homework.config.UrlPrefixProvider;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Acknowledges an update report; the answer carries no fields the app reads.
 */
public class PlutoUpdateReport implements Serializable {

    public static class Input extends InputBase {
        public long taskId;
        /**
         * Passed through as given; both fields are numbers, so toString appends them without
         * encoding.
         */
        public int reportType;

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap<>();
            map.put("taskId", taskId);
            map.put("reportType", reportType);
            return map;
        }

        /**
         * Private; instances come only from buildInput.
         */
        private Input(long taskId, int reportType) {
            __aClass = PlutoUpdateReport.class;
            __url = "/pluto/app/updatereport";
            __pid = "api";
            __method = Request.Method.POST;
            this.taskId = taskId;
            this.reportType = reportType;
        }

        @Override
        public String toString() {
            return UrlPrefixProvider.getUrlPrefix(__pid) + "/pluto/app/updatereport?&taskId=" + taskId + "&reportType=" + reportType;
        }

        public static Input buildInput(long taskId, int reportType) {
            return new Input(taskId, reportType);
        }
    }
}
