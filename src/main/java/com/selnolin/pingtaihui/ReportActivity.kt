/*
 * Lets the user report a target whose id, type and display name come from the launching intent. On
 * creation it fetches a list of report tags into ListEvel, and a flow layout shows them as chips;
 * tapping a chip flips its check flag and redraws the chips. The title-bar button checks that at
 * least one tag or some text is given, then asks for confirmation. On confirmation it posts the
 * checked tag names, joined by commas, together with the description and the stored token. On
 * success it closes the screen. The tag response redraws through adapter_type, so init_title must
 * have assigned it by then.
 */
package com.selnolin.pingtaihui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import base.BaseActivity

import com.maning.mndialoglibrary.MToast
import com.yolanda.nohttp.NoHttp
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import model.CommonWithObjectM
import model.TypeListM

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.ActivityStack
import utils.PopupWindowNormalUtils

import views.ClearEditText

class ReportActivity : BaseActivity() {
    /**
     * Assigned in init_title; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var adapter_type: TagAdapter<*>

    /**
     * Shared by the fetch handler, the chip adapter and getdata; a tag counts as selected only
     * when its check equals 1.
     */
    var ListEvel: ArrayList<TypeListM.ObjectBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report)
        init_Lefttitle("举报", "")
        getAllTypeData()
    }

    override fun init_title() {
        super.init_title()
        btRight.setVisibility(View.VISIBLE)
        btRight.setBackgroundResource(R.drawable.ed_blue)
        btRight.setText("发布")
        btRight.setOnClickListener(this)

        (findViewById(R.id.tv_report_name) as TextView).setText(intent.getStringExtra("name"))
        // The adapter draws from ListEvel, and every notifyDataChanged call rebuilds each chip
        // view from the current check values.
        adapter_type = object : TagAdapter<TypeListM.ObjectBean>(ListEvel) {
            override fun getView(parent: FlowLayout, position: Int, bean: TypeListM.ObjectBean): View {
                val view: View
                val mInflater = LayoutInflater.from(baseContext)
                view = mInflater.inflate(R.layout.item_report,
                        findViewById(R.id.flowlayout_level) as TagFlowLayout,
                        false)

                val tv = view.findViewById(R.id.tv_item_report) as TextView
                val imvyuan = view.findViewById(R.id.imv_report_yuan) as ImageView

                tv.setText(bean.dicName)

                // Only check == 1 gets the selected look; any other value, including 0, is shown
                // as unselected.
                if (bean.check == 1) {
                    tv.setTextColor(resources.getColor(R.color.White))
                    tv.setBackgroundResource(R.drawable.ed_bluetwo)
                    imvyuan.visibility = View.VISIBLE
                } else {
                    tv.setTextColor(resources.getColor(R.color.black))
                    tv.setBackgroundResource(R.drawable.ed_backgroundtwo)
                    imvyuan.visibility = View.GONE
                }
                // Toggles the tag's selection state
                tv.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {

                        if (bean.check == 1) {
                            bean.setCheck(0)
                        } else {
                            bean.setCheck(1)
                        }
                        // Redraws all chips so the tapped one switches between the selected and
                        // unselected looks.
                        adapter_type.notifyDataChanged()
                    }
                })


                return view
            }
        }

        (findViewById(R.id.flowlayout_level) as TagFlowLayout).setAdapter(adapter_type)

    }

    fun getAllTypeData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.TypeList, Const.POST)
        mRequest.add("dicType", "JT")
        mRequest.add("isTag", 1)
        CallServer.getRequestInstance().add(baseContext,
                0,
                mRequest,
                object : CustomHttpListener<TypeListM>(baseContext, true, TypeListM::class.java) {
                    override fun doWork(model1: TypeListM?, isOne: Boolean) {

                        // Clearing first means a later response replaces the tags instead of
                        // adding duplicates; a null model or a null object throws through the !!
                        // operators.
                        ListEvel.clear()
                        ListEvel.addAll(model1!!.`object`!!)
                        adapter_type.notifyDataChanged()
                    }

                    override fun onFinally(obj: JSONObject) {

                        try {
                            super.onFinally(obj)
                            // Any code other than "100" counts as a failure and shows the server's
                            // non-empty info; a missing key throws JSONException, which is caught
                            // and only printed.
                            if ("100" != obj.getString("code")) {
                                if (!obj.getString("info").isNullOrEmpty())
                                    MToast.makeTextShort(this@ReportActivity, obj.getString("info")).show()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                }, true, true)
    }


    fun getData(b: Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.Report, Const.POST)
        // The token is read from storage through GetString and sent as a header, not as a form
        // field.
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("targetId", intent.getStringExtra("id"))
        mRequest.add("targetType", intent.getStringExtra("type"))
        // An empty string is sent when no tag is checked, which onClick allows only if a
        // description was typed.
        mRequest.add("informTags", getdata())
        mRequest.add("informDescribe", (findViewById(R.id.ced_report_content) as ClearEditText).getText().toString())

        CallServer.getRequestInstance().add(baseContext,
                0,
                mRequest,
                object : CustomHttpListener<CommonWithObjectM>(baseContext, true, CommonWithObjectM::class.java) {
                    override fun doWork(model1: CommonWithObjectM?, isOne: Boolean) {

                        if (!model1!!.info.isNullOrEmpty())
                            MToast.makeTextShort(this@ReportActivity, model1.info).show()

                        // Runs only from doWork, after the server's reply has been parsed into the
                        // model, and closes this report screen.
                        ActivityStack.getScreenManager().popActivities(ReportActivity::class.java)
                    }

                    override fun onFinally(obj: JSONObject) {

                        try {
                            super.onFinally(obj)
                            if ("100" != obj.getString("code")) {
                                if (!obj.getString("info").isNullOrEmpty())
                                    MToast.makeTextShort(this@ReportActivity, obj.getString("info")).show()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                }, true, b)
    }

    // Joins the names of the checked tags with commas
    fun getdata(): String {
        // Example: tags A (checked), B (unchecked) and C (checked) build "A,C,", and the trailing
        // comma is then cut to give "A,C".
        var buffer = StringBuffer("")
        for (i in ListEvel.indices) {

            if (ListEvel[i].check == 1) {

                buffer.append(ListEvel[i].dicName).append(",")
            }
        }
        // With no checked tag the buffer stays empty, so nothing is cut and an empty string is
        // returned.
        if (buffer.toString().endsWith(",")) {
            return buffer.toString().substring(0, buffer.toString().length - 1)
        } else {
            return buffer.toString()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        // Submission is refused only when both the tag selection and the text are empty; either
        // one alone is enough.
        if (getdata().length == 0) {
            if ((findViewById(R.id.ced_report_content) as ClearEditText).getText().length == 0) {
                if (!"请选择举报选项或输入举报内容".isNullOrEmpty())
                    com.maning.mndialoglibrary.MToast.makeTextShort(this, "请选择举报选项或输入举报内容").show()
                return
            }
        }
        // Nothing is sent until the user confirms; the request is made only from the dialog's
        // doWork callback.
        PopupWindowNormalUtils.getInstance().getShareDialog(baseContext,
                "确定要举报" + intent.getStringExtra("name") + "?",
                "取消",
                "确定",
                object : PopupWindowNormalUtils.PopupYearWindowCallBack {
                    override fun doWork() {
                        getData(true)
                    }
                })
    }
}
