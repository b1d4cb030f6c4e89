/*
 * Fallback delegate that HybridManager.getProvider creates when no provider was set. Every module
 * getter returns null, so callers get no modules.
 */
package com.syronix.export;

class DefaultHybridConfig extends BaseHybridConfig {

    @Override
    public LoaderFactory getLoaderFactory() {return null;}

    @Override
    public Downloader getDownloader() {return null;}

    @Override
    public Preloader getPreloader() {return null;}

    @Override
    public Reporter getReporter() {return null;}

    @Override
    public SettingsConfig getSettings() {return null;}

    @Override
    public CacheManager getCacheManager() {return null;}

    @Override
    public Tracker getTracker() {return null;}

    @Override
    public Uploader getUploader() {return null;}

    /**
     * Returns a new ConfigOptions on each call rather than a shared one.
     */
    @Override
    public ConfigOptions getOptions() {return new ConfigOptions();}
}
