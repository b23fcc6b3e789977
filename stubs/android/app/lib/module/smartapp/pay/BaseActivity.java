package app.lib.module.smartapp.pay;

import android.app.Activity;
import android.os.Bundle;

/**
 * STAND-IN for the WeChat pay callback screen: WeChat (app.module.sdk.wechat.WeChatSdk) never pays here, so there
 * is no pay status to pass on; the screen just closes.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
