package com.baidu.android.db.core;

/**
 * One row per managed table: its name and the version it was created or upgraded to.
 */
public class MasterTable extends TableSchema {
    @DatabaseCreator.PrimaryKey
    public String tableName;
    public int version;
}
