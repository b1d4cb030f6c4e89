/*
 * Shared constants for the router package: names of the preference file and its keys, names of
 * stored router files, URL pieces and scheme, and the JSON field names used for route data. The
 * fields up to ROUTE_MODULE_URL are package-private, and the later ones are public so other
 * packages can reach them. No field needs setup, except that DEBUG is read from AppContextHolder
 * when the class is first initialized.
 */
package com.syronix.router;

import com.syronix.export.AppContextHolder;

public class Constants {
    static final int REQUEST_PERIOD = 5;
    static final int SP_DEFAULT_INT = -1;
    /**
     * As a static final, this is evaluated once at class initialization, so later changes to the
     * flag in AppContextHolder are not seen here.
     */
    static final boolean DEBUG = AppContextHolder.isDebug();
    /**
     * HybridLogcat also uses this tag for its logger.
     */
    static final String TAG = "HYBRID_SDK";


    static final int MODULE_RESOURCE_DOWNLOAD_AT_ONCE = 1;

    static final String SP_FILE_NAME = "sp_router";

    static final String FILE_NAME = "router_v3.json";

    static final String ROUTER_VERSION_FILE_NAME = "router_version.txt";

    static final String DEFAULT_URL_PATH = "/static/hy";
    static final String SUFFIX_URL = ".html";
    static final String FLAG_URL_ZYB = "page/";
    static final String ROUTER_CONFIG = "router_config.json";
    static final String ROUTER_SCHEME = "zyb://";

    static final String SP_KEY_PERIOD = "period";
    static final String SP_KEY_ROUTER_VERSION = "router_version";
    static final String SP_KEY_RECORD_LIST = "sp_recordList";
    static final String SP_KEY_ENV_MODE = "sp_env_mode";
    static final String SP_KEY_SWITCH_ROUTER_HOST = "switch_router_host";
    static final String SP_KEY_HYBRID_PRELOAD = "hybrid_preload_v3";

    static final String ROUTE_ERR_NO = "errNo";
    static final String ROUTE_UPDATE_VERSION = "update_version";
    static final String ROUTE_UPDATE_TIME = "update_time";

    static final String ROUTE_MODULE_VERSION = "version";
    static final String ROUTE_MODULE_DATA = "data";
    static final String ROUTE_MODULE_MODULES = "modules";
    static final String ROUTE_MODULE_HOST = "host";
    static final String ROUTE_MODULE_PREFIX_PATH = "prefix_path";
    static final String ROUTE_MODULE_DIFF_URL = "diff_url";
    static final String ROUTE_MODULE_DIFF_HASH = "diff_hash";
    static final String ROUTE_MODULE_DURATION = "duration";
    static final String ROUTE_MODULE_HASH = "hash";
    static final String ROUTE_MODULE_LEVEL = "level";
    static final String ROUTE_MODULE_RESOURCES = "resources";
    /**
     * This holds the same string as ROUTE_UPDATE_TIME.
     */
    static final String ROUTE_MODULE_UPDATE_TIME = "update_time";
    static final String ROUTE_MODULE_PRIORITY = "priority";
    static final String ROUTE_MODULE_OPEN_AFTER_DOWN = "open_after_down";
    static final String ROUTE_MODULE_URL = "url";

    public static final String SP_DEBUG_WEB_PAGE_REALURL_ENABLE = "sp_debug_web_page_realurl_enable";

    public static final String SP_LOW_FREE_INTERNAL_STORAGE_SPACE = "sp_low_free_internal_storage_space";

    public static final String HYBRID_FEACTION_ROOT_PACKAGE = "com.dradenor.annotation";
    public static final String HYBRID_PLUGIN_ROOT_PACKAGE = "com.dradenor.annotation.plugin";

    public static final String LAST_VERSION_CODE = "HYBRID_LAST_VERSION_CODE";
    public static final String LAST_VERSION_NAME = "HYBRID_LAST_VERSION_NAME";

    public static final String HYBRID_PLUGIN_SP_KEY_MAP = "HYBRID_PLUGIN_MAP";
    public static final String HYBRID_PLUGIN_SP_CACHE_KEY = "SP_HYBRID_PLUGIN_CACHE";
}
