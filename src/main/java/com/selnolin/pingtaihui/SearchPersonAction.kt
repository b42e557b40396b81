/*
 * Shows one collected-item search result inside the row's li_search_list container with its cover
 * and keyWord, and on tap opens a detail screen chosen by targetType. SearchPersonInjector creates
 * one per bound item. Each bind clears the container and adds a freshly inflated view.
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.selnolin.base.setImageRoundedViewURL
import com.zhy.view.flowlayout.TagFlowLayout

import model.IndexSearchM

import net.idik.lib.slimadapter.viewinjector.IViewInjector

import utils.Tools

class SearchPersonAction(private val injector: SearchPersonInjector, private val data: IndexSearchM.ObjectBean.CollectsBean) : IViewInjector.Action<LinearLayout> {
    override fun action(view: LinearLayout) {
        // The row is recycled, so old content is removed before the new view is added.
        view.removeAllViews()
        val v = injector.activity.layoutInflater.inflate(R.layout.item_search_person, null)

        val imv = v.findViewById(R.id.imv_search_head) as RoundedImageView
        val tv_name = v.findViewById(R.id.tv_name) as TextView
        val tv_num = v.findViewById(R.id.tv_num) as TextView
        val li_person = v.findViewById(R.id.li_person) as LinearLayout
        val layout = v.findViewById(R.id.flowlayout_search) as TagFlowLayout

        tv_num.visibility = View.GONE

        val url = Tools.getUrl(data.cover)
        imv.setImageRoundedViewURL(url, R.mipmap.imagedef)
        // Collected items show keyWord, not a title, as their name.
        tv_name.text = data.keyWord
        li_person.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // The detail screen depends on the collected item's target type
                var intent: Intent? = null
                // Matching is exact and case-sensitive. "Connection" and "friends" both open
                // PersonalXQActivity. For example, targetType "Team" opens TeamXQActivity with id
                // = targetId.
                if ("Activity" == data.targetType) {
                    intent = Intent(injector.activity.baseContext, ActivityXQActivity::class.java)
                } else if ("Commerce" == data.targetType) {
                    intent = Intent(injector.activity.baseContext, BusinessXQActivity::class.java)
                } else if ("Connection" == data.targetType) {
                    intent = Intent(injector.activity.baseContext, PersonalXQActivity::class.java)
                } else if ("friends" == data.targetType) {
                    intent = Intent(injector.activity.baseContext, PersonalXQActivity::class.java)
                } else if ("Partner" == data.targetType) {
                    intent = Intent(injector.activity.baseContext, ShangJiXQActivity::class.java)
                } else if ("Team" == data.targetType) {
                    intent = Intent(injector.activity.baseContext, TeamXQActivity::class.java)
                }
                // Any other targetType, including null, leaves intent null, so the tap does
                // nothing.
                if (intent == null) return
                // targetId is sent under the "id" key whichever screen was chosen.
                intent.putExtra("id", data.targetId)
                injector.activity.startActivity(intent)
            }
        });
        view.addView(v)
    }

}
