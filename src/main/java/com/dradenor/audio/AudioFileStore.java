/*
 * Static front to AudioFileManager's single instance; each method passes straight through, so
 * naming, extensions and hashing are decided there.
 */
package com.dradenor.audio;

import java.io.File;

/**
 * The names the audio web actions use for AudioFileManager's store of hire://audio/ files.
 */
public final class AudioFileStore {

    private AudioFileStore() {
    }

    /** A stored recording by the name the page knows (".wav" added when it has no audio extension). */
    public static File getFileByName(String name) {
        return AudioFileManager.INSTANCE.getAudioFile(name);
    }

    /** A stored file by its exact name, e.g. the last segment of its URL. */
    public static File getCachedFile(String fileKey) {
        // Unlike getFileByName, this adds no extension to the key.
        return AudioFileManager.INSTANCE.getAudioFileRaw(fileKey);
    }

    /** Moves a downloaded or played file into the store under its content hash with the suffix. */
    public static File convertAudio(File audioFile, String suffix) {
        return AudioFileManager.INSTANCE.renameWithHash(audioFile, suffix);
    }
}
