/*
 * Shows the value stored under "Mobile" in ced_bind_email, and on bt_change opens
 * BindNewPhoneActivity so the user can enter a new number. Other clicks reach only the base
 * handler.
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.os.Bundle
import android.view.View
import base.BaseActivity
import kotlinx.android.synthetic.main.activity_bind_phone.*

class BindPhoneActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_phone)

        init_Lefttitle("手机号", "")
    }

    override fun init_title() {
        super.init_title()
        ced_bind_email.setText(GetString("Mobile"))
    }


    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.bt_change -> {
                val intent = Intent(baseContext, BindNewPhoneActivity::class.java)
                startActivity(intent)
            }
        }
    }


}
