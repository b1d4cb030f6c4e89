package com.baidu.homework.common.module.entity;

/**
 * One entry of the module config, found by its id.
 */
public class ModuleItem {
    public String id;
}
