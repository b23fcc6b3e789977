/*
 * Retrofit interface with one form POST to the feedback path carrying nine string fields. These
 * are the app's package and version, the user's text and contact, and device, model and OS
 * details.
 */
package app.ui.base;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's server: takes a user's feedback.
 */
public interface FeedbackApi {

    @FormUrlEncoded
    @POST("feedback")
    Call<ResponseBody> submitFeedback(@Field("package_name") String packageName, @Field("version_name") String versionName,
                                      @Field("content") String content, @Field("contact") String contact,
                                      @Field("device_id") String deviceId, @Field("model") String model,
                                      @Field("os_info") String osInfo, @Field("device_info") String deviceInfo,
                                      @Field("platform") String platform);
}
