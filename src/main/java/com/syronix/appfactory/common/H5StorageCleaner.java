/*
 * Wipes every entry in the "h5_storage" preferences file and returns whether the synchronous
 * commit succeeded.
 */
package com.syronix.appfactory.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.base.AppFlags;

/**
 * 清理 H5 本地存储。
 */
public class H5StorageCleaner {

  public static boolean clearH5Storage() {
    SharedPreferences prefs = AppFlags.getApplication().getSharedPreferences("h5_storage", Context.MODE_PRIVATE);
    return prefs.edit().clear().commit();
  }
}
