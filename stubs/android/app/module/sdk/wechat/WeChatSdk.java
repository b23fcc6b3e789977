package app.module.sdk.wechat;

import android.content.Context;

/**
 * STAND-IN for the WeChat OpenSDK (sign-in and pay): WeChat is never installed here, so no sign-in request or
 * payment is ever sent and WeChat never answers.
 */
public final class WeChatSdk {

    private WeChatSdk() {
    }

    public static boolean isInstalled(Context context) {
        return false;
    }

    /** @return whether WeChat was asked to sign the user in: never */
    public static boolean sendAuthRequest(Context context) {
        return false;
    }

    /** @return whether WeChat was asked to pay the order: never */
    public static boolean pay(Context context, String order) {
        return false;
    }
}
