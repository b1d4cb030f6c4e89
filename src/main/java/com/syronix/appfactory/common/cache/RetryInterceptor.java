/*
 * OkHttp interceptor that repeats a request while the response is not successful, up to maxRetries
 * extra attempts.
 */
package com.syronix.appfactory.common.cache;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {

    /**
     * Counts across every call through this instance and is never reset, so once maxRetries is
     * reached later requests get one attempt; maxRetries 2 allows at most three attempts.
     */
    private int retryCount = 0;
    public int maxRetries;

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // 尝试请求
        Response response = chain.proceed(request);
        while (!response.isSuccessful() && this.retryCount < this.maxRetries) {
            this.retryCount++;
            // An IOException from proceed leaves the loop and reaches the caller with no further
            // tries.
            response = chain.proceed(request);
        }
        return response;
    }
}
