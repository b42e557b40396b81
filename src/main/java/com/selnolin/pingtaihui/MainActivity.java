/*
 * Hosts the main screen, where a radio group switches between five fragments that share one
 * container, while lifecycle callbacks drive network and SDK work around it. onCreate binds views,
 * registers for EventBus events, starts location updates when no areaId is stored, checks for an
 * app update and asks the server whether the profile is complete. A successful location fix stores
 * coordinates and triggers the init request, which saves the chat token that onStart checks before
 * connecting to RongIM. onResume rebuilds the unread badge from server counters plus RongIM's live
 * count. onDestroy releases the EventBus registration, the location client and the unread
 * observer.
 */
package com.selnolin.pingtaihui;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import fragment.DynamicFragment;
import fragment.HomeFragment;
import fragment.MessFragment;
import fragment.MineFragment;
import fragment.NewsFragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import model.DataInitM;
import model.LocationMessageEvent;
import model.MessRefreshM;
import model.UpdatePerMessM;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import receiver.HomeJumpListener;

import share.Const;
import share.HttpIP;

import utils.CommonUtil;
import utils.CommonUtils;
import utils.DialogHelper;
import utils.OkGoUpdateHttpUtil;
import utils.Params;
import utils.PopupWindowBusinessShareUtils;
import utils.PreferencesUtils;
import utils.Tools;

import views.NestRadioGroup;

/**
 * As a HomeJumpListener, onJumpHomeListener opens the share sheet, while onMessageNumChange has an
 * empty body.
 */
public class MainActivity extends BaseActivity implements NestRadioGroup.OnCheckedChangeListener, HomeJumpListener {

    @BindView(R.id.rb_sy)
    RadioButton rbSy;
    @BindView(R.id.rg_main_check)
    NestRadioGroup rgMainCheck;

    private HomeFragment homefragment;
    private MessFragment messfragment;
    private NewsFragment newsfragment;
    private DynamicFragment dynamicfragment;
    private MineFragment minefragment;

    private FragmentTransaction transaction;
    /**
     * The fragment currently shown; onCheckedChanged hides it before showing the new tab, and it
     * stays null only until the first selection.
     */
    private Fragment fragement;
    /**
     * Static flag for the double-press exit: set on the first back press and cleared by a timer
     * 2000 ms later.
     */
    private static Boolean isExit = false;
    public AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption;
    public static boolean isForeground = false;
    /**
     * ANDROID_ID concatenated with Build.SERIAL, set in init and sent as uniqueDeviceId by
     * getInItData, so init must run before any location fix arrives.
     */
    String uniquenessid;
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Bottom-bar badge with the combined unread total; it is looked up by findViewById in init
     * rather than bound by ButterKnife.
     */
    private TextView tvNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views have to be bound before init, because init sets the group listener and clicks
        // rbSy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setToolbarVisibility(false);
        init();

        // Location is started only when no areaId is stored; a successful fix saves areaId, so
        // later launches skip this step.
        if (TextUtils.isEmpty(GetString("areaId"))){
            setparameter();
        }
        updateDiy();
        getInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connects only when IsLogin is 1, a chat token is stored and isWR is exactly the string
        // "0"; any other isWR value, including a missing one, skips the connection.
        if (PreferencesUtils.getInt(this,"IsLogin") == 1 && !TextUtils.isEmpty(GetString("rongToken"))){
            if ("0".equals (PreferencesUtils.getString(this,"isWR"))){
                connect(GetString("rongToken"));
            }
        }
    }

    public void init() {
        tvNum = (TextView) findViewById(R.id.tv_mess_num);
        String androidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        uniquenessid = androidID + Build.SERIAL;
        // The listener is set before performClick so that the simulated tap on rbSy runs
        // onCheckedChanged and shows the home fragment on launch.
        rgMainCheck.setOnCheckedChangeListener(this);
        rbSy.performClick();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onCheckedChanged(NestRadioGroup group, int checkedId) {
        // Each tab change uses a fresh transaction that hides the current fragment, adds the
        // target fragment only the first time it is chosen, then shows it. Fragments therefore
        // keep their state instead of being recreated.
        transaction = getSupportFragmentManager().beginTransaction();

        if (fragement != null) {
            transaction.hide(fragement);
        }

        // An id missing from this switch leaves fragement unchanged, so only the hide is committed
        // and no fragment is shown.
        switch (checkedId) {
            case R.id.rb_sy:
                if (homefragment == null) {
                    // The home tab uses a factory method, while the other four tabs are
                    // constructed directly.
                    homefragment = HomeFragment.instantiation();
                    transaction.add(R.id.fragment_container, homefragment);
                }
                fragement = homefragment;

                transaction.show(homefragment);

                break;
            case R.id.rb_dynamic:
                if (dynamicfragment == null) {
                    dynamicfragment = new DynamicFragment();
                    transaction.add(R.id.fragment_container, dynamicfragment);
                }
                fragement = dynamicfragment;
                transaction.show(dynamicfragment);
                break;
            case R.id.rb_mess:
                if (messfragment == null) {
                    messfragment = new MessFragment();
                    transaction.add(R.id.fragment_container, messfragment);
                }
                fragement = messfragment;
                transaction.show(messfragment);
                break;
            case R.id.rb_news:
                if (newsfragment == null) {
                    newsfragment = new NewsFragment();
                    transaction.add(R.id.fragment_container, newsfragment);
                }
                fragement = newsfragment;

                transaction.show(newsfragment);

                break;
            case R.id.rb_wode:
                if (minefragment == null) {
                    minefragment = new MineFragment();
                    transaction.add(R.id.fragment_container, minefragment);
                }
                fragement = minefragment;

                transaction.show(minefragment);

                break;
        }
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    /**
     * The first back press shows a toast and arms isExit for 2000 ms. A second press inside that
     * window starts a HOME intent, which sends the user to the launcher without finishing this
     * activity. For example, presses at 0 ms and 1500 ms leave the app, but presses at 0 ms and
     * 2500 ms only show the toast again.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    public void setparameter() {
        // The client is kept in mLocationClient so that onDestroy can stop and destroy it; it is
        // null when this method never ran.
        mLocationClient = new AMapLocationClient(baseContext);
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setOnceLocation(false);
        // five hours
        mLocationOption.setInterval(18000000L);
        // The address is needed because the listener reads the city and adcode from each fix.
        mLocationOption.setNeedAddress(true);
        mLocationOption.setWifiActiveScan(false);
        mLocationOption.setMockEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                // An error code of 0 marks a valid fix; only then are the shared Params fields
                // refreshed from it.
                if (loc.getErrorCode() == 0) {
                    Params.position_city = loc.getCity();
                    Params.areaId = loc.getAdCode();
                    Params.lag = loc.getLatitude() + "";
                    Params.lng = loc.getLongitude() + "";
                    Log.i("Location", "Finish");
                    // A City that is already stored is kept, while areaId and the coordinates are
                    // always overwritten by the new fix.
                    if (TextUtils.isEmpty(GetString("City"))) {
                        putString("City", Params.position_city);
                    }
                    putString("areaId", Params.areaId);
                    putString("lag", Params.lag);
                    putString("lng", Params.lng);
                    // Subscribers get the CityName event only after City, areaId and the
                    // coordinates have been stored.
                    EventBus.getDefault().post(new LocationMessageEvent("CityName"));
                    // The init request runs after every successful fix, and it reads the values
                    // that were just stored.
                    getInItData();
                } else {
                    Log.i("Location", "Error");
                    // On failure the stored values come from the current Params fields, which this
                    // listener changes only on a successful fix.
                    putString("City", Params.position_city);
                    putString("lag", Params.lag);
                    putString("lng", Params.lng);
                    Log.e("AmapError", "location Error, ErrCode:" + loc.getErrorCode() + ", errInfo:" + loc.getErrorInfo());
                }
            }
        }
    };

    /**
     * Sends the device id, stored coordinates and areaId to the init endpoint with the saved
     * token. The response overwrites lag and lng with the server's values and stores userName,
     * userhead and rongToken; onStart needs rongToken for the chat connection.
     */
    public void getInItData() {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.Init, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("uniqueDeviceId", uniquenessid);
        mRequest.add("latitude", PreferencesUtils.getString(baseContext, "lag"));
        mRequest.add("longitude", PreferencesUtils.getString(baseContext, "lng"));
        mRequest.add("areaId", PreferencesUtils.getString(baseContext, "areaId"));

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, DataInitM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                DataInitM model1 = (DataInitM) data;
                putString("lag", model1.getObject().getAreaInfo().getUserLat());
                putString("lng", model1.getObject().getAreaInfo().getUserLng());
                putString("userName", model1.getObject().getUserName());
                putString("userhead", model1.getObject().getUserhead());
                putString("rongToken", model1.getObject().getRongToken());
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // Any code other than "100" is shown to the user as the server's info text.
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }
            }
        }, true, false);
    }

    /**
     * Asks the init-data endpoint whether the profile is complete. An isPerfectInfo of "0" opens
     * the profile dialog, and submitting that dialog calls updateUserinfo.
     */
    private void getInfo() {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.get_initdata, Const.POST);
        mRequest.addHeader("token", GetString("token"));

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, DataInitM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                DataInitM model1 = (DataInitM) data;
                if (model1.getObject().getIsPerfectInfo().equals("0")) {
                    showInfoPopu();
                }
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }
            }
        }, true, false);
    }

    /**
     * Checks the update endpoint by POST with an empty parameter map through OkGoUpdateHttpUtil.
     * Errors are only printed, parseJson turns the reply into an UpdateAppBean, and hasNewApp
     * shows the library's update dialog.
     */
    public void updateDiy() {
        Map<String, String> params = new HashMap<>();
        new UpdateAppManager.Builder()
                .setActivity(this)
                .setUpdateUrl(HttpIP.UpdateVersion)
                .setHttpManager(new OkGoUpdateHttpUtil())
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        e.printStackTrace();
                    }
                })
                .setPost(true)
                .setParams(params)
                .setTopPic(R.mipmap.top_8)
                .setThemeColor(0xffffac5d)
                .setUpdateDialogFragmentListener(new IUpdateDialogFragmentListener() {
                    @Override
                    public void onUpdateNotifyDialogCancel(UpdateAppBean updateApp) {
                    }
                })
                .build()
                .checkNewApp(new UpdateCallback() {
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        JSONObject jsonO;
                        try {
                            jsonO = new JSONObject(json);

                            JSONObject jsonObject = new JSONObject(jsonO.getString("object"));
                            int newVersion = Integer.parseInt(jsonObject.optString("versionCode"));
                            int version_old = Tools.getVerCode(baseContext);
                            String force = jsonObject.optString("force");
                            Boolean isConstraint;
                            // A force value of "1" makes the update mandatory; any other value,
                            // including a missing one, leaves it optional.
                            if ("1".equals(force)) {
                                isConstraint = true;
                            } else {
                                isConstraint = false;
                            }

                            String tNewVersion = "No";
                            // The update flag is "Yes" only when the server versionCode is
                            // strictly greater than the installed code. For example, 12 against 11
                            // gives Yes, and 11 against 11 gives No.
                            if (newVersion > version_old) tNewVersion = "Yes";

                            updateAppBean
                                    .setUpdate(tNewVersion)
                                    .setNewVersion(jsonObject.optString("versionNo"))
                                    .setApkFileUrl(jsonObject.optString("url"))
                                    .setUpdateLog(jsonObject.optString("content"))
                                    .setConstraint(isConstraint);
                        } catch (JSONException e) {
                            // On a JSON error the bean is returned without the fields set above.
                            e.printStackTrace();
                        }
                        return updateAppBean;
                    }


                    @Override
                    public void onBefore() {
                    }

                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void noNewApp(String error) {
                    }

                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        updateAppManager.showDialogFragment();
                    }
                });
    }

    private void connect(String token) {
        // Connects only in the main process, whose process name equals the package name.
        if (getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    Log.d("MainActivity", "--onTokenIncorrect");
                }

                @Override
                public void onSuccess(String userid) {
                    Log.d("MainActivity", "--onSuccess" + userid);

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.d("MainActivity", "--onError");
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The badge is refreshed on every resume, including each return from another screen.
        getMessageNum(false);
    }

    int topUnRead = 0;
    int messageUnRead = 0;
    private IUnReadMessageObserver unReadObserver;

    /**
     * Adds four server-side counters into topUnRead, then registers a RongIM observer that adds
     * the chat unread count and updates tvNum. The b argument is passed on to CallServer
     * unchanged.
     */
    public void getMessageNum(boolean b) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.MessRefresh, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"));

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, MessRefreshM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                int num = 0;
                MessRefreshM model1 = (MessRefreshM) data;
                // A counter is added only when it is non-empty and positive. For example, replies
                // "2", applications "", messages "5" and waiting "0" give 7.
                if (!TextUtils.isEmpty(model1.getObject().getReplyNoRead()) && Integer.parseInt(model1.getObject().getReplyNoRead()) > 0) {
                    num = num + Integer.parseInt(model1.getObject().getReplyNoRead());
                }
                if (!TextUtils.isEmpty(model1.getObject().getCommerceApplyNum()) && Integer.parseInt(model1.getObject().getCommerceApplyNum()) > 0) {
                    num = num + Integer.parseInt(model1.getObject().getCommerceApplyNum());
                }
                if (!TextUtils.isEmpty(model1.getObject().getMsgNoRead()) && Integer.parseInt(model1.getObject().getMsgNoRead()) > 0) {
                    num = num + Integer.parseInt(model1.getObject().getMsgNoRead());
                }
                if (!TextUtils.isEmpty(model1.getObject().getWaitingAgree()) && Integer.parseInt(model1.getObject().getWaitingAgree()) > 0) {
                    num = num + Integer.parseInt(model1.getObject().getWaitingAgree());
                }
                topUnRead = num;

                if (RongCloudContext.getInstance() != null) {
                    RongCloudContext.getInstance().connectedListener();
                }
                // Removing the previous observer keeps exactly one registration; without this step
                // each resume would stack another observer on the badge.
                if (unReadObserver != null) {
                    RongIM.getInstance().removeUnReadMessageCountChangedObserver(unReadObserver);
                }
                unReadObserver = new IUnReadMessageObserver() {
                    @Override
                    public void onCountChanged(int i) {
                        messageUnRead = i;
                        // The badge is hidden when the total is 0, shows the sum up to 99, and
                        // shows "99+" above that. For example, 7 + 95 = 102 shows "99+".
                        if (topUnRead + messageUnRead > 0) {
                            tvNum.setVisibility(View.VISIBLE);
                            if (topUnRead + messageUnRead > 99) {
                                tvNum.setText("99+");
                            } else {
                                tvNum.setText((topUnRead + messageUnRead) + "");
                            }
                        } else {
                            tvNum.setVisibility(View.GONE);
                        }
                    }
                };
                // Only discussion and private conversations count toward messageUnRead.
                RongIM.getInstance().addUnReadMessageCountChangedObserver(unReadObserver, Conversation.ConversationType.DISCUSSION, Conversation.ConversationType.PRIVATE);
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                if (!"100".equals(obj.getString("code"))) {
                }
            }
        }, true, b);
    }

    @Override
    public void onMessageNumChange(int num) {
    }

    @Override
    public void onJumpHomeListener() {
        showShare();
    }

    private void showShare() {
        PopupWindowBusinessShareUtils.getInstance().getShareDialog(baseContext, new PopupWindowBusinessShareUtils.PopupYearWindowCallBack() {
            @Override
            public void doWork(int type) {
                // Types 1 to 4 share the link to the matching platform, and type 5 copies
                // HttpIP.ShareUrl to the clipboard; any other value does nothing.
                switch (type) {
                    case 1:

                        shareUrl(SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case 2:
                        shareUrl(SHARE_MEDIA.WEIXIN);
                        break;
                    case 3:
                        shareUrl(SHARE_MEDIA.QQ);
                        break;
                    case 4:
                        shareUrl(SHARE_MEDIA.SINA);
                        break;
                    case 5:
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("苹苔汇", HttpIP.ShareUrl);
                        cm.setPrimaryClip(mClipData);
                        CommonUtil.showToask(baseContext, "复制成功");
                        break;
                }
            }
        });
    }

    private void shareUrl(SHARE_MEDIA shareType) {
        // The shared link is Visit_Share with the saved token as its query string, wrapped in a
        // web card that has a logo thumbnail and the fixed title and description.
        String urlShare = HttpIP.Visit_Share + "?" + PreferencesUtils.getString(baseContext, "token");

        UMWeb web = new UMWeb(urlShare);
        web.setThumb(new UMImage(baseContext, R.mipmap.logo_zhi));
        web.setTitle(Const.shareTitle);
        web.setDescription(Const.shareContent);

        new ShareAction(baseContext)
                .setPlatform(shareType)
                .withText(getString(R.string.app_name))
                .withMedia(web)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * onResult posts an event to subscribers, and onError shows a toast and logs the throwable's
     * message when one is present; start and cancel are ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            EventBus.getDefault().post(new LocationMessageEvent("分享成功"));
            com.umeng.socialize.utils.Log.d("plat", "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(baseContext, " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so that it receives the results of the apps
        // it launched.
        UMShareAPI.get(baseContext).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate. The location client and the observer exist only
        // when setparameter or getMessageNum ran, which is why both are null-checked.
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        if (unReadObserver != null) {
            RongIM.getInstance().removeUnReadMessageCountChangedObserver(unReadObserver);
        }
    }

    /**
     * Only the industry-loaded event is handled here: its id is passed to the profile dialog, and
     * only while that dialog is showing.
     */
    @Subscribe
    public void onMessageEvent(LocationMessageEvent event) {
        if ("行业获取成功".equals(event.str)) {
            if (DialogHelper.getInstance().isDialogShow()) {
                DialogHelper.getInstance().setIndestry(event.id);
            }
        }
    }

    private void showInfoPopu() {
        DialogHelper.getInstance().showDoneDialog(baseContext, false, new DialogHelper.ClickCallBack() {
            @Override
            public void onClick(String name, String positionName, String companyName, String goodAt) {
                updateUserinfo(name, positionName, companyName, goodAt);
            }
        });
    }

    /**
     * Sends only the non-empty fields, so a blank input is left out of the request rather than
     * sent empty. On success it saves the returned userName and refreshes RongIM's cached user
     * info, using the token as the user id, the stored name and a head image URL built from
     * Base_IpIMage plus userhead. It then posts an event so subscribers can react to the change.
     */
    public void updateUserinfo(String name, String positionName, String companyName, String goodAt) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.UpdatePerMess, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        if (!TextUtils.isEmpty(positionName)) {
            mRequest.add("positionName", positionName);
        }
        if (!TextUtils.isEmpty(name)) {
            mRequest.add("userName", name);
        }
        if (!TextUtils.isEmpty(companyName)) {
            mRequest.add("companyName", companyName);
        }

        if (!TextUtils.isEmpty(goodAt)) {
            mRequest.add("goodAt", goodAt);
        }
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, UpdatePerMessM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                UpdatePerMessM model1 = (UpdatePerMessM) data;
                putString("userName", model1.getObject().getUserName());
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(PreferencesUtils.getString(baseContext, "token"), PreferencesUtils.getString(baseContext, "userName"), Uri.parse(HttpIP.Base_IpIMage + PreferencesUtils.getString(baseContext, "userhead"))));
                EventBus.getDefault().post(new LocationMessageEvent("修改个人资料成功"));
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }
            }
        }, true, false);
    }
}
