/*
 * Static pass-throughs to AudioFileManager.INSTANCE for the recording flow: createFile first, then
 * withExtension to store the finished recording, then getFileUrl on the stored file for a page to
 * load.
 */
package com.dradenor.recorder.file;

import com.dradenor.audio.AudioFileManager;

import java.io.File;

/**
 * The names the recording screen uses for AudioFileManager: a recording starts as a temp file and
 * is kept in the audio store under its content hash, where pages reach it by a hire://audio/ URL.
 */
public final class AudioFileHelper {

    private AudioFileHelper() {
    }

    public static File createFile() {
        return AudioFileManager.INSTANCE.createTempFile();
    }

    /** The file moved into the audio store with the extension; null when it doesn't exist. */
    public static File withExtension(File file, String extension) {
        return AudioFileManager.INSTANCE.renameWithHash(file, extension);
    }

    public static String getFileUrl(File file) {
        return AudioFileManager.INSTANCE.getAudioUrl(file);
    }
}
