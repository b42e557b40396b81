/*
 * Shows the categories of one dictionary type as a grid and opens a list screen for the tapped
 * category. onCreate sets the title and runs the first fetch, and pull-to-refresh calls
 * getAllTypeData again. Each response clears and refills dataa and pushes it into the inherited
 * mAdapter. The "dicType" intent extra is used both in the request and to pick the screen a tap
 * opens, so the activity expects to be started with it.
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.os.Bundle
import com.makeramen.roundedimageview.RoundedImageView
import com.maning.mndialoglibrary.MToast
import com.selnolin.base.setImageRoundedViewURL
import com.yolanda.nohttp.NoHttp
import base.BaseActivity
import kotlinx.android.synthetic.main.activity_team_all_type.*
import model.TypeListM
import net.idik.lib.slimadapter.SlimAdapter
import nohttp.CallServer
import nohttp.CustomHttpListener
import org.json.JSONObject
import share.Const
import share.HttpIP
import utils.LoadUtils
import utils.Tools

class TeamAllTypeActivity : BaseActivity() {

    /**
     * Backing list for the adapter. Each successful response clears and refills it, so it only
     * ever holds the latest result.
     */
    var dataa: ArrayList<TypeListM.ObjectBean> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_all_type)
        init_Lefttitle("全部分类", "")
        getAllTypeData()
    }

    override fun init_title() {
        super.init_title()
        LoadUtils.refresh(baseContext, swipe_refresh, object : LoadUtils.WindowCallBack {
            override fun doWork() { getAllTypeData() }
        })

        LoadUtils.loadingasGridview(baseContext, swipe_refresh, recycle_list, 4, object : LoadUtils.WindowCallBack {
            // The load-more callback does nothing because getAllTypeData sends no paging
            // parameters and fetches the whole list in one request.
            override fun doWork() {}
        })

        mAdapter = SlimAdapter.create().register<TypeListM.ObjectBean>(R.layout.item_member) { data, injector ->
            injector.text(R.id.tv_name, data.dicName)
                    .with<RoundedImageView>(R.id.imv_head) { view: RoundedImageView ->
                        view.setImageRoundedViewURL(Tools.getUrl(data.dicIcon), R.mipmap.imagedef)
                    }
                    .clicked(R.id.li_member) {
                        // This reads the activity's own intent, not the local val declared inside
                        // the branch. "TT" opens TeamListActivity and "AT" opens
                        // ActivityListActivity, both with the category name passed as "tag". Any
                        // other value, or a missing extra, makes the tap do nothing.
                        if ("TT" == intent.getStringExtra("dicType")) {
                            val intent = Intent(baseContext, TeamListActivity::class.java)
                            intent.putExtra("tag", data.dicName)
                            startActivity(intent)
                        } else if ("AT" == intent.getStringExtra("dicType")) {
                            val intent = Intent(baseContext, ActivityListActivity::class.java)
                            intent.putExtra("tag", data.dicName)
                            startActivity(intent)
                        }
                    }
        }.attachTo(recycle_list)
    }

    fun getAllTypeData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.TypeList, Const.POST)
        mRequest.add("dicType", intent.getStringExtra("dicType"))
        mRequest.add("isTag",1)
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener
        <Any>(baseContext, true, TypeListM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                val model = data as TypeListM
                dataa.clear()
                dataa.addAll(model.`object`)
                // The adapter is handed the same dataa instance that was just refilled.
                mAdapter.updateData(dataa).notifyDataSetChanged()
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    // The refresh indicator is reset in onFinally rather than in doWork, so
                    // resetting it does not depend on the data branch running.
                    swipe_refresh.isRefreshing = false
                    // A toast appears only when code is not "100" and info is non-empty. For
                    // example, code "200" with an empty info shows nothing.
                    if ("100" != obj.getString("code") && obj.getString("info").isNotEmpty())
                        MToast.makeTextShort(this@TeamAllTypeActivity, obj.getString("info")).show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, true)
    }
}
