/*
 * Adds title-bar and slip-back fields to the base parameters; BaseCacheHybridActivity reads
 * isShowTitleBar to hide its title bar.
 */
package com.syronix.page.model;

/**
 * Parameters of a page with a native title bar.
 */
public abstract class DefaultHybridParamsInfo extends BaseHybridParamsInfo {
    public boolean isShowTitleBar = true;
    public boolean isShowShare = false;
    public boolean ableSlipBack = false;
    public int mStabarFull = 0;
}
