package com.dradenor.resource;

import com.dradenor.framework.ResourceUtils;

/**
 * ResourceUtils under the name the crypto and error code use; getString(int) reads the app's
 * strings.
 */
public class ResourceHelper extends ResourceUtils {
}
