/*
 * Keeps a Room table of cached urls with timestamps and moves data between it and the web cache.
 * DownloadTask records urls, ScanTask reads the recorded set to skip finished items, and
 * evictExpired drops rows and files older than thirty days. unzipToCache stages a downloaded
 * archive in the app cache dir, extracts it, writes each file to the web cache under the prefix
 * plus its relative path and records those keys.
 */
package com.syronix.appfactory.common.cache;

import com.baidu.homework.common.utils.FileUtils;
import com.syronix.appfactory.base.BaseApplication;
import com.syronix.appfactory.room.CacheDao;
import com.syronix.appfactory.room.CacheDatabase;
import com.syronix.appfactory.room.CacheRecord;
import com.syronix.cache.CachePathUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 资源缓存工具类
 */
public class ZipCacheUtil {
    // 记录缓存
    public static void recordUrls(String prefix, java.util.List<String> urls) {
        CacheDao dao = CacheDatabase.getInstance(BaseApplication.getApplication()).cacheDao();
        // A null or empty list inserts nothing; otherwise every row gets the current time, which
        // evictExpired later compares against.
        if (urls != null && urls.size() > 0) {
            // 缓存存储
            java.util.List<CacheRecord> records = new java.util.ArrayList<>(urls.size());
            for (String u : urls) {
                CacheRecord r = new CacheRecord();
                // Plain concatenation: listFiles2 paths begin with a separator, so prefix P and
                // /img/a.png give P/img/a.png.
                r.setUrl(prefix + u);
                r.setTs(System.currentTimeMillis());
                records.add(r);
            }
            dao.insert(records);
        }
    }

    public static Set<String> getCachedUrls() {
        Set<String> set = new HashSet<>();
        CacheDao dao = CacheDatabase.getInstance(BaseApplication.getApplication()).cacheDao();
        List<CacheRecord> list = dao.getAll();
        if (list != null && list.size() > 0) {
            for (CacheRecord entry : list) {
                set.add(entry.getUrl());
            }
        }
        // Empty, never null, when the table has no rows.
        return set;
    }
    /**
     * Synchronized because every call uses the same temp.zip and unzipDir names; concurrent
     * downloads would otherwise overwrite each other's archive and extracted files.
     */
    public static synchronized boolean unzipToCache(InputStream inputStream, String urlPrefix) {
        // 压缩包存储路径
        File tempZip = new File(BaseApplication.getApplication().getCacheDir(), "temp.zip");
        boolean unzipSuc = true;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            // An existing temp.zip is reused; the new FileOutputStream overwrites its contents.
            if (tempZip.exists() || tempZip.createNewFile()) {
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(tempZip));
                FileUtils.copyStream(inputStream, bufferedOutputStream);
                bufferedOutputStream.flush();
                // Closed before unzipping so the archive is complete on disk; the finally block
                // covers an exception thrown before this line.
                bufferedOutputStream.close();
                // 解压缩路径
                File dir = new File(BaseApplication.getApplication().getCacheDir(), "unzipDir");
                unzipSuc = unzipSuc && FileUtils.unzip(tempZip.getPath(), dir.getPath(), true, 1024);
                if (unzipSuc) {
                    // Relative paths such as /js/app.js for dir/js/app.js.
                    java.util.List<String> files = listFiles2(dir);
                    if (files.size() > 0) {
                        int size = files.size();
                        for (int i = 0; i < size; i++) {
                            final String url = urlPrefix + files.get(i);
                            // 写入缓存
                            CacheWriter.writeCache(
                                    url,
                                    CachePathUtil.getCachePath(CachePathUtil.getCacheKey(url)),
                                    "utf-8",
                                    FileUtils.readBytes(new File(dir, files.get(i))));
                        }
                        // Rows hold prefix plus relative path, the same string used as the web
                        // cache key above, so evictExpired can find each file from its row.
                        recordUrls(urlPrefix, files);
                    }
                    //删除解压产生的文件夹
                    FileUtils.deleteFile(tempZip);
                    FileUtils.deleteDir(dir);
                } else {
                    // A failed extraction still removes both staging locations before reporting
                    // false.
                    FileUtils.deleteFile(tempZip);
                    FileUtils.deleteDir(dir);
                    unzipSuc = false;
                }
            } else {
                unzipSuc = false;
            }
            return unzipSuc;
        } catch (Exception e) {
            // Any exception reports false, which makes DownloadTask stop the batch.
            return false;
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static java.util.List<String> listFiles2(final java.io.File dir) {
        java.util.Queue<java.io.File> queue = new java.util.LinkedList<>();
        java.util.List<String> files = new java.util.ArrayList<>();
        queue.add(dir);
        // Length of the root path; cutting here keeps the leading separator of each child path.
        int rootLen = dir.getPath().length();
        while (!queue.isEmpty()) {
            // listFiles returns null for a non-directory or unreadable folder, which is skipped.
            java.io.File[] fs = queue.poll().listFiles();
            if (fs != null && fs.length > 0) {
                for (int i = 0; i < fs.length; i++) {
                    final java.io.File c = fs[i];
                    // Breadth-first: subfolders are queued, so files come out level by level and
                    // empty folders add nothing.
                    if (c.isDirectory()) {
                        queue.add(c);
                    } else if (c.isFile() && c.getPath().length() >= rootLen) {
                        files.add(c.getPath().substring(rootLen));
                    }
                }
            }
        }
        return files;
    }

    public static void evictExpired() {
        // 30 days in milliseconds is 30 × 24 × 60 × 60 × 1000 = 2,592,000,000; the L suffix keeps
        // the product in long.
        long thirtyDaysAgo = System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000;
        CacheDao dao = CacheDatabase.getInstance(BaseApplication.getApplication()).cacheDao();
        List<CacheRecord> list = dao.getOlderThan(thirtyDaysAgo);
        if (list != null && list.size() > 0) {
            // 路径映射，用于删除文件
            for (CacheRecord entry : list) {
                String path = CachePathUtil.getCachePath(CachePathUtil.getCacheKey(entry.getUrl()));
                // Files go before rows, with the same key derivation used at write time, so each
                // row's url locates its own cache file.
                CacheWriter.removeCache(entry.getUrl(), path, "utf-8");
            }
            dao.delete(list);
        }
    }

    public static void deleteCached(String url) {
        CacheDatabase db = CacheDatabase.getInstance(BaseApplication.getApplication());
        CacheDao dao = db.cacheDao();
        // Only the database row is removed; the web cache is not touched.
        dao.deleteByUrl(url);
    }
}
