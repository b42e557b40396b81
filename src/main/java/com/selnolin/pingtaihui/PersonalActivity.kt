/*
 * Shows a paged list of people fetched from the server, filtered by one of five tabs: recommended,
 * industry, position, city and phone contacts. Each tab handler resets the shared filter fields
 * and pageNum, then calls getData, whose response replaces or extends dataa and refreshes the
 * SlimAdapter. The industry and city tabs fetch their option lists on first use, cache them in
 * List_Type and List_City, and open a popup whose callback sets one filter and reloads. Contacts
 * are read from the device and the SIM card into a JSON string that the contacts tab sends. Rows
 * can send a friend request or open a profile, and a scanned code also opens a profile.
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.support.design.widget.TabLayout
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import base.BaseActivity

import com.maning.mndialoglibrary.MToast
import com.makeramen.roundedimageview.RoundedImageView
import com.selnolin.base.setImageRoundedViewURL
import com.uuzuche.lib_zxing.activity.CaptureActivity
import com.yolanda.nohttp.NoHttp

import kotlinx.android.synthetic.main.activity_personal.*

import model.AddFriM
import model.CityListM
import model.PersonalListM
import model.TypeListM

import net.idik.lib.slimadapter.SlimAdapter

import nohttp.CustomHttpListener
import nohttp.CallServer

import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.CommonUtil
import utils.LoadUtils
import utils.PopupWindowUtils
import utils.Tools
import utils.ToolUtils

class PersonalActivity : BaseActivity() {

    /**
     * Rows shown in the list. getData clears it when pageNum is 1 and appends otherwise, and
     * getAddfriData changes a row's status in place.
     */
    var dataa = ArrayList<PersonalListM.ObjectBean.ConnectionsBean>()

    /**
     * Cached city options. getCityData fills this on first use, so later city selections open the
     * popup without a request.
     */
    var List_City = ArrayList<CityListM.ObjectBean.TotalCityBean>()
    /**
     * Cached industry options, filled once by getAllTypeData in the same way as List_City.
     */
    var List_Type = ArrayList<TypeListM.ObjectBean>()
    /**
     * dicName is sent as the industry parameter, while dicid is only handed back to the type popup
     * and is never sent to the server.
     */
    var dicName = ""
    var dicid = ""
    /**
     * Always sent by getData. It is empty unless a city was picked in the city popup.
     */
    var areaId = ""
    /**
     * Only the position tab sets this, to "1". Every other handler clears it.
     */
    var positionName = ""
    /**
     * Contacts JSON cache, written by the background thread in init_title or by the contacts tab
     * if that thread has not finished yet.
     */
    var phoneBook = ""
    /**
     * The contacts value actually sent. It is non-empty only after the contacts tab is chosen, and
     * every other handler clears it.
     */
    var phoneBooklist = ""

    /**
     * Request code for the scanner screen. onActivityResult only handles results that carry this
     * code.
     */
    private val REQUEST_CODE = 110

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal)
        init_Lefttitle("拓展人脉","")
    }

    /**
     * Wires the title icons, tabs, pull-to-refresh and row adapter, and starts the contact read.
     */
    override fun init_title() {
        super.init_title()
        imv_ltitle_erweima.visibility = View.VISIBLE
        imv_ltitle_erweima.setOnClickListener(this)
        imv_ltitle_search.setOnClickListener(this)
        // Reads contacts on a separate thread after a one-second sleep, so building the tabs and
        // list below does not wait for the contact queries.
        object : Thread() {
            override fun run() {
                super.run()
                try {
                    sleep(1000)
                    phoneBook = getAllContacts()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

            }
        }.start()
        // 行业  职务  城市
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab positions start at zero, so adding one maps 推荐 at 0 to 1 and 通讯录 at 4 to 5.
                mPosition = tab.position + 1
                // The recommended tab clears every filter and passes true to getData as its
                // isRefresh flag.
                if (mPosition == 1) {
                    dicid = ""
                    dicName = ""
                    areaId = ""
                    positionName = ""
                    phoneBooklist = ""
                    pageNum = 1
                    getData(true)
                } else if (mPosition == 2) {
                    // With an empty cache, getAllTypeData fetches the list and opens this same
                    // popup itself when the response arrives.
                    if (List_Type.size == 0) {
                        getAllTypeData()
                    } else {
                        PopupWindowUtils.showAllTypePopWindow(baseContext, view_perline, List_Type, dicid,object:PopupWindowUtils.PopupWindowCallBack{
                            override fun doWork(typestr: String, name: String) {
                                // The callback's first argument becomes the industry name sent to
                                // the server, and its second becomes the id kept in dicid. All
                                // other filters are cleared so only the industry applies.
                                dicName = typestr
                                dicid = name
                                pageNum = 1
                                areaId = ""
                                positionName = ""
                                phoneBooklist = ""
                                getData(false)
                            }

                            override fun onDismiss() {
                            }

                        })
                    }
                } else if (mPosition == 3) {
                    dicName = ""
                    dicid = ""
                    areaId = ""
                    pageNum = 1
                    // The position tab sends positionName "1" with every other filter empty.
                    positionName = "1"
                    phoneBooklist = ""
                    getData(false)
                } else if (mPosition == 4) {
                    if (List_City.size == 0) {
                        getCityData()
                    } else {
                        PopupWindowUtils.showCityPopWindow(baseContext, view_perline, List_City, areaId,object :PopupWindowUtils.PopupWindowCallBack{
                            override fun doWork(typestr: String, name: String) {
                                // The second callback argument is the area id sent to the server.
                                // Industry, position and contacts filters are cleared.
                                areaId = name
                                dicName = ""
                                dicid = ""
                                pageNum = 1
                                phoneBooklist = ""
                                positionName = ""
                                getData(false)
                            }

                            override fun onDismiss() {
                            }

                        })
                    }
                } else if (mPosition == 5) {
                    areaId = ""
                    dicName = ""
                    dicid = ""
                    pageNum = 1
                    positionName = ""
                    // When the contacts are not yet read, they are read here; either way this
                    // request sends them.
                    if (phoneBook.isEmpty()) {
                        phoneBook = getAllContacts()
                        phoneBooklist = phoneBook
                    } else {
                        phoneBooklist = phoneBook
                    }
                    getData(false)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            // Reselecting the industry or city tab reopens its popup, so the filter can be changed
            // without leaving the tab. Reselecting any other tab does nothing.
            override fun onTabReselected(tab: TabLayout.Tab) {
                if (mPosition == 2) {
                    if (List_Type.size == 0) {
                        getAllTypeData()
                    } else {
                        PopupWindowUtils.showAllTypePopWindow(baseContext, view_perline, List_Type, dicid,object:PopupWindowUtils.PopupWindowCallBack{
                            override fun doWork(typestr: String, name: String) {
                                dicName = typestr
                                dicid = name
                                pageNum = 1
                                areaId = ""
                                positionName = ""
                                phoneBooklist = ""
                                getData(false)
                            }

                            override fun onDismiss() {
                            }

                        })
                    }
                } else if (mPosition == 4) {
                    if (List_City.size == 0) {
                        getCityData()
                    } else {
                        PopupWindowUtils.showCityPopWindow(baseContext, view_perline, List_City, areaId,object:PopupWindowUtils.PopupWindowCallBack{
                            override fun doWork(typestr: String, name: String) {
                                areaId = name
                                dicName = ""
                                dicid = ""
                                pageNum = 1
                                phoneBooklist = ""
                                positionName = ""
                                getData(false)
                            }

                            override fun onDismiss() {
                            }

                        })
                    }
                }
            }
        })

        // The listener is registered before the tabs exist. Adding 推荐 as selected therefore fires
        // onTabSelected with position 0, which loads the first recommended page.
        tabs.tabMode = TabLayout.MODE_SCROLLABLE
        Tools.setIndicator(tabs, 0, 0)
        tabs.addTab(tabs.newTab().setText("推荐"), true)
        tabs.addTab(tabs.newTab().setText("行业"), false)
        tabs.addTab(tabs.newTab().setText("职务"), false)
        tabs.addTab(tabs.newTab().setText("城市"), false)
        tabs.addTab(tabs.newTab().setText("通讯录"), false)

        LoadUtils.loading(baseContext,swipe_refresh,recycle_list,false,object:LoadUtils.WindowCallBack{
            override fun doWork() {
            }
        })
        // A pull calls getData(true) and clears the spinner straight away. pageNum is left as it
        // is, so after a later page the pull reloads that page.
        LoadUtils.refresh(baseContext,swipe_refresh,object :LoadUtils.WindowCallBack{
            override fun doWork() {
                getData(true)
                swipe_refresh.isRefreshing = false
            }

        })

        // Binds each row to its avatar, badges, name, intro line and two click targets.
        mAdapter = SlimAdapter.create()
                .register<PersonalListM.ObjectBean.ConnectionsBean>(R.layout.item_personal) { data, injector ->
                    injector.with<RoundedImageView>(R.id.imv_hotbusiness) { view ->
                        view.setImageRoundedViewURL(ToolUtils.getHeadUrl(data.userhead), R.mipmap.userdef)
                    }.with<ImageView>(R.id.imv_hotbusiness_pjguan) { view ->
                        ToolUtils.SetdataWithImageview(data.userhead,view)
                    }.with<ImageView>(R.id.imv_hotbusiness_renzheng) { view ->
                        ToolUtils.setRenZhengImageview(data.userhead,view)
                    }.text(R.id.tv_personal_uname, data.userName)
                            .also {
                                // The intro line joins position and company with " | " when both
                                // exist, shows whichever one exists, and hides the view when both
                                // are empty. For example, "Manager" with an empty company shows
                                // just "Manager".
                                if (!data.positionName.isEmpty() && !data.compName.isEmpty()) {
                                    it.text(R.id.tv_personal_intro, data.positionName + " | " + data.compName).visible(R.id.tv_personal_intro)
                                } else if (!data.positionName.isEmpty() && data.compName.isEmpty()) {
                                    it.text(R.id.tv_personal_intro, data.positionName).visible(R.id.tv_personal_intro)
                                } else if (data.positionName.isEmpty() && !data.compName.isEmpty()) {
                                    it.text(R.id.tv_personal_intro, data.compName).visible(R.id.tv_personal_intro)
                                } else {
                                    it.gone(R.id.tv_personal_intro)
                                }
                            }
                            .also {
                                // The add button is visible only while status is "0".
                                // getAddfriData sets status to "1" after a successful request,
                                // which hides the button on the next bind.
                                if (data.status == "0") {
                                    it.visible(R.id.li_personal_add)
                                } else {
                                    it.gone(R.id.li_personal_add)
                                }
                            }
                            .clicked(R.id.li_personal_add) {
                                // When addMeNeedVerify is "0" the request is sent straight from
                                // the list. Otherwise a message screen opens with the account id
                                // under the key "Id".
                                if (data.addMeNeedVerify == "0") {
                                    // The row is found again by its account id once the request
                                    // returns.
                                    getAddfriData(data.accountInfoId)
                                } else {
                                    val intent = Intent(baseContext, AddFriSendMessActivity::class.java)
                                    intent.putExtra("Id", data.accountInfoId)
                                    startActivity(intent)
                                }
                            }
                            .clicked(R.id.li_personal) {
                                // The profile screen takes the account id under the lowercase key
                                // "id".
                                val intent = Intent(baseContext, PersonalXQActivity::class.java)
                                intent.putExtra("id", data.accountInfoId)
                                startActivity(intent)
                            }
                }
                .attachTo(recycle_list)
    }

    /**
     * Handles the search area and the scanner icon after the base class handles the click.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.li_search -> {
                val intent = Intent(baseContext, SearchSingleTypeActivity::class.java)
                // Opens the shared search screen fixed to the Connection type.
                intent.putExtra("searchType", "Connection")
                intent.putExtra("name", "人脉")
                startActivity(intent)
            }
            R.id.imv_ltitle_erweima -> {
                val intent = Intent(baseContext, CaptureActivity::class.java)
                // The scan result comes back through onActivityResult under REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE)
            }
        }
    }

    /**
     * Posts the current filters with the saved token and pageNum. isRefresh is passed through to
     * CallServer along with the listener.
     */
    fun getData(isRefresh: Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.PersonalIndex, Const.POST)
        mRequest.addHeader("token",GetString("token"))
        mRequest.add("areaId",areaId)
        // The contacts parameter is added only when phoneBooklist is non-empty, so only the
        // contacts tab sends it.
        if (phoneBooklist!=""){
            mRequest.add("phoneBook",phoneBooklist)
        }
        mRequest.add("industry",dicName)
        mRequest.add("positionName",positionName)
        mRequest.add("page",pageNum)
        CallServer.getRequestInstance().add(baseContext, 0,mRequest,object:CustomHttpListener<PersonalListM>(baseContext,true,PersonalListM::class.java){
            override fun doWork(data: PersonalListM, isOne: Boolean) {
                // Page 1 replaces the rows and any later page appends to them, so a reset filter
                // never mixes with old results.
                if (pageNum == 1) {
                    dataa.clear()
                }
                dataa.addAll(data.`object`.connections)
                mAdapter.updateData(dataa).notifyDataSetChanged()
            }

            // Runs after every response: it stops the spinner, clears isLoadingMore, swaps between
            // list and empty view by the size of dataa, and toasts info when code is not "100". A
            // missing key throws and is only printed.
            override fun onFinally(obj: JSONObject) {
                try {  super.onFinally(obj)
                    swipe_refresh.isRefreshing = false
                    isLoadingMore = false
                    if (dataa.size == 0){
                        recycle_list.visibility = View.GONE
                        empty_view.visibility = View.VISIBLE
                    }else{
                        recycle_list.visibility = View.VISIBLE
                        empty_view.visibility = View.GONE
                    }
                    if ("100" != obj.getString("code")){
                        if (obj.getString("info").isNotEmpty()){
                            MToast.makeTextShort(this@PersonalActivity, obj.getString("info")).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        },true,isRefresh)
    }

    /**
     * Fetches the city list, caches it and opens the city popup as soon as it arrives.
     */
    fun getCityData(){
        val mRequest = NoHttp.createStringRequest(HttpIP.CityList, Const.POST)
        CallServer.getRequestInstance().add(baseContext, 0,mRequest,object:CustomHttpListener<CityListM>(baseContext,true,CityListM::class.java){
            override fun doWork(data: CityListM, isOne: Boolean) {
                List_City.clear()
                List_City.addAll(data.`object`.totalCity)
                // This callback matches the city handler in the tab listener: only areaId stays
                // set, and page 1 is reloaded.
                PopupWindowUtils.showCityPopWindow(baseContext, view_perline, List_City, areaId,object: PopupWindowUtils.PopupWindowCallBack{
                    override fun doWork(typestr: String, name: String) {
                        areaId = name
                        dicName = ""
                        dicid = ""
                        pageNum = 1
                        phoneBooklist = ""
                        positionName = ""
                        getData(false)
                    }

                    override fun onDismiss() {
                    }

                })
            }

            // Besides toasting errors, this also resets the spinner, the loading flag and the
            // empty view from the current dataa.
            override fun onFinally(obj: JSONObject) {
                try {  super.onFinally(obj)
                    swipe_refresh.isRefreshing = false
                    isLoadingMore = false
                    if (dataa.size == 0){
                        recycle_list.visibility = View.GONE
                        empty_view.visibility = View.VISIBLE
                    }else{
                        recycle_list.visibility = View.VISIBLE
                        empty_view.visibility = View.GONE
                    }
                    if ("100" != obj.getString("code")){
                        if (obj.getString("info").isNotEmpty()){
                            MToast.makeTextShort(this@PersonalActivity, obj.getString("info")).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        },true,true)

    }

    /**
     * Requests the industry tags with the fixed parameters dicType "RT" and isTag 1, caches the
     * returned list and opens the type popup.
     */
    fun getAllTypeData(){
        val mRequest = NoHttp.createStringRequest(HttpIP.TypeList, Const.POST)
        mRequest.add("dicType","RT")
        mRequest.add("isTag",1)
        CallServer.getRequestInstance().add(baseContext, 0,mRequest,object:CustomHttpListener<TypeListM>(baseContext,true,TypeListM::class.java){
            override fun doWork(data: TypeListM, isOne: Boolean) {
                List_Type.clear()
                List_Type.addAll(data.`object`)
                PopupWindowUtils.showAllTypePopWindow(baseContext, view_perline, List_Type, dicid,object:PopupWindowUtils.PopupWindowCallBack{
                    override fun doWork(typestr: String, name: String) {
                        dicName = typestr
                        dicid = name
                        pageNum = 1
                        areaId = ""
                        positionName = ""
                        phoneBooklist = ""
                        getData(false)
                    }

                    override fun onDismiss() {
                    }

                })
            }

            // Unlike the other listeners, this one leaves isLoadingMore and the empty view
            // untouched.
            override fun onFinally(obj: JSONObject) {
                try {  super.onFinally(obj)
                    swipe_refresh.isRefreshing = false
                    if ("100" != obj.getString("code")){
                        if (obj.getString("info").isNotEmpty()){
                            MToast.makeTextShort(this@PersonalActivity, obj.getString("info")).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        },true,true)

    }

    // 添加好友
    fun getAddfriData(aid: String) {
        // Sends a friend request for the given account id. The greeting is built from a fixed
        // phrase plus the saved userName.
        val mRequest = NoHttp.createStringRequest(HttpIP.Addfri, Const.POST)
        mRequest.addHeader("token",GetString("token"))
        mRequest.add("friendUserId",aid)
        mRequest.add("verifyMsg","您好，我是"+GetString("userName"))
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<AddFriM>(baseContext, true, AddFriM::class.java) {
            override fun doWork(data: AddFriM, isOne: Boolean) {
                if (data.info.isNotEmpty()){
                    MToast.makeTextShort(this@PersonalActivity, data.info).show()
                }
                // The row is looked up by account id rather than by position, because the list may
                // have been reloaded between the click and the response. If no row matches,
                // nothing changes.
                dataa.firstOrNull { it.accountInfoId == aid }?.status = "1"
                mAdapter.notifyDataSetChanged()
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    if ("100" != obj.getString("code")) {
                        if (obj.getString("info").isNotEmpty()) {
                            MToast.makeTextShort(this@PersonalActivity, obj.getString("info")).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, true)
    }

    // 获取所有联系人
    fun getAllContacts(): String {
        // Collects device contacts sorted by display name, then SIM contacts, and returns them as
        // one JSON string.
        val samContacts = ArrayList<SamContact>()
        val cur = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, "display_name COLLATE LOCALIZED ASC")
        if (cur!!.moveToFirst()) {
            do {
                val samContact = SamContact()
                val idColumn = cur!!.getColumnIndex(ContactsContract.Contacts._ID)
                val displayNameColumn = cur!!.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                val contactId = cur!!.getString(idColumn)
                val disPlayName = cur!!.getString(displayNameColumn)

                println(disPlayName)
                samContact.userName=disPlayName
                /**
                 * 查找该联系人的phone信息
                 */
                val phones = cur!!.getInt(cur!!.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
                // Phone rows are queried only for contacts whose HAS_PHONE_NUMBER is at least 1,
                // filtered by that contact's id.
                if (phones >= 1) {
                    val phones_cur = contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null)
                    if (phones_cur!!.moveToFirst()) {
                        do {
                            val phoneNumber = phones_cur!!.getString(phones_cur!!.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                            val type = phones_cur!!.getInt(phones_cur!!.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))
                            // Only a TYPE_MOBILE number counts. The first one found is stored, the
                            // contact is added once, and break stops reading its other numbers.
                            // Contacts with no mobile number are never added.
                            when (type) {
                                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE -> {
                                    // Spaces are removed, so "123 456 789" is stored as
                                    // "123456789".
                                    samContact.mobile = phoneNumber.replace(" ","")
                                    samContacts.add(samContact)
                                    break
                                    }
                            }
                        } while (phones_cur!!.moveToNext())
                    }
                    phones_cur.close()
                }


            } while (cur!!.moveToNext())
        }
        cur.close()

        // 读取sim卡中的联系人
        val SIM_URI = Uri.parse("content://icc/adn")//Sim卡中联系人的URI

        val cursor = contentResolver.query(SIM_URI, null, null, null, "display_name COLLATE LOCALIZED ASC")// 取得sim卡中的联系人
        println("contact num from sim card = " + cursor?.getCount())
        println("---------------")

        // With a null or empty SIM cursor, this block is skipped and only device contacts are
        // returned.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Each SIM row has its own try, so a row whose read throws is skipped and the loop
                // goes on to the next row.
                try {
                    val samContact = SamContact()

                    val nameFieldColunmIndex = cursor!!.getColumnIndex("name")
                    val numberFieldColunmIndex = cursor!!.getColumnIndex("number")
                    samContact.userName = cursor!!.getString(nameFieldColunmIndex)
                    // A SIM row is added only when its name is non-null and a number was read.
                    if (samContact.userName != null) {
                        samContact.mobile = cursor!!.getString(numberFieldColunmIndex).replace(" ","")
                        // 当姓名和手机号码同时不为空时才添加到集合中
                        if (samContact.mobile != null)
                            samContacts.add(samContact)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } while (cursor!!.moveToNext())
        }
        cursor?.close()

        // Serializes the list with Tools.getJson and keeps characters from index 8 up to, but not
        // including, the last one. For a 40-character result this keeps indices 8 through 38.
        return Tools.getJson(samContacts).substring(8, Tools.getJson(samContacts).length - 1)
    }

    /**
     * Holder serialized into the contacts JSON. The fields are nullable because values from the
     * SIM cursor are assigned to them directly.
     */
    class SamContact {
        var userName: String? = ""
        var mobile: String? = ""
    }

    /**
     * For the scanner's request code, result_type 1 with non-empty text opens that profile, using
     * the text as the id. Empty text or result_type 2 shows a toast, and any other result does
     * nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 扫描二维码/条码回传
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                val bundle = data.extras
                if (bundle != null) {
                    if (bundle.getInt("result_type") == 1) {
                        val result = bundle.getString("result_string")
                        if (TextUtils.isEmpty(result)) {
                            CommonUtil.showToask(baseContext, "解析二维码为空")
                        } else {
                            val intent = Intent(baseContext, PersonalXQActivity::class.java)
                            intent.putExtra("id", result)
                            startActivity(intent)
                        }
                    } else if (bundle.getInt("result_type") == 2) {
                        CommonUtil.showToask(baseContext, "解析二维码失败")
                    }
                }
            }
        }
    }
}
