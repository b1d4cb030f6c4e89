/*
 * Namespace for the marker type passed to ChromeClient's geolocation prompt hook.
 */
package com.syronix.common.web;

public class GeolocationCallbacks {

    public interface GeolocationPermissionsCallback {
    }

}
