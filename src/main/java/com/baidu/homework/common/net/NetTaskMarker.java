package com.baidu.homework.common.net;

/**
 * 标志接口。
 */
public interface NetTaskMarker {
}
