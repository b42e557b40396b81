package com.selnolin.pingtaihui.wxapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * Description:新浪分享回调类
 * 新浪分享
 */

public class WBShareActivity extends WBShareCallBackActivity {
}
