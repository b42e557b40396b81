/*
 * Validates the three password fields locally and only then posts the old and new password with
 * the stored token; a parsed success shows the server's message and closes the screen. The checks
 * run in order, so only the first failing one is shown: an old password with new "12345" gives
 * "密码不能小于6位" before the repeat is compared.
 */
package com.selnolin.pingtaihui

import android.os.Bundle
import android.view.View
import base.BaseActivity
import com.yolanda.nohttp.NoHttp
import kotlinx.android.synthetic.main.activity_change_psw.*
import model.CommonM
import nohttp.CallServer
import nohttp.CustomHttpListener
import org.json.JSONObject
import share.Const
import share.HttpIP

/**
 * 修改密码 (SetActivity's password row): my old password and a new one twice; the server checks the old one
 * (HttpIP.ChangePsw).
 */
class ChangePswActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_psw)
        init_Lefttitle("修改密码", "")
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // Any other click is left to BaseActivity.
        if (v.id != R.id.bt_sure) return
        val newPsw = ced_newpsw.text.toString()
        when {
            ced_oldpsw.text.isEmpty() -> toast("请输入原密码")
            newPsw.isEmpty() -> toast("密码不能为空")
            // Length counts characters, so "12345" is refused and "123456" passes; no upper limit
            // is checked here.
            newPsw.length < 6 -> toast("密码不能小于6位")
            newPsw != ced_newpsw_again.text.toString() -> toast("前后密码不一致")
            else -> getData()
        }
    }

    override fun getData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.ChangePsw, Const.POST)
        // The token saved at login identifies the user; whether the old password is right is
        // decided only by the server.
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("oldpwd", ced_oldpsw.text.toString())
        mRequest.add("newpwd", ced_newpsw.text.toString())
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<CommonM>(baseContext, true, CommonM::class.java) {
            override fun doWork(data: CommonM, isOne: Boolean) {
                toast(data.info)
                finish()
            }

            override fun onFinally(obj: JSONObject) {
                super.onFinally(obj)
                // A code other than "100" shows the server's info text, such as a refused old
                // password.
                if ("100" != obj.getString("code")) toast(obj.getString("info"))
            }
        }, true, true)
    }
}
