package com.syronix.appfactory.common.photo.core;

import com.baidu.homework.common.utils.DirectoryManager;
import com.syronix.appfactory.common.camera.PhotoId;

import java.io.File;

/**
 * 照片文件缓存：每个 PhotoId 一个 jpg，放在图片目录下，新照片覆盖旧照片
 */
public class PhotoFileCache {

    /**
     * The same id always maps to the same jpg path in the image directory, named by its fileName;
     * the file need not exist yet.
     */
    public static File getPhotoFile(PhotoId id) {
        return new File(DirectoryManager.getDirectory(DirectoryManager.DirType.IMAGE), id.fileName + ".jpg");
    }
}
