/*
 * Shows a two-column grid of categories from the TypeList endpoint, filtered by the "dicType"
 * extra this screen was started with. The layout manager, pull-to-refresh hook and SlimAdapter are
 * set up in init_title. getData runs once from onCreate and again on every refresh, and each
 * response replaces the whole list held in dataa. Tapping a cell opens BusinessListActivity for
 * that category with the fixed type "CT".
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import base.BaseActivity
import com.maning.mndialoglibrary.MToast
import com.makeramen.roundedimageview.RoundedImageView
import com.selnolin.base.setImageRoundedViewURL
import com.yolanda.nohttp.NoHttp
import kotlinx.android.synthetic.main.activity_all_type.*
import model.TypeListM
import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector
import nohttp.CallServer
import nohttp.CustomHttpListener
import org.json.JSONObject
import share.Const
import share.HttpIP
import utils.LoadUtils
import utils.Tools

class AllTypeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_type)

        init_Lefttitle("全部分类", "")

        getData()
    }

    override fun init_title() {
        super.init_title()

        // With a span count of 2, items fill rows left to right; for example, five categories give
        // three rows, and the last row has one cell.
        val mLayoutManager = GridLayoutManager(baseContext, 2)
        recycle_list.layoutManager = mLayoutManager

        LoadUtils.refresh(baseContext, swipe_refresh, object : LoadUtils.WindowCallBack{
            override fun doWork() {
                getData()
            }
        })

        // Binds each ObjectBean to item_type: a click target, a rounded icon and a name label.
        mAdapter = SlimAdapter.create()
                .register<TypeListM.ObjectBean>(R.layout.item_type, object : SlimInjector<TypeListM.ObjectBean> {
                    override fun onInject(data: TypeListM.ObjectBean, injector: IViewInjector<*>) {
                        injector.clicked(R.id.li_type, object : View.OnClickListener{
                            override fun onClick(v: View) {
                                val intent = Intent(baseContext, BusinessListActivity::class.java)
                                // For a category named X, the title becomes "X商圈" while dicName
                                // stays X. dicType is always "CT", whatever type this screen
                                // loaded.
                                intent.putExtra("title", data.dicName + "商圈")
                                intent.putExtra("dicName", data.dicName)
                                intent.putExtra("dicType", "CT")
                                startActivity(intent)
                            }
                        })
                        injector.with<RoundedImageView>(R.id.iv_typesmall, object : IViewInjector.Action<RoundedImageView>{
                            override fun action(view: RoundedImageView) {
                                // The raw dicIcon goes through Tools.getUrl before loading, and
                                // imagedef is used as the placeholder image.
                                val url = Tools.getUrl(data.dicIcon)
                                view.setImageRoundedViewURL(url, R.mipmap.imagedef)
                            }
                        }).text(R.id.tv_typename, data.dicName)
                    }
                })
                .attachTo(recycle_list)
    }

    /**
     * Backing list handed to the adapter. It is cleared and refilled in place on each response
     * rather than appended to.
     */
    var dataa: ArrayList<Any> = ArrayList()
    override fun getData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.TypeList, Const.POST)
        mRequest.add("dicType", intent.getStringExtra("dicType"))
        // isTag is sent as the number 1 alongside the incoming dicType.
        mRequest.add("isTag", 1)

        CallServer.getRequestInstance().add(baseContext,
                0, mRequest, object : CustomHttpListener<TypeListM>(baseContext, true, TypeListM::class.java) {
            // Clearing before addAll keeps a pull-to-refresh from duplicating rows; the adapter is
            // then given the same list instance and redrawn.
            override fun doWork(data: TypeListM, isOne: Boolean) {
                //进行下一步操作

                dataa.clear()
                dataa.addAll(data.`object`)
                mAdapter.updateData(dataa).notifyDataSetChanged()
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    // This runs before the code check, so the refresh spinner also stops on error
                    // responses and on replies that fail to parse.
                    swipe_refresh.isRefreshing = false

                    if ("100" != obj.getString("code")) {
                        if (obj.getString("info").isNotEmpty()) MToast.makeTextShort(this@AllTypeActivity, obj.getString("info")).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, true)

    }

}
