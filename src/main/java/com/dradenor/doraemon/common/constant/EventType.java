/*
 * Kind tag stored with each recorded event and passed on to tracker listeners.
 */
package com.dradenor.doraemon.common.constant;

/**
 * PRESET: events the tracker records by itself (page shows and hides); CUSTOM: events the app logs.
 */
public enum EventType {
    PRESET,
    CUSTOM
}
