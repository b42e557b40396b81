/*
 * Shows a fixed influence introduction layout with no data loading or click handling.
 */
package com.selnolin.pingtaihui

import android.os.Bundle

import base.BaseActivity

class InfluenceIntroActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_influence_intro)
    }
}
