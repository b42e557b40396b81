// Stand-in for the share service's Weibo callback screen: a plain Activity, as no share service returns to it.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
