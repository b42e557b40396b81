package com.selnolin.pingtaihui;

import android.os.Bundle;
import android.view.View;

import base.BaseActivity;

/** Tells the user that a certification (identity or company) was submitted for review; "完成" closes it. */
public class CertificationFinishActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_finish);
        init_Lefttitle("提交成功", "");
    }

    @Override
    public void doClick(View v) {
        super.doClick(v);
        if (v.getId() == R.id.bt_certification_finish) finish();
    }
}
