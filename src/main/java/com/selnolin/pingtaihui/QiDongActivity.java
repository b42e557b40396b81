/*
 * Splash screen that asks for runtime permissions and then, two seconds after the user answers,
 * opens the next screen and finishes. Granting and denying both schedule the same delayed message.
 * handleMessage then reads the saved login flag and the first_come value read in onCreate to pick
 * WelcomeActivity, MainActivity or LoginActivity.
 */
package com.selnolin.pingtaihui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Window;

import base.BaseActivity;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import utils.PreferencesUtils;

public class QiDongActivity extends BaseActivity {

    Boolean isReady = false;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A first_come value other than 1 always leads to WelcomeActivity. When it is 1,
            // IsLogin 1 opens MainActivity and anything else opens LoginActivity; for example,
            // first_come 1 with IsLogin 0 gives LoginActivity.
            if (PreferencesUtils.getInt(QiDongActivity.this, "IsLogin") == 1) {
                if (first != 1) {
                    Intent intent = new Intent(QiDongActivity.this, WelcomeActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(QiDongActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            } else {
                if (first != 1) {
                    Intent intent = new Intent(QiDongActivity.this, WelcomeActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(QiDongActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }

            finish();
        }
    };

    private int first;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before content is set, so it precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qidong);

        // Read before the permission request, so handleMessage sees it when the delayed message
        // arrives.
        first = PreferencesUtils.getInt(this, "first_come");

        Hide_title();

        AndPermission.with(this)
                .permission(android.Manifest.permission.CAMERA, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.READ_PHONE_STATE,  android.Manifest.permission.READ_CONTACTS,
                        android.Manifest.permission.CALL_PHONE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE).onGranted(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                handler.sendEmptyMessageDelayed(0, 2000);
            }
        }).onDenied(new Action() {
            @Override
            public void onAction(@NonNull List<String> permissions) {
                // Denied permissions still lead on after the same 2000 ms delay, so the app
                // continues without them.
                handler.sendEmptyMessageDelayed(0, 2000);
            }
        }).start();
    }
}
