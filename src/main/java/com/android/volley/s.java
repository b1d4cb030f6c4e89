package com.android.volley;

/**
 * Adapter of one request, made by RequestAdaptersKt.asZybAdapter.
 */
public class s<T, R extends Request<T>> {
    private final R request;

    public s(R request) {
        this.request = request;
    }
}
