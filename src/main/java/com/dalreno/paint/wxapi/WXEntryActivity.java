package com.dalreno.paint.wxapi;

import lib.smart.module.app.wechat.BaseWXEntryActivity;

/**
 * 微信分享及微信登录的回调类
 */
public class WXEntryActivity extends BaseWXEntryActivity {

}
