/*
 * Shows the do-not-disturb screen with its title; it loads no data, and its click handler adds no
 * cases beyond the base class.
 */
package com.selnolin.pingtaihui

import android.os.Bundle
import android.view.View

import base.BaseActivity

/**
 * 勿扰模式
 */
class NoDisturbActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_disturb)
        init_Lefttitle("勿扰模式", "")
    }

    override fun init_title() {
        super.init_title()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
        }
    }
}
