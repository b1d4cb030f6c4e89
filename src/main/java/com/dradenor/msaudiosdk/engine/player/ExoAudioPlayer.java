package com.dradenor.msaudiosdk.engine.player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ag;
import com.google.android.exoplayer2.database.b;
import com.google.android.exoplayer2.g;
import com.google.android.exoplayer2.j;
import com.google.android.exoplayer2.p;
import com.google.android.exoplayer2.source.x;
import com.google.android.exoplayer2.upstream.cache.e;
import com.google.android.exoplayer2.upstream.cache.f;
import com.google.android.exoplayer2.upstream.cache.l;
import com.google.android.exoplayer2.upstream.cache.m;
import com.google.android.exoplayer2.upstream.k;
import com.google.android.exoplayer2.upstream.n;
import com.google.android.exoplayer2.y;
import com.dradenor.msaudiosdk.engine.AudioPlayerManager;

/**
 * ExoPlayer实现的音频播放器
 */
public class ExoAudioPlayer implements AudioPlayerManager.PlayerBackend {
    private j player;
    private AudioPlayerManager.PlaybackListener listener;
    /**
     * Created on the first remote load and reused by later loads on this instance. It is stored
     * under context.getCacheDir().
     */
    m cache;

    @Override
    public boolean isPlaying() {
        if (player != null) {
            return player.c();
        }
        return false;
    }

    /**
     * Unlike isPlaying, this does not check for null, so it throws before load or after release.
     */
    @Override
    public boolean isPreparing() {
        return player.g() == 2 || player.k();
    }

    @Override
    public void load(Context context, String url) {
        try {
            // Any earlier player is torn down first, so one instance holds at most one player.
            if (player != null) {
                player.d();
                player.l();
                player = null;
            }
            // 判断是否为网络路径 或者带缓存
            boolean remoteCopy = (url != null && url.startsWith("http"));
            // Any url starting with "http", https included, goes through the cache. Everything
            // else is parsed as a Uri and played directly.
            if (remoteCopy) {
                g loadControl = new g.a()
                        .a(new k(true, 16 * 1024))
                        .a();
                player = new ag.a(context).a(loadControl).a();
                player.a(true);
                if (cache == null) {
                    // 100 * 1024 * 1024 = 104,857,600 bytes.
                    l evictor = new l(100 * 1024 * 1024);
                    cache = new m(context.getCacheDir(), evictor, new b(context));
                }
                p mediaItem = p.a(Uri.parse(url));

                // 创建 DataSource 工厂链
                com.google.android.exoplayer2.upstream.p httpFactory = new com.google.android.exoplayer2.upstream.p();
                n upstreamFactory = new n(context, httpFactory);

                // 创建缓存 DataSource 工厂
                com.google.android.exoplayer2.upstream.cache.a.b cacheDataSourceFactory = new com.google.android.exoplayer2.upstream.cache.a.b()
                        .a(cache)
                        .a(upstreamFactory)
                        .a(2); // flags

                // 创建 MediaSource
                x mediaSource = new x.a(cacheDataSourceFactory).b(mediaItem);

                // 播放 MediaSource
                player.a(mediaSource, true);
                player.i();
            } else {
                // 创建 ExoPlayer 实例
                player = new ag.a(context).a();
                player.a(true);
                // 创建 MediaItem
                p mediaItem = p.a(Uri.parse(url));
                // 播放 MediaItem
                player.a(mediaItem);
                player.i();
            }

            // The listener is attached to the new player after playback has been started.
            player.a(new y.a() {
                @Override
                public void b(int playbackState) {
                    if (playbackState == 4) { // 播放结束
                        if (listener != null) {
                            // Looks up the cached file for this url's cache key. If the lookup
                            // throws, the exception is only printed and neither onComplete nor
                            // onInfo is called.
                            if (remoteCopy) {
                                try {
                                    com.google.android.exoplayer2.upstream.j dataSpec = new com.google.android.exoplayer2.upstream.j(Uri.parse(url));
                                    String key = e.a.buildCacheKey(dataSpec);
                                    String absolutePath = ((f) new com.google.android.exoplayer2.upstream.cache.a.b()
                                            .a(cache)
                                            .a(new n(context))
                                            .a()
                                            .d()
                                            .a(key)
                                            .first()).e.getAbsolutePath();
                                    // The long duration is narrowed to int here.
                                    listener.onComplete((int) player.o());
                                    listener.onInfo(url, absolutePath);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Local sources report the url itself in place of a cached path.
                                listener.onComplete((int) player.o());
                                listener.onInfo(url, url);
                            }
                        }
                    } else if (playbackState == 3 && listener != null) { // 播放准备完成
                        // Readiness is reported as progress 0, and no other progress is ever sent.
                        listener.onProgress(0);
                    }
                }
            });
        } catch (Exception e) {
            // Load failures are only printed, and the listener gets no callback.
            e.printStackTrace();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.b();
        }
    }

    @Override
    public void resume() {
        if (player != null) {
            player.a();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.d();
        }
    }

    @Override
    public void release() {
        // After this, isPlaying returns false, getDuration returns 0, and isPreparing throws.
        if (player != null) {
            player.l();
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

    @Override
    public int getDuration() {
        try {
            if (player != null) {
                return (int) player.o();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getPosition() {
        // Always returns 0, because position is not tracked.
        return 0;
    }
}
