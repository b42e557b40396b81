/*
 * Shows the laboratory layout with a title set through ChangLayLeftTitle; it binds no views and
 * loads no data.
 */
package com.selnolin.pingtaihui;

import android.os.Bundle;

import base.BaseActivity;

public class LaboratoryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laboratory);

        ChangLayLeftTitle("实验室");
    }
}
