package app.remotedata;

import d.k0;

import g.b0.w;
import g.b0.y;

/**
 * DownloadThread calls download with each item's originalUrl.
 */
public interface RemoteDataService {
    @g.b0.f_2
    @w
    g.d_2<k0> download(@y String url);
}
