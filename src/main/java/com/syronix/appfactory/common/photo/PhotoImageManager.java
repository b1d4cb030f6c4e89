/*
 * Uploads a cached photo on request, and resolves a clicked picture view's small and big image
 * addresses to local cached files where it can before handing the big one to a BigPictureListener.
 * A click reads the view's tags, logs clicks from the "list" source, cancels any running
 * PictureLoadTask and starts a new one. That task does the cache lookups on a background thread.
 * In onPostExecute on the main thread it decides whether to pass the big picture on. The shared
 * loadTask field holds the most recently started task.
 */
package com.syronix.appfactory.common.photo;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.baidu.homework.base.Callback;
import com.baidu.homework.common.net.NetDownloader;
import com.baidu.homework.common.tracker.NStatLogger;
import com.baidu.homework.common.utils.NetUtils;
import com.syronix.appfactory.R;
import com.syronix.appfactory.common.camera.PhotoId;
import com.syronix.appfactory.common.net.model.v1.common.Picture;
import com.syronix.appfactory.common.photo.core.PhotoFileCache;
import com.syronix.design.dialog.DialogBuilderFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PhotoImageManager
{
    private BigPictureListener bigPictureListener;
    private PhotoFileCache fileCache;
    DialogBuilderFactory loadingDialog;
    PictureLoadTask loadTask;
    private PictureClickListener clickListener;
    Map<PhotoId, AsyncTask> loadTasks;
    
    public PhotoImageManager() {
        this.fileCache = new PhotoFileCache();
        this.loadingDialog = new DialogBuilderFactory();
        this.loadTasks = new HashMap<PhotoId, AsyncTask>();
        this.clickListener = new PictureClickListener();
    }
    /**
     * Delegates to PhotoUploader.uploadPhoto and forwards its Picture, which is null when no file
     * exists for the id or the upload fails. The wrapper lets callers pass a null callback, which
     * uploadPhoto would otherwise dereference directly. The returned Request is null when nothing
     * was uploaded.
     */
    public Request loadPicture(final Activity activity, final PhotoId id, final Callback<Picture> callback) {
        return PhotoUploader.uploadPhoto(activity, id, new Callback<Picture>() {
            @Override
            public void callback(final Picture p) {
                if (callback != null) {
                    callback.callback(p);
                }
            }
        });
    }
    
    private class PictureClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(final View v) {
            // An absent tag reads as null; TextUtils.equals returns false for a null source, so
            // only an exact "list" source is logged.
            final String fromSource = (String)v.getTag(R.id.photo_from_source);
            final String randId = (String)v.getTag(R.id.photo_question_randid);
            if (TextUtils.equals(fromSource, "list")) {
                NStatLogger.logParams("ANSWER_HOME_ITEM_PICTURE_CLICK", new String[] { "randid", randId });
            }
            final String smallUrl = (String)v.getTag(R.id.photo_show_small_url);
            final String bigUrl = (String)v.getTag(R.id.photo_show_big_url);
            // Only one load at a time: cancel the previous one
            if (PhotoImageManager.this.loadTask != null) {
                PhotoImageManager.this.loadTask.cancel(true);
            }
            // The task keeps the clicked view so onPostExecute can read its remaining tags. The
            // urls are passed small then big, matching the indexes doInBackground reads.
            PhotoImageManager.this.loadTask = new PictureLoadTask(v);
            PhotoImageManager.this.loadTask.execute(new String[] { smallUrl, bigUrl });
        }
    }
    
    private class PictureLoadTask extends AsyncTask<String, Void, String[]>
    {
        private View view;
        
        public PictureLoadTask(final View v) {
            this.view = v;
        }
        
        @Override
        protected String[] doInBackground(final String... arg0) {
            // Cancellation is checked between steps, so a task cancelled by a newer click returns
            // null before doing further cache lookups.
            if (this.isCancelled()) {
                return null;
            }
            final String smallUrl = arg0[0];
            final String bigUrl = arg0[1];
            if (this.isCancelled()) {
                return null;
            }
            final String[] urls = new String[2];
            final File smallPictureFile = NetDownloader.getCachedFile(smallUrl, "cache_small_picture_path.jpg");
            if (this.isCancelled()) {
                return null;
            }
            final File bigPictureFile = NetDownloader.getCachedFile(bigUrl, "cache_big_picture_path.jpg");
            // Prefer the local file; fall back to the original url
            urls[0] = (((smallPictureFile != null && smallPictureFile.exists()) ? smallPictureFile.getAbsolutePath() : smallUrl));
            // Example: if the big url has a cached file, urls[1] becomes its absolute path, which
            // does not start with "http", so the offline check in onPostExecute lets it through;
            // an uncached big url stays remote and is dropped when there is no network.
            urls[1] = (((bigPictureFile != null && bigPictureFile.exists()) ? bigPictureFile.getAbsolutePath() : bigUrl));
            if (this.isCancelled()) {
                return null;
            }
            return urls;
        }
        
        @Override
        protected void onPostExecute(final String[] result) {
            super.onPostExecute(result);
            // Stops when the task produced nothing or the view has no context to show anything in.
            if (result == null || this.view == null || this.view.getContext() == null) {
                return;
            }
            // Big picture is still remote and there is no network
            if (!NetUtils.isNetworkConnected() && !TextUtils.isEmpty(result[1]) && result[1].startsWith("http")) {
                // The event is logged only when the view's context is an Activity; in either case
                // nothing is shown while offline.
                if (this.view.getContext() instanceof Activity) {
                    NStatLogger.logEvent("PICTURE_BIG_DOWNLOAD_NONET");
                }
                return;
            }
            final String question = (String)this.view.getTag(R.id.photo_question_content);
            final String source = (String)this.view.getTag(R.id.photo_from_source);
            // Only views without a question-content tag pass the big picture on, and only once a
            // listener has been set; the listener's boolean result is ignored.
            if (TextUtils.isEmpty(question) && PhotoImageManager.this.bigPictureListener != null) {
                PhotoImageManager.this.bigPictureListener.shouldShowBig(result[1]);
            }
        }
    }
    
    /**
     * Receives the big picture as either a local file path or a remote url, called on the main
     * thread from onPostExecute.
     */
    public interface BigPictureListener
    {
        boolean shouldShowBig(final String p0);
    }
}
