/*
 * Shows one topic's detail screen: a header row with the poster, text, images and likers, then a
 * paged list of replies, plus like and comment actions gated by the user's join status. getXQData
 * posts the topic id and page number and, on success, rebuilds or appends data_aa, the list handed
 * to the SlimAdapter; its first entry is an empty String that selects the header layout, the rest
 * are replies. Temp_Praise and Temp_Comments hold the likers and replies the header reads, and
 * model holds the latest response. Users not yet joined go through a balance check and a join
 * request instead of liking or commenting.
 */
package com.selnolin.pingtaihui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import model.LocationMessageEvent;
import model.MyBalanceM;
import model.PriseM;
import model.TopicXQM;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.CommonUtils;
import utils.DialogHelper;
import utils.KeyboardHelper;
import utils.LoadUtils;
import utils.MyUtils;

import views.BottomSheetEditDialog;
import views.CustomGridView;

import yulanpic.ImagePagerActivity;

public class TopicXqActivity extends BaseActivity implements View.OnLayoutChangeListener {

    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.imv_prise)
    ImageView imvPrise;
    @BindView(R.id.liallview)
    LinearLayout liallview;


    /**
     * Latest topic response, replaced on every successful getXQData; the header injector, the
     * comment request and the avatar click read it directly, so a load must have succeeded first.
     */
    private TopicXQM model;
    /**
     * Adapter rows: index 0 is an empty String matched by the String injector (the header), and
     * every later entry is a RepliesBean appended page by page.
     */
    ArrayList<Object> data_aa = new ArrayList<>();

    /**
     * Poster's account id and topic id from the last load; the like and comment requests send them
     * as receiver and targetId.
     */
    private String AccountInfoId, CommerceTalkId;
    /**
     * 1 means the current user has liked the topic and shows the filled like icon; any other value
     * shows the empty icon.
     */
    private int thumbsMark;
    /**
     * All replies loaded so far; the header shows the reply-count label only while this is
     * non-empty.
     */
    ArrayList<TopicXQM.ObjectBean.DataBean.RepliesBean> Temp_Comments = new ArrayList<>();
    /**
     * Likers shown as tags in the header; replaced from the server on page 1 and edited locally
     * after each like toggle.
     */
    ArrayList<TopicXQM.ObjectBean.DataBean.ThumbersBean> Temp_Praise = new ArrayList<>();
    /**
     * Balance string from the last balance lookup, compared with the join cost.
     */
    private String Balance;

    /**
     * Membership state: "0" gets the pending-review notice, "1" may like and comment, "2" is sent
     * to the balance check and join flow; doClick branches on it and getJoinData updates it.
     */
    private String joinStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_xq);
        // Binding has to come before init, which attaches the refresh listeners and the adapter to
        // the bound views.
        ButterKnife.bind(this);
        ChangLayLeftTitle("话题详情");

        init();
        getXQData(true);
    }

    //主方法
    private void init() {
        // Read once from the launching intent; later changed only by getJoinData after a
        // successful join.
        joinStatus = getIntent().getStringExtra("joinStatus");

        LoadUtils.refresh(this, swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // Resetting to page 1 makes getXQData clear and rebuild the rows instead of
                // appending.
                pageNum = 1;
                getXQData(true);
            }
        });
        LoadUtils.loading(this, swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // isLoadingMore blocks a second page request while one is in flight; onFinally
                // clears it and rolls pageNum back if that page failed.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    pageNum++;
                    getXQData(false);
                }
            }
        });

        // Two row types: a String item binds the header layout and a RepliesBean binds a comment
        // row, so the type of each data_aa entry picks its layout.
        mAdapter = SlimAdapter.create()
                .register(R.layout.layout_topic_header, new SlimInjector<String>() {
                    @Override
                    public void onInject(String data, final IViewInjector injector) {
                        injector.with(R.id.imv_pic, new IViewInjector.Action<RoundedImageView>() {
                            @Override
                            public void action(RoundedImageView view) {
                                // Avatar paths are relative, so they are prefixed with the image
                                // base URL; placeholder and error both fall back to the default
                                // user circle.
                                Glide.with(baseContext).load(HttpIP.Base_IpIMage + model.getObject().getData().getUserhead())
                                        .apply(new RequestOptions().placeholder(R.mipmap.usercircle).error(R.mipmap.usercircle).dontAnimate())
                                        .into(view);
                            }
                        });

                        injector.text(R.id.tv_topic_name, model.getObject().getData().getUserName());
                        injector.text(R.id.tv_topic_time, model.getObject().getData().getCreateDate());
                        // CRLF pairs are removed from the topic text before it is shown.
                        injector.text(R.id.tv_topic_content, model.getObject().getData().getTalkContent().replace("\r\n", ""));
                        // The number comes from the server's reply total, not from
                        // Temp_Comments.size(), but the label stays hidden until at least one
                        // reply has loaded.
                        if (Temp_Comments.size() > 0) {
                            injector.text(R.id.tv_topic_pjnum, "评论(" + model.getObject().getData().getRepliesNum() + ")");
                            injector.visible(R.id.tv_topic_pjnum);
                        } else {
                            injector.gone(R.id.tv_topic_pjnum);
                        }

                        injector.clicked(R.id.li_topic_per, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(TopicXqActivity.this, PerMessActivity.class);
                                in.putExtra("Id", model.getObject().getData().getAccountInfoId());
                                startActivity(in);
                            }
                        });
                        injector.with(R.id.gv_toxqpic, new IViewInjector.Action<CustomGridView>() {
                            @Override
                            public void action(CustomGridView view) {
                                // TalkImage is a comma-separated path list; empty pieces are
                                // skipped, so "a.jpg,,b.jpg," gives two images.
                                String imgs = model.getObject().getData().getTalkImage();
                                final ArrayList<String> List_Pic = new ArrayList<String>();
                                if (!TextUtils.isEmpty(imgs)) {
                                    String[] parts = imgs.split(",");
                                    for (int i = 0; i < parts.length; i++) {
                                        if (!TextUtils.isEmpty(parts[i])) {
                                            List_Pic.add(parts[i]);
                                        }
                                    }
                                    // With an empty TalkImage no adapter is set here, and List_Pic
                                    // stays empty for the click listener below.
                                    picAdapter pmAdapter = new picAdapter(List_Pic);
                                    view.setAdapter(pmAdapter);
                                }

                                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Opens the full-screen pager at the tapped index, using
                                        // the same filtered list the grid shows.
                                        YuLanPic(List_Pic, position);
                                    }
                                });
                            }
                        });

                        if (Temp_Praise.size() > 0) {
                            injector.visible(R.id.li_topicxq_praise);
                        } else {
                            injector.gone(R.id.li_topicxq_praise);
                        }
                        injector.with(R.id.tag_topic_zan, new IViewInjector.Action<TagFlowLayout>() {
                            @Override
                            public void action(TagFlowLayout view) {
                                // The tag adapter is built over Temp_Praise itself, so local like
                                // and unlike edits appear once notifyDataSetChanged redraws the
                                // header.
                                view.setAdapter(new TagAdapter<TopicXQM.ObjectBean.DataBean.ThumbersBean>(Temp_Praise) {
                                    @Override
                                    public View getView(FlowLayout parent, int position, TopicXQM.ObjectBean.DataBean.ThumbersBean s) {
                                        TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_moments_flow, null).findViewById(R.id.tv);
                                        tv.setText(s.getUserName());
                                        return tv;
                                    }
                                });

                                view.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                    @Override
                                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                                        Intent in = new Intent(TopicXqActivity.this, PerMessActivity.class);
                                        // position indexes Temp_Praise directly, so it relies on
                                        // the tags being drawn in list order.
                                        in.putExtra("Id", Temp_Praise.get(position).getOperator());
                                        startActivity(in);

                                        return true;
                                    }
                                });
                            }
                        });
                    }
                }).register(R.layout.item_topic_comment, new SlimInjector<TopicXQM.ObjectBean.DataBean.RepliesBean>() {
                    @Override
                    public void onInject(final TopicXQM.ObjectBean.DataBean.RepliesBean data, IViewInjector injector) {
                        injector.clicked(R.id.li_comment_per, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(TopicXqActivity.this, PerMessActivity.class);
                                in.putExtra("Id", data.getAccountInfoId());
                                startActivity(in);
                            }
                        });
                        injector.with(R.id.imv_pic, new IViewInjector.Action<RoundedImageView>() {
                            @Override
                            public void action(RoundedImageView view) {
                                Glide.with(baseContext).load(HttpIP.Base_IpIMage + data.getUserhead())
                                        .apply(new RequestOptions().placeholder(R.mipmap.usercircle).error(R.mipmap.usercircle).dontAnimate())
                                        .into(view);
                            }
                        });

                        injector.text(R.id.tv_comment_name, data.getUserName());
                        injector.text(R.id.tv_comment_content, data.getReplyContent());
                    }
                })
                .attachTo(recycleList);
    }

    //获取数据
    public void getXQData(boolean showDialog) {
        // Sends the topic id from intent extra "cId" and the current pageNum, so callers set
        // pageNum before calling.
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.BusinessTopicXq, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("commerceTalkId", getIntent().getStringExtra("cId"));
        mRequest.add("page", pageNum);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, TopicXQM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                model = (TopicXQM) data;
                // Page 1 rebuilds everything: clears the rows, re-adds the header placeholder and
                // replaces the likers; later pages only append replies.
                if (pageNum == 1) {
                    data_aa.clear();
                    data_aa.add("");
                    Temp_Comments.clear();
                    Temp_Praise.clear();
                    Temp_Praise.addAll(model.getObject().getData().getThumbers());
                }

                // Ids and like state are refreshed on every page, so loading a later page also
                // resyncs the like icon.
                AccountInfoId = model.getObject().getData().getAccountInfoId();
                CommerceTalkId = model.getObject().getData().getCommerceTalkId();
                thumbsMark = model.getObject().getData().getThumbsMark();
                if (thumbsMark == 1) {
                    imvPrise.setBackgroundResource(R.mipmap.good2);
                } else {
                    imvPrise.setBackgroundResource(R.mipmap.good);
                }

                data_aa.addAll(model.getObject().getData().getReplies());
                Temp_Comments.addAll(model.getObject().getData().getReplies());
                // An empty later page skips the redraw, e.g. page 3 with zero replies leaves the
                // list as it is; page 1 always redraws so the header shows even with no replies.
                if (pageNum == 1 || model.getObject().getData().getReplies().size() != 0) {
                    mAdapter.updateData(data_aa).notifyDataSetChanged();
                }

            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                swipeRefresh.setRefreshing(false);
                // A failed load-more undoes its pageNum++ so the next scroll retries the same
                // page, e.g. page 2 fails and pageNum goes back to 1; page-1 loads are never
                // rolled back.
                if (isLoadingMore && pageNum > 1 && !"100".equals(obj.getString("code"))) {
                    pageNum--;
                }
                // Cleared on success and on failure alike, so the next scroll can trigger another
                // page.
                isLoadingMore = false;
                // Any code other than "100" counts as a failure and its info text is toasted.
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }
            }
        }, true, showDialog);
    }

    //点赞
    public void getPriseData() {
        // Toggle request: the response's thumbsMark says whether the topic is now liked, and the
        // local liker list is patched rather than reloaded.
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.Prise, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("targetId", CommerceTalkId);
        mRequest.add("targetType", "Commerce");
        mRequest.add("receiver", AccountInfoId);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, PriseM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                PriseM priseModel = (PriseM) data;
                // A like adds a local liker whose operator is the stored token; the unlike branch
                // looks entries up by that same token, so the two must stay in step.
                if ("1".equals(priseModel.getObject().getThumbsMark())) {
                    imvPrise.setBackgroundResource(R.mipmap.good2);
                    TopicXQM.ObjectBean.DataBean.ThumbersBean bean = new TopicXQM.ObjectBean.DataBean.ThumbersBean();
                    bean.setUserName(GetString("userName"));
                    bean.setOperator(GetString("token"));
                    Temp_Praise.add(bean);
                } else {
                    imvPrise.setBackgroundResource(R.mipmap.good);
                    for (int i = 0; i < Temp_Praise.size(); i++) {
                        if (GetString("token").equals(Temp_Praise.get(i).getOperator())) {
                            Temp_Praise.remove(i);
                        }
                    }
                }
                // Redraws all rows so the header's tag list and its visibility pick up the change.
                mAdapter.notifyDataSetChanged();
                toast(priseModel.getInfo());
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }
            }
        }, true, true);
    }

    //评论
    public void getCommentData(String content) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.Comment, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        // targetId is read from model, so a topic load must have succeeded before a comment can be
        // sent.
        mRequest.add("targetId", model.getObject().getData().getCommerceTalkId());
        mRequest.add("targetType", "Commerce");
        mRequest.add("receiver", AccountInfoId);
        mRequest.add("replyContent", content);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, CommonWithoutObject.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                CommonWithoutObject commentModel = (CommonWithoutObject) data;
                toast(commentModel.getInfo());
                // dialog is the sheet opened by showSheetDialog; the keyboard is hidden before the
                // sheet is dismissed.
                KeyboardHelper.hideSoftInput(dialog.getWindow().getDecorView());
                dialog.dismiss();
                // Reloads from page 1 so the new reply and the reply count show up.
                pageNum = 1;
                getXQData(false);
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }
            }
        }, true, true);
    }

    /**
     * Current comment sheet; onLayoutChange also dismisses it when the keyboard closes.
     */
    private BottomSheetEditDialog dialog;

    public void showSheetDialog() {
        // A new sheet is made on each call, and the field always points to the newest one.
        dialog = new BottomSheetEditDialog(baseContext);
        View v = getLayoutInflater().inflate(R.layout.dialog_moments_input, null);
        final EditText et_content = (EditText) v.findViewById(R.id.moments_hint);
        TextView moments_send = (TextView) v.findViewById(R.id.moments_send);
        et_content.setHint("请输入内容");

        moments_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is rejected on the spot, without any request.
                if (MyUtils.IsEmpty(et_content)) {
                    toast("请输入内容");
                } else {
                    getCommentData(et_content.getText().toString());
                }
            }
        });

        dialog.setContentView(v);
        // The keyboard is opened only once the sheet is shown, so the EditText is already in a
        // window.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                KeyboardHelper.showSoftInput(et_content);
            }
        });
        dialog.show();
    }

    //照片适配器
    class picAdapter extends BaseAdapter {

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
            // The position doubles as the id, since the paths carry no ids of their own.
            return position;
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.item_pic, null);

            RoundedImageView iv = (RoundedImageView) view.findViewById(R.id.imv);
            Glide.with(baseContext).load(HttpIP.Base_IpIMage + list.get(position))
                    .apply(new RequestOptions().placeholder(R.mipmap.imagedef).error(R.mipmap.imagedef).dontAnimate())
                    .into(iv);

            return view;
        }
    }

    //基本点击事件
    @Override
    public void doClick(View v) {
        super.doClick(v);
        switch (v.getId()) {
            // Both actions share one gate: pending users get a notice, members act, non-members go
            // to the balance check that leads to joining, and any other status does nothing.
            case R.id.li_li_topic_comment_comment:
                if ("0".equals(joinStatus)) {
                    toast("您的加入申请正在审核中，请耐心等待审核通过");
                } else if ("1".equals(joinStatus)) {
                    showSheetDialog();
                } else if ("2".equals(joinStatus)) {
                    getBalanceData("");
                }
                break;
            case R.id.li_li_topic_prise:
                if ("0".equals(joinStatus)) {
                    toast("您的加入申请正在审核中，请耐心等待审核通过");
                } else if ("1".equals(joinStatus)) {
                    getPriseData();
                } else if ("2".equals(joinStatus)) {
                    getBalanceData("");
                }
                break;
            default:
                break;
        }
    }

    //加入该商圈
    public void getBalanceData(final String extra) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.MyBalance, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("page", 1);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, MyBalanceM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                MyBalanceM balanceModel = (MyBalanceM) data;
                String huiCoin = getIntent().getStringExtra("huiCoin");
                String isFree = getIntent().getStringExtra("isFree");
                Balance = balanceModel.getObject().getBalance();

                if (TextUtils.isEmpty(huiCoin))
                    huiCoin = "0";
                // An empty balance is treated as not enough, and the check is done on parsed
                // doubles, so "20" and "20.0" compare alike.
                if (TextUtils.isEmpty(Balance) || !(Double.parseDouble(Balance) >= Double.parseDouble(huiCoin))) {
                    toast("您还没加入该商圈，加入该商圈需要花费" + huiCoin + "汇币您的汇币余额不足!");
                } else {
                    if ("FR_1".equals(isFree)) {
                        DialogHelper.showWzDialog(baseContext, "加入商圈", "加入该商圈需要花费" + huiCoin + "汇币，确定要加入么？", "取消", "确定", null, new DialogHelper.HintCallBack() {
                            @Override
                            public void doWork() {
                                getJoinData();
                            }
                        });
                    } else if ("FR_0".equals(isFree)) {
                        DialogHelper.showWzDialog(baseContext, "加入商圈", "您还没加入该商圈，确定要加入么？", "取消", "确定", null, new DialogHelper.HintCallBack() {
                            @Override
                            public void doWork() {
                                getJoinData();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }
            }
        }, true, false);
    }

    //加入该商圈
    public void getJoinData() {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.BusinessJoin, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("commerceId", getIntent().getStringExtra("Id"));

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, CommonWithoutObject.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                CommonWithoutObject object = (CommonWithoutObject) data;
                if ("CH_0".equals(getIntent().getStringExtra("isCheck"))) {
                    toast("您已成功加入该商圈");
                    joinStatus = "1";
                } else if ("CH_1".equals(getIntent().getStringExtra("isCheck"))) {
                    toast("您已成功提交申请，请耐心等待审核！");
                    joinStatus = "0";
                }

                // Posted after every successful join, whichever isCheck branch ran, so subscribers
                // on the default EventBus can refresh their topic lists.
                EventBus.getDefault().post(new LocationMessageEvent("刷新话题"));
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }
            }
        }, true, true);
    }

    //预览图片用的方法
    public void YuLanPic(final ArrayList<String> picList, int position) {
        String[] aStrings = new String[picList.size()];
        for (int i = 0; i < picList.size(); i++) {
            aStrings[i] = HttpIP.Base_IpIMage + picList.get(i);
        }
        Intent intent = new Intent(baseContext, ImagePagerActivity.class);
        intent.putExtra("image_urls", aStrings);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        // Keyboard detection works by watching this root layout's bottom edge change, so the
        // listener is attached before super.onResume.
        liallview.addOnLayoutChangeListener(this);
        super.onResume();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A third of the display height is the threshold, e.g. a 1920px display gives keyHeight
        // 640, so the bottom must grow by more than 640px (keyboard closing) to trigger the
        // dismiss; layouts where either bottom is 0 are ignored.
        mHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = mHeight / 3;
        //现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            //软键盘弹起，不做处理
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {

            // The keyboard closing also closes the comment sheet if it is still open.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        }
    }

    /**
     * Recomputed on every layout change rather than once at startup.
     */
    private int mHeight = 0; //屏幕高度
    private int keyHeight = 0; //判断软键盘弹起的高度阈值
}
