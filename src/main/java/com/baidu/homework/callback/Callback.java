package com.baidu.homework.callback;

public interface Callback<T> extends com.baidu.homework.base.Callback<T> {
}
