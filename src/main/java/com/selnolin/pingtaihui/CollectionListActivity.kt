/*
 * Builds a scrollable tab strip over a ViewPager whose pages are the six collection fragments.
 * Each page's title is taken from names at the same position.
 */
package com.selnolin.pingtaihui

import adapter.TabFragmentAdapter
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import base.BaseActivity
import fragment.ActivityFragment
import fragment.BusinessFragment
import fragment.NewssFragment
import fragment.PersonalFragment
import fragment.ShangJiFragment
import fragment.TeamFragment
import kotlinx.android.synthetic.main.activity_collection_list.*

/**
 * 我的收藏: my collections by type, a tab each (activities, circles, people, opportunities, teams, news); each
 * fragment loads its own type from HttpIP.MyCollectList.
 */
class CollectionListActivity : BaseActivity() {

    // Tab titles. Their order must match the fragment list in init_title, because the adapter
    // pairs titles and pages by index.
    private val names = arrayListOf("活动", "商圈", "人脉", "商机", "团队", "资讯")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collection_list)
        init_Lefttitle("我的收藏", "")
    }

    override fun init_title() {
        super.init_title()
        // Scrollable mode lets the six tabs keep their natural width instead of being squeezed to
        // fit the screen.
        tab_collection.tabMode = TabLayout.MODE_SCROLLABLE
        val fragments = arrayListOf<Fragment>(ActivityFragment.instantiation(), BusinessFragment.instantiation(),
                PersonalFragment.instantiation(), ShangJiFragment.instantiation(), TeamFragment.instantiation(),
                NewssFragment.instantiation())
        view_pagercollection.adapter = TabFragmentAdapter(supportFragmentManager, names, fragments)
        // Links the tabs to the pager, so titles come from the adapter and swipes and tab taps
        // stay in step.
        tab_collection.setupWithViewPager(view_pagercollection)
    }
}
