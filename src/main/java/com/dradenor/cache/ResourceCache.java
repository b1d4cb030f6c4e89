/*
 * Singleton over the audio store: lookups go to AudioFileManager by exact name, and the directory
 * is DirectoryManager's AUDIO entry.
 */
package com.dradenor.cache;

import com.baidu.homework.common.utils.DirectoryManager;
import com.dradenor.audio.AudioFileManager;

import java.io.File;

/**
 * Files the page preloads by name (the last segment of their URL), kept in the audio store where
 * the player and the audio cache check look for a URL's file.
 */
public final class ResourceCache {
    public static final ResourceCache instance = new ResourceCache();

    private ResourceCache() {
    }

    public File getFile(String name) {
        return AudioFileManager.INSTANCE.getAudioFileRaw(name);
    }

    public File getCacheDir() {
        return DirectoryManager.getDirectory(DirectoryManager.Dir.AUDIO);
    }

    /** Moves a downloaded file into the store under name, unless it already lies there. */
    public void saveFile(File file, String name) {
        File target = getFile(name);
        // Nothing moves when either file is null or both are the same path; otherwise
        // File.renameTo moves the download onto the store's name.
        if (file != null && target != null && !file.equals(target)) {
            file.renameTo(target);
        }
    }
}
