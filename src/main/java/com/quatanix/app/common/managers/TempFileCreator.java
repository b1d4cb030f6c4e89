/*
 * Builds a File path inside the app's temp directory for a given name, falling back to a timestamp
 * name when none is given; only the path is made, nothing is created on disk.
 */
package com.quatanix.app.common.managers;

import com.baidu.homework.common.utils.DirectoryManager;

import java.io.File;

public final class TempFileCreator {
   public static final TempFileCreator instance = new TempFileCreator();

   private TempFileCreator() {
   }

   public static File createTempFile(String name) {
      CharSequence sequence = (CharSequence)name;
      boolean isEmpty = false;
      // Null and empty names both fall back, e.g. null at 1700000000000 ms becomes
      // temp_1700000000000.
      if (sequence == null || sequence.length() == 0) {
         isEmpty = true;
      }

      if (isEmpty) {
         name = "temp_" + System.currentTimeMillis();
      }

      return new File(DirectoryManager.getDirectory(DirectoryManager.Dir.TEMP), name);
   }
}
