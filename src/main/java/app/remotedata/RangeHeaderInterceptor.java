package app.remotedata;

import d.f0;
import d.j0;
import d.z;

import java.io.IOException;
import java.util.Objects;

/**
 * Sends "RANGE: bytes=<offset>-" so the server resumes after the bytes already on disk; offset 0
 * asks for the whole body.
 */
public final class RangeHeaderInterceptor implements z {
    public final long offset;

    @Override // d.z
    public final j0 intercept(z.a_2 chain) throws IOException {
        long start = this.offset;
        f0 request = chain.request();
        Objects.requireNonNull(request);
        f0.a_2 builder = new f0.a_2(request);
        builder.c.a("RANGE", "bytes=" + start + "-");
        return chain.proceed(builder.a());
    }

    public RangeHeaderInterceptor(long offset) {
        this.offset = offset;
    }
}
