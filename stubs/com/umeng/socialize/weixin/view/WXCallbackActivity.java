// Stand-in for the share service's WeChat callback screen: a plain Activity, as no share service returns to it.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
