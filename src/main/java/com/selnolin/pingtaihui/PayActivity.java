/*
 * Shows the amount due, read from the "Money" intent extra, in two text views, and toggles the
 * pay-type checkbox when the li_paytype row is clicked. onCreate binds the views before init reads
 * them.
 */
package com.selnolin.pingtaihui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PayActivity extends BaseActivity {

    @BindView(R.id.tv_remain)
    TextView tvRemain;
    @BindView(R.id.cb_paytype)
    CheckBox cbPaytype;
    @BindView(R.id.tv_needpay)
    TextView tvNeedpay;
    @BindView(R.id.tv_needpaybottom)
    TextView tvNeedpaybottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        ChangLayLeftTitle("支付");
        init();
    }

    private void init() {
        tvNeedpay.setText(getIntent().getStringExtra("Money"));
        tvNeedpaybottom.setText(getIntent().getStringExtra("Money"));
    }

    @Override
    public void doClick(View v) {
        super.doClick(v);
        switch (v.getId()) {
            case R.id.li_paytype:
                // Tapping the row flips the checkbox, checked to unchecked and back. Any other id
                // reaches default and only the base doClick has run.
                if (cbPaytype.isChecked())
                    cbPaytype.setChecked(false);
                else
                    cbPaytype.setChecked(true);
                break;
            default:
                break;
        }
    }
}
