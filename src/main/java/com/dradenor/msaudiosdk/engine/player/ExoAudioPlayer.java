/*
 * Plays one audio URL at a time through ExoPlayer, behind AudioPlayerManager's PlayerBackend
 * interface. load discards any current player and builds a new one that starts playing by itself
 * once ready. Strings starting with http are read through an on-disk cache of up to 100 MB that
 * this instance keeps across loads; other strings are handed to ExoPlayer as plain URIs. When
 * playback ends, the listener gets the duration and a path: the first cached span's file for
 * remote URLs, or the URL itself otherwise. Most other methods forward to the current player and
 * do nothing, or return 0 or false, when there is none.
 */
package com.dradenor.msaudiosdk.engine.player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.Player;
import com.dradenor.msaudiosdk.engine.AudioPlayerManager;

/**
 * ExoPlayer实现的音频播放器
 */
public class ExoAudioPlayer implements AudioPlayerManager.PlayerBackend {
    /**
     * Replaced on every load and set to null by release, so it may be null between calls.
     */
    private ExoPlayer player;
    private AudioPlayerManager.PlaybackListener listener;
    /**
     * Created on the first remote load in the app's cache directory and reused by every later
     * load.
     */
    SimpleCache cache;

    @Override
    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    @Override
    public boolean isPreparing() {
        return player.getPlaybackState() == 2 || player.isLoading();
    }

    @Override
    public void load(Context context, String url) {
        // Any exception while building or preparing is printed and swallowed, and the listener is
        // not told about it.
        try {
            // The old player is stopped and released before a new one is built, so two loads on
            // this instance never play at once.
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
            // 判断是否为网络路径 或者带缓存
            boolean remoteCopy = (url != null && url.startsWith("http"));
            // Any string starting with http, including https, takes the cached path; a null URL
            // falls to the local branch.
            if (remoteCopy) {
                // The allocator hands out 16 * 1024 = 16384-byte blocks, and true makes it trim
                // its memory on reset.
                DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                        .setAllocator(new DefaultAllocator(true, 16 * 1024))
                        .build();
                player = new SimpleExoPlayer.Builder(context).setLoadControl(loadControl).build();
                player.setPlayWhenReady(true);
                // Built only once; once cached content passes 100 * 1024 * 1024 = 104,857,600
                // bytes, the least recently used entries are evicted.
                if (cache == null) {
                    LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024);
                    cache = new SimpleCache(context.getCacheDir(), evictor, new ExoDatabaseProvider(context));
                }
                MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));

                // 创建 DataSource 工厂链
                com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory httpFactory = new com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory();
                // On a cache miss, reads go to this upstream factory. It wraps the HTTP factory,
                // so network URIs use it and other schemes still resolve.
                DefaultDataSourceFactory upstreamFactory = new DefaultDataSourceFactory(context, httpFactory);

                // 创建缓存 DataSource 工厂
                com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory cacheDataSourceFactory = new com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory()
                        .setCache(cache)
                        .setUpstreamDataSourceFactory(upstreamFactory)
                        .setFlags(2); // flags

                // 创建 MediaSource
                ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(mediaItem);

                // 播放 MediaSource
                player.setMediaSource(mediaSource, true);
                player.prepare();
            } else {
                // 创建 ExoPlayer 实例
                player = new SimpleExoPlayer.Builder(context).build();
                player.setPlayWhenReady(true);
                // 创建 MediaItem
                MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));
                // 播放 MediaItem
                player.setMediaItem(mediaItem);
                player.prepare();
            }

            // url and remoteCopy are captured by this anonymous listener, so each player reports
            // for the URL it was loaded with.
            player.addListener(new Player.EventListener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    if (playbackState == 4) { // 播放结束
                        if (listener != null) {
                            if (remoteCopy) {
                                try {
                                    // The key is rebuilt from the URL with the default key
                                    // factory. It matches the key used while playing, because no
                                    // custom key factory was set on the cache data source.
                                    com.google.android.exoplayer2.upstream.DataSpec dataSpec = new com.google.android.exoplayer2.upstream.DataSpec(Uri.parse(url));
                                    String key = CacheKeyFactory.DEFAULT.buildCacheKey(dataSpec);
                                    // The new factory here is used only to reach the same cache.
                                    // If nothing was cached, first() throws, and the catch then
                                    // skips both onComplete and onInfo.
                                    String absolutePath = new com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory()
                                            .setCache(cache)
                                            .setUpstreamDataSourceFactory(new DefaultDataSourceFactory(context))
                                            .createDataSource()
                                            .getCache()
                                            .getCachedSpans(key)
                                            .first().file.getAbsolutePath();
                                    // The player's duration in milliseconds is narrowed from long
                                    // to int before reporting.
                                    listener.onComplete((int) player.getDuration());
                                    listener.onInfo(url, absolutePath);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                listener.onComplete((int) player.getDuration());
                                // For non-http URLs, the reported file path is the URL string
                                // itself.
                                listener.onInfo(url, url);
                            }
                        }
                    } else if (playbackState == 3 && listener != null) { // 播放准备完成
                        // Reaching the ready state reports progress 0; this listener sends no
                        // other progress updates.
                        listener.onProgress(0);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void resume() {
        if (player != null) {
            player.play();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void setListener(AudioPlayerManager.PlaybackListener listener) {
        this.listener = listener;
    }

    @Override
    public AudioPlayerManager.PlaybackListener getListener() {
        return listener;
    }

    /**
     * Exceptions from the player are caught here and 0 is returned instead.
     */
    @Override
    public int getDuration() {
        try {
            if (player != null) {
                return (int) player.getDuration();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (player != null) {
            return (int) player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getPosition() {
        return 0;
    }
}
