/*
 * Runs one batch of resource preloads at a time on a five-thread pool and reports progress to a
 * listener on the main thread. start copies the list, bumps the generation and queues a ScanTask.
 * ScanTask evicts expired records, keeps the entries whose url is not yet recorded and queues one
 * DownloadTask per entry. Each DownloadTask downloads, writes the bytes or unzipped files to the
 * cache, records its url and counts itself done, and any failure stops the batch. Every task
 * carries the generation it was queued under, so stopBatch ignores tasks from an earlier batch.
 */
package com.syronix.appfactory.common.cache;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.bytedance.apm.agent.instrumentation.OkHttp3Instrumentation;
import com.syronix.cache.CachePathUtil;
import com.syronix.hybrid.util.HybridResourceUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PreloadManager {
    // 线程池
    private ExecutorService threadPool;

    // 是否正在预下载
    private volatile boolean running = false;
    /**
     * Number of entries the current scan found missing; ScanTask sets it on a pool thread and
     * onItemDone reads it.
     */
    private int total = 0;
    private int completed = 0;
    // 批次编号，每次开始预下载递增
    private int generation = 0;
    private DownloadListener2 listener;
    /**
     * Copy of the caller's list for the current batch; start clears and refills it only when no
     * batch is running.
     */
    private List<CacheEntry> items = new ArrayList<>();
    /**
     * Posts every listener callback onto the main looper, whatever thread triggered it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private PreloadManager() {

    }

    public static PreloadManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final PreloadManager INSTANCE = new PreloadManager();
    }

    public void start(List<CacheEntry> resourceList) {
        if (resourceList == null || resourceList.size() == 0) {
            notifyProgress(0, 0);
            return;
        }

        // A second start while a batch runs stops that batch and drops resourceList; nothing new
        // starts until start is called again once running is false.
        if (running) {
            stopBatch(generation);
        } else {
            // completed is reset here, but total is set only later by ScanTask, so progress counts
            // from zero against the new total.
            completed = 0;
            items.clear();
            items.addAll(resourceList);
            running = true;
            // Tasks queued from here on carry this value, which lets stopBatch tell the current
            // batch from stale ones.
            generation += 1;
            // 创建线程池5个线程
            threadPool = Executors.newFixedThreadPool(5);
            try {
                // 执行ScanTask
                threadPool.execute(new ScanTask());
            } catch (Exception e) {
                // -1 skips the generation check and the pool shutdown, and only clears running and
                // posts onComplete.
                stopBatch(-1);
            }
        }
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    // 完成一个资源下载
    private synchronized  void onItemDone() {
        // Synchronized so parallel DownloadTasks each get a distinct count; with total 4 the
        // fourth call reports (4, 4) and clears running. A finished batch is signalled only this
        // way, because onComplete is posted only from stopBatch.
        int c = ++completed;
        notifyProgress(c, total);
        if (c >= total) {
            running = false;
        }
    }

    private void notifyProgress(int current, int total) {
        if (listener != null) {
            // listener is checked again in dispatchProgress, so clearing it before the posted
            // message runs drops the callback.
            mainHandler.post(() -> dispatchProgress(current, total));
        }
    }

    private void dispatchProgress(int c, int t) {
        if (listener != null) {
            listener.onProgress(c, t);
        }
    }

    // 终止预下载
    private void stopBatch(int generation) {
        if (generation == -1) {
            running = false;
            notifyComplete();
        } else if (generation == this.generation) {
            this.running = false;
            // Guarded because several failing tasks of one batch may each reach here; shutdownNow
            // interrupts running tasks and drops queued ones. Each matching call still posts
            // onComplete.
            if (!this.threadPool.isShutdown()) {
                this.threadPool.shutdownNow();
            }
            notifyComplete();
        }
    }

    private void notifyComplete() {
        if (listener != null) {
            mainHandler.post(() -> dispatchComplete());
        }
    }

    private void dispatchComplete() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * 扫描未预下载的资源
     */
    private class ScanTask implements Runnable {

        @Override
        public void run() {
            // Step 1: 清楚缓存过期资源
            ZipCacheUtil.evictExpired();

            // Step 2: 筛选出未下载的资源
            Set<String> cached = ZipCacheUtil.getCachedUrls();
            // Read on a pool thread; start changes items only while running is false.
            final int n = items.size();
            List<CacheEntry> pending = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                // Matches the exact url string that DownloadTask records, so an entry fetched in
                // an earlier batch is skipped until evictExpired removes its record.
                if (!cached.contains(items.get(i).url)) {
                    pending.add(items.get(i));
                }
            }
            total = pending.size();
            if (total == 0) {
                // Nothing left to fetch reports (0, 0), the same as an empty list passed to start.
                notifyProgress(0, 0);
                running = false;
                return;
            }

            // Step 3: 执行下载
            try {
                for (int i = 0; i < total; i++) {
                    // Step 3.1 执行DownloadTask
                    threadPool.execute(new DownloadTask(pending.get(i), i, generation));
                }
            } catch (Exception e) {
                // Reached when execute is rejected, for example after a failing task has already
                // called shutdownNow mid-loop; -1 stops without a generation check.
                stopBatch(-1);
            }
        }
    }

    /**
     * 下载资源
     */
    private class DownloadTask implements Runnable {
        private CacheEntry entry;
        private int index;
        private int generation;
        public DownloadTask(CacheEntry entry, int index, int generation) {
            this.entry = entry;
            this.index = index;
            this.generation = generation;
        }

        @Override
        public void run() {
            // A null entry or an invalid url fails the whole batch rather than skipping that
            // entry.
            if (entry == null) {
                stopBatch(generation);
                return;
            }
            if (TextUtils.isEmpty(entry.url) || !URLUtil.isValidUrl(entry.url)) {
                stopBatch(generation);
                return;
            }

            // 下载
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // A fresh client and interceptor per task, so each download gets its own two retries
            // on non-success responses.
            builder.addInterceptor(new RetryInterceptor(2));
            // The instanceof test holds for this builder, so the client is always built through
            // OkHttp3Instrumentation.
            OkHttpClient client = builder instanceof OkHttpClient.Builder ? OkHttp3Instrumentation.build(builder) : builder.build();
            Request request = new Request.Builder().url(entry.url).build();

            // Key and path serve the non-zip branch; the zip branch derives a key per extracted
            // file inside unzipToCache.
            String cacheKey = CachePathUtil.getCacheKey(entry.url);
            // 下载后本地缓存路径
            String localPath = CachePathUtil.getCachePath(cacheKey);
            // 资源类型
            int sourceType = HybridResourceUtil.getSourceType(cacheKey);

            try {
                Response response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    // 类型3按压缩包解压后写入缓存，其余直接写入
                    if (sourceType == 3) {
                        InputStream inputStream = response.body().byteStream();
                        // entry.prefix starts each extracted file's cache key, e.g. prefix P plus
                        // relative path /js/a.js gives P/js/a.js; a false result stops the batch.
                        if (!ZipCacheUtil.unzipToCache(inputStream, entry.prefix)) {
                            stopBatch(generation);
                            return;
                        }
                    } else {
                        CacheWriter.writeCache(
                                entry.url, localPath, "utf-8",
                                response.body().bytes());
                    }
                    // Records the download url with an empty prefix so the next ScanTask finds it
                    // in getCachedUrls; for zips this comes on top of the per-file records.
                    ZipCacheUtil.recordUrls("", Arrays.asList(entry.url));
                    onItemDone();
                } else {
                    // A non-success response, after the interceptor's retries, stops the batch
                    // without touching the records.
                    stopBatch(generation);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Removes any record for this url so a later scan queues it again; bytes already
                // written to the web cache stay.
                ZipCacheUtil.deleteCached(entry.url);
                stopBatch(generation);
            }
        }
    }
}
