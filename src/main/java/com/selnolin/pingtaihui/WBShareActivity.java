/*
 * Has no members; all behaviour comes from the Umeng Weibo share callback activity it extends.
 */
package com.selnolin.pingtaihui;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
