/*
 * One row of the system download table. id is the primary key, so storing a task whose id is
 * already present replaces that row through SystemDownloadTaskTable.replace.
 */
package com.syronix.android.db.model;

import com.baidu.android.db.core.DatabaseCreator;
import com.baidu.android.db.core.TableSchema;

/**
 * A download handed to the system DownloadManager: its id there, the caller's type and extra, the
 * URL and when it was enqueued.
 */
@DatabaseCreator.Version(1)
public class SystemDownloadTaskModel extends TableSchema {
    @DatabaseCreator.PrimaryKey
    public long id;
    public int type;
    public String url;
    public String extra;
    public long time;
}
