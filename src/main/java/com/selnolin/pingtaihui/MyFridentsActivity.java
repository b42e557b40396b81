/*
 * Shows the friend list in a RecyclerView, with a letter side bar that jumps to the first friend
 * whose initials match the chosen letter. onCreate binds the views, registers with EventBus,
 * builds the adapter over the shared contacts list and then requests the list with the stored
 * token. Each response clears and refills that same list, notifies the adapter and sets a badge
 * from the count of friend requests waiting for agreement. A "刷新我的好友" event reloads the list, and
 * the EventBus registration is undone in finish.
 */
package com.selnolin.pingtaihui;

import adapter.ContactsAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;

import model.LocationMessageEvent;
import model.MyFriListM;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.CommonUtils;

public class MyFridentsActivity extends BaseActivity {

    @BindView(R.id.side_bar)
    WaveSideBar sideBar;
    @BindView(R.id.rv_contacts)
    RecyclerView rvContacts;
    @BindView(R.id.imv_ltitle_add)
    ImageView imvLtitleAdd;
    @BindView(R.id.tv_frinum)
    TextView tvFrinum;

    /**
     * The adapter holds a reference to contacts, so the list is changed in place with clear and
     * addAll rather than replaced; a new list would leave the adapter showing the old data.
     */
    private ContactsAdapter Madapter;
    private ArrayList<MyFriListM.ObjectBean.DataListBean> contacts = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fridents);
        ButterKnife.bind(this);
        ChangLayLeftTitle("我的好友");
        // Registered before the first request and unregistered in finish; onMessageEvent receives
        // events only while registered.
        EventBus.getDefault().register(this);
        init();
        // The adapter must already exist here, because the response handler calls
        // notifyDataSetChanged on it.
        geData(true);
    }

    private void init() {
        imvLtitleAdd.setVisibility(View.VISIBLE);

        rvContacts.setLayoutManager(new LinearLayoutManager(this));
        Madapter = new ContactsAdapter(baseContext, contacts, R.layout.item_contacts);
        rvContacts.setAdapter(Madapter);


        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Linear scan where the first match wins; if no friend has that initial, the list
                // does not move.
                for (int i = 0; i < contacts.size(); i++) {
                    if (contacts.get(i).getInitials().equals(index)) {
                        ((LinearLayoutManager) rvContacts.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
    }

    @Override
    public void doClick(View v) {
        super.doClick(v);
        switch (v.getId()) {
            case R.id.imv_ltitle_add:
                Intent in = new Intent(this, AddFridentsActivity.class);
                startActivity(in);
                break;
            case R.id.li_newfri:
                Intent in1 = new Intent(this, NewFridentsActivity.class);
                startActivity(in1);
                break;
        }
    }

    //获取好友列表数据
    public void geData(boolean b) {
        // The flag b is passed through as the last argument of add; onCreate passes true and the
        // event-driven reload passes false.
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.FriList, Const.POST);// 创建请求对象
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("groupType", "original");
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, MyFriListM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                MyFriListM model = (MyFriListM) data;
                // The badge is shown only for a non-empty count other than "0", so "3" shows it
                // while "0" or "" hides it.
                if (!TextUtils.isEmpty(model.getObject().getCountWaitingAgree()) && !"0".equals(model.getObject().getCountWaitingAgree())) {
                    tvFrinum.setVisibility(View.VISIBLE);
                } else {
                    tvFrinum.setVisibility(View.GONE);
                }
                contacts.clear();
                // The text is set even when the badge is hidden.
                tvFrinum.setText(model.getObject().getCountWaitingAgree());

                // Replaces the whole list with this response, so a reload never duplicates
                // friends.
                contacts.addAll(model.getObject().getDataList());
                Madapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // Only the code "100" counts as success; any other code shows the server's info
                // text as a toast.
                if (!"100".equals(obj.getString("code")))
                    CommonUtils.showToask(baseContext, obj.getString("info"));
            }
        }, true, b);
    }

    @Override
    public void finish() {
        // Unregistered in finish, the point where this screen closes itself, so events stop before
        // the activity goes away.
        EventBus.getDefault().unregister(this);
        super.finish();
    }

    @Subscribe
    public void onMessageEvent(LocationMessageEvent event) {
        // Exact string match; other LocationMessageEvent texts are ignored.
        if ("刷新我的好友".equals(event.str)) {
            geData(false);
        }
    }

}
