package com.syronix.appfactory.database

/**
 * One value a web page keeps under its key (dbStorage actions).
 */
data class CacheRecord(val key: String, val value: String)
