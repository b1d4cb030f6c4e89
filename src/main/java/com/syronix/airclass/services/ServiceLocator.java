/*
 * Keeps one object per requested interface in a map; getService creates and caches it the first
 * time it is asked for. create is the only place that decides which class implements which
 * interface and initialises it with the app context.
 */
package com.syronix.airclass.services;

import com.baidu.homework.base.AppFlags;
import com.dradenor.yike.service.QrCodeServiceImpl;
import com.syronix.airclass.services.in.IQrCodeService;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the one implementation of each service interface, made and initialised on first use.
 */
public class ServiceLocator {

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private final Map<Class<?>, Object> services = new HashMap<>();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    /**
     * Null for an interface that has no implementation here.
     */
    public synchronized <T> T getService(Class<T> type) {
        // The method is synchronized, so two threads asking at once cannot both build and init a
        // service. Only non-null results are cached, so an unknown type is looked up again on
        // every call and keeps returning null.
        Object service = services.get(type);
        if (service == null) {
            service = create(type);
            if (service != null) {
                services.put(type, service);
            }
        }
        return type.cast(service);
    }

    private static Object create(Class<?> type) {
        if (type == IQrCodeService.class) {
            IQrCodeService service = new QrCodeServiceImpl();
            service.init(AppFlags.getContext());
            return service;
        }
        return null;
    }
}
