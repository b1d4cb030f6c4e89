/*
 * Carries a text search result: the session id, a picture with its size, and an answer. The answer
 * holds a count, tids, a course id, a gzip flag, main page info and webview strings. Query type,
 * rotation, an encrypt flag and log extras sit beside it.
 */
package com.syronix.appfactory.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新搜题结果接口-文本搜题
 **/
public class Textsearch implements Serializable {

    public String sid = "";

    public Picture picture = new Picture();

    public static class Picture implements Serializable {
        public String url = "";
        public int width = 0;
        public int height = 0;
    }

    /**
     * Non-null on a new object, with empty lists inside.
     */
    public Answer answer = new Answer();

    public static class Answer implements Serializable {
        public int count = 0;

        public List<String> tids = new ArrayList<>();

        public int rcsCourseId = 0;

        public int gzip = 0;

        public String mainPageInfo = "";

        public List<String> webview = new ArrayList<>();
    }

    public int queryType = 0;
    public int rotateAngle = 0;
    public int encrypt = 0;

    public String logExt = "";
}
