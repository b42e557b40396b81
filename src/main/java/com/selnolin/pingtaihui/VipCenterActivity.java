/*
 * Shows a VIP membership screen. onCreate binds the views, registers on the EventBus, fills in the
 * stored user name and avatar, and then asks the presenter for VIP data, which arrives through
 * saveData or setError. saveData sets the status texts and the buy-button label, and records
 * vipTypeName and isUpdate for the purchase screen. It also builds a comparison table with one row
 * per feature across four columns: the first five rows go into layTop and the rest into layBottom.
 * Clicking rel_bottom expands or collapses layBottom by animating its height between 0 and the
 * height computed in saveData. A swipe refresh or a currency-change event requests the data again.
 */
package com.selnolin.pingtaihui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.TBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import model.MessageEvent;
import model.VipCenterIView;
import model.VipIntroduceM;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import share.Const;
import share.HttpIP;

import utils.CommonUtil;
import utils.PreferencesUtils;
import utils.ToolUtils;
import utils.VipCenterPresenter;

public class VipCenterActivity extends  TBaseActivity<VipCenterIView,VipCenterPresenter> implements  VipCenterIView
{

    @BindView(R.id.iv_touxiang)
    RoundedImageView ivTouxiang;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_huangguan)
    TextView tvHuangguan;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.lay_user)
    LinearLayout layUser;
    @BindView(R.id.tv_can_busnum)
    TextView tvCanBusnum;
    @BindView(R.id.lay_business)
    RelativeLayout layBusiness;
    @BindView(R.id.tv_friend_num)
    TextView tvFriendNum;
    @BindView(R.id.lay_friend)
    RelativeLayout layFriend;
    @BindView(R.id.tv_busnum)
    TextView tvBusnum;
    @BindView(R.id.lay_bus_num)
    RelativeLayout layBusNum;
    @BindView(R.id.bt_buy)
    Button btBuy;
    @BindView(R.id.lay_top)
    LinearLayout layTop;
    @BindView(R.id.lay_bottom)
    LinearLayout layBottom;
    @BindView(R.id.rel_bottom)
    RelativeLayout relBottom;
    @BindView(R.id.iv_xing)
    ImageView ivXing;
    @BindView(R.id.swipe_refreshhome)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.tv_huangguanbai)
    TextView tvHuangguanbai;
    @BindView(R.id.imv_vip_guan)
    ImageView imvVipGuan;


    /**
     * Tracks whether layBottom is expanded. Each rel_bottom click flips it and picks the animation
     * direction.
     */
    private boolean isShow=false;
    /**
     * Expanded height of layBottom, set in saveData. It stays 0 until data arrives, so expanding
     * before then animates from 0 to 0.
     */
    int height;
    /**
     * Sent to VipBuyActivity as "name". It is empty while the VIP level is 0.
     */
    private  String vipTypeName="";
    /**
     * Sent to VipBuyActivity as "isUp". saveData sets it to true when the VIP level is non-zero.
     */
    private boolean isUpdate=false;
    private Animation mAnimationShow;
    private Animation mAnimationHide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_center);
        // Must follow setContentView so the required views exist; otherwise the binder's lookups
        // fail.
        ButterKnife.bind(this);
        // Registered before the first request so a currency-change event posted during it is still
        // received. onDestroy unregisters.
        EventBus.getDefault().register(this);
        // init uses the bound views, so it must run after ButterKnife.bind.
        init();
        presenter.getVipIntruduce(this);
    }

    @Override
    protected VipCenterPresenter initPresenter() {
        return new VipCenterPresenter();
    }

    /**
     * Delivered on the main thread, so the reload starts from the UI thread. Only
     * Const.isCurrencyChange triggers a reload; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message){

        switch (message.type){
            case Const.isCurrencyChange:
                presenter.getVipIntruduce(this);
                break;
        }
    }
    @Override
    public void init() {
        //添加头像
        Glide.with(this).load(HttpIP.Base_IpIMage+PreferencesUtils.getString(this,"userhead")).apply(new RequestOptions().placeholder(R.mipmap.usercircle).error(R.mipmap.usercircle).dontAnimate()).into(ivTouxiang);

        ToolUtils.SetdataWithImageview(PreferencesUtils.getString(this,"userhead"),imvVipGuan);
        // A null or empty stored name clears the text instead of leaving the layout's default.
        if (!TextUtils.isEmpty(PreferencesUtils.getString(this,"userName")))
        {
            tvName.setText(PreferencesUtils.getString(this,"userName"));
        }else
        {
            tvName.setText("");
        }

        mRefresh.setColorSchemeResources(R.color.colorAccent);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // The spinner is switched on explicitly here, and setLoadMore switches it off
                // again.
                mRefresh.setRefreshing(true);
                // pageNum is reset to 1 before the data is requested again.
                pageNum = 1;
                presenter.getVipIntruduce(VipCenterActivity.this);
            }
        });

    }

    @Override
    public void showLoadding() {

    }

    @Override
    public void hideLoadding() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setLoadMore() {
        // The null check and the isRefreshing test make the call harmless when no refresh is
        // showing.
        if (mRefresh != null) {
            if (mRefresh.isRefreshing()) {
                mRefresh.setRefreshing(false);
            }
        }
    }

    @OnClick({R.id.iv_touxiang, R.id.bt_buy, R.id.rel_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Avatar clicks are bound but do nothing.
            case R.id.iv_touxiang:
                break;
            case R.id.bt_buy:
                // Passes the VIP name and upgrade flag from the latest saveData. Before any data
                // arrives, they are "" and false.
                Intent intent=new Intent(this,VipBuyActivity.class);
                intent.putExtra("name",vipTypeName);
                intent.putExtra("isUp",isUpdate);
                startActivity(intent);
                break;
            case R.id.rel_bottom:

                // To expand, layBottom is made visible and its height animated from 0 to height
                // over 250 ms, while ivXing rotates from 0 to 180 degrees over 300 ms. The else
                // branch runs the reverse.
                if (isShow==false)
                {
                    isShow=true;
                    layBottom.setVisibility(View.VISIBLE);
                    ValueAnimator ani= ValueAnimator.ofInt(0,height);
                    ani.addUpdateListener( new ValueAnimator.AnimatorUpdateListener(){

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // ofInt yields an Integer, which is turned into a string and parsed
                            // back to int. Each frame writes that value into layBottom's
                            // LinearLayout params, so layBottom's parent must be a LinearLayout or
                            // the cast fails.
                            String value=animation.getAnimatedValue()+"";
                            int valueInt=Integer.valueOf(value).intValue();
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)layBottom.getLayoutParams();
                            params.height = valueInt;
                            layBottom.setLayoutParams(params);

                        }
                    });
                    ani.setTarget(layBottom);
                    ani.setDuration(250);
                    ani.start();

                    ObjectAnimator animator = ObjectAnimator.ofFloat(ivXing, "rotation", 0, 180);
                    animator.setDuration(300);
                    animator.start();
                }else
                {
                    // The flag flips first so the next click expands again. Collapsing brings the
                    // height back to 0 but leaves layBottom VISIBLE.
                    isShow=false;
                    ValueAnimator ani1= ValueAnimator.ofInt(height,0);
                    ani1.addUpdateListener( new ValueAnimator.AnimatorUpdateListener(){

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            String value=animation.getAnimatedValue()+"";
                            int valueInt=Integer.valueOf(value).intValue();
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)layBottom.getLayoutParams();
                            params.height = valueInt;
                            layBottom.setLayoutParams(params);

                        }
                    });
                    ani1.setTarget(layBottom);
                    ani1.setDuration(250);
                    ani1.start();

                    ObjectAnimator animator = ObjectAnimator.ofFloat(ivXing, "rotation", 180, 0);
                    animator.setDuration(300);
                    animator.start();
                }
                break;
        }
    }

    @Override
    public void setError(String info) {
        // The message goes straight to a toast; nothing else on screen is changed here.
        showToast(info);
    }

    @Override
    public void saveData(VipIntroduceM data) {
        // All rendering runs in one try block. A non-numeric VIP level, a null field or too few
        // rows throws; the remaining steps are then skipped, views already added stay in place,
        // and the exception is only printed.
        try {
            // A level of 0 shows tvHuangguanbai with the tip and clears vipTypeName. Any other
            // integer shows the expiry date, puts the tip in tvHuangguan and sets isUpdate.
            if (Integer.valueOf(data.getObject().getParams().getVipLeavel()).intValue()==0)
            {

                vipTypeName="";
                tvHuangguan.setVisibility(View.GONE);
                tvHuangguanbai.setVisibility(View.VISIBLE);
                tvHuangguanbai.setText(data.getObject().getParams().getVipTip());
                btBuy.setText("购买会员");
                tvDate.setText("暂无会员信息");
            }else
            {

                vipTypeName=data.getObject().getParams().getVipTip();
                tvDate.setText("到期时间："+data.getObject().getParams().getExpiryDate());
                tvHuangguan.setVisibility(View.VISIBLE);
                tvHuangguanbai.setVisibility(View.GONE);
                tvHuangguan.setText(data.getObject().getParams().getVipTip());
                btBuy.setText("升级/续费");
                isUpdate=true;
            }

            tvCanBusnum.setText(data.getObject().getParams().getCommerceCount());
            tvFriendNum.setText(data.getObject().getParams().getFocusLimit());
            tvBusnum.setText(data.getObject().getParams().getCommer_join_count());
            // Both containers are emptied first, so a refresh or currency-change reload replaces
            // the table instead of appending a second copy.
            layBottom.removeAllViews();
            layTop.removeAllViews();
            // Only configs past the fifth go into layBottom, so the height is (count - 5) * 61
            // before CommonUtil.dip2px converts it. For example, 8 configs give 3 * 61 = 183, and
            // exactly 5 give 0.
            height= CommonUtil.dip2px(this,(data.getObject().getRows().get(0).getVipConfigs().size()-5)*61);

            // Table row i reads config i from rows 0 to 3, one per column. Row 0 also supplies the
            // title and chooses the layout, so rows 1 to 3 need at least as many configs as row 0.
            for (int i = 0; i < data.getObject().getRows().get(0).getVipConfigs().size(); i++)
            {
                // A non-empty value in row 0 picks the icon layout; a null or empty one picks the
                // plain-number layout.
                if (!TextUtils.isEmpty(data.getObject().getRows().get(0).getVipConfigs().get(i).getConfigVal()))
                {

                    //需要显示叉号和勾号的View
                    View view=LayoutInflater.from(this).inflate(R.layout.view_imagenumber,null);
                    TextView tvTitle=(TextView) view.findViewById(R.id.tv_title);
                    LinearLayout lay_back=(LinearLayout) view.findViewById(R.id.lay_background);
                    RelativeLayout lay1=(RelativeLayout) view.findViewById(R.id.lay1);
                    RelativeLayout lay2=(RelativeLayout) view.findViewById(R.id.lay2);
                    RelativeLayout lay3=(RelativeLayout) view.findViewById(R.id.lay3);
                    RelativeLayout lay4=(RelativeLayout) view.findViewById(R.id.lay4);
                    ImageView iv_1=(ImageView) view.findViewById(R.id.iv_1);
                    ImageView iv_2=(ImageView) view.findViewById(R.id.iv_2);
                    ImageView iv_3=(ImageView) view.findViewById(R.id.iv_3);
                    ImageView iv_4=(ImageView) view.findViewById(R.id.iv_4);
                    TextView tv_1=(TextView) view.findViewById(R.id.tv_1);
                    TextView tv_2=(TextView) view.findViewById(R.id.tv_2);
                    TextView tv_3=(TextView) view.findViewById(R.id.tv_3);
                    TextView tv_4=(TextView) view.findViewById(R.id.tv_4);
                    View view_bottom=(View)view.findViewById(R.id.view_bottom);

                    // Odd indices get vip_Orange_B and even ones vip_Orange, so rows alternate: 0
                    // gets vip_Orange, 1 gets vip_Orange_B, 2 gets vip_Orange.
                    if (i%2!=0)
                        lay_back.setBackgroundColor(getResources().getColor(R.color.vip_Orange_B));
                    else
                        lay_back.setBackgroundColor(getResources().getColor(R.color.vip_Orange));

                    tvTitle.setText(data.getObject().getRows().get(0).getVipConfigs().get(i).getConfigName());

                    //First
                    if ("0".equals(data.getObject().getRows().get(0).getVipConfigs().get(i).getConfigSwitch()))
                    {

                        // In each of the four columns, a switch of "0" shows ivwrong and hides the
                        // text. Otherwise a value of "0" shows ivright, and any other value hides
                        // the icon box and shows the value as text.
                        iv_1.setImageResource(R.mipmap.ivwrong);
                        tv_1.setVisibility(View.GONE);
                    }else
                    {
                        if ("0".equals(data.getObject().getRows().get(0).getVipConfigs().get(i).getConfigVal()))
                        {
                            iv_1.setImageResource(R.mipmap.ivright);
                            tv_1.setVisibility(View.GONE);
                        }else
                        {
                            lay1.setVisibility(View.GONE);
                            tv_1.setText(data.getObject().getRows().get(0).getVipConfigs().get(i).getConfigVal());
                        }
                    }

                    //Second
                    if ("0".equals(data.getObject().getRows().get(1).getVipConfigs().get(i).getConfigSwitch()))
                    {

                        iv_2.setImageResource(R.mipmap.ivwrong);
                        tv_2.setVisibility(View.GONE);
                    }else
                    {
                        if ("0".equals(data.getObject().getRows().get(1).getVipConfigs().get(i).getConfigVal()))
                        {
                            iv_2.setImageResource(R.mipmap.ivright);
                            tv_2.setVisibility(View.GONE);
                        }else
                        {
                            // For columns 2 to 4 the value can be empty here, which hides the icon
                            // box and shows blank text.
                            lay2.setVisibility(View.GONE);
                            tv_2.setText(data.getObject().getRows().get(1).getVipConfigs().get(i).getConfigVal());
                        }
                    }

                    //Third
                    if ("0".equals(data.getObject().getRows().get(2).getVipConfigs().get(i).getConfigSwitch()))
                    {

                        iv_3.setImageResource(R.mipmap.ivwrong);
                        tv_3.setVisibility(View.GONE);
                    }else
                    {
                        if ("0".equals(data.getObject().getRows().get(2).getVipConfigs().get(i).getConfigVal()))
                        {
                            iv_3.setImageResource(R.mipmap.ivright);
                            tv_3.setVisibility(View.GONE);
                        }else
                        {
                            lay3.setVisibility(View.GONE);
                            tv_3.setText(data.getObject().getRows().get(2).getVipConfigs().get(i).getConfigVal());
                        }
                    }

                    //Fourth
                    if ("0".equals(data.getObject().getRows().get(3).getVipConfigs().get(i).getConfigSwitch()))
                    {

                        iv_4.setImageResource(R.mipmap.ivwrong);
                        tv_4.setVisibility(View.GONE);
                    }else
                    {
                        if ("0".equals(data.getObject().getRows().get(3).getVipConfigs().get(i).getConfigVal()))
                        {
                            iv_4.setImageResource(R.mipmap.ivright);
                            tv_4.setVisibility(View.GONE);
                        }else
                        {
                            lay4.setVisibility(View.GONE);
                            tv_4.setText(data.getObject().getRows().get(3).getVipConfigs().get(i).getConfigVal());
                        }
                    }

                    // Indices 0 to 4 go into the always-visible layTop and later ones into the
                    // collapsible layBottom, which matches the height computed above.
                    if (i<5)
                    {

                        layTop.addView(view);
                    }else
                    {
                        layBottom.addView(view);
                    }

                }else
                {
                    //需要显示数字的View
                    View viewNum=LayoutInflater.from(this).inflate(R.layout.view_number,null);
                    LinearLayout lay_back=(LinearLayout) viewNum.findViewById(R.id.lay_background);
                    TextView tvTitle=(TextView) viewNum.findViewById(R.id.tv_title);
                    TextView tv_1=(TextView) viewNum.findViewById(R.id.tv_1);
                    TextView tv_2=(TextView) viewNum.findViewById(R.id.tv_2);
                    TextView tv_3=(TextView) viewNum.findViewById(R.id.tv_3);
                    TextView tv_4=(TextView) viewNum.findViewById(R.id.tv_4);
                    View view_bottom=(View)viewNum.findViewById(R.id.view_bottom);

                    if (i%2!=0)
                        lay_back.setBackgroundColor(getResources().getColor(R.color.vip_Orange_B));
                    else
                        lay_back.setBackgroundColor(getResources().getColor(R.color.vip_Orange));

                    // In this layout each column shows its raw value. Column 1's value is always
                    // null or empty here, since that is what chose this branch.
                    tvTitle.setText(data.getObject().getRows().get(0).getVipConfigs().get(i).getConfigName());
                    tv_1.setText(data.getObject().getRows().get(0).getVipConfigs().get(i).getConfigVal());
                    tv_2.setText(data.getObject().getRows().get(1).getVipConfigs().get(i).getConfigVal());
                    tv_3.setText(data.getObject().getRows().get(2).getVipConfigs().get(i).getConfigVal());
                    tv_4.setText(data.getObject().getRows().get(3).getVipConfigs().get(i).getConfigVal());

                    if (i<5)
                        layTop.addView(viewNum);
                    else
                        layBottom.addView(viewNum);

                }
            }

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
