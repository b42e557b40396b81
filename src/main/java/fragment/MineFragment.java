/*
 * Shows the signed-in user's profile page: a token-authenticated POST fetches the profile, and the
 * reply fills the header, counters and badges and is cached in fields. The page reloads on every
 * onResume, on pull-to-refresh and on three EventBus message texts. onClick and onActivityResult
 * read the cached fields, so they see empty or null values until a load succeeds. Views are bound
 * in onCreateView and cleared in onDestroyView, so the async callbacks check for a missing view
 * first. Scanned or picked QR codes open a profile screen with the decoded text as the id.
 */
package fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.pingtaihui.ChangeRegisterActivity;
import com.selnolin.pingtaihui.CollectionListActivity;
import com.selnolin.pingtaihui.CompanyMessActivity;
import com.selnolin.pingtaihui.CompanyRegisterActivity;
import com.selnolin.pingtaihui.ErWeiMaActivity;
import com.selnolin.pingtaihui.InfluenceAwardActivity;
import com.selnolin.pingtaihui.InvitationActivity;
import com.selnolin.pingtaihui.MyBusinessActivity;
import com.selnolin.pingtaihui.MyFriActivity;
import com.selnolin.pingtaihui.MyRegisterActivity;
import com.selnolin.pingtaihui.MyWalletActivity;
import com.selnolin.pingtaihui.PerMessageActivity;
import com.selnolin.pingtaihui.R;
import com.selnolin.pingtaihui.SetActivity;
import com.selnolin.pingtaihui.VipCenterActivity;
import com.selnolin.pingtaihui.VisitorActivity;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import model.LocationMessageEvent;
import model.MineM;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.CommonUtil;
import utils.CommonUtils;
import utils.ImageUtil;
import utils.LoadUtils;
import utils.PreferencesUtils;
import utils.ToolUtils;
import utils.Tools;

public class MineFragment extends Fragment implements View.OnClickListener {
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to null the bound
     * views.
     */
    Unbinder unbinder;
    private View fview;
    @BindView(R.id.li_mine_set)
    LinearLayout liMineSet;
    @BindView(R.id.li_mine_visitor)
    LinearLayout liMineVisitor;
    @BindView(R.id.imv_mine_erweima)
    ImageView imvMineErweima;
    @BindView(R.id.li_mine_collect)
    LinearLayout liMineCollect;
    @BindView(R.id.li_mine_per)
    LinearLayout liMinePer;
    @BindView(R.id.tv_mine_account)
    TextView tvMineAccount;
    @BindView(R.id.tv_mine_business)
    TextView tvMineBusiness;
    @BindView(R.id.tv_mine_vip)
    TextView tvMineVip;
    @BindView(R.id.tv_mine_register)
    TextView tvMineRegister;
    @BindView(R.id.li_mine_company)
    LinearLayout liMineCompany;
    @BindView(R.id.li_mine_influence)
    LinearLayout liMineInfluence;
    @BindView(R.id.li_mine_yaoqing)
    LinearLayout liMineYaoqing;
    @BindView(R.id.imv_mine_pic)
    RoundedImageView imvMinePic;
    @BindView(R.id.imv_mine_guan)
    ImageView imvMineGuan;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.tv_mine_job)
    TextView tvMineJob;
    @BindView(R.id.tv_mine_influencenum)
    TextView tvMineInfluencenum;
    @BindView(R.id.tv_mine_mark)
    TextView tvMineMark;
    @BindView(R.id.tv_mine_frinum)
    TextView tvMineFrinum;
    @BindView(R.id.tv_mine_comenum)
    TextView tvMineComenum;
    @BindView(R.id.tv_mine_collectnum)
    TextView tvMineCollectnum;
    @BindView(R.id.imv_auth)
    ImageView imvAuth;
    @BindView(R.id.tv_mine_frired)
    TextView tvMineFrired;
    @BindView(R.id.tv_mine_getinfluence)
    TextView tvMineGetinfluence;
    @BindView(R.id.li_mine_fri)
    LinearLayout liMineFri;
    /**
     * These three are filled from the latest profile reply and stay empty until then.
     * accountInfoId goes to the profile screen, authType picks the registration screen, and
     * companyId chooses between company registration and company details.
     */
    String accountInfoId = "";
    String authType = "";
    String companyId = "";
    @BindView(R.id.swipe_refreshmine)
    SwipeRefreshLayout swipeRefreshmine;
    /**
     * Profile values cached for the QR-code screen, which opens either from the header icon or
     * from scan result type 3. Until a load succeeds, qrode is empty and the other four are null.
     */
    String qrode = "";
    String userheard;
    String username;
    String positionName;
    String sex;
    /**
     * Account-binding flags passed to the settings screen; both start as empty strings.
     */
    String qqBindId ="";
    String wechatBindId = "";
    /**
     * Request codes for the scanner (110) and the gallery picker (112). They must differ because
     * onActivityResult tells the two results apart by this value alone.
     */
    private int REQUEST_CODE = 110;
    public static final int REQUEST_IMAGE = 112;

    /**
     * Factory that takes no arguments. All state arrives later through the profile load into
     * fields.
     */
    public static MineFragment instantiation() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is bound immediately after inflation so that init can attach listeners to the
        // bound fields.
        fview = inflater.inflate(R.layout.fragment_mime, null);
        unbinder = ButterKnife.bind(this, fview);
        // onCreateView can run again for the same instance when its view is recreated, while
        // unregistering only happens in onDestroy. The check keeps the same subscriber from being
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
        return fview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each return to this screen, so changes made in screens opened from here show
        // up. isRefresh is false here.
        getMineData(false);
    }

    /**
     * LoadUtils.refresh connects the swipe layout to a callback: a pull starts a load with
     * isRefresh true, and that load's onFinally stops the spinner.
     */
    private void init() {
        /**
         * 刷新等待
         */
        LoadUtils.refresh(getActivity(), swipeRefreshmine, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                getMineData(true);
            }
        });
        // Every view listed here shares this fragment as its listener. onClick dispatches on the
        // view id, so a view added here also needs a case there, or taps on it do nothing.
        liMineSet.setOnClickListener(this);
        liMinePer.setOnClickListener(this);
        liMineVisitor.setOnClickListener(this);
        imvMineErweima.setOnClickListener(this);
        liMineCollect.setOnClickListener(this);
        tvMineAccount.setOnClickListener(this);
        tvMineBusiness.setOnClickListener(this);
        tvMineVip.setOnClickListener(this);
        tvMineRegister.setOnClickListener(this);
        liMineFri.setOnClickListener(this);
        liMineInfluence.setOnClickListener(this);
        liMineYaoqing.setOnClickListener(this);
        liMineCompany.setOnClickListener(this);
        liMineErweima.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        Intent in;
        // Each target is started from the host activity; only the scanner is started for a result.
        switch (v.getId()) {
            case R.id.tv_mine_vip:
                in = new Intent(getActivity(), VipCenterActivity.class);
                startActivity(in);
                break;
            case R.id.li_mine_fri:
                in = new Intent(getActivity(), MyFriActivity.class);
                startActivity(in);
                break;
            case R.id.li_mine_collect:
                in = new Intent(getActivity(), CollectionListActivity.class);
                startActivity(in);
                break;
            case R.id.li_mine_visitor:
                in = new Intent(getActivity(), VisitorActivity.class);
                // isVip holds whatever the last profile load set; it is false before any load.
                in.putExtra("isVip",isVip);
                startActivity(in);
                break;
            case R.id.tv_mine_account:
                in = new Intent(getActivity(), MyWalletActivity.class);
                startActivity(in);
                break;
            case R.id.tv_mine_register:
                // authType comes from the last load. Exactly "NoAuth" opens the
                // change-registration screen; anything else, including the initial empty string,
                // opens the registration details.
                if ("NoAuth".equals(authType)) {
                    Intent intent = new Intent(getActivity(), ChangeRegisterActivity.class);
                    startActivity(intent);
                } else {
                    in = new Intent(getActivity(), MyRegisterActivity.class);
                    startActivity(in);
                }
                break;
            case R.id.li_mine_per:
                in = new Intent(getActivity(), PerMessageActivity.class);
                in.putExtra("id", accountInfoId);
                startActivity(in);
                break;
            case R.id.tv_mine_business:
                in = new Intent(getActivity(), MyBusinessActivity.class);
                startActivity(in);
                break;
            // Starts the scanner with REQUEST_CODE; its outcome arrives in onActivityResult. The
            // isShow extra is passed as the string "1".
            case R.id.li_mine_erweima:
                in = new Intent(getActivity(), CaptureActivity.class);
                in.putExtra("isShow", "1");
                startActivityForResult(in, REQUEST_CODE);
                break;
            case R.id.li_mine_company:
                // An empty companyId, which is also the initial value, opens company registration
                // without an id. Otherwise the company details screen receives the id.
                if (companyId.isEmpty()) {
                    in = new Intent(getActivity(), CompanyRegisterActivity.class);
                } else {
                    in = new Intent(getActivity(), CompanyMessActivity.class);
                    in.putExtra("id", companyId);
                }
                startActivity(in);
                break;
            case R.id.li_mine_influence:
                in = new Intent(getActivity(), InfluenceAwardActivity.class);
                startActivity(in);
                break;
            case R.id.li_mine_yaoqing:
                in = new Intent(getActivity(), InvitationActivity.class);
                startActivity(in);
                break;
            case R.id.imv_mine_erweima:
                in = new Intent(getActivity(), ErWeiMaActivity.class);
                // These extras come from fields cached by the last load. The same five are sent
                // for scan result type 3.
                in.putExtra("qrode", qrode);
                in.putExtra("userheard", userheard);
                in.putExtra("username", username);
                in.putExtra("position", positionName);
                in.putExtra("sex", sex);
                startActivity(in);
                break;

            case R.id.li_mine_set:
                in = new Intent(getActivity(), SetActivity.class);
                in.putExtra("qqBindId", qqBindId);
                in.putExtra("wechatBindId", wechatBindId);
                startActivity(in);
                break;
        }
    }


    /**
     * 我的 数据
     */
    public void getMineData(boolean isRefresh) {
        // POST with no body parameters; the user is identified only by the token header read from
        // preferences.
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.Mine, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        // The listener is built with MineM.class, and doWork casts its data to MineM. isRefresh is
        // passed through as the last argument.
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener(getActivity(), true, MineM.class) {

            @Override
            public void doWork(Object data, boolean isOne) {
                // The reply can arrive after onDestroyView has nulled the bound fields. getView()
                // is null then, so the update is skipped.
                if (getView() == null) {
                    return;
                }
                MineM model = (MineM) data;

                if (RongIM.getInstance() != null) {
                    // Example: "a/b.png?v=3" has "?" at index 7, so "a/b.png" is kept. With no
                    // "?", indexOf returns -1 and the whole string is used.
                    String userhead = model.getObject().getUserhead();
                    // avatar URL without its query string
                    int queryIndex = userhead.indexOf("?");
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(PreferencesUtils.getString(getActivity(), "token"), model.getObject().getUserName(), Uri.parse(Tools.getUrl(queryIndex < 0 ? userhead : userhead.substring(0, queryIndex)))));
                }
                // Glide shows the default avatar while loading and on failure. dontAnimate turns
                // off the transition into the rounded view.
                Glide.with(getActivity()).load(Tools.getUrl(model.getObject().getUserhead())).apply(new RequestOptions().placeholder(R.mipmap.userdef).error(R.mipmap.userdef).dontAnimate()).into(imvMinePic);
                tvMineName.setText(model.getObject().getUserName());
                // An empty or zero level hides the crown and clears isVip. Levels 1 to 3 pick a
                // colour. A higher level shows the crown with whatever background it already had;
                // for example, level 4 after an earlier level-2 load stays red.
                if (!TextUtils.isEmpty(model.getObject().getVipInfo().getVipLeavel()) && Integer.parseInt(model.getObject().getVipInfo().getVipLeavel()) > 0) {
                    imvMineGuan.setVisibility(View.VISIBLE);
                    isVip = true;
                    if (Integer.parseInt(model.getObject().getVipInfo().getVipLeavel()) == 1) {
                        imvMineGuan.setBackgroundResource(R.mipmap.crown_orange);
                    } else if (Integer.parseInt(model.getObject().getVipInfo().getVipLeavel()) == 2) {
                        imvMineGuan.setBackgroundResource(R.mipmap.crown_red);
                    } else if (Integer.parseInt(model.getObject().getVipInfo().getVipLeavel()) == 3) {
                        imvMineGuan.setBackgroundResource(R.mipmap.crown_yellow);
                    }
                } else {
                    isVip = false;
                    imvMineGuan.setVisibility(View.GONE);
                }
                ToolUtils.SetdataWithImageview(model.getObject().getUserhead(), imvMineGuan);
                // The badge follows authType: "NoAuth" hides it, "Company" shows the company
                // badge, and any other value, null included, shows the position badge.
                if ("NoAuth".equals(model.getObject().getAuthType())) {
                    imvAuth.setVisibility(View.GONE);
                } else if ("Company".equals(model.getObject().getAuthType())) {
                    imvAuth.setVisibility(View.VISIBLE);
                    imvAuth.setBackgroundResource(R.mipmap.qiyerenzheng);
                } else {
                    imvAuth.setVisibility(View.VISIBLE);
                    imvAuth.setBackgroundResource(R.mipmap.positionrenzheng);
                }
                authType = model.getObject().getAuthType();
                // With position P and company C the line reads "P | C". If only one is present,
                // that one is shown alone; if both are empty, the line is hidden.
                if (!TextUtils.isEmpty(model.getObject().getPositionName()) && !TextUtils.isEmpty(model.getObject().getCompanyName())) {
                    tvMineJob.setText(model.getObject().getPositionName() + " | " + model.getObject().getCompanyName());
                    tvMineJob.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(model.getObject().getPositionName()) && TextUtils.isEmpty(model.getObject().getCompanyName())) {
                    tvMineJob.setText(model.getObject().getPositionName());
                    tvMineJob.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(model.getObject().getPositionName()) && !TextUtils.isEmpty(model.getObject().getCompanyName())) {
                    tvMineJob.setText(model.getObject().getCompanyName());
                    tvMineJob.setVisibility(View.VISIBLE);
                } else {
                    tvMineJob.setVisibility(View.GONE);
                }
                tvMineInfluencenum.setText(model.getObject().getInfluenceData().getTotal());
                // For example, a rank percent of 80 shows "(高于80%的用户)".
                tvMineMark.setText("(高于" + model.getObject().getInfluenceData().getRankPercent() + "%的用户)");
                tvMineFrinum.setText(model.getObject().getFriendInfo().getFriendCount());
                tvMineComenum.setText(model.getObject().getVisitNum());
                tvMineCollectnum.setText(model.getObject().getScNum());
                tvMineGetinfluence.setText(model.getObject().getInfluenceData().getToday());
                // These cached values feed onClick and onActivityResult, and every successful load
                // overwrites them.
                accountInfoId = model.getObject().getAccountInfoId();
                companyId = model.getObject().getCompanyId();
                qrode = model.getObject().getQrode();
                userheard = model.getObject().getUserhead();
                username = model.getObject().getUserName();
                positionName = model.getObject().getPositionName();
                sex = model.getObject().getSex();
                qqBindId= model.getObject().getBindInfo().getIsqqBind();
                wechatBindId = model.getObject().getBindInfo().getIsWechatBind();
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                // The spinner is stopped here rather than in doWork, which returns early when the
                // view is gone. The null check covers that same case, since unbinding nulls the
                // field.
                super.onFinally(obj);
                if (swipeRefreshmine != null) {
                    swipeRefreshmine.setRefreshing(false);
                }
                // Any code other than "100" is shown to the user as a toast carrying the reply's
                // info text.
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(getActivity(), obj.getString("info"));
                }
            }
        }, true, isRefresh);
    }

    /**
     * Bound like the fields above even though it is declared here. Tapping it opens the scanner.
     */
    @BindView(R.id.li_mine_erweima)
    LinearLayout liMineErweima;
    /**
     * Set by each profile load and read only when opening the visitor list.
     */
    public boolean isVip = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. A returned activity that supplies no Intent ends handling at
        // the null check.
        if (requestCode == REQUEST_CODE) {
            //处理扫描结果（在界面上显示）
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // getInt returns 0 for a missing key, so a bundle without result_type matches no
                // branch and nothing happens.
                if (bundle.getInt("result_type") == 1) {
                    // For type 1, the decoded text is used as a profile id for PerMessageActivity;
                    // an empty result shows a toast instead.
                    String result = bundle.getString("result_string");
                    if (TextUtils.isEmpty(result)) {
                        CommonUtil.showToask(getActivity(), "解析二维码为空");
                    } else {
                        Intent intent = new Intent(getActivity(), PerMessageActivity.class);
                        intent.putExtra("id", result);
                        startActivity(intent);
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    CommonUtil.showToask(getActivity(), "解析二维码失败");
                } else if (bundle.getInt("result_type") == 3) {
                    // Type 3 opens the user's own QR screen with the same cached extras as the
                    // header icon.
                    Intent in = new Intent(getActivity(), ErWeiMaActivity.class);
                    in.putExtra("qrode", qrode);
                    in.putExtra("userheard", userheard);
                    in.putExtra("username", username);
                    in.putExtra("position", positionName);
                    in.putExtra("sex", sex);
                    startActivity(in);
                } else if (bundle.getInt("result_type") == 4) {
                    // Type 4 opens a picker for any openable image. The chosen image comes back to
                    // this method under REQUEST_IMAGE.
                    Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
                    innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    innerIntent.setType("image/*");
                    startActivityForResult(innerIntent, REQUEST_IMAGE); // 打开系统图库选择图片
                }
            }
        } else if (requestCode == REQUEST_IMAGE) {
            if (null != data) {
                // The picked image's URI is turned into a file path and decoded. Success opens the
                // profile whose id is the decoded text, and failure shows a long toast. Exceptions
                // from the path lookup or decoding are only printed.
                Uri uri = data.getData();
                try {
                    CodeUtils.analyzeBitmap(ImageUtil.getImageAbsolutePath(getActivity(), uri), new CodeUtils.AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                            Intent intent = new Intent(getActivity(), PerMessageActivity.class);
                            intent.putExtra("id", result);
                            startActivity(intent);
                        }

                        @Override
                        public void onAnalyzeFailed() {
                            Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView. Because unregistering happens here rather
        // than in onDestroyView, events can arrive while no view exists; the resulting reply is
        // then dropped by the getView() check in doWork.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(LocationMessageEvent event) {
        // Each of the three event texts triggers the same reload with isRefresh false. Any other
        // text is ignored.
        if ("刷新我的".equals(event.str)) {
            getMineData(false);
        }
        if ("修改个人资料成功".equals(event.str)){
            getMineData(false);
        }
        if ("好友变动".equals(event.str)){
            getMineData(false);
        }
    }
}
