/*
 * Confirmation screen shown after a registration is submitted. On setup it pops the registration
 * activities from ActivityStack. Any click that reaches onClick posts a "刷新我的"
 * LocationMessageEvent and then pops this screen itself.
 */
package com.selnolin.pingtaihui

import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.view.View
import base.BaseActivity
import model.LocationMessageEvent
import org.greenrobot.eventbus.EventBus
import utils.ActivityStack

class SubmitSuccessActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_submit_success)
        init_Lefttitle("提交成功", "")
    }

    override fun init_title() {
        super.init_title()
        ActivityStack.getScreenManager().popActivities(CompanyRegisterActivity::class.java , JobRegisterActivity::class.java , ChangeRegisterActivity::class.java , MyRegisterActivity::class.java)
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    override fun onClick(v: View) {
        super.onClick(v)
        // The event is posted before this screen is popped, so subscribers refresh while it is
        // still being closed.
        EventBus.getDefault().post(LocationMessageEvent("刷新我的")) //推送刷新我的通知
        ActivityStack.getScreenManager().popActivities(SubmitSuccessActivity::class.java)
    }
}
