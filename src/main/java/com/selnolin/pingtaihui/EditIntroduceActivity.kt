/*
 * Edits the user's self-introduction and saves it to the personal-info endpoint. The text box is
 * prefilled from the "intro" extra, and a counter shows the current length out of 150 as the user
 * types. On submit, non-empty text is posted with a token header. On success an EventBus event is
 * posted and the screen is closed.
 */
package com.selnolin.pingtaihui

import android.os.Bundle
import android.view.View

import base.BaseActivity

import com.maning.mndialoglibrary.MToast
import com.yolanda.nohttp.NoHttp

import kotlinx.android.synthetic.main.activity_edit_introduce.*

import model.LocationMessageEvent
import model.UpdatePerMessM

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.ActivityStack

class EditIntroduceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_introduce)
        init_Lefttitle("自我介绍", "")
    }

    override fun init_title() {
        super.init_title()
        // The watcher is attached before setText, so the prefilled text also updates the counter
        // through onTextChanged.
        ced_edit_intro.addTextChangedListener(this)
        ced_edit_intro.setText(intent.getStringExtra("intro"))
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(s, start, before, count)
        // The counter only shows the length, for example 12 characters displays "12/150"; nothing
        // here cuts the text to 150.
        tv_edit_intronum.text=ced_edit_intro.text.toString().length.toString()+"/150"
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.bt_edit -> {
                // Empty input shows a prompt instead of sending a request.
                when(ced_edit_intro.text.length){
                    0->MToast.makeTextShort(this, "请输入内容").show()
                    else->{
                        getUpdatePicData()
                    }
                }
            }
        }
    }

    private fun getUpdatePicData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.UpdatePerMess, Const.POST)
        // The request is authorised with the value that GetString returns for "token".
        mRequest.addHeader("token",GetString("token"))
        mRequest.add("introduce", ced_edit_intro.text.toString())
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<UpdatePerMessM>(baseContext, true,UpdatePerMessM::class.java) {
            override fun doWork(data: UpdatePerMessM, isOne: Boolean) {
                // Here the event is posted before the screen is closed, the reverse of the company
                // edit screens.
                EventBus.getDefault().post(LocationMessageEvent("修改个人资料成功"))
                ActivityStack.getScreenManager().popActivities(EditIntroduceActivity::class.java)
            }
                    override fun onFinally(obj: JSONObject) {
                        try {
                            super.onFinally(obj)
                            // Non-"100" codes show the server's non-empty "info" text, and
                            // exceptions are caught and printed.
                            if ("100" != obj.getString("code")) {
                                val text = obj.getString("info")
                                if (!text.isEmpty()) {
                                    MToast.makeTextShort(this@EditIntroduceActivity, text).show()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

        }, true, false)
    }

}
