/*
 * An activity with no members of its own; everything it does comes from BaseActivity.
 */
package com.dalreno.paint.wxapi;

import app.lib.module.smartapp.pay.BaseActivity;

public class WXPayEntryActivity extends BaseActivity {
}
