/*
 * Screen for entering and submitting an event: sponsor, online or offline mode, location, sign-up
 * limit, contact, an optional amount in etHuibi, and start and end times. onCreate binds the
 * views, registers with EventBus and calls init, which prefills from preferences and, in edit
 * mode, from the serialized bean in the intent. The fields isFree and type hold the current
 * choices and are shared by init, showYuanData and onViewClicked, which keep the icons and the
 * amount row in step with them. The title button validates the inputs and hands them to the
 * presenter, and saveData then posts a MessageEvent and closes the screen.
 */
package com.selnolin.pingtaihui;

import IView.ReleaseActiveNIView;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.TBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import model.ActivityRemitXqM;
import model.MessageEvent;
import model.ReleaseDataM;
import model.ReleaseMN;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import persenter.ReleaseActiveNPresenter;

import share.Const;

import utils.PopupWindowTimeUtils;
import utils.PreferencesUtils;

import views.MyWatcher;

public class ReleaseActiveNActivity extends TBaseActivity<ReleaseActiveNIView, ReleaseActiveNPresenter> implements ReleaseActiveNIView {

    @BindView(R.id.et_zhubanzhe)
    EditText etZhubanzhe;
    @BindView(R.id.iv_xianshang)
    ImageView ivXianshang;
    @BindView(R.id.iv_xianxia)
    ImageView ivXianxia;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_xianzhi)
    EditText etXianzhi;
    @BindView(R.id.et_huibi)
    EditText etHuibi;
    @BindView(R.id.lay_bi)
    LinearLayout layBi;
    @BindView(R.id.et_lianxi)
    EditText etLianxi;
    @BindView(R.id.iv_free)
    ImageView ivFree;

    /**
     * False means an amount is required: layBi is shown and etHuibi must be filled before submit.
     * True hides that row.
     */
    private boolean isFree = false;
    /**
     * 1 selects ivXianshang and 2 selects ivXianxia; with 2 the address becomes required on
     * submit.
     */
    private int type = 2;

    private int stimeType = 0;  //选择开始时间后置为1
    private int etimeType = 0;  //选择截止时间后置为1

    private String id;
    /**
     * Time of the last tap on tv_title_right, 0 until the first tap; used for the one-second
     * guard.
     */
    private long mLastClickTime = 0;
    /**
     * Data from the edit intent, passed back unchanged in the event that saveData posts.
     */
    private ReleaseDataM dataR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_active_n);
        // Views must be bound before init, which writes to them.
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        init();
    }

    @Override
    protected ReleaseActiveNPresenter initPresenter() {
        return new ReleaseActiveNPresenter();
    }

    @Override
    public void init() {
        // A stored companyName prefills the sponsor field; in edit mode showYuanData then
        // overwrites it with the saved sponsor.
        if (!TextUtils.isEmpty(PreferencesUtils.getString(this, "companyName"))) {
            etZhubanzhe.setText(PreferencesUtils.getString(this, "companyName"));
        }

        // Only isEdit equal to 1 counts as edit mode; a missing extra reads as -1.
        if (getIntent().getIntExtra("isEdit", -1) == 1) {
            ActivityRemitXqM item = (ActivityRemitXqM) getIntent().getSerializableExtra("bean");
            dataR = (ReleaseDataM) getIntent().getSerializableExtra("data");
            if (item != null) {
                showYuanData(item);
            }
        }

        // The id is read in both modes and passed to releaseActive as is, so it may be null.
        id = getIntent().getStringExtra("id");

        etHuibi.addTextChangedListener(new MyWatcher(6, 0));
        etXianzhi.addTextChangedListener(new MyWatcher(6, 0));


        // This runs after showYuanData, so the icon and layBi reflect a loaded isFree and not just
        // the default; showYuanData itself never updates ivFree or layBi.
        if (!isFree) {
            ivFree.setImageResource(R.mipmap.flagxuan);
            layBi.setVisibility(View.VISIBLE);
        } else {
            ivFree.setImageResource(R.mipmap.flaghui);
            layBi.setVisibility(View.GONE);
        }

        if (type == 1) {
            ivXianxia.setImageResource(R.mipmap.radio);
            ivXianshang.setImageResource(R.mipmap.radioxuan);
        } else {
            ivXianxia.setImageResource(R.mipmap.radioxuan);
            ivXianshang.setImageResource(R.mipmap.radio);
        }
    }

    private void showYuanData(ActivityRemitXqM item) {
        try {
            // Every getter chain sits inside one try. An exception, such as a null detail or a
            // null getOnLine, keeps the fields already set and skips the rest.
            etZhubanzhe.setText(item.getObject().getDetail().getSponsor());
            // Only the string 1 gives type 1; any other value selects type 2.
            if (item.getObject().getDetail().getOnLine().equals("1")) {
                type = 1;
                ivXianxia.setImageResource(R.mipmap.radio);
                ivXianshang.setImageResource(R.mipmap.radioxuan);
            } else {
                type = 2;
                ivXianxia.setImageResource(R.mipmap.radioxuan);
                ivXianshang.setImageResource(R.mipmap.radio);
            }
            etAddress.setText(item.getObject().getDetail().getLocation());
            etXianzhi.setText(item.getObject().getDetail().getSignLimit());
            etLianxi.setText(item.getObject().getDetail().getContact());
            // FR_0 marks the event as free, so etHuibi is left empty; otherwise the saved amount
            // is shown.
            if (item.getObject().getDetail().getIsFree().equals("FR_0")) {
                isFree = true;
            } else {
                isFree = false;
                etHuibi.setText(item.getObject().getDetail().getHuiCoin());
            }
            startTime.setText(item.getObject().getDetail().getOpenDate());
            endTime.setText(item.getObject().getDetail().getCloseDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {
        switch (message.type) {
            case Const.isCategoryChange:

                break;
        }
    }

    @Override
    public void showLoadding() {

    }

    @Override
    public void hideLoadding() {

    }

    @Override
    public void setError(String info) {
        showToast(info);
    }

    @Override
    public void saveData(ReleaseMN data) {
        // Shows the server message, then notifies other screens before finishing.
        showToast(data.getInfo());
        // In edit mode the event carries dataR, the response and the picPath extra; otherwise it
        // carries only its type.
        if (getIntent().getIntExtra("isEdit", -1) == 1) {
            EventBus.getDefault().post(new MessageEvent(Const.isActiveRelease, dataR, data, getIntent().getStringExtra("picPath")));
        } else {
            EventBus.getDefault().post(new MessageEvent(Const.isActiveRelease));
        }
        finish();
    }

    @OnClick({R.id.tv_title_right, R.id.lay_xianshang, R.id.lay_xianxia, R.id.lay_start_time, R.id.lay_jiezhi_time, R.id.iv_free})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_free:
                // Toggles isFree and updates the icon and layBi the same way init does.
                if (isFree) {
                    isFree = false;
                    ivFree.setImageResource(R.mipmap.flagxuan);
                    layBi.setVisibility(View.VISIBLE);

                } else {
                    isFree = true;
                    ivFree.setImageResource(R.mipmap.flaghui);
                    layBi.setVisibility(View.GONE);
                }
                break;
            case R.id.lay_jiezhi_time:
                // The picker gets mode 2 and the current start time text. On confirm it writes the
                // end time as year-MM-dd HH:mm, so month 3, day 5, hour 9, minute 7 gives
                // year-03-05 09:07.
                PopupWindowTimeUtils.getInstance().getTimeDialog(this, "", 2, startTime.getText().toString(), new PopupWindowTimeUtils.PopupWindowCallBack() {
                    @Override
                    public void doWork(int year, int month, int day, int hour, int minute) {
                        etimeType = 1;
                        endTime.setText(year + "-"
                                + getTrueData(month) + "-"
                                + getTrueData(day) + " "
                                + getTrueData(hour) + ":"
                                + getTrueData(minute)
                        );
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case R.id.lay_start_time:
                // Mirrors the end-time case, passing mode 1 and the current end time text instead.
                PopupWindowTimeUtils.getInstance().getTimeDialog(this, "", 1, endTime.getText().toString(), new PopupWindowTimeUtils.PopupWindowCallBack() {
                    @Override
                    public void doWork(int year, int month, int day, int hour, int minute) {
                        stimeType = 1;
                        startTime.setText(year + "-"
                                + getTrueData(month) + "-"
                                + getTrueData(day) + " "
                                + getTrueData(hour) + ":"
                                + getTrueData(minute)
                        );
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case R.id.lay_xianshang:
                // Selecting type 1 makes the address optional on submit.
                type = 1;
                ivXianshang.setImageResource(R.mipmap.radioxuan);
                ivXianxia.setImageResource(R.mipmap.radio);
                break;
            case R.id.lay_xianxia:
                type = 2;
                ivXianshang.setImageResource(R.mipmap.radio);
                ivXianxia.setImageResource(R.mipmap.radioxuan);
                break;
            case R.id.tv_title_right:
                //1秒内重复点击不处理
                if (mLastClickTime == 0 || System.currentTimeMillis() - mLastClickTime > 1000) {
                    // Each failed check shows a toast and breaks out of the switch, so the
                    // presenter is not called.
                    if (TextUtils.isEmpty(etZhubanzhe.getText().toString())) {
                        showToast("主办方不能为空");
                        break;
                    }
                    if (type == 2 && TextUtils.isEmpty(etAddress.getText().toString())) {
                        showToast("地址不能为空");
                        break;
                    }
                    if (TextUtils.isEmpty(etXianzhi.getText().toString())) {
                        showToast("人数限制不能为空");
                        break;
                    }
                    // The amount is checked only when not free, and only the exact text 0 is
                    // rejected. etHuibi is still passed to the presenter when free.
                    if (!isFree) {
                        if (TextUtils.isEmpty(etHuibi.getText().toString())) {
                            showToast("请填写报名所需费用");
                            break;
                        }
                        if ("0".equals(etHuibi.getText().toString())) {
                            showToast("报名所需费用必须大于0");
                            break;
                        }
                    }
                    if (TextUtils.isEmpty(startTime.getText().toString())) {
                        showToast("活动开始时间不能为空");
                        break;
                    }
                    if (TextUtils.isEmpty(endTime.getText().toString())) {
                        showToast("活动截止时间不能为空");
                        break;
                    }
                    // Seconds are appended to both times: start gets :08 and end gets :10, so a
                    // start of 09:07 is sent as 09:07:08.
                    presenter.releaseActive(this, id,
                            etZhubanzhe.getText().toString(),
                            etAddress.getText().toString(),
                            etXianzhi.getText().toString(),
                            etLianxi.getText().toString(),
                            etHuibi.getText().toString(),
                            startTime.getText() + ":08".toString(),//开始时间后面补秒数
                            endTime.getText().toString() + ":10",//结束时间后面补秒数
                            type, isFree);
                }
                // Updated after every title tap, whether it submitted, failed validation or was
                // ignored. Tapping again every 900 ms therefore keeps being ignored.
                mLastClickTime = System.currentTimeMillis();
                break;
        }
    }

    /**
     * Pads a value to two digits for the time text: 7 gives 07 and 12 gives 12.
     */
    private String getTrueData(int data) {
        String str;
        if (data < 10) {
            str = "0" + data;
        } else {
            str = "" + data;
        }
        return str;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops delivery to onEventBus once the screen is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
