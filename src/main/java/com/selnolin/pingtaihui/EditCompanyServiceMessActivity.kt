/*
 * Edits one free-text field of a company, either the profile or the service description, and posts
 * it to the company update endpoint. The "IsService" intent extra picks the field: "0" means
 * profile, and any other value means service. The same check appears when the text box is
 * prefilled and when the request is built, so the two must stay in agreement. On success the
 * screen closes and an EventBus event asks other screens to refresh.
 */
package com.selnolin.pingtaihui

import android.os.Bundle
import android.view.View

import base.BaseActivity

import com.maning.mndialoglibrary.MToast
import com.yolanda.nohttp.NoHttp

import kotlinx.android.synthetic.main.activity_edit_company_service_mess.*

import model.LocationMessageEvent
import model.UpdateCompanyMessM

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.ActivityStack

class EditCompanyServiceMessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_company_service_mess)
        init_Lefttitle("编辑信息", "")
    }

    override fun init_title() {
        super.init_title()
        btRight.visibility = View.VISIBLE
        btRight.setBackgroundResource(R.drawable.ed_blue)
        btRight.text = "确定"
        btRight.setOnClickListener(this)

        // Any value other than "0", including a missing extra, selects the service text.
        if ("0" == (intent.getStringExtra("IsService"))) {
            ed_editc_service.setText(intent.getStringExtra("copmProfile"))
        } else {
            ed_editc_service.setText(intent.getStringExtra("compService"))
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.btn_nav_right -> {
                // Only zero length is rejected, so text made only of spaces is still sent.
                val text=ed_editc_service.text
                when{
                    text.length==0->MToast.makeTextShort(this, "请输入内容").show()

                    else->getCompanyMessData()
                }
            }
        }
    }

    fun getCompanyMessData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.CompanyMessUpdate, Const.POST)
        mRequest.add("companyId", intent.getStringExtra("id"))
        // Only the selected field goes into the request, next to companyId.
        if ("0" == (intent.getStringExtra("IsService"))) {
            mRequest.add("copmProfile", ed_editc_service.text.toString())
        } else {
            mRequest.add("compService", ed_editc_service.text.toString())
        }

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<UpdateCompanyMessM>(baseContext, true,UpdateCompanyMessM::class.java) {
            override fun doWork(data: UpdateCompanyMessM, isOne: Boolean) {
                // The screen is closed before the refresh event is posted.
                ActivityStack.getScreenManager().popActivities(EditCompanyServiceMessActivity::class.java)
                EventBus.getDefault().post(LocationMessageEvent("刷新公司信息"))
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    // The refresh indicator is stopped for every response, before the code check
                    // runs.
                    swipe_refresh.isRefreshing = false
                    // A code other than "100" shows the server's non-empty "info" message, and
                    // parsing errors are caught and printed.
                    if ("100" != obj.getString("code")) {
                        val text = obj.getString("info")
                        if (!text.isEmpty()) {
                            MToast.makeTextShort(this@EditCompanyServiceMessActivity, text).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

        }, true, true)
    }

}
