/*
 * Shows a searchable list of people returned by the Maybeknowsfri endpoint, and lets the user add
 * them, open their profile, scan a QR code or open the phone-book screen. getData posts the search
 * box text with the stored token, then refills dataa and hands it to the SlimAdapter built in
 * init_title. Each row's add button either calls getAddfriData directly, which reloads quietly on
 * success, or opens AddFriSendMessActivity. An EventBus subscription registered in onCreate and
 * removed in onDestroy also triggers a quiet reload.
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import base.BaseActivity

import com.makeramen.roundedimageview.RoundedImageView
import com.maning.mndialoglibrary.MToast
import com.selnolin.base.setImageRoundedViewURL
import com.uuzuche.lib_zxing.activity.CaptureActivity
import com.yolanda.nohttp.NoHttp

import kotlinx.android.synthetic.main.activity_add_fri.*

import model.AddFriM
import model.LocationMessageEvent
import model.MaybeKnowsFriM

import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.CommonUtil
import utils.LoadUtils
import utils.Tools
import utils.ToolUtils

class AddFriActivity: BaseActivity(){
    /**
     * Holds only the latest server result, because every successful getData response clears it
     * before refilling it. It is the list the adapter renders.
     */
    var dataa: ArrayList<MaybeKnowsFriM.ObjectBean.DataListBean> = ArrayList()
    /**
     * Must match the request code checked in onActivityResult, so that only results from the QR
     * scanner launched in onClick are handled there.
     */
    private val REQUEST_CODE = 110

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_fri)
        // Without this registration onMessageEvent never receives events; onDestroy undoes it.
        EventBus.getDefault().register(this)
        init_Lefttitle("添加好友","")

        // The first load shows the loading indicator and searches with whatever the search box
        // holds at creation.
        getData(true)
    }

    override fun init_title(){
        super.init_title()
        swiperefreshaddfri.setColorSchemeColors(baseContext.resources.getColor(R.color.colorAccent))
        swiperefreshaddfri.setOnRefreshListener (object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                swiperefreshaddfri.isRefreshing = false
            }
        })
        appbarlayoutaddfri.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // A vertical offset of 0 means the app bar is fully expanded. Pull-to-refresh is
                // allowed only then, so that dragging inside a collapsed layout does not start a
                // refresh. A refresh already running is not disabled partway through.
                if(verticalOffset>=0){
                    swiperefreshaddfri.setEnabled(true)
                }else{
                    if(!swiperefreshaddfri.isRefreshing){
                        swiperefreshaddfri.setEnabled(false)
                    }
                }
                var alpha=-verticalOffset.toFloat() /CommonUtil.dip2px(baseContext,250.0)
            }
        })
        // The pull-to-refresh callback reloads the list with the loading indicator shown.
        LoadUtils.refresh(baseContext,swiperefreshaddfri, object : LoadUtils.WindowCallBack {
            override fun doWork() {
                getData(true)
            }
        })
        LoadUtils.loading(baseContext,swiperefreshaddfri, recycle_mabyknows,false, object : LoadUtils.WindowCallBack {
            override fun doWork() {
            }

        })
        // Binds each row to one DataListBean. Its tap handlers read the bean's accountInfoId, so
        // they act on the person shown in that row.
        mAdapter=SlimAdapter.create().register(R.layout.item_myfri,object : SlimInjector<MaybeKnowsFriM.ObjectBean.DataListBean> {
            override fun onInject(data: MaybeKnowsFriM.ObjectBean.DataListBean, injector: IViewInjector<out IViewInjector<*>>) {

                injector.visible(R.id.tv_fir_isregister)
                injector.visible(R.id.li_fri_add)
                injector.with<RoundedImageView>(R.id.imv_fir,object :IViewInjector.Action<RoundedImageView>{
                    override fun action(view: RoundedImageView) {
                        val url=Tools.getUrl(data.userhead)
                        setImageRoundedViewURL(view,url,R.mipmap.userdef)
                    }
                })
                injector.with<ImageView>(R.id.imv_fri_guan, object : IViewInjector.Action<ImageView> {
                    override fun action(view: ImageView) {
                        ToolUtils.SetdataWithImageview(data.userhead, view)
                    }

                })
                injector.text(R.id.tv_fir_uname,data.userName)
                var positioname=data.positionName
                var companyName=data.companyName
                // Builds the subtitle from whichever parts are non-empty. Position "A" with
                // company "B" gives "A | B". Position "A" with an empty company gives "A". If both
                // are empty, the view is hidden.
                if(positioname.length>0&&companyName.length>0){
                    injector.text(R.id.tv_fir_content, data.positionName + " | " + data.companyName)
                    injector.visible(R.id.tv_fir_content)
                }else if(positioname.length>0&&companyName.length==0){
                    injector.text(R.id.tv_fir_content,data.positionName)
                    injector.visible(R.id.tv_fir_content)
                }else if(positioname.length==0&&companyName.length>0){
                    injector.text(R.id.tv_fir_content,data.companyName)
                    injector.visible(R.id.tv_fir_content)
                }else{
                    injector.gone(R.id.tv_fir_content)
                }

                // Only the exact value "NoAuth" hides this label; any other authType shows it.
                if(data.authType == "NoAuth"){
                    injector.gone(R.id.tv_fir_isregister)
                }else{
                    injector.visible(R.id.tv_fir_isregister)
                }
                // Only the string "1" hides the add button; any other status shows it.
                if(data.status == "1"){
                    injector.gone(R.id.li_fri_add)
                }else{
                    injector.visible(R.id.li_fri_add)
                }

                injector.clicked(R.id.li_fri_add,object :View.OnClickListener{
                    override fun onClick(it: View) {
                        // When addMeNeedVerify is "0", the request is sent at once with the
                        // default greeting. Otherwise a message screen opens, with the id passed
                        // under the key "Id", capitalised, unlike the "id" key used for
                        // PerMessageActivity.
                        if (data.addMeNeedVerify == "0") {
                            getAddfriData(data.accountInfoId)
                        } else {
                            var intent=Intent(baseContext,AddFriSendMessActivity::class.java)
                            intent.putExtra("Id",data.accountInfoId)
                            startActivity(intent)
                        }
                    }
                })
                injector.clicked(R.id.li_myfri,object :View.OnClickListener{
                    override fun onClick(it: View) {
                        var intent=Intent(baseContext,PerMessageActivity::class.java)
                        intent.putExtra("id", data.accountInfoId)
                        startActivity(intent)

                    }
                })

            }
        }).attachTo(recycle_mabyknows)

        ced_fri_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action hides the keyboard and reruns the search.
                // Returning false leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 键盘提交的逻辑
                    val imput = ced_fri_search.getContext().getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager;
                    imput.hideSoftInputFromWindow(currentFocus!!.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    getData(true)
                }

                return false
            }
        })

        ced_fri_search.addTextChangedListener(this)
    }
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(s, start, before, count)
    }

    /**
     * Posts the token header and the current search text. showloading is passed through as the
     * last argument, which controls the loading indicator for this call.
     */
    fun  getData(showloading:Boolean){
        var mRequest= NoHttp.createStringRequest(HttpIP.Maybeknowsfri,Const.POST)
        mRequest.addHeader("token",GetString("token"))
        mRequest.add("searchContent",ced_fri_search.text.toString())

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<MaybeKnowsFriM>(baseContext, true, MaybeKnowsFriM::class.java) {
            override fun doWork(data: MaybeKnowsFriM, isOne: Boolean) {
                // Clearing before adding replaces the old results rather than appending, so a new
                // search never mixes with the previous one.
                dataa.clear()
                dataa.addAll(data.`object`.dataList)
                mAdapter.updateData(dataa).notifyDataSetChanged()
                // An empty result hides the list and shows the empty-state text; a non-empty one
                // does the reverse.
                if (dataa.size==0){
                    recycle_mabyknows.visibility=View.GONE
                    tv_addfri_null.visibility=View.VISIBLE
                }else{
                    recycle_mabyknows.visibility=View.VISIBLE
                    tv_addfri_null.visibility=View.GONE
                }
            }

            override fun onFinally(obj: JSONObject) {

                try {
                    super.onFinally(obj)
                    // Stops the pull-to-refresh spinner once the request has finished.
                    findViewById<SwipeRefreshLayout>(R.id.swiperefreshaddfri).isRefreshing=false
                    // Any code other than "100" shows the server's info text as a toast, but only
                    // if that text is non-empty. org.json's getString throws when a key is
                    // missing, and that exception is caught below and only printed.
                    if ("100" != obj.getString("code")) {
                        if (obj.getString("info").length!=0) {
                            MToast.makeTextShort(this@AddFriActivity, obj.getString("info")).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, showloading)
    }
    /**
     * Sends a friend request without user input; the verify message is a fixed greeting followed
     * by the userName stored locally.
     */
    fun getAddfriData(id:String){
        var mRequest=NoHttp.createStringRequest(HttpIP.Addfri, Const.POST)
        mRequest.addHeader("token",GetString("token"))
        mRequest.add("friendUserId",id)
        mRequest.add("verifyMsg","您好，我是"+GetString("userName"))
        CallServer.getRequestInstance().add(baseContext,0,mRequest, object : CustomHttpListener<AddFriM>(baseContext,true, AddFriM::class.java) {
            // On success, shows any info text, then reloads the list without the loading indicator
            // so the rows' status values come from the server again.
            override fun doWork(data: AddFriM, isOne: Boolean) {
                if (data.info.length!=0) {
                    MToast.makeTextShort(this@AddFriActivity, data.info).show()
                }
                getData(false)
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    // Handles non-"100" codes the same way getData does.
                    if ("100" != obj.getString("code")) {
                        if (obj.getString("info").length!=0) {
                            MToast.makeTextShort(this@AddFriActivity, obj.getString("info")).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        },true,true)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onMessageEvent(event: LocationMessageEvent) {
        // Only this exact event string triggers a quiet reload; other LocationMessageEvent values
        // are ignored.
        if ("刷新我的好友" == event.str) {
            getData(false)
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id){
            // Opens the phone-book screen; no result is expected back.
            R.id.li_addfri_phonebook->{
                var mIntent=Intent(baseContext,MobileBookListActivity::class.java)
                startActivity(mIntent)
            }
            // Opens the QR scanner for a result, tagged with REQUEST_CODE.
            R.id.li_addfri_erweima->{
                val intent =  Intent(baseContext, CaptureActivity::class.java)
                startActivityForResult(intent, REQUEST_CODE)
            }
            else->{}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?){
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            //处理扫描结果
            if (null != data) {
                // Without extras there is nothing to read, so the method returns early.
                val bundle = data.getExtras() ?: return
                // result_type 1 means a decoded string. That string is used as the account id for
                // PerMessageActivity, or an empty string gives a toast instead. result_type 2
                // shows a failure toast, and any other type is ignored.
                if (bundle.getInt("result_type") == 1) {
                    val result = bundle.getString("result_string")
                    if (TextUtils.isEmpty(result))
                        CommonUtil.showToask(baseContext, "解析二维码为空")
                    else {
                        var intent=Intent(baseContext,PerMessageActivity::class.java)
                        intent.putExtra("id",result)
                        startActivity(intent)
                    }
                } else if (bundle.getInt("result_type") == 2) {

                    CommonUtil.showToask(baseContext, "解析二维码失败")
                }
            }


        }
    }
}
