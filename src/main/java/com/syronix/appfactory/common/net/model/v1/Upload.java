/*
 * Asks the hire service for an upload target for a file category. The response gives an upload
 * url, a storage pid and a file name, each starting empty.
 */
package com.syronix.appfactory.common.net.model.v1;

import com.baidu.homework.base.UrlPrefixProvider;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.UrlEncoder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 根据文件后缀名获取上传url
 **/
public class Upload implements Serializable {

    /**
     * 上传路径
     **/
    public String url = "";

    /**
     * 存储路径(hiretools)
     **/
    public String pid = "";

    /**
     * 文件名
     **/
    public String fileName = "";

    /**
     * Describes the request. The constructor is private, so buildInput is the only way in, and
     * fileCategory is the only value sent.
     */
    public static class Input extends InputBase {
        public String fileCategory;


        private Input(String fileCategory) {
            this.__aClass = Upload.class;
            this.__url = "/hiretools/resumegpt/resource/upload";
            this.__pid = "hire";
            this.__method = 1;
            this.fileCategory = fileCategory;
        }

        @Override
        public String toString() {
            // Readable form: the hire prefix, the fixed path, and the category URL-encoded after
            // fileCategory=.
            return UrlPrefixProvider.getUrlPrefix(__pid) + "/hiretools/resumegpt/resource/upload?&fileCategory=" + UrlEncoder.encode(fileCategory);
        }

        @Override
        public Map<String, Object> getParams() {
            // Each call returns a new map holding the category unencoded under the same key
            // toString uses.
            Map<String, Object> params = new HashMap<>();
            params.put("fileCategory", this.fileCategory);
            return params;
        }

        public static Input buildInput(String fileCategory) {
            return new Input(fileCategory);
        }
    }


}
