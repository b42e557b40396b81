/*
 * Lets the user pick any number of strength tags from a server-supplied list and submit them as
 * one comma-separated string. getData loads the tag entries into list. list_Xuan holds the chosen
 * names and is seeded from the stored "GoodAt" string before the adapter is built. Each rendered
 * tag reads list_Xuan to choose its style, and a click toggles the name and redraws all tags.
 * Submitting posts the joined names; on success the names are saved back under "GoodAt" and the
 * screen closes.
 */
package com.selnolin.pingtaihui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import model.ChangePicM;
import model.GoodAtM;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.ActivityStack;
import utils.CommonUtils;
import utils.PreferencesUtils;

public class UserGoodAtActivity extends BaseActivity {

    @BindView(R.id.tv_ltitle_publish)
    TextView tvLtitlePublish;
    @BindView(R.id.flowlayout)
    TagFlowLayout flowlayout;
    /**
     * Tag entries from the server; each successful load replaces them in full.
     */
    private List<GoodAtM.ObjectBean.MarksBean> list = new ArrayList<>();
    /**
     * Chosen tag names, matched by name rather than by position, so choices survive a reload of
     * list. Names are kept in click order, and that is the order in which they are submitted.
     */
    private List<String> list_Xuan = new ArrayList<>();
    private TagAdapter<GoodAtM.ObjectBean.MarksBean> adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_good_at);
        ButterKnife.bind(this);
        ChangLayLeftTitle("个人擅长");

        // init must run before getData, because the response callback calls
        // adapter.notifyDataChanged and adapter is only created in init.
        init();
        getData();
    }

    private void init(){
        tvLtitlePublish.setVisibility(View.VISIBLE);
        tvLtitlePublish.setText("提交");

        if (!TextUtils.isEmpty(GetString("GoodAt"))){
            getListXuan(GetString("GoodAt"));
        }

        //设置adapter
        final LayoutInflater mInflater = LayoutInflater.from(this);
        adapter = new TagAdapter<GoodAtM.ObjectBean.MarksBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, final GoodAtM.ObjectBean.MarksBean bean) {
                View view = mInflater.inflate(R.layout.flowlayout_choose, flowlayout, false);
                TextView tv = (TextView) view.findViewById(R.id.tv_name);

                // A tag is drawn highlighted with white text when its name is in list_Xuan, and
                // outlined with gray text otherwise. This runs again for every tag after each
                // notifyDataChanged.
                if (list_Xuan.contains(bean.getDicName())){
                    tv.setBackgroundResource(R.drawable.ova_switch_lan);
                    tv.setTextColor(getResources().getColor(R.color.White));
                } else {
                    tv.setBackgroundResource(R.drawable.ova_whiteb_bian);
                    tv.setTextColor(getResources().getColor(R.color.Gray));
                }

                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggles the name. List remove drops only the first match, so a name that
                        // appears twice in the saved string stays selected after one click.
                        if (list_Xuan.contains(bean.getDicName())) {
                            list_Xuan.remove(bean.getDicName());
                        } else {
                            list_Xuan.add(bean.getDicName());
                        }

                        // Redraws every tag so the clicked one picks up its new style from
                        // list_Xuan.
                        adapter.notifyDataChanged();
                    }
                });

                tv.setText(bean.getDicName());
                return view;
            }
        };
        flowlayout.setAdapter(adapter);
        //flowlayout的点击事件
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });

        //flowlayout，选中的事件
        flowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });
    }

    @Override
    public void doClick(View v) {
        super.doClick(v);

        switch (v.getId()) {
            case R.id.tv_ltitle_publish:
                // This guard keeps the buffer non-empty, so the trailing-comma removal below
                // always has a character to delete.
                if (list_Xuan.size() == 0) {
                    toast("您还没有选择任何类别");
                } else {
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < list_Xuan.size(); i++) {
                        buffer.append(list_Xuan.get(i));
                        buffer.append(",");
                    }

                    // Drops the trailing comma: with choices A and B the buffer is "A,B," and
                    // becomes "A,B".
                    buffer.delete(buffer.length() - 1, buffer.length());
                    getSaveData(buffer.toString());
                }
                break;
        }
    }

    private void getListXuan(String breakage) {
        if (!TextUtils.isEmpty(breakage)) {
            if (!TextUtils.isEmpty(breakage)) {
                // Splits the saved string on commas, so "A,B" appends A and then B. An empty piece
                // between two commas is added as an empty name, while trailing empty pieces are
                // dropped by split.
                String[] str_Type = breakage.split(",");
                for (int i = 0; i < str_Type.length; i++) {
                    list_Xuan.add(str_Type[i]);
                }
            }
        }
    }

    @Override
    public void getData() {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.GoodAt, Const.POST);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, GoodAtM.class) {
            @Override
            public void doWork(Object result, boolean isCache) {
                GoodAtM model = (GoodAtM) result;
                // Clears before adding so that repeated loads do not duplicate tags.
                list.clear();
                list.addAll(model.getObject().getMarks());
                adapter.notifyDataChanged();
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // Any response code other than "100" shows the server's info text. A missing code
                // or info field makes getString throw JSONException.
                if (!"100".equals(obj.getString("code")))
                    CommonUtils.showToask(baseContext, obj.getString("info"));
            }
        }, true, true);
    }

    public void getSaveData(String goodAt) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.change_userinfo, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"));
        // Sends the joined names as the goodAt form field, alongside the stored token header.
        mRequest.add("goodAt", goodAt);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, ChangePicM.class) {
            @Override
            public void doWork(Object result, boolean isCache) {
                ChangePicM m = (ChangePicM) result;
                toast("提交成功");
                // Rebuilds the same comma-joined string from list_Xuan and stores it under the
                // preference key "GoodAt", the same key name that init checks when the screen
                // opens.
                StringBuffer buffer = new StringBuffer("");
                for (int i = 0; i < list_Xuan.size(); i++) {
                    buffer.append(list_Xuan.get(i));
                    buffer.append(",");
                }

                buffer.delete(buffer.length() - 1, buffer.length());
                PreferencesUtils.putString(baseContext, "GoodAt", buffer.toString());
                // Closes this screen through the activity stack once the save succeeds.
                ActivityStack.getScreenManager().popActivities(UserGoodAtActivity.class);
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                if (!"100".equals(obj.getString("code")))
                    CommonUtils.showToask(baseContext, obj.getString("info"));
            }
        }, true, true);
    }
}
