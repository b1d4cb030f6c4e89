/*
 * Declares the hook that builds the Volley request for image bytes from a proxy string, the Glide
 * callback that receives the stream, a priority and extra headers.
 */
package com.baidu.homework.common.net.img.volley;

import com.android.volley.Request;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.InputStream;
import java.util.Map;

public interface RequestFactory {

  /**
   * 请求工厂接口
   */
  Request<byte[]> createRequest(String proxy, DataFetcher.DataCallback<? super InputStream> listener,
      Request.Priority priority,Map<String, String> requestHeaders);
}
