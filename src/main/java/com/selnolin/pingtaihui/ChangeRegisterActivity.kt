package com.selnolin.pingtaihui

import android.content.Intent
import android.os.Bundle
import android.view.View
import base.BaseActivity

/**
 * 选择认证: a position certification (JobRegisterActivity) or a company one (CompanyRegisterActivity). The current
 * certification ("authType", "compLogo" from MyRegisterActivity) goes on to the chosen form.
 */
class ChangeRegisterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_register)
        init_Lefttitle("选择认证", "")
    }

    override fun onClick(v: View) {
        super.onClick(v)
        val form = when (v.id) {
            R.id.li_changeregister_job -> JobRegisterActivity::class.java
            R.id.li_changeregister_company -> CompanyRegisterActivity::class.java
            else -> return
        }
        val next = Intent(baseContext, form)
        next.putExtra("authType", intent.getStringExtra("authType"))
        next.putExtra("compLogo", intent.getStringExtra("compLogo"))
        startActivity(next)
    }
}
