/*
 * Prefills the message with a greeting built from the stored userName; tapping the title bar's
 * right text posts the "Id" friend and the message with the stored token, then shows the server's
 * info and closes on success.
 */
package com.selnolin.pingtaihui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.yolanda.nohttp.NoHttp;

import org.json.JSONException;
import org.json.JSONObject;

import base.BaseActivity;
import model.AddFriM;
import nohttp.CallServer;
import nohttp.CustomHttpListener;
import share.Const;
import share.HttpIP;
import utils.CommonUtils;

/** Sends a friend request with a message to the user of the "Id" extra (who wants to approve new friends). */
public class AddFriSendMessActivity extends BaseActivity {

    private EditText etMess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fri_send_mess);
        etMess = findViewById(R.id.ced_addfri_mess);
        etMess.setText("您好，我是" + GetString("userName"));
        init_Lefttitle("好友验证", "发送");
        // tvRight is only looked up inside init_Lefttitle, so its listener can be set only after
        // that call.
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tap builds and sends a fresh request from the current message text.
        mRequest = NoHttp.createStringRequest(HttpIP.Addfri, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("friendUserId", getIntent().getStringExtra("Id"));
        mRequest.add("verifyMsg", etMess.getText().toString());
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener<AddFriM>(baseContext, true, AddFriM.class) {
            @Override
            public void doWork(AddFriM data, boolean isOne) {
                showToast(data.getInfo());
                finish();
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // An answer whose code is not "100" shows the server's info as a toast, and the
                // screen stays open for another try.
                if (!"100".equals(obj.getString("code"))) CommonUtils.showToask(baseContext, obj.getString("info"));
            }
        }, true, true);
    }
}
