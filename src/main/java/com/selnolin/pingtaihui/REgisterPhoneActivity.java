/*
 * Phone-number entry screen shared by the forgotten-password and registration flows, chosen by the
 * IsForget extra. doClick validates the number and the agreement checkbox, then getYZMData posts
 * to the GetYZM endpoint. On success it opens RegisterYZMActivity with the phone number, the
 * returned value, the IsForget extra and the cedYqm text.
 */
package com.selnolin.pingtaihui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import model.GetYZMM;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.CommonUtil;

import views.ClearEditText;

public class REgisterPhoneActivity extends BaseActivity {

    @BindView(R.id.ced_loginphone)
    ClearEditText cedLoginphone;
    @BindView(R.id.cb_user_protocol)
    CheckBox cbUserProtocol;
    @BindView(R.id.li_register_agreement)
    LinearLayout liRegisterAgreement;
    @BindView(R.id.ced_yqm)
    ClearEditText cedYqm;
    @BindView(R.id.li_yqm)
    LinearLayout liYqm;
    /**
     * Sent as isReg in the request; it stays false when IsForget is neither "1" nor "2".
     */
    boolean isReg; //判断是否是注册还是忘记密码跳转走的短信接口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phone);
        ButterKnife.bind(this);
        //公用界面   1为忘记密码   2为注册
        if ("1".equals(getIntent().getStringExtra("IsForget"))) {     //忘记密码跳转
            ChangLayCenterTitle("忘记密码");
            liRegisterAgreement.setVisibility(View.GONE);
            cedLoginphone.setHint("输入手机号");
            liYqm.setVisibility(View.GONE);
            isReg = false;  //不是注册获取短信接口
        } else if ("2".equals(getIntent().getStringExtra("IsForget"))) {   //注册跳转
            ChangLayCenterTitle("注册");
            liRegisterAgreement.setVisibility(View.VISIBLE);
            cedLoginphone.setHint("输入注册手机号");
            isReg = true;   //注册走获取短信接口
            liYqm.setVisibility(View.VISIBLE);
        }


    }


    @Override
    public void doClick(View v) {
        super.doClick(v);
        switch (v.getId()) {
            // Tapping the agreement row flips the checkbox state.
            case R.id.li_register_agreement: //同意协议按钮
                if (cbUserProtocol.isChecked()) {
                    cbUserProtocol.setChecked(false);
                } else {
                    cbUserProtocol.setChecked(true);
                }
                break;
            // Checks run in order and stop at the first failure: empty number, then
            // CommonUtil.isMobileNumber, then the agreement box. The request is sent only when all
            // three pass.
            case R.id.bt_register_next:   //下一步
                if (TextUtils.isEmpty(cedLoginphone.getText().toString()))
                {
                    toast("请输入手机号");
                    break;
                }
                if (!CommonUtil.isMobileNumber(cedLoginphone.getText().toString()))
                {
                    toast("请输入正确的手机号");
                    break;
                }
                if (!cbUserProtocol.isChecked()) {
                    toast("请阅读并同意《服务许可协议》");
                    break;
                }
                getYZMData();

                break;
            case R.id.tv_serviceagreement: //跳转到服务协议
                Intent in = new Intent(REgisterPhoneActivity.this, WebviewActivity.class);
                in.putExtra("title", "服务协议");
                in.putExtra("type", "service");
                startActivity(in);
                break;

        }

    }

    //请求接口
    public void getYZMData() {
        // POST carrying the number, a fixed account type, the isReg flag and an smsKey field.
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.GetYZM, Const.POST);
        mRequest.add("mobile", cedLoginphone.getText().toString());     //手机号
        mRequest.add("accountType", "App_Person");                      //账户类型
        mRequest.add("isReg", isReg);                                 //是否为注册
        mRequest.add("smsKey", "YOUR_SMS_KEY");
        // The listener is built with GetYZMM.class, so doWork receives the parsed model. doWork
        // reads the current text of both fields when the response arrives, not when the request
        // was sent.
        CallServer.getRequestInstance().add(this, 0, mRequest,
                new CustomHttpListener(this, true, GetYZMM.class) {
                    @Override
                    public void doWork(Object o, boolean b) {       //请求数据之后的操作
                        final GetYZMM model = (GetYZMM) o;
                        final String yanzhengma = model.getObject();
                        toast(model.getInfo());
                        Intent in = new Intent(REgisterPhoneActivity.this, RegisterYZMActivity.class);
                        in.putExtra("Phone", cedLoginphone.getText().toString());
                        in.putExtra("YZM", yanzhengma);
                        in.putExtra("IsForget", getIntent().getStringExtra("IsForget"));
                        in.putExtra("ced_yqm", cedYqm.getText().toString());
                        startActivity(in);
                    }

                    @Override
                    public void onFinally(JSONObject js) throws JSONException {
                        super.onFinally(js);
                        // Shows the server's info text whenever the code field is not "100";
                        // getString throws JSONException if either key is missing.
                        if (!"100".equals(js.getString("code"))) {
                            toast(js.getString("info"));
                        }
                    }
                }, true, true);
    }

}
