/*
 * Shows the user's influence score and its tasks, and runs the daily sign-in. On create the
 * activity registers with EventBus and calls getData. getData POSTs to InfluenceIndex with the
 * stored token and fills the score, today's sign-in, post and share tasks, and the longer friend,
 * profile, invite and real-name tasks. Tapping a task row opens the matching screen, except
 * sign-in, which calls getQdData and then reloads through getData. getData sets isAuth and the
 * real-name row reads it, so the row's target depends on the last response.
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.os.Bundle
import android.view.View

import base.BaseActivity

import com.yolanda.nohttp.NoHttp

import kotlinx.android.synthetic.main.activity_influence_award.*

import model.InfluenceIndexM
import model.LocationMessageEvent
import model.QianDaoM

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.CommonUtils
import utils.PopupWindowQianDaoUtils

@Suppress("DEPRECATION")
class InfluenceAwardActivity : BaseActivity() {
    /**
     * Stays false until a getData response arrives, so a tap before then opens
     * ChangeRegisterActivity.
     */
    var isAuth = false//是否已认证
    internal var dataa = arrayListOf<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_influence_award)

        // Must run before any event can reach onMessageEvent; onDestroy undoes it.
        EventBus.getDefault().register(this)

        init_Lefttitle("影响力奖励","")

        // Only this first load passes true for the loading indicator; reloads after sign-in or an
        // event pass false.
        getData(true)
    }

    override fun init_title() {
        super.init_title()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // 说明
            R.id.imv_intro -> {
                var intent = Intent(baseContext, WebviewActivity::class.java)
                intent.putExtra("type","influence")
                intent.putExtra("title","影响力说明")
                startActivity(intent)
            }
            //签到
            R.id.li_influence_qiandao -> {
                // Sent on each tap; nothing here checks whether today's sign-in already shows as
                // finished.
                getQdData(true)
            }
            //发动态
            R.id.li_influence_dynamic -> {
                startActivity(Intent(baseContext, PublishDynamicActivity::class.java))
            }
            //添加朋友
            R.id.li_influence_addfri -> {
                val intent = Intent(baseContext, PersonalActivity::class.java)
                startActivity(intent)
            }
            //完善个人资料
            R.id.li_influence_permess -> {
                var intent = Intent(baseContext, PerMessageActivity::class.java)
                // The token is passed under the extra key "id".
                intent.putExtra("id", GetString("token"))
                startActivity(intent)
            }
            //邀请用户认证
            R.id.li_influence_invite -> {
                val intent = Intent(baseContext, InvitationActivity::class.java)
                startActivity(intent)
            }
            //完成实名认证
            R.id.li_influence_finishregister -> {
                //如果已经认证过了 就显示自己提交的实名认证信息即可
                if (isAuth) {
                    var intent = Intent(baseContext, MyRegisterActivity::class.java)
                    startActivity(intent)
                } else {
                    var intent = Intent(baseContext, ChangeRegisterActivity::class.java)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * The listener parses the reply into InfluenceIndexM and hands it to doWork. onFinally then
     * clears the pull-to-refresh spinner. A reply whose code is not "100" shows its info text as a
     * toast. isShowLoading only controls the loading indicator.
     */
    fun getData(isShowLoading: Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.InfluenceIndex, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, InfluenceIndexM::class.java) {

            override fun doWork(data: Any, isOne: Boolean) {

                var model = data as InfluenceIndexM

                // Server values are shown as given, with no formatting or number parsing.
                tv_influence_num.text = model.`object`.basicData.total//当前分数
                tv_influence_baifen.text = model.`object`.basicData.rankPercent + "%"//百分比

                tv_influence_qdnum.text = "影响力+" + model.`object`.todayTask.scoreSign//签到的分数
                // Only "0" counts as not done and shows the action view. Any other value, even an
                // empty string, shows the finished view. The post and share tasks below follow the
                // same rule.
                if ("0" == model.`object`.todayTask.isSign) {
                    tv_influence_qd.visibility = View.VISIBLE
                    tv_influence_qdfinish.visibility = View.GONE
                } else {
                    tv_influence_qd.visibility = View.GONE
                    tv_influence_qdfinish.visibility = View.VISIBLE
                }

                tv_influence_dynum.text = "影响力+" + model.`object`.todayTask.scoreCircle//发动态的分数
                if ("0" == model.`object`.todayTask.isCircle) {
                    tv_influence_publish.visibility = View.VISIBLE
                    tv_influence_publishfinish.visibility = View.GONE
                } else {
                    tv_influence_publish.visibility = View.GONE
                    tv_influence_publishfinish.visibility = View.VISIBLE
                }

                tv_influence_sharenum.text = "影响力+" + model.`object`.todayTask.scoreShare//分享的分数
                if ("0" == model.`object`.todayTask.isShare) {
                    tv_influence_share.visibility = View.VISIBLE
                    tv_influence_sharefinish.visibility = View.GONE
                } else {
                    tv_influence_share.visibility = View.GONE
                    tv_influence_sharefinish.visibility = View.VISIBLE
                }


                //添加朋友
                tv_influence_addfri.text = model.`object`.moreTask.processFriendCount + "/30"
                // The line above shows the friend count against a fixed 30, so "12" shows as
                // "12/30".
                tv_influence_addfrisorce.text = "完成可获得" + model.`object`.moreTask.scoreTaskFriend + "点影响"

                //完善个人资料
                tv_influence_permess.text = model.`object`.moreTask.processUserDataPercent + "%"
                // The line above appends "%" to the profile percentage, so "80" shows as "80%".
                tv_influence_persorce.text = "完成可获得" + model.`object`.moreTask.scoreTaskUserData + "点影响"

                //邀请用户认证
                tv_influence_invite.text = model.`object`.moreTask.processShareCount + "/10"
                // The line above shows invites against a fixed 10, so "3" shows as "3/10".
                tv_influence_invitesorce.text = "完成可获得" + model.`object`.moreTask.scoreTaskShare + "点影响"

                //完成实名认证
                if ("0" == model.`object`.moreTask.taskAuth) {
                    // Only taskAuth "0" means unverified. Any other value sets isAuth true, so the
                    // real-name row opens MyRegisterActivity.
                    isAuth = false
                    tv_influence_finishregister.text = "未认证"
                } else {
                    isAuth = true
                    tv_influence_finishregister.text = "已认证"
                }
                tv_influence_authsorce.text = "完成可获得" + model.`object`.moreTask.scoreTaskAuth + "点影响"
            }

            override fun onFinally(obj: JSONObject) {
                super.onFinally(obj)
                swipe_refresh.isRefreshing = false
                // getString throws if the reply has no "code" or "info" key.
                if ("100" != obj.getString("code")) CommonUtils.showToask(baseContext, obj.getString("info"))
            }
        }, true, isShowLoading)
    }
    /**
     * Sends the sign-in request with the same token header. On success it shows the popup with
     * typeScore and notifies other screens. It then reloads the index so the sign-in row switches
     * to its finished view.
     */
    fun getQdData(isShowLoading: Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.QianDao, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, QianDaoM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                var modela = data as QianDaoM
                var objectBean = modela.`object`
                var typeScore = objectBean.typeScore
                // The callback object overrides nothing.
                PopupWindowQianDaoUtils.getInstance().getShareDialog(baseContext, typeScore, object : PopupWindowQianDaoUtils.PopupYearWindowCallBack {})
                // Other screens are told to refresh. This posts "刷新我的", which onMessageEvent here
                // ignores.
                EventBus.getDefault().post(LocationMessageEvent("刷新我的"))
                // Passes false so no second loading indicator appears over the popup.
                getData(false)
            }

            override fun onFinally(obj: JSONObject) {
                super.onFinally(obj)
                // Unlike getData, this does not touch swipe_refresh.
                if ("100" != obj.getString("code")) CommonUtils.showToask(baseContext, obj.getString("info"))
            }
        }, true, isShowLoading)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onMessageEvent(event: LocationMessageEvent) {
        // Only "刷新动态" (a moment was published) is handled, and it reloads the tasks. Every other
        // event string is ignored.
        when (event.str) {
            "刷新动态" ->  {
                // The dynamic task's state and score are refreshed without a loading indicator.
                getData(false)
            }
        }
    }

}
