/*
 * Lazy singleton over the "start_up" SharedPreferences file, opened once from the application,
 * giving string reads with a default and string writes.
 */
package com.syronix.appfactory.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.base.AppFlags;

/**
 * 启动相关的 SharedPreferences 辅助封装。
 */
public class PreferenceStore {

  public static class SingletonHolder {
    public static final PreferenceStore INSTANCE = new PreferenceStore();
  }

  public static PreferenceStore getInstance() {
    return SingletonHolder.INSTANCE;
  }

  private final SharedPreferences prefs;

  private PreferenceStore() {
    prefs = AppFlags.getApplication().getSharedPreferences("start_up", Context.MODE_PRIVATE);
  }

  public String getString(String key, String def) {
    return prefs.getString(key, def);
  }

  public void putString(String key, String value) {
    // apply writes in the background, so unlike commit it reports no failure to the caller.
    prefs.edit().putString(key, value).apply();
  }
}
