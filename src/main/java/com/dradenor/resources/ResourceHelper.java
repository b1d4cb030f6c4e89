/*
 * Adds nothing; com.dradenor.resource.ResourceHelper reachable under this package name.
 */
package com.dradenor.resources;

public class ResourceHelper extends com.dradenor.resource.ResourceHelper {
}
