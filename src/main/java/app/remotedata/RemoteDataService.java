/*
 * Retrofit endpoint for file downloads: @Url takes the full or base-relative address, and
 * @Streaming lets the body be read as a stream instead of buffered in memory.
 */
package app.remotedata;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RemoteDataService {
    @GET
    @Streaming
    Call<ResponseBody> download(@Url String url);
}
