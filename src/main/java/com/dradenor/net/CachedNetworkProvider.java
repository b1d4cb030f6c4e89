package com.dradenor.net;

import android.content.Context;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Answers network type and name from values held in this object instead of querying the system.
 * Each getter holds the read lock of a shared read-write lock while it reads, so many readers can
 * run at once. The type starts as CONNECTION_UNKNOWN and the name starts as null.
 */
class CachedNetworkProvider implements NetworkStatus.NetworkProvider {

    private volatile ZybNetworkType networkType = ZybNetworkType.CONNECTION_UNKNOWN;
    private volatile String networkName;
    private final Context context;

    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    CachedNetworkProvider(Context context) {
        this.context = context;
    }

    @Override
    public ZybNetworkType getNetworkType() {
        Lock lock = this.lock.readLock();
        lock.lock();
        try {
            return networkType;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public String getNetworkName() {
        Lock lock = this.lock.readLock();
        lock.lock();
        try {
            return networkName;
        } finally {
            lock.unlock();
        }
    }
}
