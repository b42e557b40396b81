/*
 * Lets the user edit either a WeChat or a QQ number, chosen by the Type intent extra, which also
 * sets the title, the hint, the stored value shown at start and the request parameter. onCreate
 * binds views before init reads them. The bt_wechat click rejects empty input and otherwise calls
 * getData, which posts the value with the saved token. On a successful reply both stored numbers
 * are replaced, the screen is closed and an IsChangeQQ event is posted on the EventBus.
 */
package com.selnolin.pingtaihui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import model.ChangeEmailM;
import model.MessageEvent;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.ActivityStack;
import utils.CommonUtils;
import utils.PreferencesUtils;

import views.ClearEditText;

/**
 * 描述：微信或QQ号码修改界面
 */
public class ChangeWeChatActivity extends BaseActivity {

    @BindView(R.id.ced_wexhat)
    ClearEditText cedWexhat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_we_chat);
        // Binding must come before init, since init writes to cedWexhat; without it the field
        // would still be null.
        ButterKnife.bind(this);
        ChangLayLeftTitle("修改" + getIntent().getStringExtra("Type"));
        init();
    }

    private void init() {
        cedWexhat.setHint("请输入" + getIntent().getStringExtra("Type") + "号码");
        // Prefill happens only when Type matches exactly and the stored value is non-empty; any
        // other Type leaves the box empty.
        if ("微信".equals(getIntent().getStringExtra("Type")) && !TextUtils.isEmpty(PreferencesUtils.getString(baseContext, "wechat")))
            cedWexhat.setText(PreferencesUtils.getString(baseContext, "wechat"));
        if ("QQ".equals(getIntent().getStringExtra("Type")) && !TextUtils.isEmpty(PreferencesUtils.getString(baseContext, "qq")))
            cedWexhat.setText(PreferencesUtils.getString(baseContext, "qq"));
    }

    @Override
    public void doClick(View v) {
        super.doClick(v);
        switch (v.getId()) {
            case R.id.bt_wechat:
                if (TextUtils.isEmpty(cedWexhat.getText().toString()))
                    toast("请输入" + getIntent().getStringExtra("Type") + "号码");
                else
                    getData();
                break;
        }
    }

    @Override
    public void getData() {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.change_userinfo, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"));
        // Type 微信 sends the wechat parameter; any other Type, including a missing one, sends qq.
        if ("微信".equals(getIntent().getStringExtra("Type")))
            mRequest.add("wechat", cedWexhat.getText().toString());
        else mRequest.add("qq", cedWexhat.getText().toString());

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, ChangeEmailM.class) {
            @Override
            public void doWork(Object data, boolean isNetLoading) {
                ChangeEmailM Bean = (ChangeEmailM) data;
                // Both stored values are overwritten from the reply, not only the one that was
                // edited.
                putString("wechat", Bean.getObject().getWechat());
                putString("qq", Bean.getObject().getQq());

                ActivityStack.getScreenManager().popActivities(ChangeWeChatActivity.class);
                EventBus.getDefault().post(new MessageEvent(Const.IsChangeQQ));
            }

            @Override
            public void onFinally(JSONObject object) throws JSONException {
                super.onFinally(object);
                // Any code string other than 100 shows the server's info text as a toast.
                if (!"100".equals(object.getString("code")))
                    CommonUtils.showToask(ChangeWeChatActivity.this.baseContext, object.getString("info"));
            }
        }, true, true);
    }


}
