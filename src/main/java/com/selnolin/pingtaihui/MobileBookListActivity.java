/*
 * Reads the phone numbers from the device contacts, posts them comma-joined to the backend, and
 * lists the matches in a SlimAdapter-backed RecyclerView with pull to refresh. On each row the add
 * button is hidden once status is "1". The button either sends a friend request at once or opens
 * AddFriSendMessActivity when the person asks for verification, and tapping the row opens their
 * profile. A direct add reloads the whole list so the row's status updates.
 */
package com.selnolin.pingtaihui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yolanda.nohttp.NoHttp;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import model.AddFriM;
import model.MaybeKnowsFriM;
import nohttp.CallServer;
import nohttp.CustomHttpListener;
import share.Const;
import share.HttpIP;
import utils.CommonUtils;
import utils.LoadUtils;
import utils.ToolUtils;
import utils.Tools;

/** Friends from the phone's contacts: their numbers go to the backend, which answers who of them are users, to add. */
public class MobileBookListActivity extends BaseActivity {

    /**
     * The adapter's data. It is cleared and refilled on each successful load, and onFinally uses
     * its size to show or hide the empty view.
     */
    private final List<MaybeKnowsFriM.ObjectBean.DataListBean> list = new ArrayList<>();
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recycleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_list);
        init_Lefttitle("手机通讯录", "");
        swipeRefresh = findViewById(R.id.swipe_refresh);
        recycleList = findViewById(R.id.recycle_list);
        recycleList.setLayoutManager(new LinearLayoutManager(this));
        // Pulling to refresh reads the contacts again and posts them again, because getData calls
        // phones() each time.
        LoadUtils.refresh(baseContext, swipeRefresh, this::getData);
        mAdapter = SlimAdapter.create().register(R.layout.item_myfri, new SlimInjector<MaybeKnowsFriM.ObjectBean.DataListBean>() {
            @Override
            public void onInject(final MaybeKnowsFriM.ObjectBean.DataListBean data, IViewInjector injector) {
                // The avatar URL passes through Tools.getUrl, with R.mipmap.userdef given as the
                // default image.
                injector.with(R.id.imv_fir, (IViewInjector.Action<RoundedImageView>) view ->
                        ToolUtils.setRoundedImageViewPic(baseContext, view, R.mipmap.userdef, Tools.getUrl(data.getUserhead())));
                // A second image view is set from the same userhead value by a different helper.
                injector.with(R.id.imv_fri_guan, (IViewInjector.Action<ImageView>) view ->
                        ToolUtils.SetdataWithImageview(data.getUserhead(), view));
                injector.text(R.id.tv_fir_uname, data.getUserName());
                String position = data.getPositionName(), company = data.getCompanyName();
                // The subtitle is "position | company" when both are present, the one present
                // otherwise, and empty when neither is.
                injector.text(R.id.tv_fir_content, TextUtils.isEmpty(company) ? position
                        : TextUtils.isEmpty(position) ? company : position + " | " + company);
                // Status "1" hides the add button; any other value, null included, shows it.
                injector.visibility(R.id.li_fri_add, "1".equals(data.getStatus()) ? View.GONE : View.VISIBLE);
                injector.clicked(R.id.li_fri_add, v -> {
                    // AddMeNeedVerify "0" adds the person directly with a default greeting. Any
                    // other value, null included, opens AddFriSendMessActivity with the id under
                    // "Id".
                    if ("0".equals(data.getAddMeNeedVerify())) {
                        add(data.getAccountInfoId());
                    } else {
                        startActivity(new Intent(baseContext, AddFriSendMessActivity.class).putExtra("Id", data.getAccountInfoId()));
                    }
                });
                // The row opens the profile with the id under "id", a different key from the "Id"
                // that the add screen receives.
                injector.clicked(R.id.li_myfri, v ->
                        startActivity(new Intent(baseContext, PerMessageActivity.class).putExtra("id", data.getAccountInfoId())));
            }
        }).attachTo(recycleList);
        getData();
    }

    /** The contacts' phone numbers, joined by commas. */
    private String phones() {
        // Contacts "111" and "222" give "111,222"; a comma goes before every number but the first.
        StringBuilder phones = new StringBuilder();
        // try-with-resources closes the cursor, and a null cursor ends the loop with an empty
        // result. Numbers are sent as stored in contacts, with formatting and duplicates kept.
        try (Cursor c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
            while (c != null && c.moveToNext()) phones.append(phones.length() == 0 ? "" : ",").append(c.getString(0));
        } catch (SecurityException e) { // the contacts permission was refused: no numbers to match
            return "";
        }
        return phones.toString();
    }

    @Override
    public void getData() {
        // mRequest is an inherited field that add() also assigns, so each call replaces the
        // previous request object.
        mRequest = NoHttp.createStringRequest(HttpIP.PhoneBookList, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        // The contacts are read on the calling thread at every load; an empty string is still
        // posted when no numbers were read.
        mRequest.add("phones", phones());
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener<MaybeKnowsFriM>(baseContext, true,
                MaybeKnowsFriM.class) {
            @Override
            public void doWork(MaybeKnowsFriM data, boolean isOne) {
                list.clear();
                // The server's list replaces the old rows entirely; no paging is done.
                list.addAll(data.getObject().getDataList());
                mAdapter.updateData(list).notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                swipeRefresh.setRefreshing(false);
                // The empty view follows the list size, so a failed reload keeps the previous rows
                // visible.
                findViewById(R.id.empty_view).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                if (!"100".equals(obj.getString("code"))) CommonUtils.showToask(baseContext, obj.getString("info"));
            }
        }, true, true);
    }

    private void add(String id) {
        mRequest = NoHttp.createStringRequest(HttpIP.Addfri, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("friendUserId", id);
        // The greeting is "您好，我是" followed by the stored userName.
        mRequest.add("verifyMsg", "您好，我是" + GetString("userName"));
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener<AddFriM>(baseContext, true, AddFriM.class) {
            @Override
            public void doWork(AddFriM data, boolean isOne) {
                showToast(data.getInfo());
                // Reloads the whole list, contacts included, so the added person's status and add
                // button are refreshed.
                getData();
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                if (!"100".equals(obj.getString("code"))) CommonUtils.showToask(baseContext, obj.getString("info"));
            }
        }, true, true);
    }
}
