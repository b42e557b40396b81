/*
 * Shows the result of a sign-up from the code and msg extras of the launching Intent. A code of
 * "100" selects the success title, image and an invite button; any other code, including a missing
 * one, selects the failure image and a retry button labelled 重新报名. Cancel finishes the screen,
 * while retry passes this class and ActivityXQActivity to the ActivityStack manager's
 * popActivities.
 */
package com.selnolin.pingtaihui

import android.os.Bundle
import android.view.View

import base.BaseActivity

import kotlinx.android.synthetic.main.activity_apply_result.*

import utils.ActivityStack

class ActivityApplyResultActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_result)
        init_Lefttitle(if ("100" == intent.getStringExtra("code")) "报名成功" else "报名失败", "")
    }

    override fun init_title() {
        super.init_title()
        tv_applayresult_mess.text = intent.getStringExtra("msg")

        if ("100" == intent.getStringExtra("code")) {
            imv_applayresult.setBackgroundResource(R.mipmap.success)

            tv_results_invite.text = "邀请朋友"
            tv_results_invite.setBackgroundResource(R.drawable.ed_bluetwo)
        }else{
            imv_applayresult.setBackgroundResource(R.mipmap.daile)

            tv_results_invite.text = "重新报名"
            tv_results_invite.setBackgroundResource(R.drawable.ed_failwo)
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tv_results_cancel -> {
                finish()
            }
            R.id.tv_results_invite -> {
                // The check reads the label that init_title set, so only the failure variant does
                // anything here; tapping the invite label has no effect.
                if ("重新报名" == tv_results_invite.text.toString())
                    ActivityStack.getScreenManager().popActivities(ActivityApplyResultActivity::class.java, ActivityXQActivity::class.java)
            }
        }
    }


}
