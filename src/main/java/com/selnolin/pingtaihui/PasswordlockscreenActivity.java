/*
 * Shows a nine-point lock view with a prompt. When a gesture ends, it joins the node numbers in
 * drawing order and passes the string on for confirmation; nothing is stored on this screen.
 */
package com.selnolin.pingtaihui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import base.BaseActivity;

import com.takwolf.android.lock9.Lock9View;

/**
 * First step of gesture-password setup: the drawn pattern (node numbers joined, e.g. "1259") goes to
 * PasswordlockscreenAgainActivity as "sspsw", to be drawn again there.
 */
public class PasswordlockscreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passwordlockscreen);
        ChangLayLeftTitle("手势操作设置");
        ((TextView) findViewById(R.id.tv_mess)).setText("请输入手势密码");
        ((Lock9View) findViewById(R.id.lock_9_view)).setGestureCallback(new Lock9View.GestureCallback() {
            @Override
            public void onNodeConnected(@NonNull int[] numbers) {
            }

            @Override
            public void onGestureFinished(@NonNull int[] numbers) {
                StringBuilder sBuilder = new StringBuilder();
                // No minimum length is checked here, so even a one-node gesture is passed on.
                for (int keyNumber : numbers) {
                    sBuilder.append(keyNumber);
                }
                // This screen stays open behind the confirmation screen, and each finished gesture
                // starts a new one.
                startActivity(new Intent(baseContext, PasswordlockscreenAgainActivity.class).putExtra("sspsw", sBuilder.toString()));
            }
        });
    }
}
