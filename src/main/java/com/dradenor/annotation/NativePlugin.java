/*
 * Runtime annotation, readable by reflection on a class, that sets the plugin name its actions are
 * addressed under.
 */
package com.dradenor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a native plugin; a page reaches its actions as "&lt;name&gt;_&lt;action&gt;".
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NativePlugin {
    String name();
}
