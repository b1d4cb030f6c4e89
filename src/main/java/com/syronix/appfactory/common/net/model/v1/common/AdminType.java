/*
 * Lists admin levels, each with a display label. The int valueOf maps a number to a level by
 * declaration position.
 */
package com.syronix.appfactory.common.net.model.v1.common;

/**
 * 管理员权限 1:客户端 2:知道
 */
public enum  AdminType {

    // 非管理员
    NONE("非管理员"),
    // 客户端管理员
    NATIVE("客户端管理员"),
    // 知道管理员
    IKNOW("知道管理员");


    public String label;

    AdminType(String label) {
        this.label = label;
    }

    /**
     * Matches num to the ordinal: 0 gives NONE, 1 gives NATIVE and 2 gives IKNOW. Any other
     * number, such as -1 or 3, falls back to NONE.
     */
    public static AdminType valueOf(int num) {
        for (AdminType val : values()) {
            if (val.ordinal() == num) {
                return val;
            }
        }
        return NONE;
    }

}
