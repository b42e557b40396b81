/*
 * Shows the user's certification details. onCreate inflates the layout and calls getData, which
 * posts the stored token to the auth endpoint. The listener's doWork fills the views and stores
 * authType and authPic, and onFinally stops the refresh indicator and toasts any code other than
 * "100". The change button passes the two stored values to ChangeRegisterActivity, so they are
 * still empty strings if it is tapped before the first response arrives.
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.os.Bundle
import android.view.View

import base.BaseActivity

import com.selnolin.base.setImageRoundedViewURL
import com.yolanda.nohttp.NoHttp

import kotlinx.android.synthetic.main.activity_my_register.*

import model.MyAuthM

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.CommonUtils
import utils.PreferencesUtils
import utils.Tools

/**
 * 认证界面
 */
class MyRegisterActivity : BaseActivity() {

    /**
     * Both fields start empty and are overwritten by each successful response, and the change
     * screen receives whatever they hold at the moment of the tap.
     */
    var authType = ""
    var authPic = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_register)
        init_Lefttitle("我的认证", "")
        getData(true)
    }

    override fun init_title() {
        super.init_title()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {

            // The picture is sent under the "compLogo" key for both individual and company
            // accounts.
            R.id.tv_register_change -> {
                val starbussintent = Intent(baseContext, ChangeRegisterActivity::class.java)
                starbussintent.putExtra("authType",authType)
                starbussintent.putExtra("compLogo",authPic)
                startActivity(starbussintent)
            }
        }
    }

    fun getData(b: Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.MyAuth, Const.POST)
        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"))
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<MyAuthM>(baseContext, true, MyAuthM::class.java) {

            override fun doWork(model: MyAuthM, isOne: Boolean) {
                authType = model.`object`.authType
                authPic = model.`object`.authPic
                // Only the exact string "Individual" selects the personal layout, and any other
                // value, including an empty one, takes the company branch and reads companyInfo.
                if ("Individual" == model.`object`.authType) {
                    tv_register_job.visibility = View.VISIBLE
                    tv_register_company.visibility = View.INVISIBLE
                    tv_register_companyname.visibility = View.GONE
                    li_register_company.visibility = View.GONE
                    imv_register.setImageRoundedViewURL(Tools.getUrl(model.`object`.authPic), R.mipmap.imagedef)

                } else {
                    tv_register_job.visibility = View.INVISIBLE
                    tv_register_company.visibility = View.VISIBLE
                    tv_register_companyname.visibility = View.VISIBLE
                    li_register_company.visibility = View.VISIBLE
                    imv_register.setImageRoundedViewURL(Tools.getUrl(model.`object`.authPic), R.mipmap.imagedef)
                    tv_register_companyname.text=model.`object`.companyInfo.compName
                    tv_per_registercost.text = "注册资本  ${model.`object`.companyInfo.regCap}"
                    // The founding-date text is set only when registerDate is non-empty; for
                    // example, a registerDate of "" leaves the view with whatever text it already
                    // had.
                    if (model.`object`.companyInfo.registerDate.isNotEmpty()) tv_per_registertime.text = "  |  成立时间  ${model.`object`.companyInfo.registerDate}"
                }
            }

            override fun onFinally(obj: JSONObject) {
                super.onFinally(obj)
                swipe_refreshwallet.isRefreshing = false
                isLoadingMore = false
                // Any code other than "100" shows the server's info message to the user.
                if ("100" != obj.getString("code")) CommonUtils.showToask(baseContext, obj.getString("info"))
            }

        }, true, b)
    }

}
