/*
 * Takes a new mobile number, checks that it is present and passes ToolUtils.isMobileNO, then asks
 * the GetYZM endpoint to send a code. On a parsed reply it opens BindPhoneGetYZMActivity, passing
 * the returned object as "YZM" and the number as "newPhone". This screen stays on the stack. Error
 * responses show their info text as a toast.
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.os.Bundle
import android.view.View
import base.BaseActivity
import com.maning.mndialoglibrary.MToast
import com.yolanda.nohttp.NoHttp
import kotlinx.android.synthetic.main.activity_bind_new_phone.*
import model.GetYZMM
import nohttp.CallServer
import nohttp.CustomHttpListener
import org.json.JSONObject
import share.Const
import share.HttpIP
import utils.ToolUtils

class BindNewPhoneActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_new_phone)

        init_Lefttitle("手机号", "")
    }

    override fun init_title() {
        super.init_title()
    }


    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.bt_next -> {
                if (ced_bind_newphone.text.isEmpty()) {
                    MToast.makeTextShort(this@BindNewPhoneActivity, "请输入手机号").show()
                    return
                }

                // The format is checked only after emptiness, so a blank field shows the
                // enter-number prompt rather than the wrong-format one.
                if (!ToolUtils.isMobileNO(ced_bind_newphone.text.toString())) {
                    MToast.makeTextShort(this@BindNewPhoneActivity, "请输入正确的手机号").show()
                    return
                }

                getYZMData()
            }
        }
    }


    fun getYZMData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.GetYZM, Const.POST)
        mRequest.add("mobile", ced_bind_newphone.text.toString())
        // isReg is sent as the boolean true, together with the mobile and smsKey fields.
        mRequest.add("isReg", true)
        mRequest.add("smsKey", "YOUR_SMS_KEY")

        CallServer.getRequestInstance().add(baseContext,
                0, mRequest, object : CustomHttpListener<GetYZMM>(baseContext, true, GetYZMM::class.java) {
            // The info text is toasted on success as well, and the number is read again from the
            // view when the reply arrives.
            override fun doWork(data: GetYZMM, isOne: Boolean) {
                //进行下一步操作

                val YZM = data.`object`
                if (data.info.isNotEmpty()) MToast.makeTextShort(this@BindNewPhoneActivity, data.info).show()

                val intent = Intent(baseContext, BindPhoneGetYZMActivity::class.java)
                intent.putExtra("YZM", YZM)
                intent.putExtra("newPhone", ced_bind_newphone.text.toString())
                startActivity(intent)
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    // Codes other than "100" show info unless it is empty; a JSON error here is
                    // only printed.
                    if ("100" != obj.getString("code")) {
                        if (obj.getString("info").isNotEmpty()) MToast.makeTextShort(this@BindNewPhoneActivity, obj.getString("info")).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, true)
    }

}
