package com.baidu.homework.common.ui.a;

import com.baidu.homework.common.ui.util.ScreenUtil;

/**
 * Shrunk name of {@link ScreenUtil}.
 */
public class a {
    public static int a(float dp) {
        return ScreenUtil.dp2px(dp);
    }
}
