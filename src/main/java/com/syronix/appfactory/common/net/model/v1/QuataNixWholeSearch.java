/*
 * Carries a whole-page search result: the session id, the searched picture with its size and
 * rotation, the query type, log extras, the areas found and a recognition status.
 */
package com.syronix.appfactory.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新搜题结果接口-整页搜索
 **/
public class QuataNixWholeSearch implements Serializable {

    public String sid = "";


    public Picture picture = new Picture();

    public static class Picture implements Serializable {
        public String url = "";

        public int width = 0;

        public int height = 0;

    }

    public int rotateAngle = 0;

    public int queryType = 0;

    public String logExt = "";


    /**
     * Starts as an empty list, so it can be iterated without a null check; each item marks one
     * area by its loc, tid and index.
     */
    public List<AreasItem> areas = new ArrayList<>();

    public static class AreasItem implements Serializable {
        public String loc = "";

        public String tid = "";

        public int index = 0;

        public String extra = "";

    }

    /**
     * 识图状态
     */
    public int status = 0;
}
