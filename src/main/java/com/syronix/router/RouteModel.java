/*
 * Holds router configuration as Gson maps it from JSON: app-wide fields, a map of named modules,
 * and each module's resource descriptor, with JSON names bound through @SerializedName. Module and
 * Resource override equals with a narrow identity: modules match on name and version, and
 * resources match on url and hash, so differences in other fields are ignored. createDebugModule
 * builds a minimal model for a given host with an empty module map.
 */
package com.syronix.router;

import android.text.TextUtils;

import com.baidu.homework.base.AppFlags;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class RouteModel {

    @SerializedName("app")
    public String app;

    @SerializedName("version")
    public int version;

    @SerializedName("update_time")
    public String updateTime;

    @SerializedName("update_version")
    public long updateVersion;

    @SerializedName("host")
    public String host;

    @SerializedName("prefix_path")
    public String prefix;

    @SerializedName("open_after_down")
    public int forceAll;

    @SerializedName("duration")
    public int duration;

    @SerializedName("desc")
    public String desc;

    @SerializedName("modules")
    public Map<String, Module> modules;

    public static class Module {
        @SerializedName("name")
        public String name;
        @SerializedName("version")
        public int version;
        @SerializedName("host")
        public String host;
        @SerializedName("prefix_path")
        public String prefix;
        @SerializedName("priority")
        public int priority;
        @SerializedName("open_after_down")
        public int openAfterDown;
        @SerializedName("resources")
        public Resource resources;
        @SerializedName("routes")
        public Map<String, String> routes;
        @SerializedName("in_app")
        public int inApp;


        @Override public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Module)) {
                return false;
            }
            Module module = (Module) obj;

            // TextUtils.equals treats two null names as equal, so two unnamed modules with the
            // same version compare equal. Priority, routes and resources are not compared.
            return TextUtils.equals(name, module.name) && version == module.version;
        }
    }

    public static class Resource {
        @SerializedName("hash")
        public String hash;
        @SerializedName("level")
        public int level;
        @SerializedName("diff_url")
        public String diffUrl;
        @SerializedName("diff_hash")
        public String diffHash;
        @SerializedName("url")
        public String url;

        @Override public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Resource)) {
                return false;
            }
            Resource rManager = (Resource) obj;

            // The same null handling applies to url and hash, and level and the diff fields play
            // no part in the comparison.
            return TextUtils.equals(url, rManager.url) && TextUtils.equals(hash, rManager.hash);
        }
    }

    public static RouteModel createDebugModule(String host) {
        // Version, updateVersion and duration are set to 1, the prefix is empty, updateTime is a
        // fixed string, and the module map is an empty, mutable HashMap. forceAll and desc stay at
        // their defaults, 0 and null.
        return new RouteModel(AppFlags.getAppId(), 1, "1970-01-01 08:00:00", 1, host,"", 1, new HashMap<>());
    }

    public RouteModel(String app, int version, String updateTime, long updateVersion
            , String host, String prefix, int duration, Map<String, Module> modules) {
        this.app = app;
        this.version = version;
        this.updateTime = updateTime;
        this.updateVersion = updateVersion;
        this.host = host;
        this.prefix = prefix;
        this.duration = duration;
        this.modules = modules;
    }
}
