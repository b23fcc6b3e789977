package lib.smart.module.app.wechat;

import android.app.Activity;
import android.os.Bundle;

/**
 * STAND-IN for the WeChat sign-in callback screen: WeChat (app.module.sdk.wechat.WeChatSdk) never answers here, so
 * there is no sign-in code to pass on; the screen just closes.
 */
public class BaseWXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
