/*
 * Validates the address in ced_bind_email, requiring it to be non-empty and accepted by
 * ToolUtils.isEmail, and then closes the screen through ActivityStack; no request is sent.
 */
package com.selnolin.pingtaihui

import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.view.View
import base.BaseActivity
import com.maning.mndialoglibrary.MToast
import kotlinx.android.synthetic.main.activity_bind_email.*
import utils.ActivityStack
import utils.ToolUtils

class BindEmailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_email)

        init_Lefttitle("绑定邮箱", "")
    }

    override fun init_title() {
        super.init_title()
    }


    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    override fun onClick(v: View) {
        super.onClick(v)
        // No view id is checked, so any click routed here runs this validation. An empty field
        // fails before the format check runs.
        if (ced_bind_email.text.isEmpty()) {
            MToast.makeTextShort(this@BindEmailActivity, "请输入邮箱地址").show()
            return
        }

        if (!ToolUtils.isEmail(ced_bind_email.text.toString())) {
            MToast.makeTextShort(this@BindEmailActivity, "请输入正确的邮箱地址").show()
            return
        }

        ActivityStack.getScreenManager().popActivities(BindEmailActivity::class.java)
    }

}
