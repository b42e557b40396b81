/*
 * Shows one commerce search result inside the row's li_search_list container: cover, title and up
 * to two tag chips from the shared search-result layout, with a tap opening BusinessXQActivity.
 * SearchCommerceInjector builds one per bound item, and each bind refills the owning
 * SearchActivity's listTagitem, which serves as the chip source.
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

class SearchCommerceAction(private val injector: SearchCommerceInjector, private val data: IndexSearchM.ObjectBean.CommerceBean) : IViewInjector.Action<LinearLayout> {
    override fun action(view: LinearLayout) {
        // Rows are recycled, so old children are removed first; otherwise each rebind would append
        // another copy.
        view.removeAllViews()
        val v = injector.activity.layoutInflater.inflate(R.layout.item_search_person, null)

        val imv = v.findViewById(R.id.imv_search_head) as RoundedImageView
        val tv_name = v.findViewById(R.id.tv_name) as TextView
        val tv_num = v.findViewById(R.id.tv_num) as TextView
        val li_person = v.findViewById(R.id.li_person) as LinearLayout
        val flowlayout_search = v.findViewById(R.id.flowlayout_search) as TagFlowLayout

        // Commerce rows swap the count line for tag chips.
        tv_num.visibility = View.GONE
        flowlayout_search.visibility = View.VISIBLE

        val url = Tools.getUrl(data.cover)
        imv.setImageRoundedViewURL(url, R.mipmap.imagedef)
        tv_name.text = data.title

        // Cleared first so chips from the previously bound item don't carry over; e.g. an empty
        // tag with areaName "X" leaves one entry, so one chip.
        injector.activity.listTagitem.clear()
        if (!TextUtils.isEmpty(data.tag)) {
            injector.activity.listTagitem.add(data.tag)
        }
        if (!TextUtils.isEmpty(data.areaName)) {
            injector.activity.listTagitem.add(data.areaName)
        }

        flowlayout_search.adapter = object : TagAdapter<String>(injector.activity.listTagitem) {
            override fun getView(parent: FlowLayout, position: Int, o: String): View {
                val view = LayoutInflater.from(injector.activity.baseContext).inflate(R.layout.item_hottag, null);
                val tv_name = view.findViewById(R.id.tv_name) as TextView
                // The text comes from the activity list by position, not from o.
                tv_name.text = injector.activity.listTagitem.get(position)
                return view;
            }
        }

        li_person.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                val intent = Intent(injector.activity.baseContext, BusinessXQActivity::class.java)
                // blockbusId is sent under the "id" key.
                intent.putExtra("id", data.blockbusId)
                injector.activity.startActivity(intent)
            }
        });
        view.addView(v)
    }

}
