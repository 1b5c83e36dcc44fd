// Stand-in for xUtils 2 ResponseInfo: carries the result of a request (body text or downloaded file).
package com.lidroid.xutils.http;

/**
 * Holds only the result; xUtils also exposes statusCode.
 */
public final class ResponseInfo<T> {

    public T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
