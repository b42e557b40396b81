/*
 * Handles the mark-list response for the publish activity: it replaces the activity's mark list
 * with the response items, then opens a selection popup and writes the chosen id and label back to
 * the activity. onFinally stops the pull-to-refresh spinner and toasts the response info when the
 * code is not "100".
 */
package com.selnolin.pingtaihui

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.widget.TextView
import com.maning.mndialoglibrary.MToast
import model.TypeListM
import nohttp.CustomHttpListener
import org.json.JSONObject
import utils.PopupWindowMarkUtils

class MarkDataHttpListener(val activity: PublishShangJiActivity, context: Context, isOne: Boolean, clazz: Class<*>)
    : CustomHttpListener<Any>(context, isOne, clazz) {

    override fun doWork(data: Any, isOne: Boolean) {
        val model: TypeListM = data as TypeListM

        // Clearing first makes each load replace the list rather than append to it.
        activity.listMark.clear()
        activity.listMark.addAll(model.`object`)

        PopupWindowMarkUtils.getInstance().getShareDialog(activity.baseContext, activity.listMark, activity.Mark_id, "商机标签", object : PopupWindowMarkUtils.PopupYearWindowCallBack {
            override fun doWork(name: String, id: String) {
                // The popup is opened with the stored Mark_id, so the next popup gets this choice.
                activity.Mark_id = id
                // The mark label shown depends on the opportunity type
                if (activity.Type == "1") {
                    activity.findViewById<TextView>(R.id.tv_cytz_mark).text = name
                } else if (activity.Type == "2") {
                    activity.findViewById<TextView>(R.id.tv_sjxm_mark).text = name
                } else {
                    // Any Type other than "1" or "2" falls through to this label.
                    activity.findViewById<TextView>(R.id.tv_sj_dijmmark).text = name
                }

            }

            override fun doBack() {
            }
        })
    }

    override fun onFinally(obj: JSONObject) {
        try {
            super.onFinally(obj)

            activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false

            // getString throws on a missing key, which the catch below absorbs.
            if ("100" != obj.getString("code")) {
                val msg = obj.getString("info")
                // An empty info string shows no toast.
                if (!msg.isEmpty()) MToast.makeTextShort(activity, msg).show()
            }
        } catch (e: Exception) { e.printStackTrace() }
    }
}
