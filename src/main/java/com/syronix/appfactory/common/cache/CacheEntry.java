package com.syronix.appfactory.common.cache;

/**
 * 资源缓存实体类
 */
public class CacheEntry {

    // 文件地址
    public String url;
    // 文件前缀
    public String prefix;
}
