/*
 * Lets the user edit a company's list of problems it is good at, then saves the list to the server
 * as one comma-separated string. The list arrives in the "beGootAt" intent extra and is split into
 * List_goodAt. GetData draws one removable row per entry into li_editc_goodat, and the popup adds
 * entries through GetData. On confirm, getGoodAtData joins the list back together and
 * getCompanyMessData posts it with the company id. List_goodAt and the row container must stay in
 * the same order, because deletion uses a row's position as the list index.
 */
package com.selnolin.pingtaihui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import base.BaseActivity

import com.maning.mndialoglibrary.MToast
import com.yolanda.nohttp.NoHttp

import kotlinx.android.synthetic.main.activity_edit_company_mess_good_at.*

import model.LocationMessageEvent
import model.UpdateCompanyMessM

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.ActivityStack
import utils.PopupWindowGoodAtUtils

class EditCompanyMessGoodAtActivity : BaseActivity() {

    /**
     * Holds the entries in the same order as the child rows of li_editc_goodat, so a row's child
     * index is also its list index.
     */
    var List_goodAt = ArrayList<String>()

    var beGootAt = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_company_mess_good_at)
        init_Lefttitle("编辑信息", "")
        beGootAt = intent.getStringExtra("beGootAt")
        if (beGootAt.contains(",")) {
            // Pieces are split on commas and only trailing empty pieces are dropped, so "a,b,"
            // gives [a, b] while "a,,b" keeps an empty middle entry.
            val str = beGootAt.split(",".toRegex()).dropLastWhile { it.isEmpty() }
            for (str in str) {
                List_goodAt.add(str)
            }
        } else if (beGootAt.isNotEmpty()){
            List_goodAt.add(beGootAt)
        }
        // An empty argument makes GetData only draw the existing list without adding anything.
        GetData("")
    }

    override fun init_title() {
        super.init_title()
        btRight.visibility = View.VISIBLE
        btRight.setBackgroundResource(R.drawable.ed_blue)
        btRight.text = "确定"
        btRight.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.btn_nav_right -> {
                when{
                    // Saving is refused while the list is empty, so the server never receives an
                    // empty string from this screen.
                    List_goodAt.size==0->MToast.makeTextShort(this,"请填写擅长解决的问题").show()
                    else->getCompanyMessData()
                }
            }
            R.id.li_editc_add -> {
                PopupWindowGoodAtUtils.getInstance().getShareDialog(baseContext, object : PopupWindowGoodAtUtils.PopupYearWindowCallBack {
                    override fun doWork(str: String) {
                        GetData(str)
                    }
                })
            }
        }
    }
    /**
     * Appends a non-empty entry, then clears and rebuilds every row from the list, and switches
     * between the scroll list and the empty placeholder.
     */
    fun GetData(str:String) {
        if (!(str=="")){
            List_goodAt.add(str)
        }
        li_editc_goodat.removeAllViews()
        if (List_goodAt.size==0){
            sc_editc.visibility=View.GONE
            tv_editc_null.visibility=View.VISIBLE
        }else{
            sc_editc.visibility=View.VISIBLE
            tv_editc_null.visibility=View.GONE
        }
        for (i in List_goodAt.indices){
            val contentView = layoutInflater.inflate(R.layout.item_goodat, null)
            val li_goodat_del = contentView.findViewById(R.id.li_goodat_del) as LinearLayout
            val tv_goodat_title = contentView.findViewById(R.id.tv_goodat_title) as TextView
            tv_goodat_title.text=List_goodAt[i]
            li_goodat_del.setOnClickListener {
                // the item's position shifts once earlier items are removed
                val index = li_editc_goodat.indexOfChild(contentView)
                // The list and the container are trimmed at the same index, which keeps the two in
                // step for later deletions.
                List_goodAt.removeAt(index)
                li_editc_goodat.removeViewAt(index)
                // Only the switch to the empty state is needed here, because deleting can never
                // make the list non-empty again.
                if (List_goodAt.size==0){
                    sc_editc.visibility=View.GONE
                    tv_editc_null.visibility=View.VISIBLE
                }
            }
            li_editc_goodat.addView(contentView)
        }
    }
    /**
     * Joins the entries with a comma between them and none at the end, so [a, b, c] gives "a,b,c"
     * and an empty list gives "".
     */
    fun getGoodAtData():String{
        val sb=StringBuffer("")
        for (i in List_goodAt.indices){
            if (i < List_goodAt.size - 1) {
                // Every entry except the last is followed by a comma.
                sb.append(List_goodAt[i], ",")
            }else{
                sb.append(List_goodAt[i])
            }
        }
        return sb.toString()
    }

    fun getCompanyMessData() {
        val str=getGoodAtData()
        val mRequest = NoHttp.createStringRequest(HttpIP.CompanyMessUpdate, Const.POST)
        mRequest.add("companyId", intent.getStringExtra("id"))
        mRequest.add("beGootAt", str)

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<UpdateCompanyMessM>(baseContext, true,UpdateCompanyMessM::class.java) {
            override fun doWork(data: UpdateCompanyMessM, isOne: Boolean) {
                // On success this screen is closed and a LocationMessageEvent is posted so that
                // EventBus subscribers can reload the company data.
                ActivityStack.getScreenManager().popActivities(EditCompanyMessGoodAtActivity::class.java)
                EventBus.getDefault().post(LocationMessageEvent("刷新公司信息"))
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    swipe_refresh.isRefreshing = false
                    // Any code other than the string "100" shows the server's "info" text if it is
                    // non-empty, and a missing key is caught and only printed.
                    if ("100" != obj.getString("code")) {
                        val text = obj.getString("info")
                        if (!text.isEmpty()) {
                            MToast.makeTextShort(this@EditCompanyMessGoodAtActivity, text).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

        }, true, true)
    }

}
