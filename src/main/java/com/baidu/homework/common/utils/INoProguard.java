package com.baidu.homework.common.utils;

/**
 * Marks types whose names must survive shrinking (ModuleLoader implementations, JSON entities).
 */
public interface INoProguard {
}
