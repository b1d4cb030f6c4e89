/*
 * Builds a fixed list of two feedback menu items that set only display text, so both keep item id
 * 0.
 */
package com.syronix.appfactory.common.camera.util;

import java.util.ArrayList;

class FeedbackOptions extends ArrayList<CameraConstants.MenuItem> {

    FeedbackOptions() {
        CameraConstants.MenuItem optionOne = new CameraConstants.MenuItem();
        optionOne.itemText = "答案解析错误";
        add(optionOne);

        CameraConstants.MenuItem optionTwo = new CameraConstants.MenuItem();
        optionTwo.itemText = "解析看不懂";
        add(optionTwo);
    }
}
