package com.baidu.homework.common.ui.util;

/**
 * dp/px conversion, the same as {@link ScreenUtil}.
 */
public class DensityUtils extends ScreenUtil {
}
