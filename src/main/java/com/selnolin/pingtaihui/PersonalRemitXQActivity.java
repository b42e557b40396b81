/*
 * Shows one person's profile, fetched with the "Id" intent extra, and lets the user follow them,
 * start a chat, view the avatar full size, open a list of people and share the profile. onCreate
 * binds the views, configures sharing and starts getRemitXqData, whose response is kept in model
 * and fills every view, including two grid adapters and a list of inflated rows. GZNum and
 * isCollect hold the follow state read from that response; getFocusData sends a follow request and
 * moves GZNum by one according to the reply. doClick dispatches taps by view id, and its share
 * branch opens a popup whose entries call Share with a platform.
 */
package com.selnolin.pingtaihui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import model.CollectM;
import model.MessageEvent;
import model.PersonalRemitXQM;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.CommonUtils;

import views.CustomGridView;

import yulanpic.ImagePagerActivity;

/**
 * 个人详情
 */

public class PersonalRemitXQActivity extends BaseActivity {

    @BindView(R.id.imv_ltitle_share)
    ImageView imvLtitleShare;
    @BindView(R.id.imv)
    RoundedImageView imv;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_slocation)
    TextView tvSlocation;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.gv_personal_area)
    CustomGridView gvPersonalArea;
    @BindView(R.id.li_personal_skills)
    LinearLayout liPersonalSkills;
    @BindView(R.id.gv_personals)
    CustomGridView gvPersonals;
    /**
     * Stays null until the first profile response arrives.
     */
    private PersonalRemitXQM model ;
    @BindView(R.id.imv_focus)
    ImageView imvFocus;
    /**
     * Holds 1 when the profile says the current user already follows this person; any other value
     * is shown as not followed.
     */
    private int isCollect;
    /**
     * The follower count shown in tvFocusnum. It is set from the profile response and then changed
     * by one per follow reply.
     */
    private int GZNum;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_focusnum)
    TextView tvFocusnum;
    ArrayList<PersonalRemitXQM.ObjectBean.ConnectionsBean> Temp_Abilitys=new ArrayList<>();    //个人关系

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_remit_xq);
        // Binding must come before init and the request, because both touch bound fields.
        ButterKnife.bind(this);

        ChangLayLeftTitle("个人详情");
        init();
        //友盟在获取用户信息前需要先配置
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(baseContext).setShareConfig(config);
        getRemitXqData();

    }
    private void init() {
        imvLtitleShare.setVisibility(View.VISIBLE);
    }
    public  void  getRemitXqData(){
        // Posts the stored token as a header and the "Id" extra as accountInfoId; the listener
        // runs on the response.
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.OtherpeopleMess, Const.POST);

        mRequest.addHeader("token" , GetString("token"));
        mRequest.add("accountInfoId" , getIntent().getStringExtra("Id"));
        // doWork fills every view from the response and keeps it in model. The image, chat and
        // share branches of doClick, and Share, read model, so they do nothing until this response
        // has arrived.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext , true ,PersonalRemitXQM.class ) {
            @Override
            public void doWork(Object data, boolean isOne) {
                model = (PersonalRemitXQM) data;

                // The avatar URL is the image base joined with the relative path from the
                // response. The placeholder shows while loading and also when loading fails.
                Glide.with(baseContext)
                        .load(HttpIP.Base_IpIMage + model.getObject().getUserhead())
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.imagedef)
                                .error(R.mipmap.imagedef)
                                .dontAnimate())
                        .into(imv);  //个人头像
                tvName.setText(model.getObject().getUserName());    //个人姓名
                tvLocation.setText(model.getObject().getCompanyName());   //所在单位
                tvJob.setText("职务：" + model.getObject().getPositionName()); //所在职务
                tvSlocation.setText(model.getObject().getAreaName());     //所在地区
                tvIntro.setText(model.getObject().getIntroduce());          //个人简介


                //擅长领域
                String[] array = model.getObject().getGoodAt().split(",");
                // Empty pieces from the comma split are dropped. For example, "a,,b," splits to
                // ["a","","b"], because Java's split discards trailing empty strings, and list
                // becomes ["a","b"].
                ArrayList<String> list = new ArrayList<>();
                if(array.length>0){
                    for(int i=0;i<array.length;i++){
                        if(!TextUtils.isEmpty(array[i])){
                            list.add(array[i]);
                        }
                    }
                }
                GoodatAdapter goodatadapter=new GoodatAdapter(list);
                gvPersonalArea.setAdapter(goodatadapter);

        //开始循环显示解决的问题
                liPersonalSkills.removeAllViews();
                // The container has just been emptied, so a repeated response does not stack
                // duplicate rows. Each ability then gets one inflated row showing its name.
                List<PersonalRemitXQM.ObjectBean.AbilitiesBean> abilities = new ArrayList<>();
                abilities.addAll(model.getObject().getAbilities());
                for(int i=0;i<abilities.size();i++){
                    View v=getLayoutInflater().inflate(R.layout.item_solveproblem,null);
                    TextView tv_problemname=(TextView) v.findViewById(R.id.tv_problemname);           //解决的问题填充
                    tv_problemname.setText(abilities.get(i).getAbilityName());
                    liPersonalSkills.addView(v);
                }
        //个人关系
                ArrayList<PersonalRemitXQM.ObjectBean.ConnectionsBean> List_skills= new ArrayList<>();
                // The connections are copied into a new list that feeds the StarsAdapter grid.
                List_skills.addAll(model.getObject().getConnections());

                StarsAdapter starsadapter=new StarsAdapter(List_skills);
                gvPersonals.setAdapter(starsadapter);
        //关注数及是否已关注
                GZNum=Integer.parseInt(model.getObject().getCareMeCount());
                // GZNum was parsed from the count string just above, so a non-numeric count makes
                // Integer.parseInt throw before the follow state is shown.
                isCollect=model.getObject().getIsCollect();
                // With a count of "12" and isCollect 1, this shows the filled heart and "已关注(12)".
                // Any other isCollect shows heart2 and "关注(12)".
                if(isCollect==1){
                    tvFocusnum.setText("已关注("+GZNum+")");
                    imvFocus.setBackgroundResource(R.mipmap.heart);
                }else {
                    imvFocus.setBackgroundResource(R.mipmap.heart2);
                    tvFocusnum.setText("关注("+GZNum+")");
                }


                }
            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // Runs after super.onFinally; any code other than "100" shows the server's info
                // text as a toast.
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }
            }
        }, true, true);
    }

    public void getFocusData() {
        // Uses the same "Id" extra as targetId, with targetType fixed to "Individual".
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.Focus, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("targetId", getIntent().getStringExtra("Id"));
        mRequest.add("targetType", "Individual");
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, CollectM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                final CollectM modelaa = (CollectM) data;

                toast(modelaa.getInfo());
                // The reply's isCollect is compared as the string "1", while the profile response
                // gives an int. The count is adjusted locally rather than fetched again: from 12,
                // a follow shows "已关注(13)" and an unfollow shows "关注(11)".
                if ("1".equals( modelaa.getObject().getIsCollect() )) {
                    imvFocus.setBackgroundResource(R.mipmap.heart);
                    GZNum++;
                    tvFocusnum.setText("已关注("+GZNum+")");

                } else {
                    imvFocus.setBackgroundResource(R.mipmap.heart2);
                    GZNum--;
                    tvFocusnum.setText("关注("+GZNum+")");

                    // Only the unfollow branch posts this event on the default EventBus, so
                    // subscribers elsewhere learn that a follow was cancelled.
                    EventBus.getDefault().post(new MessageEvent(Const.isAttentionCancle));
                }
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }
            }
        }, true, true);
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void doClick(View v) {
        super.doClick(v);
        switch (v.getId()) {
            case R.id.imv: //查看大图
                // Taps that arrive before the profile has loaded do nothing.
                if (model == null) break;
                YuLanPic(HttpIP.Base_IpIMage + model.getObject().getUserhead());
                break;

            case R.id.imv_ltitle_share:
                // The popup opens only when write storage is already granted. Otherwise both
                // storage permissions are requested with request code 130, and this tap shows no
                // popup.
                if (ContextCompat.checkSelfPermission(baseContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 130);
                } else {
                    ShowShare();
                }
                break;


            case R.id.li_focuse:
                getFocusData();
                break;


            case R.id.li_contact:

                if (model == null) break;
                // Refreshes the chat user cache with the current user's stored values, passing the
                // stored token as the user id. It then opens a private chat with the profile's
                // accountInfoId and name.
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(GetString("token"),GetString("userName"), Uri.parse( HttpIP.Base_IpIMage + GetString("userhead")   )));
                RongIM.getInstance().startPrivateChat(baseContext, model.getObject().getAccountInfoId(),model.getObject().getUserName());
                break;
            case R.id.li_allpeople:
                // Forwards the same "Id" extra to the next screen.
                Intent in = new Intent(baseContext, PersonalAllPeopleActivity.class);
                in.putExtra("Id",getIntent().getStringExtra("Id"));
                startActivity(in);
                break;
        }
    }
    public  void YuLanPic(String picList){
        // Wraps the single URL in a one-element array and opens the pager at index 0.
        String[] aStrings={picList};
        Intent intent = new Intent(baseContext, ImagePagerActivity.class);
        intent.putExtra("image_urls", aStrings);
        intent.putExtra("image_index", 0);
        startActivity(intent);
    }
    private void ShowShare() {
        View view = LayoutInflater.from(baseContext).inflate(R.layout.popu_appshare, null);
        RelativeLayout lay_qq = (RelativeLayout) view.findViewById(R.id.lay_qq);
        RelativeLayout lay_weixin = (RelativeLayout) view.findViewById(R.id.lay_weixin);
        RelativeLayout lay_wb = (RelativeLayout) view.findViewById(R.id.lay_wb);
        RelativeLayout lay_quan = (RelativeLayout) view.findViewById(R.id.lay_quan);
        View view_share = (View) view.findViewById(R.id.view_share);

        // A full-screen popup. Being focusable, having a background drawable and accepting outside
        // touches lets touches outside it and the back key dismiss it.
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        // On API 24 and above, the popup is placed at an absolute window y equal to viewTop's top
        // plus its height; for example, top 200 and height 96 give y 296. Older versions drop it
        // down under viewTop.
        if (Build.VERSION.SDK_INT >= 24){
            int[] location = new int[2];
            viewTop.getLocationInWindow(location);
            pop.showAtLocation(baseContext.getWindow().getDecorView(), Gravity.NO_GRAVITY , 0, location[1] + viewTop.getHeight());
        }else {
            pop.showAsDropDown(viewTop);
        }

        // Each platform entry starts its share and then closes the popup.
        lay_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Share(SHARE_MEDIA.QQ);
                pop.dismiss();
            }
        });
        lay_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Share(SHARE_MEDIA.WEIXIN);
                pop.dismiss();
            }
        });
        lay_wb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Share(SHARE_MEDIA.QZONE);
                pop.dismiss();
            }
        });
        lay_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Share(SHARE_MEDIA.WEIXIN_CIRCLE);
                pop.dismiss();
            }
        });
        // Tapping the mask area closes the popup without sharing.
        view_share.setOnClickListener(new View.OnClickListener() { //遮罩层
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
    }

    //关于分享之后的回调
    private UMShareListener umShareListener = new UMShareListener() {
        // onStart and onCancel are empty: a result is only logged, and an error shows a toast and
        // logs the throwable's message when there is one.
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(baseContext, " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the share API, so results returned from platform apps
        // reach it.
        UMShareAPI.get(baseContext).onActivityResult(requestCode, resultCode, data);
    }

    //开始分享--各平台
    public void Share(SHARE_MEDIA type) {

        // Returns silently when the profile has not loaded, since the title, description and
        // thumbnail all come from model.
        if (model == null) return;
        UMImage image = new UMImage(baseContext,HttpIP.Base_IpIMage+model.getObject().getUserhead());
        //网址分享
        UMWeb web = new UMWeb(HttpIP.Ip_BackLink + "share_block.rm?blockbusId=" + getIntent().getStringExtra("Id"));
        web.setTitle(model.getObject().getUserName());
        web.setDescription(model.getObject().getBrief());
        web.setThumb(image);
        new ShareAction(baseContext).setPlatform(type).withMedia(web).withExtra(image)
                .withText(model.getObject().getBrief()).setCallback(umShareListener).share();
    }
    //自定义适配器
    class StarsAdapter extends BaseAdapter {
        private List<PersonalRemitXQM.ObjectBean.ConnectionsBean> list;

        public StarsAdapter(List<PersonalRemitXQM.ObjectBean.ConnectionsBean> list) {
            this.list = list;
        }

        public int getCount() {
            return list.size();
        }
        public Object getItem(int position) {
            return list.get(position);
        }
        public long getItemId(int position) {
            return position;
        }
        public View getView(final int position, View view, ViewGroup arg2) {

            // The passed-in view is ignored and a new cell is inflated on every call.
            view = getLayoutInflater().inflate(R.layout.item_sy_huimap, null);
            RoundedImageView iv = (RoundedImageView) view.findViewById(R.id.imv_pic);
            LinearLayout li_hmap  = (LinearLayout) view.findViewById(R.id.li_hmap);
            TextView tv_item_zt = (TextView) view.findViewById(R.id.tv_name);

            Glide.with(baseContext)
                    .load( HttpIP.Base_IpIMage + list.get(position).getUserhead())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.usercircle)
                            .error(R.mipmap.usercircle)
                            .dontAnimate())
                    .into(iv);  //个人头像
            tv_item_zt.setText(list.get(position).getUserName());
            li_hmap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in =new Intent(baseContext,PerMessActivity.class);
                    // position is final so the click listener can read the entry for its own cell.
                    in.putExtra("Id",list.get(position).getAccountInfoId());
                    in.putExtra("targetType","Individual");
                    startActivity(in);
                }
            });
            return view;
        }
    }
    //自定义适配器(擅长领域)
    class GoodatAdapter extends BaseAdapter {
        private List<String> list;

        public GoodatAdapter(List<String> list) {
            this.list = list;
        }

        public int getCount() {
            return list.size();
        }
        public Object getItem(int position) {
            return list.get(position);
        }
        public long getItemId(int position) {
            return position;
        }
        public View getView(final int position, View view, ViewGroup arg2) {

            // As in StarsAdapter, a fresh cell is inflated for each call instead of reusing the
            // passed-in view.
            view = getLayoutInflater().inflate(R.layout.item_gridview, null);
            TextView wrap_content =  (TextView) view.findViewById(R.id.tv_gridview);
            wrap_content.setText(list.get(position));


            return view;
        }
    }
}
