/*
 * Empty subclass whose behavior comes entirely from Umeng's WeChat callback activity.
 */
package com.selnolin.pingtaihui.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
