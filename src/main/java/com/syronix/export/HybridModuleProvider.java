/*
 * Declares getters for the pluggable hybrid modules and options that each delegate must supply.
 */
package com.syronix.export;

public interface HybridModuleProvider {

    LoaderFactory getLoaderFactory();

    Downloader getDownloader();

    Preloader getPreloader();

    Reporter getReporter();

    SettingsConfig getSettings();

    CacheManager getCacheManager();

    Tracker getTracker();

    Uploader getUploader();

    ConfigOptions getOptions();
}
