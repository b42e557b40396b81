/*
 * Presents four visibility options and handles a tap on any row the same way. It ticks that row's
 * checkbox and clears the other three. It then posts a LocationMessageEvent tagged "更新动态权限" that
 * carries an option code and its display label. Finally it asks ActivityStack to pop this screen.
 * The choice reaches the rest of the app only through that event; nothing is stored here.
 */
package com.selnolin.pingtaihui

import android.os.Bundle
import android.view.View
import base.BaseActivity
import kotlinx.android.synthetic.main.activity_who_can_see.*
import model.LocationMessageEvent
import org.greenrobot.eventbus.EventBus
import utils.ActivityStack

class WhoCanSeeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_who_can_see)

        init_Lefttitle("谁可以看", "")
    }

    /**
     * Adds nothing beyond the base title setup.
     */
    override fun init_title() {
        super.init_title()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // Every branch sets all four checkboxes, which keeps exactly one of them checked.
            R.id.li_whocansee_all -> {
                cb_whocansee_all.isChecked = true
                cb_whocansee_onlyregisteruser.isChecked = false
                cb_whocansee_onlyfri.isChecked = false
                cb_whocansee_onlyself.isChecked = false
                // The second argument is the option code (ANYONE here) and the third is a label a
                // subscriber can display. The event is posted before the screen is popped, in the
                // same order in every branch.
                EventBus.getDefault().post(LocationMessageEvent("更新动态权限", "ANYONE", "所有人可见"))
                ActivityStack.getScreenManager().popActivities(this@WhoCanSeeActivity::class.java)
            }

            R.id.li_whocansee_onlyregisteruser -> {
                cb_whocansee_all.isChecked = false
                cb_whocansee_onlyregisteruser.isChecked = true
                cb_whocansee_onlyfri.isChecked = false
                cb_whocansee_onlyself.isChecked = false
                EventBus.getDefault().post(LocationMessageEvent("更新动态权限", "AUTH_ONLY", "认证用户可见"))
                ActivityStack.getScreenManager().popActivities(this@WhoCanSeeActivity::class.java)
            }

            R.id.li_whocansee_onlyfri -> {
                cb_whocansee_all.isChecked = false
                cb_whocansee_onlyregisteruser.isChecked = false
                cb_whocansee_onlyfri.isChecked = true
                cb_whocansee_onlyself.isChecked = false
                EventBus.getDefault().post(LocationMessageEvent("更新动态权限", "FRIEND_ONLY", "好友可见"))
                ActivityStack.getScreenManager().popActivities(this@WhoCanSeeActivity::class.java)
            }

            R.id.li_whocansee_onlyself -> {
                cb_whocansee_all.isChecked = false
                cb_whocansee_onlyregisteruser.isChecked = false
                cb_whocansee_onlyfri.isChecked = false
                cb_whocansee_onlyself.isChecked = true
                EventBus.getDefault().post(LocationMessageEvent("更新动态权限", "SELF_ONLY", "自己可见"))
                ActivityStack.getScreenManager().popActivities(this@WhoCanSeeActivity::class.java)
            }
        }
    }
}
