/*
 * Gson-mapped data holder for a router configuration document. The top level carries host, app,
 * version and prefix fields plus a map of modules. Each module bundles its routes, downloadable
 * resources and a strategy. The nested classes only hold fields, except that Module and Resource
 * override equals so callers can compare them by identity and content hash.
 */
package com.syronix.router;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

@Deprecated
public class RouterGrayModel {
    @SerializedName("host")
    public String host;
    @SerializedName("desc")
    public String desc;
    @SerializedName("app")
    public String app;
    @SerializedName("duration")
    public int duration;
    @SerializedName("update_time")
    public String updateTime;
    @SerializedName("version")
    public int version;
    @SerializedName("prefix_path")
    public String prefix;
    @SerializedName("modules")
    public Map<String, Module> modules;

    @Deprecated
    public static class Module {
        @SerializedName("name")
        public String name;
        @SerializedName("prefix_path")
        public String prefix;
        @SerializedName("hash")
        public String hash;
        @SerializedName("host")
        public String host;
        @SerializedName("in_app")
        public int inAPP;
        @SerializedName("strategy")
        public Strategy strategy;
        /**
         * Each route pairs a stable target with a gray target, both kept as raw strings.
         */
        @SerializedName("routes")
        public Map<String, Route> routes;
        @SerializedName("resources")
        public List<Resource> resources;

        /**
         * Two modules are equal when name and hash both match, so a same-named module with a new
         * hash counts as different. TextUtils.equals treats two nulls as equal, and routes,
         * resources and strategy are ignored.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof Module)) return false;
            final Module temp = (Module) obj;
            return TextUtils.equals(name, temp.name) && TextUtils.equals(hash, temp.hash);
        }
    }

    @Deprecated
    public static class Resource {
        @SerializedName("url")
        public String url;
        @SerializedName("type")
        public String type;
        @SerializedName("hash")
        public String hash;
        @SerializedName("status")
        public String status;
        @SerializedName("platforms")
        public List<String> platforms;

        /**
         * Resources match on url and hash only; type, status and platforms do not affect the
         * result.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof Resource)) return false;
            final Resource temp = (Resource) obj;
            return TextUtils.equals(url, temp.url) && TextUtils.equals(hash, temp.hash);
        }
    }

    @Deprecated
    public static class Route {
        @SerializedName("stable")
        public String stable;
        @SerializedName("gray")
        public String gray;
    }

    @Deprecated
    public static class Strategy {
        /**
         * Gson leaves value and enable at 0 when the JSON omits them.
         */
        @SerializedName("type")
        public String type;
        @SerializedName("value")
        public int value;
        @SerializedName("enable")
        public int enable;
    }
}
