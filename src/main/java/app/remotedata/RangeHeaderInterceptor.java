/*
 * OkHttp interceptor that adds an open-ended byte range to each request, so the server sends the
 * file from a given offset onward. DownloadThread builds one per download with the length already
 * saved.
 */
package app.remotedata;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Objects;

public final class RangeHeaderInterceptor implements Interceptor {
    public final long offset;

    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        long start = this.offset;
        Request request = chain.request();
        Objects.requireNonNull(request);
        Request.Builder builder = request.newBuilder();
        // With offset 300 the header is "bytes=300-"; with 0 it asks for the whole file. HTTP
        // header names are case-insensitive, so "RANGE" is treated like "Range".
        builder.addHeader("RANGE", "bytes=" + start + "-");
        return chain.proceed(builder.build());
    }

    public RangeHeaderInterceptor(long offset) {
        this.offset = offset;
    }
}
