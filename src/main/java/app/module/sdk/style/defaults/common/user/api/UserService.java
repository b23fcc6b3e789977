/*
 * Retrofit builds the implementation from these annotations. Each method posts a form to a path
 * relative to the base URL and returns a Call, which the caller enqueues with an ApiCallback
 * subclass matching the result type. Fields are named by @Field, and every method's first field is
 * the package name.
 */
package app.module.sdk.style.defaults.common.user.api;

import app.account.callback.AccountCheckResult;
import app.account.callback.ResetStepResult;
import app.account.callback.SendCodeResult;
import lib.common.util.client.ClientInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The account and order server (AccountApi.getUserService). Every request names the app's package; the signed-in
 * user travels as the "token" header.
 */
public interface UserService {

    /** Whether the phone number has an account (registered) and may sign in by password alone (checkPass). */
    @FormUrlEncoded
    @POST("api/user/check")
    Call<AccountCheckResult> login(@Field("package") String packageName, @Field("phone") String phone);

    /**
     * Asks the server to send a verify code to the phone; the reply carries only code and message.
     */
    @FormUrlEncoded
    @POST("api/user/code")
    Call<SendCodeResult> sendCode(@Field("package") String packageName, @Field("phone") String phone);

    /**
     * Logs in by phone and password with a code field as well. LoginResult.status tells whether
     * the log-in is complete or needs a verify code.
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Call<LoginResult> loginWithPassword(@Field("package") String packageName, @Field("phone") String phone,
                                        @Field("password") String password, @Field("code") String code);

    /**
     * Same fields as loginWithPassword. RegisterClickListener sends an empty code when checkPass
     * is set.
     */
    @FormUrlEncoded
    @POST("api/user/register")
    Call<LoginResult> register(@Field("package") String packageName, @Field("phone") String phone,
                               @Field("password") String password, @Field("code") String code);

    /**
     * client is a ClientInfo object sent as a single form field, so Retrofit's string converter
     * (toString by default) turns it into text.
     */
    @FormUrlEncoded
    @POST("api/user/wechat_login")
    Call<LoginResult> loginWithWeChat(@Field("package") String packageName, @Field("code") String code,
                                      @Field("device_id") String deviceId, @Field("app_key") String appKey,
                                      @Field("client") ClientInfo client);

    /**
     * Only the package is posted; the token header decides whose info comes back.
     */
    @FormUrlEncoded
    @POST("api/user/info")
    Call<LoginResult> userInfo(@Field("package") String packageName);

    /**
     * No user field is posted; LogoutRequestCallback clears the local account when this succeeds.
     */
    @FormUrlEncoded
    @POST("api/user/logout")
    Call<LogoutResult> logout(@Field("package") String packageName);

    /**
     * No user field is posted; DeleteRequestCallback clears the local account when this succeeds.
     */
    @FormUrlEncoded
    @POST("api/user/delete")
    Call<DeleteResult> delete(@Field("package") String packageName);

    /**
     * Uses the same phone, password and code fields as register.
     */
    @FormUrlEncoded
    @POST("api/user/reset_password")
    Call<ResetStepResult> resetPassword(@Field("package") String packageName, @Field("phone") String phone,
                                        @Field("password") String password, @Field("code") String code);

    /**
     * channel names the payment channel; OrderResult.order is what the pay SDK is then given.
     */
    @FormUrlEncoded
    @POST("api/pay/order")
    Call<OrderResult> createOrder(@Field("package") String packageName, @Field("product") String productId,
                                  @Field("channel") String channel);

    /** Asks the server whether the pay result (Alipay's whole result string) paid the order. */
    @FormUrlEncoded
    @POST("api/pay/check")
    Call<DeleteResult> checkPayResult(@Field("package") String packageName, @Field("result") String result);
}
