package base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolin.pingtaihui.R;
import com.yolanda.nohttp.rest.Request;

import net.idik.lib.slimadapter.SlimAdapter;

import utils.ActivityStack;
import utils.PreferencesUtils;
import utils.ToolUtils;

/**
 * Base of the app's screens. Each screen's layout holds the title bar (layout_title, included, or written out where
 * a Kotlin screen reaches its views): a back arrow, a left and a centre title, a right text (tvRight), a right button
 * (btRight) and icons that the screen shows. Views that the layout wires with
 * android:onClick="doClick" come to doClick, and text fields that a screen watches with addTextChangedListener(this)
 * come to the text-watcher hooks.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {

    /** This screen, for the calls that need a context. */
    public Activity baseContext;
    public Request<String> mRequest;
    /** The page that a paged list asks for next. */
    public int pageNum = 1;
    public TextView tvRight;
    /** A second right text (R.id.tv_nav_rightleft), where a screen's bar has one. */
    public TextView tvNnavRightleft;
    public Button btRight;
    /** A screen's list adapter, and a paged list's layout manager and whether it is loading a further page. */
    public SlimAdapter mAdapter;
    public LinearLayoutManager linearLayoutManager, linearLayoutManager2; // the second for a screen's other tab
    public boolean isLoadingMore;
    /** The tab of a screen's tab bar that is selected. */
    public int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseContext = this;
        ActivityStack.getScreenManager().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getScreenManager().popActivity(this);
    }

    /** A title at the left and, when given, a right text; then the screen's own init_title. */
    public void init_Lefttitle(String title, String right) {
        ChangLayLeftTitle(title);
        if (!TextUtils.isEmpty(right)) {
            tvRight.setText(right);
            tvRight.setVisibility(View.VISIBLE);
        }
        init_title();
    }

    /** Where a screen finds its views and sets its listeners, once the title is set. */
    public void init_title() {
    }

    public void ChangLayLeftTitle(String title) {
        setTitles(title, null);
    }

    public void changeLeftTitle(String title) {
        ChangLayLeftTitle(title);
    }

    public void ChangLayCenterTitle(String title) {
        setTitles(null, title);
    }

    private void setTitles(String left, String center) {
        tvRight = findViewById(R.id.tv_nav_right);
        btRight = findViewById(R.id.btn_nav_right);
        tvNnavRightleft = findViewById(R.id.tv_nav_rightleft);
        TextView tvLeft = findViewById(R.id.tv_nav_title);
        if (tvLeft == null) tvLeft = findViewById(R.id.btLeftTitlr); // the left title where a screen names it so
        TextView tvCenter = findViewById(R.id.tv_ctitle_title);
        tvLeft.setVisibility(left == null ? View.GONE : View.VISIBLE);
        tvLeft.setText(left);
        tvCenter.setVisibility(center == null ? View.GONE : View.VISIBLE);
        tvCenter.setText(center);
    }

    public void setToolbarVisibility(boolean visible) {
        View title = findViewById(R.id.lay_title);
        if (title != null) title.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void Hide_title() {
        setToolbarVisibility(false);
    }

    /** Shows the search icon of a centred title (R.id.imv_ctitle_search); its taps come to doClick. */
    public void ShowLasearch() {
        findViewById(R.id.imv_ctitle_search).setVisibility(View.VISIBLE);
    }

    /** The layouts' android:onClick: the back arrow closes the screen; screens handle their own views. */
    public void doClick(View v) {
        if (v.getId() == R.id.imv_title_back) finish();
    }

    @Override
    public void onClick(View v) {
    }

    /** A screen's load of its data. */
    public void getData() {
    }

    public String GetString(String key) {
        return PreferencesUtils.getString(this, key);
    }

    public void putString(String key, String value) {
        PreferencesUtils.putString(this, key, value);
    }

    public void putInt(String key, int value) {
        PreferencesUtils.putInt(this, key, value);
    }

    public void putBoolean(String key, boolean value) {
        getSharedPreferences(PreferencesUtils.NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toast(String msg) {
        showToast(msg);
    }

    public boolean isMobileNo(String mobile) {
        return ToolUtils.isMobileNO(mobile);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
