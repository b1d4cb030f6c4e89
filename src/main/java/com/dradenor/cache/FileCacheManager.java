/*
 * Singleton whose lookup asks AudioFileManager for the stored file of exactly that name, with no
 * extension added.
 */
package com.dradenor.cache;

import com.dradenor.audio.AudioFileManager;

import java.io.File;

/**
 * The file cache the audio cache check asks: the audio store, where played and recorded audio is
 * kept by name.
 */
public final class FileCacheManager {
    public static final FileCacheManager INSTANCE = new FileCacheManager();

    private FileCacheManager() {
    }

    public File getCacheFile(String name) {
        return AudioFileManager.INSTANCE.getAudioFileRaw(name);
    }
}
