/*
 * Runtime method annotation; since the result flag defaults to false, activity results go to a
 * plugin only when one of its methods opts in.
 */
package com.dradenor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a plugin method as the action of the given name. requestOnActivityResult asks for the
 * host's next activity result to be routed to the plugin.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PluginAction {
    String name();

    boolean requestOnActivityResult() default false;
}
