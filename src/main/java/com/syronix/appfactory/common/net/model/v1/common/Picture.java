package com.syronix.appfactory.common.net.model.v1.common;

import java.io.Serializable;

/**
 * 图片描述对象
 **/
public class Picture implements Serializable {

    /**
     * 【图片pid】图片pid
     **/
    public String pid = "";

    /**
     * 【图片宽】图片宽
     **/
    public int width = 0;

    /**
     * 【图片高】图片高
     **/
    public int height = 0;

    /**
     * 【图片url】图片url
     **/
    public String url = "";

}
