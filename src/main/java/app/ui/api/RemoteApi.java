/*
 * Retrofit interface whose one call posts a form to config/report with six string fields. The
 * caller enqueues or executes the returned Call and owns its response body.
 */
package app.ui.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's server: reports a package and version that have no online config.
 */
public interface RemoteApi {

    @FormUrlEncoded
    @POST("config/report")
    Call<ResponseBody> report(@Field("app_id") String appId, @Field("app_key") String appKey,
                              @Field("package_name") String packageName, @Field("platform") String platform,
                              @Field("version_code") String versionCode, @Field("device_id") String deviceId);
}
