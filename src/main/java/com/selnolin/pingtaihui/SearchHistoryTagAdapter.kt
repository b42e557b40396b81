/*
 * Supplies the chips for the search-history flow layout. Each chip shows activity.listTag at its
 * position and gets a click listener that reruns the search with that text.
 */
package com.selnolin.pingtaihui

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class SearchHistoryTagAdapter(val activity: SearchActivity, list: MutableList<String>) : TagAdapter<String>(list) {

    override fun getView(parent: FlowLayout, position: Int, bean: String): View {
        // Inflating against flowlayout_searchhistory with attachToRoot false gives the chip that
        // parent's layout params, and TagFlowLayout adds the chip itself.
        return LayoutInflater.from(activity.baseContext).inflate(R.layout.item_yuantag, activity.findViewById(R.id.flowlayout_searchhistory) as TagFlowLayout, false).apply {
            val tv = findViewById(R.id.tv_name) as TextView
            tv.text = activity.listTag[position]
            tv.setOnClickListener(SearchHistoryTagClickListener(activity, tv))
        }
    }

}
