/*
 * Shows one information search result inside the row's li_search_list container (cover, title and
 * view count in the shared search-result layout), with a tap opening SliderWebviewActivity.
 * SearchInformationInjector creates one per bound item.
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.selnolin.base.setImageRoundedViewURL

import model.IndexSearchM

import net.idik.lib.slimadapter.viewinjector.IViewInjector

import utils.Tools

class SearchInformationAction(private val injector: SearchInformationInjector, private val data: IndexSearchM.ObjectBean.InformationBean) : IViewInjector.Action<LinearLayout> {
    override fun action(view: LinearLayout) {
        // Clears content left from the recycled row's previous bind so the container holds a
        // single child.
        view.removeAllViews()
        val v = injector.activity.layoutInflater.inflate(R.layout.item_search_person, null)

        val imv = v.findViewById(R.id.imv_search_head) as RoundedImageView
        val tv_name = v.findViewById(R.id.tv_name) as TextView
        val tv_num = v.findViewById(R.id.tv_num) as TextView
        val li_person = v.findViewById(R.id.li_person) as LinearLayout

        tv_num.visibility = View.VISIBLE

        val url = Tools.getUrl(data.cover)
        imv.setImageRoundedViewURL(url, R.mipmap.imagedef)
        tv_name.text = data.title
        // Unlike commerce and collected rows, information rows keep the count line visible and
        // fill it here.
        tv_num.text = "浏览：${data.viewNum}"

        li_person.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                val intent = Intent(injector.activity.baseContext, SliderWebviewActivity::class.java)
                intent.putExtra("title", "资讯详情")
                // brief is passed as the page address, together with a fixed title for the web
                // view screen.
                intent.putExtra("url", data.brief)
                injector.activity.startActivity(intent)
            }
        });
        view.addView(v)
    }

}
