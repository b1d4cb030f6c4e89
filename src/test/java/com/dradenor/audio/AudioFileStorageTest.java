/*
 * Robolectric test of audio file storage after DirectoryManager is prepared and initialised. A
 * temp file is created in TEMP, then renamed into the sibling audio directory under the hash of
 * its content. cleanUp then deletes leftover temp files but keeps stored audio and the
 * directories.
 */
package com.dradenor.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.framework.TestHost;
import com.quatanix.app.common.managers.CommonFileManager;
import com.quatanix.app.common.managers.TempFileCreator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** Recordings go through the app's temp directory into the audio directory; leaving the home screen clears the temp files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioFileStorageTest {

    private Application app;

    @Before
    public void startBaseLibrary() {
        app = RuntimeEnvironment.getApplication();
        TestHost.start(app, false);
        // DirectoryManagerInitializer: prepare on the caller's thread, init on a worker.
        DirectoryManager.prepare();
        // init runs on the test thread here, so the directories are ready before the test body
        // starts.
        DirectoryManager.init(app);
    }

    @Test
    public void recordingIsStoredUnderItsContentHashAndTempIsCleared() throws Exception {
        File tempDir = DirectoryManager.getDirectory(DirectoryManager.Dir.TEMP);
        // An empty suffix still gives a "temp_" name directly inside the TEMP directory.
        File temp = TempFileCreator.instance.createTempFile("");
        assertEquals(tempDir, temp.getParentFile());
        assertTrue(temp.getName().startsWith("temp_"));
        assertTrue(FileUtils.writeBytes(temp.getPath(), "RIFF....WAVE".getBytes(StandardCharsets.US_ASCII)));
        Thread.sleep(5); // temp files are named by the millisecond
        // A second temp file that is never renamed, so cleanUp has something to delete.
        File leftover = AudioFileManager.INSTANCE.createTempFile();
        assertTrue(FileUtils.writeBytes(leftover.getPath(), new byte[]{1}));

        // The extension comes from the argument, here "mp3", whatever the bytes hold.
        File audio = AudioFileManager.INSTANCE.renameWithHash(temp, "mp3");
        // The audio directory is a sibling of TEMP under the same parent.
        assertEquals(new File(tempDir.getParentFile(), "audio"), audio.getParentFile());
        assertEquals("05bc83dcf83f7957ce6b0f27610d9d7f.mp3", audio.getName()); // md5 of the content
        assertArrayEquals("RIFF....WAVE".getBytes(StandardCharsets.US_ASCII), FileUtils.readBytes(audio));
        // The rename is a move, so the temp path no longer exists.
        assertFalse(temp.exists());

        DirectoryManager.cleanUp(); // IndexActivity.onDestroy
        // The file left in TEMP is deleted, while the audio file stays.
        assertFalse(leftover.exists());
        assertTrue(audio.exists());
        // cleanUp empties TEMP but keeps the directory itself, and CommonFileManager's files still
        // resolve into an existing directory.
        assertTrue(tempDir.isDirectory());
        assertTrue(CommonFileManager.INSTANCE.getFile("x").getParentFile().isDirectory());
    }
}
