/*
 * Shows the outcome of a membership purchase, recharge, business-circle join or event sign-up,
 * chosen by the intent extra "from" ("1" to "4"); the extra "type" equal to 1 means success.
 * onCreate sets the title from "from". init() then closes ChongZhiActivity, posts refresh events
 * on EventBus, and switches the icon, text and button visibility for success or failure. Each
 * button finishes the screen, and the left one also posts a finish message to other subscribers.
 * The activity stays registered on the default EventBus from onCreate until onDestroy.
 */
package com.selnolin.pingtaihui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import model.LocationMessageEvent;
import model.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import share.Const;

import utils.ActivityStack;

public class RechargeResultActivity extends BaseActivity{

    //    1.购买会员  2.充值  3.加入商圈  4.活动报名
    @BindView(R.id.iv_recharge)
    ImageView ivRecharge;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.bt_cer)
    Button btCer;
    @BindView(R.id.lay_bottom)
    LinearLayout layBottom;
    @BindView(R.id.bt_right)
    Button btRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_result);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Any "from" other than "1", "2" or "3", including a missing extra, gets the sign-up title
        // here, though init() changes views only for "1" to "4".
        if ("1".equals(getIntent().getStringExtra("from"))) {
            init_Lefttitle("购买会员", "");
        } else if ("2".equals(getIntent().getStringExtra("from"))) {
            init_Lefttitle("充值", "");
        } else if ("3".equals(getIntent().getStringExtra("from"))) {
            init_Lefttitle("加入商圈", "");
        } else {
            init_Lefttitle("活动报名", "");
        }

        init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {
    }

    private void init() {

        // Posted on every open, before the from/type branches, so subscribers refresh whatever the
        // outcome.
        EventBus.getDefault().post(new LocationMessageEvent("刷新我的"));   // EventBus      刷新我的

        ActivityStack.getScreenManager().popActivities(ChongZhiActivity.class);

        if ("2".equals(getIntent().getStringExtra("from"))) {  // 充值
            // A missing "type" reads as -1 and falls into the failure branch, as does any value
            // other than 1.
            if (getIntent().getIntExtra("type", -1) == 1) {

                ivRecharge.setImageResource(R.mipmap.succicon);
                // Within each branch the bottom bar and btCer swap. On success the bar is hidden
                // and btCer is shown, and on failure the reverse.
                layBottom.setVisibility(View.GONE);
                tvResult.setText("充值成功");
                btCer.setVisibility(View.VISIBLE);

                EventBus.getDefault().post(new LocationMessageEvent("刷新钱包"));   // EventBus      刷新钱包

            } else {

                ivRecharge.setImageResource(R.mipmap.faildicon);
                layBottom.setVisibility(View.VISIBLE);
                tvResult.setText("充值失败");
                btCer.setVisibility(View.GONE);

            }
        } else if ("1".equals(getIntent().getStringExtra("from"))) {   // 购买会员
            if (getIntent().getIntExtra("type", -1) == 1) {

                ivRecharge.setImageResource(R.mipmap.succicon);
                layBottom.setVisibility(View.GONE);
                tvResult.setText("购买成功");
                btCer.setVisibility(View.VISIBLE);

                EventBus.getDefault().post(new LocationMessageEvent("刷新钱包"));   // EventBus      刷新钱包

            } else {

                ivRecharge.setImageResource(R.mipmap.faildicon);
                layBottom.setVisibility(View.VISIBLE);
                btRight.setText("继续购买");
                tvResult.setText("购买失败");
                btCer.setVisibility(View.GONE);

            }
        } else if ("3".equals(getIntent().getStringExtra("from"))) {   // 加入商圈
            if (getIntent().getIntExtra("type", -1) == 1) {

                ivRecharge.setImageResource(R.mipmap.succicon);
                layBottom.setVisibility(View.GONE);
                tvResult.setText("加入商圈成功");
                // btRight is hidden in both outcomes for "3" and "4". For "1" and "2" it stays
                // visible on failure, and for purchases it is relabelled.
                btRight.setVisibility(View.GONE);
                btCer.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new LocationMessageEvent("刷新话题"));   // EventBus      刷新话题

            } else {

                ivRecharge.setImageResource(R.mipmap.faildicon);
                layBottom.setVisibility(View.VISIBLE);
                btRight.setVisibility(View.GONE);
                tvResult.setText("购买失败");
                btCer.setVisibility(View.GONE);

            }
        } else if ("4".equals(getIntent().getStringExtra("from"))) {   // 活动报名
            if (getIntent().getIntExtra("type", -1) == 1) {

                ivRecharge.setImageResource(R.mipmap.succicon);
                layBottom.setVisibility(View.GONE);
                tvResult.setText("活动报名成功");
                btRight.setVisibility(View.GONE);
                btCer.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new LocationMessageEvent("报名成功"));   // EventBus      报名成功

            } else {

                ivRecharge.setImageResource(R.mipmap.faildicon);
                layBottom.setVisibility(View.VISIBLE);
                btRight.setVisibility(View.GONE);
                tvResult.setText("报名失败");
                btCer.setVisibility(View.GONE);

            }
        }
    }




    @OnClick({R.id.bt_cer, R.id.bt_lelt, R.id.bt_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_cer:
                finish();
                break;
            case R.id.bt_right:
                finish();
                break;
            case R.id.bt_lelt:
                // Unlike the other two buttons, the left one broadcasts Const.isFinish before
                // closing so other subscribed screens can react.
                EventBus.getDefault().post(new MessageEvent(Const.isFinish));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the default bus does not keep this finished
        // activity as a subscriber.
        EventBus.getDefault().unregister(this);
    }

    }
