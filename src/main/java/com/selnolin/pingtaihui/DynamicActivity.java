/*
 * Shows one account's paged feed of posts in a swipe-refreshable list under a profile header, and
 * lets the user like, comment on, reply to and delete posts and replies. getData sends the account
 * id from the launching intent and the current page to the server and rebuilds data_aa, whose
 * first element is an empty-string placeholder drawn as the header, followed by post rows drawn by
 * the second injector. Row actions either patch the row's bean in place and notify the adapter
 * (likes, nested replies) or reset pageNum to 1 and refetch (deletes, top-level comments). A
 * layout-change listener on the root layout dismisses the open input sheet when that layout grows
 * back by more than a third of the screen height.
 */
package com.selnolin.pingtaihui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import model.CommonWithoutObject;
import model.PerCircleM;
import model.ThumbM;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.CommonUtil;
import utils.CommonUtils;
import utils.DialogHelper;
import utils.KeyboardHelper;
import utils.LoadUtils;
import utils.MyUtils;
import utils.ObjectUtils;
import utils.PreferencesUtils;

import views.BottomSheetEditDialog;
import views.CustomGridView;

import yulanpic.ImagePagerActivity;

/**
 * Implements OnLayoutChangeListener so onResume can register the activity itself on liallview and
 * react to the soft keyboard closing.
 */
public class DynamicActivity extends BaseActivity implements View.OnLayoutChangeListener {

    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.liallview)
    LinearLayout liallview;

    /**
     * Holds whichever bottom-sheet input was opened last; every comment and reply handler
     * overwrites it, and the send callbacks and onLayoutChange dismiss through it.
     */
    private BottomSheetEditDialog dialog;
    /**
     * The most recent page response from getData; the header reads the user name, avatar and
     * background from it, so those reflect the last page fetched.
     */
    private PerCircleM model;
    /**
     * Once a first page has loaded, index 0 is always the "" header placeholder and every later
     * element is a post row, so a size above 1 means at least one post exists.
     */
    ArrayList<Object> data_aa = new ArrayList<>();
    /**
     * Recomputed on each layout change from the display height; keyHeight is a third of it, for
     * example 1920 gives 640.
     */
    private int mHeight = 0;
    private int keyHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic);
        // Binding comes after setContentView so the three ids can be found in the inflated layout.
        ButterKnife.bind(this);

        ChangLayLeftTitle("动态");

        // init runs before getData so mAdapter is already attached when the first response calls
        // mAdapter.updateData.
        init();
        getData(true);

    }

    private void init() {
        // Pull-to-refresh goes back to page 1, which makes getData clear data_aa and re-add the
        // header placeholder.
        LoadUtils.refresh(this, swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                pageNum = 1;
                getData(true);
            }
        });

        // Load-more is ignored while isLoadingMore is set; getData's onFinally clears it. For
        // example, on page 2 the first trigger moves to page 3 and a second trigger before the
        // response arrives does nothing.
        LoadUtils.loading(this, swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    pageNum++;
                    getData(false);
                }
            }
        });

        // SlimAdapter picks the injector by element type: the String placeholder gets the header
        // layout and each RowsBean gets an item_dynamic row.
        mAdapter = SlimAdapter.create()
                .register(R.layout.layout_dynamic_header, new SlimInjector<String>() {
                    @Override
                    public void onInject(String data, IViewInjector injector) {
                        injector.text(R.id.tv_dynamic_name, model.getObject().getParams().getUserName());
                        injector.with(R.id.imv_dynamic_pic, new IViewInjector.Action<RoundedImageView>() {
                            @Override
                            public void action(RoundedImageView view) {
                                // The avatar path from the server is relative and is prefixed with
                                // HttpIP.Base_IpIMage; imagedef is shown while loading and on
                                // failure.
                                Glide.with(baseContext)
                                        .load(HttpIP.Base_IpIMage + model.getObject().getParams().getUserhead())
                                        .apply(new RequestOptions().placeholder(R.mipmap.imagedef)
                                                .error(R.mipmap.imagedef).dontAnimate()).into(view);
                            }
                        });
                        injector.with(R.id.imv_dynamic_background, new IViewInjector.Action<ImageView>() {
                            @Override
                            public void action(ImageView view) {
                                Glide.with(baseContext)
                                        .load(HttpIP.Base_IpIMage + model.getObject().getParams().getAlbum())
                                        .apply(new RequestOptions().placeholder(R.mipmap.headback)
                                                .error(R.mipmap.headback).dontAnimate()).into(view);
                            }
                        });
                        // The empty hint is shown when data_aa holds only the header, for example
                        // size 1 after a page with no rows.
                        if (data_aa.size() >1){
                            injector.gone(R.id.empty_hint);
                        }else{
                            injector.visible(R.id.empty_hint);
                        }
                    }
                })
                .register(R.layout.item_dynamic, new SlimInjector<PerCircleM.ObjectBean.RowsBean>() {
                    @Override
                    public void onInject(final PerCircleM.ObjectBean.RowsBean data, IViewInjector injector) {
                        injector.with(R.id.imv_dynamic_prise, new IViewInjector.Action() {
                            @Override
                            public void action(View view) {
                                // A thumbs value of "1" marks the post as liked by the current
                                // user and picks the good2 icon; any other value, null included,
                                // picks good2_1.
                                if ("1".equals(data.getThumbs())){
                                    view. setBackgroundResource(R.mipmap.good2);
                                }else{
                                    view. setBackgroundResource(R.mipmap.good2_1);
                                }
                            }
                        });
                        // Post content arrives in escaped form and is decoded with unicode2String,
                        // then every CRLF pair is removed.
                        injector.text(R.id.tv_dynamic_content,
                                ObjectUtils.unicode2String(data.getCricleContent()).replace("\r\n",""));
                        injector.text(R.id.tv_dynamic_data, data.getCreateDate());
                        // Like and comment counts come from the list sizes, so local edits to
                        // these lists show up after notifyDataSetChanged without a refetch.
                        injector.text(R.id.tv_dynamic_num, "" + data.getThumbsList().size());
                        injector.text(R.id.tv_dynamic_comment, "" + data.getCircleReplyList().size());
                        // The delete action is shown only when the post's account id equals the
                        // value GetString returns for "token".
                        if (data.getAccountInfoId().equals(GetString("token"))){
                            injector.visible(R.id.tv_dynamica_del);
                        }else{
                            injector.gone(R.id.tv_dynamica_del);
                        }
                        injector.clicked(R.id.tv_dynamica_del, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogHelper.showWzDialog(baseContext, "", "确定删除该条动态？",
                                        "取消", "删除", null, new DialogHelper.HintCallBack(){
                                            @Override
                                            public void doWork() {
                                                getDelDynamicData(data.getCircleId());
                                            }
                                        });
                            }
                        });
                        // dataa is a copy of the like list taken at bind time; the tag adapter and
                        // the tag click handler both index into this copy.
                        final ArrayList<PerCircleM.ObjectBean.RowsBean.ThumbsListBean> dataa = new ArrayList<PerCircleM.ObjectBean.RowsBean.ThumbsListBean>();
                        dataa.addAll(data.getThumbsList());
                        injector.with(R.id.tv_topic_zan, new IViewInjector.Action<TagFlowLayout>() {
                            @Override
                            public void action(TagFlowLayout view) {
                                view.setAdapter(new TagAdapter<PerCircleM.ObjectBean.RowsBean.ThumbsListBean>(dataa) {
                                    @Override
                                    public View getView(FlowLayout parent, int position, PerCircleM.ObjectBean.RowsBean.ThumbsListBean s) {
                                        // Each like tag inflates item_moments_flow and uses only
                                        // its TextView, filled with the liker's user name.
                                        TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_moments_flow, null)
                                                .findViewById(R.id.tv);
                                        tv.setText(s.getUserName());
                                        return tv;
                                    }
                                });
                                view.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                    @Override
                                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                                        Intent in = new Intent(baseContext, PerMessActivity.class);
                                        // Tapping a like tag opens PerMessActivity for that liker,
                                        // passing the account id as the "Id" extra.
                                        in.putExtra("Id", dataa.get(position)
                                                .getAccountInfoId());
                                        startActivity(in);
                                        return true;
                                    }
                                });
                            }
                        });
                        // The like strip is hidden when the post has no likes.
                        if (dataa.size() == 0){
                            injector.gone(R.id.li_prise);
                        }else{
                            injector.visible(R.id.li_prise);
                        }
                        injector.with(R.id.li_dynamic_comment, new IViewInjector.Action<LinearLayout>() {
                            @Override
                            public void action(LinearLayout view) {
                                final ArrayList<PerCircleM.ObjectBean.RowsBean.CircleReplyListBean> Temp_replay
                                        = new ArrayList<PerCircleM.ObjectBean.RowsBean.CircleReplyListBean>();
                                Temp_replay.addAll(data.getCircleReplyList());
                                // The whole comment block is hidden only when the post has neither
                                // replies nor likes.
                                if (Temp_replay.size() == 0 && dataa.size() == 0){
                                    injector.gone(R.id.li_comment);
                                }else{
                                    injector.visible(R.id.li_comment);
                                }
                                // Rows are cleared before being added again because a recycled
                                // item would otherwise keep the reply rows of the post it showed
                                // before.
                                view.removeAllViews();
                                for (int i = 0; i < Temp_replay.size(); i++) {
                                    // finalI and finalI1 both hold the loop index so the listeners
                                    // below can read Temp_replay at this position after the loop
                                    // has moved on.
                                    final int finalI = i;
                                    final int finalI1 = i;
                                    View v = getLayoutInflater().inflate(R.layout.item_comment, null);
                                    LinearLayout li_seconed = (LinearLayout) v.findViewById(R.id.li_seconed);
                                    TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
                                    TextView tv_toname = (TextView) v.findViewById(R.id.tv_toname);
                                    TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
                                    tv_name.setText(Temp_replay.get(i).getReplyUserName());
                                    // When a reply's target account equals its author account the
                                    // row reads "name:content"; otherwise it reads
                                    // "name回复toName:content".
                                    if (Temp_replay.get(i).getReplyToAccountInfoId().equals(Temp_replay.get(i).getReplyAccountInfoId())) {
                                        li_seconed.setVisibility(View.GONE);
                                        // For example, name "Ann" and content "hi" give "Ann:hi"
                                        // of length 6; the name is [0,3) and the colon plus
                                        // content is [3,6).
                                        SpannableString msp = new SpannableString(Temp_replay.get(i).getReplyUserName()
                                                + ":" + ObjectUtils.unicode2String(Temp_replay.get(i).getReplyContent()));
                                        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)),
                                                0, Temp_replay.get(i).getReplyUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        // The name range opens the author's profile in
                                        // PerMessActivity.
                                        msp.setSpan(new Clickable(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent in = new Intent(baseContext, PerMessActivity.class);
                                                in.putExtra("Id", Temp_replay.get(finalI)
                                                        .getReplyAccountInfoId());
                                                startActivity(in);
                                            }
                                        }), 0, Temp_replay.get(i).getReplyUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        // Tapping the colon and content range opens an input sheet
                                        // for replying to this reply's author.
                                        msp.setSpan(new Clickable(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog = new BottomSheetEditDialog(baseContext);
                                                View va = getLayoutInflater().inflate(R.layout.dialog_moments_input, null);
                                                final EditText et_content = (EditText) va.findViewById(R.id.moments_hint);
                                                TextView moments_send = (TextView) va.findViewById(R.id.moments_send);
                                                et_content.setHint("回复：" +
                                                        Temp_replay.get(finalI1).getReplyUserName());
                                                moments_send.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (MyUtils.IsEmpty(et_content)) {
                                                            CommonUtil.showToask(baseContext, "请输入内容");
                                                            return;
                                                        }
                                                        // The reply targets the tapped reply's author,
                                                        // passed as replyToAccountInfoId, within the post
                                                        // given by cricleId.
                                                        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.Replay, Const.POST);
                                                        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"));
                                                        mRequest.add("cricleId", data.getCircleId());
                                                        mRequest.add("replyToAccountInfoId", Temp_replay.get(finalI)
                                                                .getReplyAccountInfoId());
                                                        mRequest.add("replyContent", et_content.getText().toString());
                                                        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, CommonWithoutObject.class) {
                                                            @Override
                                                            public void doWork(Object result, boolean isOne) {
                                                                CommonWithoutObject model1 = (CommonWithoutObject) result;
                                                                CommonUtil.showToask(baseContext, model1.getInfo());
                                                                KeyboardHelper.hideSoftInput(et_content);
                                                                dialog.dismiss();
                                                                // On success the new reply is appended to the post's
                                                                // list locally instead of refetching; the content is
                                                                // re-encoded with string2Unicode because rows decode
                                                                // replyContent with unicode2String when drawn.
                                                                PerCircleM.ObjectBean.RowsBean.CircleReplyListBean bean = new PerCircleM.ObjectBean.RowsBean.CircleReplyListBean();
                                                                bean.setReplyAccountInfoId(PreferencesUtils.getString(baseContext, "token"));
                                                                bean.setReplyContent(ObjectUtils.string2Unicode(et_content.getText().toString()));
                                                                bean.setReplyUserName(PreferencesUtils.getString(baseContext, "userName"));
                                                                bean.setReplyToAccountInfoId(Temp_replay.get(finalI).getReplyAccountInfoId());
                                                                bean.setReplyToUserName(Temp_replay.get(finalI).getReplyUserName());
                                                                data.getCircleReplyList().add(bean);
                                                                mAdapter.notifyDataSetChanged();
                                                            }

                                                            @Override
                                                            public void onFinally(JSONObject obj) throws JSONException {
                                                                super.onFinally(obj);
                                                                // Any code other than "100" is shown to the user as
                                                                // the response's info text.
                                                                if (!"100".equals(obj.getString("code")))
                                                                    CommonUtils.showToask(baseContext, obj.getString("info"));
                                                            }
                                                        }, true, true);
                                                    }
                                                });
                                                dialog.setContentView(va);
                                                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                                    @Override
                                                    public void onShow(DialogInterface dialog) {
                                                        // The keyboard is raised only once the sheet is
                                                        // showing, so the EditText is attached to a visible
                                                        // window when it asks for input.
                                                        KeyboardHelper.showSoftInput(et_content);
                                                    }
                                                });
                                                dialog.show();
                                            }
                                        }), Temp_replay.get(i).getReplyUserName().length(), msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        tv_content.setText(msp);
                                        // LinkMovementMethod is what routes taps on the TextView
                                        // to its ClickableSpans; without it none of the span
                                        // handlers fire.
                                        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                                    } else {
                                        // For example, "Ann" replying to "Bo" with "ok" gives
                                        // "Ann回复Bo:ok" of length 10: author [0,3), "回复" [3,5),
                                        // target [5,7), colon and content [7,10).
                                        SpannableString msp = new SpannableString(
                                                Temp_replay.get(i).getReplyUserName() + "回复"
                                                        + Temp_replay.get(i).getReplyToUserName() + ":"
                                                        + ObjectUtils.unicode2String(Temp_replay.get(i).getReplyContent()));
                                        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)),
                                                0, Temp_replay.get(i).getReplyUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        // The fixed 2 is the length of "回复", which sits right
                                        // after the author name.
                                        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Gray)),
                                                Temp_replay.get(i).getReplyUserName().length(),
                                                Temp_replay.get(i).getReplyUserName().length() + 2,
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        // The target name starts after the author name and the
                                        // two-character connector and runs for its own length.
                                        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)),
                                                Temp_replay.get(i).getReplyUserName().length() + 2,
                                                Temp_replay.get(i).getReplyUserName().length() + 2
                                                        + Temp_replay.get(i).getReplyToUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        // Everything from the colon to the end is drawn gray.
                                        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Gray)),
                                                Temp_replay.get(i).getReplyUserName().length() + 2
                                                        + Temp_replay.get(i).getReplyToUserName().length(),
                                                msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        msp.setSpan(new Clickable(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent in = new Intent(baseContext, PerMessActivity.class);
                                                in.putExtra("Id", Temp_replay.get(finalI)
                                                        .getReplyAccountInfoId());
                                                startActivity(in);
                                            }
                                        }), 0, Temp_replay.get(i).getReplyUserName().length(),
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        // The target-name range opens the replied-to account's
                                        // profile rather than the author's.
                                        msp.setSpan(new Clickable(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent in = new Intent(baseContext, PerMessActivity.class);
                                                in.putExtra("Id", Temp_replay.get(finalI)
                                                        .getReplyToAccountInfoId());
                                                startActivity(in);
                                            }
                                        }), Temp_replay.get(i).getReplyUserName().length() + 2,
                                                Temp_replay.get(i).getReplyUserName().length() + 2
                                                        + Temp_replay.get(i).getReplyToUserName().length(),
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        // This span covers everything from the connector to the
                                        // end, so it overlaps the target-name span; the sheet it
                                        // opens replies to this reply's author.
                                        msp.setSpan(new Clickable(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog = new BottomSheetEditDialog(baseContext);
                                                View va = getLayoutInflater().inflate(R.layout.dialog_moments_input, null);
                                                final EditText et_content = (EditText) va.findViewById(R.id.moments_hint);
                                                TextView moments_send = (TextView) va.findViewById(R.id.moments_send);
                                                et_content.setHint("回复：" +
                                                        Temp_replay.get(finalI1).getReplyUserName());
                                                moments_send.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (MyUtils.IsEmpty(et_content)) {
                                                            CommonUtil.showToask(baseContext, "请输入内容");
                                                            return;
                                                        }
                                                        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.Replay, Const.POST);
                                                        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"));
                                                        mRequest.add("cricleId", data.getCircleId());
                                                        mRequest.add("replyToAccountInfoId", Temp_replay.get(finalI)
                                                                .getReplyAccountInfoId());
                                                        mRequest.add("replyContent", et_content.getText().toString());
                                                        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, CommonWithoutObject.class) {
                                                            @Override
                                                            public void doWork(Object result, boolean isOne) {
                                                                CommonWithoutObject model1 = (CommonWithoutObject) result;
                                                                CommonUtil.showToask(baseContext, model1.getInfo());
                                                                KeyboardHelper.hideSoftInput(et_content);
                                                                dialog.dismiss();
                                                                PerCircleM.ObjectBean.RowsBean.CircleReplyListBean bean = new PerCircleM.ObjectBean.RowsBean.CircleReplyListBean();
                                                                bean.setReplyAccountInfoId(PreferencesUtils.getString(baseContext, "token"));
                                                                bean.setReplyContent(ObjectUtils.string2Unicode(et_content.getText().toString()));
                                                                bean.setReplyUserName(PreferencesUtils.getString(baseContext, "userName"));
                                                                bean.setReplyToAccountInfoId(Temp_replay.get(finalI).getReplyAccountInfoId());
                                                                bean.setReplyToUserName(Temp_replay.get(finalI).getReplyUserName());
                                                                data.getCircleReplyList().add(bean);
                                                                mAdapter.notifyDataSetChanged();
                                                            }

                                                            @Override
                                                            public void onFinally(JSONObject obj) throws JSONException {
                                                                super.onFinally(obj);
                                                                if (!"100".equals(obj.getString("code")))
                                                                    CommonUtils.showToask(baseContext, obj.getString("info"));
                                                            }
                                                        }, true, true);
                                                    }
                                                });
                                                dialog.setContentView(va);
                                                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                                    @Override
                                                    public void onShow(DialogInterface dialog) {
                                                        KeyboardHelper.showSoftInput(et_content);
                                                    }
                                                });
                                                dialog.show();
                                            }
                                        }), Temp_replay.get(i).getReplyUserName().length(), msp.length(),
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        tv_content.setText(msp);
                                        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                                    }
                                    final int finalI2 = i;
                                    // Long-press offers deletion only when the reply's author
                                    // equals the stored token; the long-click is reported as
                                    // handled either way.
                                    tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            if (Temp_replay.get(finalI2)
                                                    .getReplyAccountInfoId()
                                                    .equals(PreferencesUtils.getString(baseContext, "token"))){
                                                DialogHelper.showWzDialog(baseContext, "", "确定删除该条回复？",
                                                        "取消", "删除", null, new DialogHelper.HintCallBack(){
                                                            @Override
                                                            public void doWork() {
                                                                // Deleting a reply resets to page 1 and refetches
                                                                // rather than removing the row locally.
                                                                getDelReplayData(Temp_replay.get(finalI).getCricleReplyId());
                                                            }
                                                        });
                                            }
                                            return true;
                                        }
                                    });
                                    // tv_name and tv_toname open the author's and the target's
                                    // profiles respectively.
                                    tv_name.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent in = new Intent(baseContext, PerMessActivity.class);
                                            in.putExtra("Id", Temp_replay.get(finalI)
                                                    .getReplyAccountInfoId());
                                            startActivity(in);
                                        }
                                    });
                                    tv_toname.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent in = new Intent(baseContext, PerMessActivity.class);
                                            in.putExtra("Id", Temp_replay.get(finalI)
                                                    .getReplyToAccountInfoId());
                                            startActivity(in);
                                        }
                                    });
                                    // Each reply row is added in list order, so the newest local
                                    // append appears last.
                                    view.addView(v);
                                }
                            }
                        });
                        injector.with(R.id.gv_dynamic, new IViewInjector.Action<CustomGridView>() {
                            @Override
                            public void action(CustomGridView view) {
                                final ArrayList<String> List = new ArrayList<String>();
                                String imgs = data.getCricleImages();
                                // Image paths come as one comma-separated string, for example
                                // "a.jpg,b.jpg" gives two grid cells, each later prefixed with the
                                // image host.
                                String[] imgArray = imgs.split(",");
                                for (int i = 0; i < imgArray.length; i++) {
                                    List.add(imgArray[i]);
                                }
                                // An empty image string still splits into one empty entry, so
                                // visibility is decided by the original string and the grid is
                                // hidden in that case.
                                if (!TextUtils.isEmpty(imgs)){
                                    view.setVisibility(View.VISIBLE);
                                    picAdapter starsadapter = new picAdapter(List);
                                    view.setAdapter(starsadapter);
                                }else{
                                    view.setVisibility(View.GONE);
                                }
                                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // A cell tap opens the full-size viewer on that image,
                                        // with the whole list available for paging.
                                        YuLanPic(List, position);
                                    }
                                });
                            }
                        });
                        // 点赞
                        injector.clicked(R.id.li_dynamic_prise, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // One request toggles the like; the server's thumbsMark in the
                                // response says which state the post ended in.
                                Request<String> mRequest = NoHttp.createStringRequest(HttpIP.Thumb, Const.POST);
                                mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"));
                                mRequest.add("cricleId",data.getCircleId());
                                CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, ThumbM.class) {
                                    @Override
                                    public void doWork(Object result, boolean isOne) {
                                        ThumbM model1 = (ThumbM) result;
                                        CommonUtil.showToask(baseContext, model1.getInfo());
                                        // The row's thumbs value is replaced with the server's
                                        // mark so the icon chosen at bind time matches it.
                                        data.setThumbs(model1.getObject().getThumbsMark());
                                        Boolean isLove = false;
                                        // Mark "1" appends the current user to the like list; any
                                        // other mark removes entries whose account id equals the
                                        // stored token.
                                        if ("1".equals(model1.getObject().getThumbsMark())){
                                            PerCircleM.ObjectBean.RowsBean.ThumbsListBean bean = new PerCircleM.ObjectBean.RowsBean.ThumbsListBean();
                                            bean.setAccountInfoId(PreferencesUtils.getString(baseContext, "token"));
                                            bean.setUserName(PreferencesUtils.getString(baseContext, "userName"));
                                            data.getThumbsList().add(bean);
                                        }else{
                                            for (int i = 0; i < data.getThumbsList().size(); i++) {
                                                if (PreferencesUtils.getString(baseContext, "token")
                                                        .equals(data.getThumbsList().get(i).getAccountInfoId())){
                                                    data.getThumbsList().remove(i);
                                                }
                                            }
                                        }
                                        // notifyDataSetChanged rebinds every row, which rebuilds
                                        // the like tags, counts and icon from the edited bean.
                                        mAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFinally(JSONObject obj) throws JSONException {
                                        super.onFinally(obj);
                                        // The refresh indicator is cleared here because this
                                        // request may finish while a pull-to-refresh is shown.
                                        swipeRefresh.setRefreshing(false);
                                        if (!"100".equals(obj.getString("code")))
                                            CommonUtils.showToask(baseContext, obj.getString("info"));
                                    }
                                }, true, true);
                            }
                        });
                        // 评论
                        injector.clicked(R.id.li_dynamic_tocomment, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A top-level comment sheet is built fresh on each tap and stored
                                // in dialog so the send callback and onLayoutChange can dismiss
                                // it.
                                dialog = new BottomSheetEditDialog(baseContext);
                                View va = getLayoutInflater().inflate(R.layout.dialog_moments_input, null);
                                final EditText et_content = (EditText) va.findViewById(R.id.moments_hint);
                                TextView moments_send = (TextView) va.findViewById(R.id.moments_send);
                                et_content.setHint("请输入内容");
                                moments_send.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (MyUtils.IsEmpty(et_content)) {
                                            CommonUtil.showToask(baseContext, "请输入内容");
                                            return;
                                        }
                                        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.Replay, Const.POST);
                                        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"));
                                        mRequest.add("cricleId", data.getCircleId());
                                        // A top-level comment is sent as a reply to the post's own
                                        // author.
                                        mRequest.add("replyToAccountInfoId", data.getAccountInfoId());
                                        mRequest.add("replyContent", et_content.getText().toString());
                                        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, CommonWithoutObject.class) {
                                            @Override
                                            public void doWork(Object result, boolean isOne) {
                                                CommonWithoutObject model1 = (CommonWithoutObject) result;
                                                CommonUtil.showToask(baseContext, model1.getInfo());
                                                KeyboardHelper.hideSoftInput(et_content);
                                                dialog.dismiss();
                                                // After a top-level comment the list refetches from
                                                // page 1 without the progress option, instead of
                                                // appending the comment locally.
                                                pageNum = 1;
                                                getData(false);
                                            }

                                            @Override
                                            public void onFinally(JSONObject obj) throws JSONException {
                                                super.onFinally(obj);
                                                if (!"100".equals(obj.getString("code")))
                                                    CommonUtils.showToask(baseContext, obj.getString("info"));
                                            }
                                        }, true, true);
                                    }
                                });
                                dialog.setContentView(va);
                                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                    @Override
                                    public void onShow(DialogInterface dialog) {
                                        KeyboardHelper.showSoftInput(et_content);
                                    }
                                });
                                dialog.show();
                            }
                        });
                    }
                }).attachTo(recycleList);
    }

    @Override
    public void onResume() {
        // liallview is the view whose height changes are watched for the soft keyboard opening and
        // closing.
        liallview.addOnLayoutChangeListener(this);
        super.onResume();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // keyHeight is a third of the display height; only jumps larger than that are treated as
        // the keyboard moving.
        mHeight = getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = mHeight / 3;

        /** old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
         *  现在认为只要控件将Activity向上推的高度超过了 1/3屏幕高，就认为软键盘弹起
         */

        if(oldBottom != 0 && bottom != 0 &&(oldBottom - bottom > keyHeight))
        {
        }
        else if(oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight))
        {
            // When the bottom edge grows by more than keyHeight, for example from 1000 to 1700 on
            // a 1920 display, the keyboard is taken to have closed and any showing input sheet is
            // dismissed with it.
            if (dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

    /**
     * Requests the page held in pageNum for the account in the intent's "Id" extra; showDialog is
     * passed through as the last argument of the request queue call.
     */
    public void getData(final Boolean showDialog) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.PerCircle, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("accountInfoId", getIntent().getStringExtra("Id"));
        mRequest.add("page", pageNum);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, PerCircleM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                model = (PerCircleM) data;
                // Page 1 replaces the list and re-inserts the header placeholder at index 0; later
                // pages only append rows after what is already there.
                if (pageNum == 1) {
                    data_aa.clear();
                    data_aa.add("");
                }
                data_aa.addAll(model.getObject().getRows());
                // updateData hands data_aa to the adapter before the notify, so the list redraws
                // with the new contents.
                mAdapter.updateData(data_aa)
                        .notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // onFinally clears the refresh spinner and the load-more flag, so another pull or
                // load-more can start after this response.
                swipeRefresh.setRefreshing(false);
                isLoadingMore = false;
                if (!"100".equals(obj.getString("code")))
                    CommonUtils.showToask(baseContext, obj.getString("info"));
            }
        }, true, showDialog);
    }

    /**
     * Deletes a post by id, then resets to page 1 and refetches so the removed post disappears
     * from the list.
     */
    public void getDelDynamicData(String circleId) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.DelCircle, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"));
        mRequest.add("circleId", circleId);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, CommonWithoutObject.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                CommonUtils.showToask(baseContext, "删除成功");
                pageNum = 1;
                getData(false);
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                if (!"100".equals(obj.getString("code")))
                    CommonUtils.showToask(baseContext, obj.getString("info"));
            }
        }, true, true);
    }

    /**
     * Deletes a reply by id, then reloads from page 1; errors show the server's info text when the
     * code is not "100".
     */
    public void getDelReplayData(String circleReplyId) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.DelReplay, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"));
        mRequest.add("circleReplyId", circleReplyId);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, CommonWithoutObject.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                CommonUtils.showToask(baseContext, "删除成功");
                pageNum = 1;
                getData(false);
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                if (!"100".equals(obj.getString("code")))
                    CommonUtils.showToask(baseContext, obj.getString("info"));
            }
        }, true, true);
    }

    /**
     * 查看大图
     *
     * @param picList
     * @param position
     */
    public void YuLanPic(ArrayList<String> picList, int position) {
        // Each relative image path is prefixed with the image host so the viewer receives full
        // URLs; the order of the list is kept, so position still points at the tapped image.
        String[] Astrigs = new String[picList.size()];
        for (int i = 0; i < picList.size(); i++) {
            Astrigs[i] = HttpIP.Base_IpIMage + picList.get(i);
        }
        Intent in = new Intent(baseContext, ImagePagerActivity.class);
        in.putExtra("image_urls", Astrigs);
        in.putExtra("image_index", position);
        startActivity(in);
    }

    /**
     * 动态图片列表
     *
     */
    class picAdapter extends BaseAdapter {
        /**
         * Relative image paths in display order; each cell prefixes the image host when loading.
         */
        private List<String> list;

        public picAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Cells have no separate ids, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // A new item_picleft view is inflated for each cell, and its RoundedImageView is
            // loaded with imagedef as placeholder and error image.
            View view = getLayoutInflater().inflate(R.layout.item_picleft, null);
            RoundedImageView iv = (RoundedImageView) view.findViewById(R.id.imv);
            Glide.with(baseContext).load(HttpIP.Base_IpIMage + list.get(position))
                    .apply(new RequestOptions().placeholder(R.mipmap.imagedef)
                            .error(R.mipmap.imagedef).dontAnimate()).into(iv);
            return view;
        }

    }

    /**
     * 使部分字体加监听事件
     */
    class Clickable extends ClickableSpan {
        /**
         * Receives taps on the span's text range, forwarded through onClick.
         */
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // 不修改文字样式（不加下划线、不改颜色）
        }
    }

}
