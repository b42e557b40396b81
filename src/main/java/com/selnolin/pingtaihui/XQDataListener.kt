/*
 * Fills the shang-ji publish form from a fetched detail response so an existing entry can be
 * edited. doWork casts the response to ShangJiXQM and starts a ShangJiCoverSaveThread. It then
 * uses partnerType to show one of three form sections, fill that section's fields, record the type
 * and area id on the activity, and set the top checkbox together with isTop. onFinally stops the
 * swipe-refresh indicator and shows the server's info text when the returned code is not "100".
 */
package com.selnolin.pingtaihui

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.maning.mndialoglibrary.MToast
import com.selnolin.base.setImageRoundedViewURL
import model.ShangJiXQM
import nohttp.CustomHttpListener
import org.angmarch.views.NiceSpinner
import org.json.JSONObject
import utils.Tools
import views.ClearEditText
import views.VpSwipeRefreshLayout

/**
 * Keeps the publishing activity so the callbacks can reach its views and write its Type,
 * areaId1/2/3 and isTop fields directly; context, isShowDialog and clazz go straight to
 * CustomHttpListener.
 */
class XQDataListener(private val activity: PublishShangJiActivity,
                     context: Context, isShowDialog: Boolean, clazz: Class<*>
) : CustomHttpListener<Any>(context, isShowDialog, clazz) {

    override fun doWork(data: Any, isOne: Boolean) {
        // The cast assumes the response was parsed as ShangJiXQM; any other type throws
        // ClassCastException here, before any view is touched.
        val model = data as ShangJiXQM
        // The thread is started and not joined, so it runs alongside the view updates below and
        // nothing here waits for its result.
        ShangJiCoverSaveThread(activity, model).start()

        // Only the exact string "1" selects this branch and only "2" selects the next; every other
        // value, including "3" or null, falls to the last branch. For example, partnerType "5"
        // leaves activity.Type set to "3".
        if (model.`object`.partnerDetail.partnerType == "1") {  // 创业投资
            activity.findViewById<View>(R.id.li_sjdl).visibility = View.GONE
            activity.findViewById<View>(R.id.li_sjxm).visibility = View.GONE
            activity.findViewById<View>(R.id.li_cytz).visibility = View.VISIBLE

            val tv_sj_mark = activity.findViewById<TextView>(R.id.tv_sj_mark)
            tv_sj_mark.text = "创业投资"
            // Type mirrors the visible section as a string ("1", "2" or "3"), and each section
            // stores its area id in its own field (areaId1, areaId2, areaId3), so filling one
            // section leaves the other sections' area ids as they were.
            activity.Type = "1"
            activity.areaId1 =  model.`object`.partnerDetail.areaId

            activity.findViewById<ClearEditText>(R.id.ced_cytz_name).setText(model.`object`.partnerDetail.title)
            activity.findViewById<TextView>(R.id.tv_cytz_mark).text = model.`object`.partnerDetail.tag
            activity.findViewById<TextView>(R.id.tv_cytz_city).text = model.`object`.partnerDetail.areaName
            activity.findViewById<ClearEditText>(R.id.ced_cytz_cost).setText(model.`object`.partnerDetail.needMoney)
            activity.findViewById<ClearEditText>(R.id.ced_cytz_mobile).setText(model.`object`.partnerDetail.telephone)
            activity.findViewById<ClearEditText>(R.id.ced_cytz_email).setText(model.`object`.partnerDetail.email)

            for (i in 0..activity.List_Stage.size -1){
                if (model.`object`.partnerDetail.stage == activity.List_Fund.get(i).code){
                    activity.findViewById<NiceSpinner>(R.id.nice_spinner).setSelectedIndex(i)
                }
            }
            activity.findViewById<ClearEditText>(R.id.ced_cytz_intro).setText(model.`object`.partnerDetail.brief)
            setImageRoundedViewURL(activity.findViewById<RoundedImageView>(R.id.iv_cytz_cover), Tools.getUrl(model.`object`.partnerDetail.cover), R.mipmap.imagedef)

        } else if (model.`object`.partnerDetail.partnerType == "2") {  // 项目合作
            // Each branch makes exactly one of li_sjdl, li_sjxm and li_cytz VISIBLE and sets the
            // other two to GONE.
            activity.findViewById<View>(R.id.li_sjdl).visibility = View.GONE
            activity.findViewById<View>(R.id.li_sjxm).visibility = View.VISIBLE
            activity.findViewById<View>(R.id.li_cytz).visibility = View.GONE

            val tv_sj_mark = activity.findViewById<TextView>(R.id.tv_sj_mark)
            tv_sj_mark.text = "项目合作"
            activity.Type = "2"

            activity.findViewById<ClearEditText>(R.id.ced_sjxm_name).setText(model.`object`.partnerDetail.title)
            activity.findViewById<TextView>(R.id.tv_sjxm_mark).text = model.`object`.partnerDetail.tag
            activity.findViewById<TextView>(R.id.tv_sjxm_city).text = model.`object`.partnerDetail.areaName
            activity.findViewById<ClearEditText>(R.id.ced_sjxm_tzmoney).setText(model.`object`.partnerDetail.needMoney)
            activity.findViewById<ClearEditText>(R.id.ced_sjxm_mobile).setText(model.`object`.partnerDetail.telephone)
            activity.findViewById<ClearEditText>(R.id.ced_sjxm_email).setText(model.`object`.partnerDetail.email)
            activity.findViewById<ClearEditText>(R.id.ced_sjxm_intro).setText(model.`object`.partnerDetail.brief)
            activity.areaId2 =  model.`object`.partnerDetail.areaId
            setImageRoundedViewURL(activity.findViewById<RoundedImageView>(R.id.iv_sjxm_cover), Tools.getUrl(model.`object`.partnerDetail.cover), R.mipmap.imagedef)

        } else { // 加盟代理

            activity.findViewById<View>(R.id.li_sjdl).visibility = View.VISIBLE
            activity.findViewById<View>(R.id.li_sjxm).visibility = View.GONE
            activity.findViewById<View>(R.id.li_cytz).visibility = View.GONE

            val tv_sj_mark = activity.findViewById<TextView>(R.id.tv_sj_mark)
            tv_sj_mark.text = "加盟代理"
            activity.Type = "3"
            activity.areaId3 = model.`object`.partnerDetail.areaId


            activity.findViewById<ClearEditText>(R.id.ced_sjdl_name).setText(model.`object`.partnerDetail.title)
            activity.findViewById<TextView>(R.id.tv_sj_dijmmark).text = model.`object`.partnerDetail.tag
            activity.findViewById<TextView>(R.id.tv_dijm_city).text = model.`object`.partnerDetail.areaName
            // Only this section shows joinMoney; it also fills needMoney like the other two
            // sections.
            activity.findViewById<ClearEditText>(R.id.ced_sjdl_cost).setText(model.`object`.partnerDetail.joinMoney)
            activity.findViewById<ClearEditText>(R.id.ced_sjdl_tzmoney).setText(model.`object`.partnerDetail.needMoney)
            activity.findViewById<ClearEditText>(R.id.ced_sjdl_mobile).setText(model.`object`.partnerDetail.telephone)
            activity.findViewById<ClearEditText>(R.id.ced_sjdl_email).setText(model.`object`.partnerDetail.email)
            activity.findViewById<ClearEditText>(R.id.ced_sjdl_intro).setText(model.`object`.partnerDetail.brief)
            setImageRoundedViewURL(activity.findViewById<RoundedImageView>(R.id.iv_sjdl_cover), Tools.getUrl(model.`object`.partnerDetail.cover), R.mipmap.imagedef)
        }

        // The checkbox and isTop are always set together: topMark "1" gives checked and "1", and
        // any other value, including null, gives unchecked and "0".
        if (model.`object`.partnerDetail.topMark == "1") {
            activity.findViewById<CheckBox>(R.id.cb_issjtop).isChecked = true
            activity.isTop = "1"
        } else {
            activity.findViewById<CheckBox>(R.id.cb_issjtop).isChecked = false
            activity.isTop = "0"
        }
    }

    override fun onFinally(obj: JSONObject) {
        try {
            // The superclass handling runs first; the refresh indicator is then cleared whatever
            // code the server returned.
            super.onFinally(obj)
            activity.findViewById<VpSwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
            // Code "100" counts as success and shows nothing; any other code shows info as a short
            // toast, unless info is empty.
            if ("100" != obj.getString("code")) { // 服务器返回错误
                if (obj.getString("info").isNotEmpty()) {
                    MToast.makeTextShort(activity, obj.getString("info")).show()
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
