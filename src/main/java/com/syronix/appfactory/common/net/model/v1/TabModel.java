/*
 * Describes one tab: its target (navigateTo or route), icons, title, colors and flags, with child
 * tabs that allow a tree of any depth. Only tabs has an initializer, so the strings start null and
 * the int flags start at 0. At 0, the flags mean the bar is shown and there is no login check.
 */
package com.syronix.appfactory.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 抽象模型，添加的tab均继承该模型
 */
public class TabModel implements Serializable {

    /**
     * Fixed key string with the value tabmodel.
     */
    public static final String TAB_MODEL = "tabmodel";

    /**
     * 和"route"任选其一
     **/
    public String navigateTo;

    /**
     * 和"navigateTo"任选其一
     **/
    public String route;

    /**
     * 图标存在地址(默认图标）
     **/
    public String imageNormal;

    /**
     * 图标存在地址(选中图标）
     **/
    public String imageSelected;

    /**
     * 用于显示在图标下面的信息
     **/
    public String title;

    /**
     * 下载地址
     **/
    public String app;

    /**
     * 补充描述
     **/
    public String desc;

    /**
     * 未选中字体颜色
     **/
    public String textColorNormal;

    /**
     * 选中字体颜色
     **/
    public String textColorSelected;

    /**
     * tab背景颜色
     **/
    public String tabBackgroundColor;

    /**
     * tab分割线颜色
     **/
    public String tabSplitLineColor;

    /**
     * 0展示，1隐藏，主要用来控制少数情况下底部导航栏的隐藏显示
     **/
    public int needHideNavBar;

    /**
     * 是否需要登录验证，0、不验证，1、验证
     **/
    public int needLoginValidate;

    /**
     * 是否需要开启下拉刷新功能，0、不开启，1、开启
     **/
    public String needDragRefresh;

    /**
     * 子tab
     **/
    public List<TabModel> tabs = new ArrayList<>();
}
