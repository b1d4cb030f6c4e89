/*
 * Builds a File named fileName inside the directory that DirectoryManager returns for COMMON;
 * nothing is created on disk.
 */
package com.quatanix.app.common.managers

import com.baidu.homework.common.utils.DirectoryManager
import java.io.File

object CommonFileManager {

    fun getFile(fileName: String): File {
        return File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.COMMON), fileName)
    }


}
