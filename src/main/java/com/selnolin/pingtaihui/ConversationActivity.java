/*
 * Chat screen whose header shows the title from the launching Intent's data URI; onClick finishes
 * the activity for the back button id and ignores any other id.
 */
package com.selnolin.pingtaihui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import utils.ActivityStack;

public class ConversationActivity extends FragmentActivity {

    String mTitle; //聊天界面Title

    @BindView(R.id.tv_ctitle_title)
    TextView tvCtitleTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        ButterKnife.bind(this);
        ActivityStack.getScreenManager().pushActivity(this);

        // Needs an Intent with a data URI, else getData() returns null and this line throws; a URI
        // without a title parameter gives null, so the header shows no text.
        mTitle = getIntent().getData().getQueryParameter("title");
        tvCtitleTitle.setText(mTitle);

    }

    public void onClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.imv_ctitle_back:
                finish();
                break;
        }
    }
}
