package com.dradenor.audio;

import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtils;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.StringsKt;

public final class AudioFileManager {
    public static final AudioFileManager INSTANCE = new AudioFileManager();

    private AudioFileManager() {
    }

    public final File getAudioFile(String name) {
        if (name != null) {
            // Names without an audio extension get ".wav" appended
            if (!StringsKt.endsWith(name, ".wav", false) && !StringsKt.endsWith(name, ".mp3", false)) {
                return new File(DirectoryManager.getDirectory(DirectoryManager.Dir.AUDIO), name + ".wav");
            }
            return new File(DirectoryManager.getDirectory(DirectoryManager.Dir.AUDIO), String.valueOf(name));
        }
        return null;
    }

    public final File getAudioFileRaw(String name) {
        if (name != null) {
            // No extension is added, unlike getAudioFile.
            return new File(DirectoryManager.getDirectory(DirectoryManager.Dir.AUDIO), name);
        }
        return null;
    }

    public final File createTempFile() {
        // The name depends only on the current millisecond, so two calls in the same millisecond
        // return the same path.
        return new File(DirectoryManager.getDirectory(DirectoryManager.Dir.TEMP), "temp_" + System.currentTimeMillis());
    }

    public final File renameWithHash(File tempFile, String suffix) {
        if (tempFile == null || !tempFile.exists()) {
            return null;
        }
        // For example, a hash "abc" with suffix "mp3" gives AUDIO/abc.mp3.
        String hashName = FileUtils.getFileHash(tempFile) + "." + suffix;
        File audioFile = new File(DirectoryManager.getDirectory(DirectoryManager.Dir.AUDIO), hashName);
        // If renameTo fails, for example across filesystems, the file is copied and the temp file
        // deleted; with overwrite false, copyTo throws when the target already exists.
        if (!tempFile.renameTo(audioFile)) {
            FilesKt.copyTo(tempFile, audioFile, false, 8192);
            tempFile.delete();
        }
        return audioFile;
    }

    public final File renameAs(File tempFile, String fileIdHash) {
        if (tempFile == null || !tempFile.exists()) {
            return null;
        }
        FileUtils.getFileHash(tempFile);
        // A null fileIdHash becomes a file literally named "null".
        File fileCopy = new File(DirectoryManager.getDirectory(DirectoryManager.Dir.AUDIO), String.valueOf(fileIdHash));
        if (!tempFile.renameTo(fileCopy)) {
            // Unlike renameWithHash, an existing target is overwritten.
            FilesKt.copyTo(tempFile, fileCopy, true, 8192);
            tempFile.delete();
        }
        return fileCopy;
    }

    public final String getAudioUrl(File audioFile) {
        if (audioFile == null || !audioFile.exists()) {
            return null;
        }
        return "hire://audio/" + audioFile.getName() + "?t=" + System.currentTimeMillis();
    }
}
