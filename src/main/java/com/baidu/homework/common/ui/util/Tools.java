package com.baidu.homework.common.ui.util;

/**
 * dp to px conversion, the same as {@link ScreenUtil}.
 */
public class Tools extends ScreenUtil {
}
