/*
 * Runtime annotation, readable by reflection on classes, whose name the generated finder tables
 * map back to a class name.
 */
package com.dradenor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a web action with the name that pages call it by; the name-to-class table of a module
 * (such as ZYBActionFinder_IMPL) lists the same names.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FeAction {
    String name();
}
