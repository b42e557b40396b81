/*
 * Shows the upgrade screen as a three-column grid, where each element's Kotlin type picks its row
 * layout. Int, Double and Float elements span the full width, and String elements take one column
 * each. init_title builds the list, wires pull-to-refresh and feeds the list to mAdapter, which
 * the span lookup also reads.
 */
package com.selnolin.pingtaihui

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager

import base.BaseActivity

import kotlinx.android.synthetic.main.activity_vip_upgradge.*

import net.idik.lib.slimadapter.SlimAdapter

import utils.LoadUtils

class VipUpgradgeActivity : BaseActivity() {
    var dataa: ArrayList<Any>  = ArrayList<Any>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_upgradge)
        init_Lefttitle("升级会员","")
    }

    override fun init_title() {
        super.init_title()
        LoadUtils.refresh(baseContext, swipe_refresh, object : LoadUtils.WindowCallBack {
            override fun doWork() {
                // Refreshing loads nothing here; it only stops the spinner.
                swipe_refresh.isRefreshing = false
            }
        })
        val layoutManager_gv = GridLayoutManager(baseContext,3)
        layoutManager_gv.spanSizeLookup=object :GridLayoutManager.SpanSizeLookup(){
            override fun getSpanSize(position: Int): Int {
                // Span depends on the item's type. With the list built below, position 0 (Int)
                // takes 3 columns, positions 1–3 (Strings) share one row, position 4 (Double)
                // takes 3, and each Float takes its own row.
                if (mAdapter.getItem(position) is Int || mAdapter.getItem(position) is Double || mAdapter.getItem(position) is Float ) {
                    return 3
                }else{
                    return 1
                }
            }
        }
        recycle_list.layoutManager=layoutManager_gv
        // SlimAdapter matches each element's class to a layout; every binder is empty, so rows
        // show only their static layout.
        mAdapter=SlimAdapter.create().register<Int>(R.layout.header_vipupgradge) { data, injector ->  }
                .register<String>(R.layout.item_viptype) { data, injector ->  }
                .register<Double>(R.layout.center_vip){data, injector ->  }
                .register<Float>(R.layout.item_vip_time) { data, injector ->  }.attachTo(recycle_list)

        // The list ends up as one Int, three Strings, one Double and five Floats, ten items in
        // all.
        dataa.add(1)
        for (i in 0..2){
            dataa.add("")
        }
        dataa.add(1.0)
        for (i in 0..4){
            dataa.add(11111.0f)
        }
        mAdapter.updateData(dataa).notifyDataSetChanged()
    }
}
