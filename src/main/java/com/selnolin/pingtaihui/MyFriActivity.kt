/*
 * Shows the user's friends as a letter-indexed list, and the title bar's add icon opens
 * AddFriActivity. getData posts the MyFris request with the stored token. On success, doWork
 * copies the rows into dataa, saveData turns each row into a CityEntity for the CityAdapter, and
 * either the list or the empty view is shown. The activity stays registered on EventBus from
 * onCreate to onDestroy and reloads silently whenever a friend-change event arrives.
 */
package com.selnolin.pingtaihui

import adapter.CityAdapter
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import base.BaseActivity
import com.github.promeg.pinyinhelper.Pinyin
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict
import com.maning.mndialoglibrary.MToast
import com.yolanda.nohttp.NoHttp
import kotlinx.android.synthetic.main.activity_my_fri.*
import me.yokeyword.indexablerv.IndexableAdapter
import model.CityEntity
import model.LocationMessageEvent
import model.MyFrisListM
import nohttp.CallServer
import nohttp.CustomHttpListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import share.Const
import share.HttpIP

class MyFriActivity : BaseActivity() {
    private var aMdapter: CityAdapter? = null
    private val mlist_cities = ArrayList<CityEntity>()
    var dataa = ArrayList<MyFrisListM.ObjectBean.DataListBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_fri)
        // Paired with the unregister in onDestroy; without it the bus would keep this finished
        // activity and keep calling onMessageEvent.
        EventBus.getDefault().register(this)
        init_Lefttitle("我的好友","")
        getData(true)
    }

    override fun init_title() {
        super.init_title()
        imv_ltitle_add.visibility = View.VISIBLE
        imv_ltitle_add.setOnClickListener(this)
        my_sview.setLayoutManager(LinearLayoutManager(this))
        // Configures TinyPinyin with its Chinese city dictionary so that Chinese names can be
        // converted to pinyin before any data reaches the indexed list.
        Pinyin.init(Pinyin.newConfig()
                .with(CnCityDict.getInstance(this)))
        my_sview.setCompareMode(0)
        my_sview.showAllLetter(false)
        aMdapter = CityAdapter(this)
        my_sview.setAdapter(aMdapter)
        my_sview.setOverlayStyle_Center()
        aMdapter!!.setOnItemContentClickListener(object : IndexableAdapter.OnItemContentClickListener<CityEntity> {
            override fun onItemClick(v: View?, originalPosition: Int, currentPosition: Int, entity: CityEntity?) {
            }
        })

        aMdapter!!.setOnItemTitleClickListener(object : IndexableAdapter.OnItemTitleClickListener {
            override fun onItemClick(v: View?, currentPosition: Int, indexTitle: String?) {
            }
        })
    }
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.imv_ltitle_add -> {
                var intent = Intent(this,AddFriActivity::class.java)
                startActivity(intent)
            }
        }
    }
    fun saveData(data:MyFrisListM){
        mlist_cities!!.clear()
        // Rows map one to one. An empty dataList gives the range 0..-1, which runs no iterations
        // and hands the adapter an empty list.
        for (i in 0..data.`object`.dataList.size-1){
            var cityEntity=CityEntity()
            cityEntity.lng=""
            cityEntity.lat=""
            cityEntity.position=data.`object`.dataList.get(i).positionName
            cityEntity.company=data.`object`.dataList.get(i).compName
            cityEntity.url = data.`object`.dataList.get(i).userhead
            cityEntity.nid=data.`object`.dataList.get(i).friendUserId
            cityEntity.title=data.`object`.dataList.get(i).userName
            // userName fills both title and name. The friend rows supply no coordinates, so lng
            // and lat are set to empty strings.
            cityEntity.name=data.`object`.dataList.get(i).userName
            mlist_cities.add(cityEntity)
        }
        aMdapter!!.setDatas(mlist_cities)
    }

    fun getData(isShow: Boolean){
        var mRequest = NoHttp.createStringRequest(HttpIP.MyFris, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        // The request sends groupType=original, and the token header carries the value that
        // GetString reads under the key token.
        mRequest.add("groupType","original")
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<MyFrisListM>(baseContext, true, MyFrisListM::class.java) {
            override fun doWork(data: MyFrisListM, isOne: Boolean) {
                dataa.clear()
                dataa.addAll(data.`object`.dataList)
                saveData(data)
                // dataa already holds the new rows here, so its size decides whether the list or
                // empty_view is visible.
                if (dataa.size==0){
                    my_sview.visibility=View.GONE
                    empty_view.visibility=View.VISIBLE
                }else{
                    my_sview.visibility=View.VISIBLE
                    empty_view.visibility=View.GONE
                }
                // This activity is itself subscribed, but onMessageEvent reacts only to 好友变动, so
                // this 刷新我的 post does not start another load here.
                EventBus.getDefault().post(LocationMessageEvent("刷新我的"))
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    swipe_refresh.isRefreshing = false
                    // Any code other than 100 counts as failure, and the server's info text is
                    // toasted only when it is non-empty. A missing code or info key throws, and
                    // the catch below swallows that exception.
                    if ("100" != obj.getString("code")) {
                        if (obj.getString("info").isNotEmpty()) MToast.makeTextShort(this@MyFriActivity, obj.getString("info")).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }, true, isShow)
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    @Subscribe
    fun onMessageEvent(event: LocationMessageEvent) {
        // A friend change reloads with false for isShow, where onCreate passes true.
        if (("好友变动" == event.str)) getData(false)
    }

}
