/*
 * Hosts a three-page tabbed screen. init_title fills a title list and a fragment list in the same
 * order and hands both to a TabFragmentAdapter on the ViewPager. It then binds the TabLayout to
 * that pager so each tab mirrors a page, and records every tab selection in mPosition.
 */
package com.selnolin.pingtaihui

import adapter.TabFragmentAdapter
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import base.BaseActivity
import fragment.MyActivityFragment
import fragment.MyBusinessFragment
import fragment.MyShangJiFragment
import kotlinx.android.synthetic.main.activity_my_business.*
import utils.Tools

class MyBusinessActivity : BaseActivity() {

    var dataa = ArrayList<Any>()
    var targetType = "Commerce"
    internal var listTag = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_business)
        init_Lefttitle("我的商界", "")
    }

    override fun init_title() {
        super.init_title()
        listTag.add("")
        listTag.add("")
        tab_business.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Stores the selected index, 0 to 2, in mPosition, which this class inherits
                // rather than declares.
                mPosition = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })
        val layout = tab_business
        layout.tabMode = TabLayout.MODE_SCROLLABLE
        Tools.setIndicator(tab_business, 30, 30)

        // Titles and fragments are paired by index, so 商圈, 商机 and 活动 must stay in the same order
        // as the fragments added below.
        List_name.clear()
        List_name.add("商圈")
        List_name.add("商机")
        List_name.add("活动")


        // 商圈
        val fragmentbusiness: Fragment
        fragmentbusiness = MyBusinessFragment()
        fragments.add(fragmentbusiness)

        //商机
        val fragmentsj: Fragment
        fragmentsj = MyShangJiFragment()
        fragments.add(fragmentsj)

        // 活动
        val fragmentactivity: Fragment
        fragmentactivity = MyActivityFragment()
        fragments.add(fragmentactivity)

        // The adapter has to be on the pager before setupWithViewPager runs, because the tabs are
        // built from the adapter's page titles.
        val myPagerAdapter = TabFragmentAdapter(supportFragmentManager, List_name, fragments)
        val pager = view_pagerbusiness
        //为该ViewPager实例设置Adapter
        pager.adapter = myPagerAdapter
        //将ViewPager和TabLayout进行关联
        tab_business.setupWithViewPager(view_pagerbusiness)
    }

    /**
     * Property initializers run at construction, so these lists exist before init_title uses them.
     */
    private val List_name = ArrayList<String>()
    private var fragments = ArrayList<Fragment>()
}
