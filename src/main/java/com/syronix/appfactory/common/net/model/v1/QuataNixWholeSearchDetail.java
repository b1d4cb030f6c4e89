/*
 * Carries the answers for one question of a whole-page search, picked by index within session sid,
 * with encrypt and gzip flags, tids and webview strings.
 */
package com.syronix.appfactory.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新搜题结果接口-单题搜索
 **/
public class QuataNixWholeSearchDetail implements Serializable {


    public String sid = "";


    public int index = 0;

    public int queryType = 0;


    /**
     * Starts non-null on a new object.
     */
    public Answers answers = new Answers();

    public static class Answers implements Serializable {
        public String mainPageInfo = "";

        public List<String> webview = new ArrayList<>();

        public int encrypt = 0;

        public int gzip = 0;

        public List<String> tids = new ArrayList<>();

        public int rcsCourseId = 0;

    }

    public String logExt = "";

}
