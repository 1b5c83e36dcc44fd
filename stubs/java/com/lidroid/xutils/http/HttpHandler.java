// Stand-in for xUtils 2 HttpHandler: the handle HttpUtils.download returns (callers only keep it).
package com.lidroid.xutils.http;

/**
 * An empty handle here; the xUtils HttpHandler can also cancel its request.
 */
public class HttpHandler<T> {
}
