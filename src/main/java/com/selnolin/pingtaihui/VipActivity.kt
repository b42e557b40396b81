/*
 * Builds the member-centre screen around a bottom panel, lay_bottom. When init_title runs, it
 * fills the panel with ten inflated rows and grows its height from 0 to 305 dp. Each tap on
 * rel_bottom toggles the panel between 305 dp and 610 dp and turns iv_xing half a turn in step
 * with it. The isShow flag holds the current state, and every height animation writes lay_bottom's
 * layout params. A tap on li_vip_upgrade opens VipUpgradgeActivity.
 */
package com.selnolin.pingtaihui

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import base.BaseActivity

import kotlinx.android.synthetic.main.activity_vip.*

import utils.CommonUtil

class VipActivity : BaseActivity() {
    /**
     * False means the panel sits at its collapsed 305 dp height; each rel_bottom tap flips it and
     * picks which way both animations run.
     */
    private var isShow = false
    var height: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip)
        init_Lefttitle("会员中心", "")
    }

    override fun init_title() {
        super.init_title()
        // Clearing first keeps repeated init_title calls from stacking more than ten rows.
        lay_bottom.removeAllViews()

        lay_bottom.visibility = View.VISIBLE

        // The range 0..9 is inclusive, so exactly ten copies of view_imagenumber are added.
        for (i in 0..9) {
            val view1 = LayoutInflater.from(this).inflate(R.layout.view_imagenumber, null)
            val lay1 = view1.findViewById<RelativeLayout>(R.id.lay1)
            val lay2 = view1.findViewById<RelativeLayout>(R.id.lay2)
            val lay3 = view1.findViewById<RelativeLayout>(R.id.lay3)
            val lay4 = view1.findViewById<RelativeLayout>(R.id.lay4)
            val iv_1 = view1.findViewById<ImageView>(R.id.iv_1)
            val iv_2 = view1.findViewById<ImageView>(R.id.iv_2)
            val iv_3 = view1.findViewById<ImageView>(R.id.iv_3)
            val iv_4 = view1.findViewById<ImageView>(R.id.iv_4)
            val tv_1 = view1.findViewById<TextView>(R.id.tv_1)
            val tv_2 = view1.findViewById<TextView>(R.id.tv_2)
            val tv_3 = view1.findViewById<TextView>(R.id.tv_3)
            val tv_4 = view1.findViewById<TextView>(R.id.tv_4)
            //给主体LinearLayout添加生成的View
            lay_bottom.addView(view1)
        }
        // The animator runs from 0 to the pixel count CommonUtil.dip2px returns for 305 dp, so the
        // panel grows open from nothing.
        val va = android.animation.ValueAnimator.ofInt(0, CommonUtil.dip2px(this, 305.0))
        va.addUpdateListener {
            // animatedValue comes back as Any holding an Int; turning it into a string and parsing
            // it back gives the pixel height for this frame.
            var height = (it.animatedValue.toString() + "").toInt()
            // This cast only succeeds if lay_bottom's parent is a LinearLayout; under any other
            // parent it throws ClassCastException.
            var lp = lay_bottom.layoutParams as LinearLayout.LayoutParams
            lp.height = height
            // Assigning layoutParams again requests a new layout, which makes the changed height
            // show on every frame.
            lay_bottom.layoutParams = lp
        }
        va.setTarget(lay_bottom)
        va.duration = 250
        va.start()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.li_vip_upgrade -> {//vip升级
                val intent=Intent(baseContext,VipUpgradgeActivity::class.java)
                startActivity(intent)
            }
            R.id.rel_bottom -> {
                // Expand path: the height goes from 305 dp to 610 dp while the arrow turns from 0
                // to 180 degrees, taking 300 ms against the height's 250 ms.
                if (!isShow) {
                    isShow = true
                    lay_bottom.visibility = View.VISIBLE
                    val va = android.animation.ValueAnimator.ofInt(CommonUtil.dip2px(this, 305.0),CommonUtil.dip2px(this, 610.0))
                    va.addUpdateListener {
                        var height = (it.animatedValue.toString() + "").toInt()
                        var lp = lay_bottom.layoutParams as LinearLayout.LayoutParams
                        lp.height = height
                        lay_bottom.layoutParams = lp
                    }
                    va.setTarget(lay_bottom)
                    va.duration = 250
                    va.start()
                    val animator = ObjectAnimator.ofFloat(iv_xing, "rotation", 0.0F, 180.0F)
                    animator.duration = 300
                    animator.start()
                } else {
                    // Collapse path mirrors the expand path, from 610 dp back to 305 dp and 180
                    // back to 0 degrees; visibility stays VISIBLE, so the panel never hides fully.
                    isShow = false
                    val va = android.animation.ValueAnimator.ofInt(CommonUtil.dip2px(this, 610.0),CommonUtil.dip2px(this, 305.0))
                    va.addUpdateListener {
                        var height = (it.animatedValue.toString() + "").toInt()
                        var lp = lay_bottom.layoutParams as LinearLayout.LayoutParams
                        lp.height = height
                        lay_bottom.layoutParams = lp
                    }
                    va.setTarget(lay_bottom)
                    va.duration = 250
                    va.start()
                    val animator = ObjectAnimator.ofFloat(iv_xing, "rotation", 180.0F, 0.0F)
                    animator.duration = 300
                    animator.start()
                }
            }

            else -> {

            }
        }
    }
}
