/*
 * Builds one team row in the search results. It clears the LinearLayout container, inflates
 * item_search_person, and binds the TeamBean's cover, title and tag chips before adding the view
 * to the container. SearchTeamInjector creates one instance per bound item and passes itself as
 * outer, which gives access to the SearchActivity and its shared listTagitem.
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.selnolin.base.setImageRoundedViewURL
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import model.IndexSearchM

import net.idik.lib.slimadapter.viewinjector.IViewInjector

import utils.Tools

class SearchTeamAction(private val outer: SearchTeamInjector, private
                                 val data: IndexSearchM.ObjectBean.TeamBean) : IViewInjector.Action<View> {
    override fun action(view: View) {
        (view as LinearLayout).apply {
            // The container may be recycled, so old children are removed to leave exactly one
            // inflated row.
            this.removeAllViews()
            outer.activity.layoutInflater.inflate(R.layout.item_search_person, null).apply {
                val imv = this.findViewById(R.id.imv_header) as RoundedImageView
                val tv_name = this.findViewById(R.id.tv_name) as TextView
                val tv_num = this.findViewById(R.id.tv_num) as TextView
                val li_person = this.findViewById(R.id.li_person) as LinearLayout
                val flowlayout_search = this.findViewById(R.id.flowlayout_search) as TagFlowLayout
                // Team rows hide the count text and show the tag flow layout.
                tv_num.visibility = View.GONE
                flowlayout_search.visibility = View.VISIBLE

                val url = Tools.getUrl(data.cover)
                imv.setImageRoundedViewURL(url, R.mipmap.imagedef)
                tv_name.text = data.title
                // listTagitem is the activity's list, so it is cleared before this team's tags go
                // in.
                outer.activity.listTagitem.clear()
                // Null or empty values add nothing. For example, tag "Design" with areaName "East"
                // gives two chips in that order.
                if (!TextUtils.isEmpty(data.tag)) {
                    outer.activity.listTagitem.add(data.tag)
                }
                if (!TextUtils.isEmpty(data.areaName)) {
                    outer.activity.listTagitem.add(data.areaName)
                }
                // Each chip inflates item_hottag and reads its text from listTagitem at the chip's
                // position.
                flowlayout_search.adapter = object : TagAdapter<String>(outer.activity.listTagitem) {
                    override fun getView(parent: FlowLayout, position: Int, o: String): View {
                        return LayoutInflater.from(outer.activity.baseContext).inflate(R.layout.item_hottag, null).apply {
                            val tv_name = findViewById(R.id.tv_name) as TextView
                            tv_name.text = outer.activity.listTagitem[position]
                        }
                    }
                }

                // Tapping opens TeamXQActivity with blockbusId under the "id" extra.
                li_person.setOnClickListener {
                    val intent = Intent(outer.activity.baseContext, TeamXQActivity::class.java)
                    intent.putExtra("id", data.blockbusId)
                    outer.activity.startActivity(intent)
                }
            }.apply { this@apply.also { addView(it) } }
        }
    }
}
