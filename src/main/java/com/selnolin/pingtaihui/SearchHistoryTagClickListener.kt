/*
 * Reruns a search from a history chip. The chip's text is written into the ced_search field first,
 * and then activity.getData(true) is called.
 */
package com.selnolin.pingtaihui

import android.view.View
import android.widget.TextView

import views.ClearEditText

class SearchHistoryTagClickListener(private val activity: SearchActivity,
                                       private val tv: TextView) : View.OnClickListener {
    override fun onClick(it: View) {
        (activity.findViewById(R.id.ced_search) as ClearEditText).setText(tv.text.toString())
        activity.getData(true)
    }
}
