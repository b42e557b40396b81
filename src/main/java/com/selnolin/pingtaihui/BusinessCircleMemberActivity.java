/*
 * Shows the members of one business circle in a grid and supports search, pull-to-refresh, scroll
 * loading and a multi-select delete mode. The circle is identified by the intent's Id extra.
 * getData refills data_aa from the server and GridViewAdapter draws it. The IsEdit flag and each
 * member's check value are shared by doClick and the adapter, and they decide which delete boxes
 * appear and which ids are collected. A delete goes from doClick through the ShowdelTiShi
 * confirmation popup to getdelData, which removes the confirmed members locally and posts a
 * refresh event.
 */
package com.selnolin.pingtaihui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.BusinessMembersM;
import model.CommonWithoutObject;
import model.LocationMessageEvent;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.CommonUtils;
import utils.LoadUtils;
import utils.MyUtils;
import utils.PreferencesUtils;

import views.ClearEditText;

public class BusinessCircleMemberActivity extends BaseActivity {
    @BindView(R.id.ed_searchmember)
    ClearEditText edSearchmember;
    @BindView(R.id.empty_hint)
    TextView emptyHint;
    @BindView(R.id.empty_img)
    ImageView emptyImg;
    @BindView(R.id.li_ltitle_del)
    LinearLayout liLtitleDel;
    @BindView(R.id.li_ltitle_edit)
    LinearLayout liLtitleEdit;
    @BindView(R.id.li_ltitle_okwithdel)
    LinearLayout liLtitleOkwithdel;
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_ltilte_sure)
    TextView tvLtilteSure;
    @BindView(R.id.view_top)
    View viewTop;
    private GridViewAdapter madapter;
    /**
     * Backs the adapter directly: loads and deletions change this list in place and then notify
     * the adapter.
     */
    ArrayList<BusinessMembersM.ObjectBean.CommerceDetailBean.MembersBean> data_aa = new ArrayList<>();

    /**
     * True while selection-for-delete mode is on. The adapter reads it to show delete boxes, and
     * getData reads it when deciding whether the edit button is visible.
     */
    boolean IsEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_circle_member);
        // Binding must follow setContentView, because init and getData use the bound fields right
        // away.
        ButterKnife.bind(this);
        ChangLayLeftTitle("商圈成员");

        init();
        getData(true,edSearchmember.getText().toString());
    }

    private void init() {
        //刷新
        LoadUtils.refresh(this, swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // Refresh resets paging to the first page and reloads with the keyword currently
                // in the search box.
                pageNum = 1;
                getData(true,edSearchmember.getText().toString());
            }
        });

        //自动加载更多
        LoadUtils.loadingasGridview(this, swipeRefresh, recycleList, 4, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // isLoadingMore stays true until onFinally clears it, so a burst of scroll
                // callbacks sends only one request.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    pageNum += 1;
                    getData(false,edSearchmember.getText().toString());
                }
            }
        });

        madapter = new GridViewAdapter(this, R.layout.item_sy_huimap, data_aa);
        recycleList.setAdapter(madapter);

        edSearchmember.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query. An empty box shows a prompt
                // instead of reloading, and returning false leaves the event to default handling
                // as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) edSearchmember.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(baseContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (MyUtils.IsEmpty(edSearchmember))
                        toast("输入成员关键字");
                    else
                        getData(true,edSearchmember.getText().toString());
                }
                return false;
            }
        });
    }

    @Override
    public void doClick(View v) {
        super.doClick(v);
        switch (v.getId()) {
            case R.id.li_ltitle_del:
                boolean ischoose=false;
                StringBuffer buffer=new StringBuffer("");
                // Collects the account id of every member whose check is 1, each followed by a
                // comma.
                for (int i = 0; i <data_aa.size(); i++) {
                    if (data_aa.get(i).getCheck()==1){
                        buffer.append(data_aa.get(i).getAccountInfoId());
                        buffer.append(",");
                        ischoose=true;
                    }
                }
                if (!ischoose){
                    toast("请选择您要删除的成员");
                }else {
                    String ids = buffer.toString();
                    // Strips the trailing separator. For example, checked ids a and b build
                    // "a,b,", which becomes "a,b".
                    if (ids.endsWith(",")) {
                        ids = ids.substring(0,ids.length()-1);
                    }
                    ShowdelTiShi(ids);
                }
                break;
            case R.id.li_ltitle_edit:
                // Entering edit mode swaps the edit button for the confirm/delete bar and redraws
                // the list so the adapter shows delete boxes.
                IsEdit=true;
                liLtitleOkwithdel.setVisibility(View.VISIBLE);
                liLtitleEdit.setVisibility(View.GONE);
                madapter.notifyDataSetChanged();
                break;
            case R.id.tv_ltilte_sure:
                IsEdit=false;
                // Leaving edit mode clears every selection before redrawing, so checks do not
                // carry over into a later delete.
                for (int i = 0; i <data_aa.size(); i++) {
                    data_aa.get(i).setCheck(0);
                }
                liLtitleOkwithdel.setVisibility(View.GONE);
                liLtitleEdit.setVisibility(View.VISIBLE);
                madapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Posts the circle id and the keyword. showLoading is passed as the last argument of the
     * queued request.
     */
    public void getData(boolean showLoading, String keyword) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.BusinessMembers, Const.POST);
        mRequest.add("commerceId", getIntent().getStringExtra("Id"));
        mRequest.add("keyword", keyword);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, BusinessMembersM.class) {

            @Override
            public void doWork(Object data, boolean isOne) {
                BusinessMembersM model1 = (BusinessMembersM) data;
                // The count in the title comes from the server's membersNo, not from the size of
                // the local list.
                ChangLayLeftTitle("商圈成员(" + model1.getObject().getCommerceDetail().getMembersNo() + ")");

                // Each successful response replaces the whole list with the members it returns.
                data_aa.clear();
                data_aa.addAll(model1.getObject().getCommerceDetail().getMembers());

                madapter.notifyDataSetChanged();
                // The edit button appears only outside edit mode, when the stored token equals the
                // intent's AccountInfoId, and when there are at least two members. For example,
                // with one member it stays hidden.
                if (!IsEdit && PreferencesUtils.getString(baseContext, "token").equals(getIntent().getStringExtra("AccountInfoId")) &&
                     data_aa.size()>1) {
                    liLtitleEdit.setVisibility(View.VISIBLE);
                }else {
                    liLtitleEdit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // Runs after every request, so the refresh spinner and the load-more guard are
                // reset even when the server reports an error.
                swipeRefresh.setRefreshing(false);
                isLoadingMore = false;
                // Any code other than "100" is treated as a failure, and the server's info text is
                // shown.
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }
            }
        }, true, showLoading);
    }

    public void getdelData(final String aid) {
        // Sends every selected id in a single request as the comma-joined accountInfoId value.
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.DelMember, Const.POST);
        mRequest.add("commerceId", getIntent().getStringExtra("Id"));
        mRequest.add("accountInfoId", aid);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, CommonWithoutObject.class) {

            @Override
            public void doWork(Object data, boolean isOne) {
                CommonWithoutObject object = (CommonWithoutObject) data;
                // aid holds the comma-separated ids of all deleted members
                List<String> ids = Arrays.asList(aid.split(","));
                // Walks the list backwards so that removing an entry does not shift the indices
                // still to be visited.
                for (int i = data_aa.size() - 1; i >= 0; i--) {
                    if (ids.contains(data_aa.get(i).getAccountInfoId())){
                        data_aa.remove(i);
                    }
                }
               madapter.notifyDataSetChanged();
                // After a delete, the title count is taken from the local list size rather than
                // from the server.
                ChangLayLeftTitle("商圈成员(" +data_aa.size() + ")");
                EventBus.getDefault().post(new LocationMessageEvent("刷新话题"));
                // When the owner is the only member left, for example after deleting everyone else
                // from a group of 3, both the edit button and the confirm/delete bar are hidden.
                if (PreferencesUtils.getString(baseContext, "token").equals(getIntent().getStringExtra("AccountInfoId")) &&
                        data_aa.size()==1) {
                    liLtitleEdit.setVisibility(View.GONE);
                    liLtitleOkwithdel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                swipeRefresh.setRefreshing(false);
                isLoadingMore = false;
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }
            }
        }, true, true);
    }

    public void ShowdelTiShi(final String ids) {
        // Builds a full-screen confirmation popup from a layout and fills in its message and its
        // confirm label.
        View view = LayoutInflater.from(baseContext).inflate(R.layout.pop_needjoin, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        TextView tv_pop_ok = (TextView) view.findViewById(R.id.tv_pop_ok);
        TextView tv_pop_cancel = (TextView) view.findViewById(R.id.tv_pop_cancel);
        tv.setText("确定要删除已选中的成员吗？");
        tv_pop_ok.setText("确定");

        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        // A non-null background together with outside-touchable lets taps outside the content
        // dismiss the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);

        // On API 24 and above, the popup is placed with an absolute y offset equal to viewTop's
        // window position plus its height. Older versions anchor it below viewTop with
        // showAsDropDown.
        if (Build.VERSION.SDK_INT >= 24) {
            int[] location = new int[2];
            viewTop.getLocationInWindow(location);
            pop.showAtLocation(baseContext.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + viewTop.getHeight());
        } else {
            pop.showAsDropDown(viewTop);
        }

        tv_pop_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before the delete request is sent, using the ids captured
                // when the dialog was opened.
                pop.dismiss();
                getdelData(ids);
            }
        });
        tv_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
    }

    /**
     * Binds each member to a grid cell. It reads the activity's IsEdit flag and data_aa directly,
     * so any change to these must be followed by notifyDataSetChanged.
     */
    private class GridViewAdapter extends CommonAdapter<BusinessMembersM.ObjectBean.CommerceDetailBean.MembersBean> {

        public GridViewAdapter(Context context, int layoutId, List<BusinessMembersM.ObjectBean.CommerceDetailBean.MembersBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, final BusinessMembersM.ObjectBean.CommerceDetailBean.MembersBean info) {
            LinearLayout li_hmap = holder.getView(R.id.li_hmap);
            ImageView imv_news = holder.getView(R.id.imv_pic);
            TextView tv_name = holder.getView(R.id.tv_name);
            TextView tv_job = holder.getView(R.id.tv_job);
            ImageView imv_del = holder.getView(R.id.imv_del);
            tv_job.setVisibility(View.VISIBLE);
            tv_name.setText(info.getUserName());
            tv_job.setText(info.getPositionName());

            // In edit mode, every member except the current user, whose id equals the stored
            // token, gets a delete box. Outside edit mode the box is always hidden.
            if (IsEdit){
                if (GetString("token").equals(info.getAccountInfoId())){
                    imv_del.setVisibility(View.GONE);
                }else {
                    imv_del.setVisibility(View.VISIBLE);
                }
            }else {
                imv_del.setVisibility(View.GONE);
            }

            // The box image shows the selection state: delbox2 when check is 1, delbox otherwise.
            if (info.getCheck()==1){
                imv_del.setBackgroundResource(R.mipmap.delbox2);
            }else {
                imv_del.setBackgroundResource(R.mipmap.delbox);
            }

            // The avatar URL is the image base plus the member's head path. The same default image
            // is used while loading and on failure.
            Glide.with(baseContext).load(HttpIP.Base_IpIMage + info.getUserhead())
                    .apply(new RequestOptions().placeholder(R.mipmap.usercircle).error(R.mipmap.usercircle).dontAnimate())
                    .into(imv_news);

            li_hmap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a cell opens that member's profile, passing the member's account id
                    // as the Id extra.
                    Intent in = new Intent(BusinessCircleMemberActivity.this, PerMessActivity.class);
                    in.putExtra("Id", info.getAccountInfoId());
                    startActivity(in);
                }
            });

            imv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the member's check between 0 and 1 on the shared list item, then
                    // redraws so the box image updates and the delete action sees the new
                    // selection.
                    if (info.getCheck()==0){
                        info.setCheck(1);
                    }else {
                        info.setCheck(0);
                    }
                    madapter.notifyDataSetChanged();
                }
            });
        }
    }
}
