/*
 * Fills a search-result row for a ConnectionBean: the row's own tv_name is hidden and
 * li_search_list is refilled with one inflated item_search_person view. Cover, title, tag and
 * areaName come from the bean's entry in activity.listConnection, while the position/company line
 * and the id sent to PersonalXQActivity come from the bound bean itself. The code reads state held
 * on SearchActivity, so listConnection must already hold the bound bean when a row is bound.
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.selnolin.base.setImageRoundedViewURL
import com.zhy.view.flowlayout.TagFlowLayout
import model.IndexSearchM.ObjectBean.ConnectionBean
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector
import utils.ToolUtils
import utils.Tools

/**
 * Rebuilds li_search_list with the row of the bound ConnectionBean (its entry in
 * activity.listConnection) each time it is bound.
 */
class SearchConnectionInjector<T>(private val activity: SearchActivity) : SlimInjector<ConnectionBean> {
    override fun onInject(data: ConnectionBean, injector: IViewInjector<*>) {
        // Hides the row-level tv_name, because the person's name is shown inside the inflated
        // child instead.
        injector.gone(R.id.tv_name)

        injector.with(R.id.li_search_list, IViewInjector.Action<LinearLayout> { view ->
            view.apply {
                // Rows can be rebound, so earlier children are dropped first; otherwise each
                // rebind would stack another person view.
                removeAllViews()
                // The list has one element, so the body runs once, with i as the bean's position
                // in listConnection.
                for (i in listOf(activity.listConnection.indexOf(data))) {
                    // The view is inflated without a parent and attached below with addView.
                    val v = activity.layoutInflater.inflate(R.layout.item_search_person, null)
                    val imv = v.findViewById<RoundedImageView>(R.id.imv_user)
                    val tv_name = v.findViewById<TextView>(R.id.tv_name)
                    val tv_num = v.findViewById<TextView>(R.id.tv_num)
                    val imv_person_guan = v.findViewById(R.id.imv_person_guan) as ImageView
                    val li_person = v.findViewById<LinearLayout>(R.id.li_person)
                    val flowlayout_search = v.findViewById<TagFlowLayout>(R.id.flowlayout_search)
                    // Picks the subtitle from what is present: position P and company C give "P |
                    // C", a single one is shown alone, and when both are empty tv_num is hidden.
                    if (data.compName.isNotEmpty() && data.positionName.isNotEmpty()) {
                        tv_num.visibility = View.VISIBLE
                        tv_num.text = "${data.positionName} | ${data.compName}"
                    } else if (data.compName.isEmpty() && data.positionName.isNotEmpty()) {
                        tv_num.visibility = View.VISIBLE
                        tv_num.text = "${data.positionName}"
                    } else if (data.compName.isNotEmpty() && data.positionName.isEmpty()) {
                        tv_num.visibility = View.VISIBLE
                        tv_num.text = "${data.compName}"
                    } else {
                        tv_num.visibility = View.GONE
                    }
                    ToolUtils.SetdataWithImageview(activity.listConnection[i].cover, imv_person_guan)
                    flowlayout_search.visibility = View.GONE

                    // Loads the cover through Tools.getUrl into the rounded image, with
                    // R.mipmap.imagedef passed as the default image.
                    setImageRoundedViewURL(imv, Tools.getUrl(activity.listConnection[i].cover), R.mipmap.imagedef)
                    tv_name.text = activity.listConnection[i].title
                    // listTagitem is shared on the activity and cleared per row; it holds the row's
                    // tag and areaName, in that order, skipping empty ones.
                    activity.listTagitem.clear()
                    if (!TextUtils.isEmpty(activity.listConnection[i].tag)) {
                        activity.listTagitem.add(activity.listConnection[i].tag)
                    }
                    if (!TextUtils.isEmpty(activity.listConnection[i].areaName)) {
                        activity.listTagitem.add(activity.listConnection[i].areaName)
                    }
                    // Opens PersonalXQActivity with the bean's blockbusId under the "id" extra.
                    li_person.setOnClickListener {
                        activity.startActivity(Intent(activity.baseContext, PersonalXQActivity::class.java)
                                .putExtra("id", data.blockbusId))
                    }
                    addView(v)
                }
            }
        })
    }
}
