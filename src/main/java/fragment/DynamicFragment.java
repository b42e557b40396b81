/*
 * Shows a paged feed of posts under two scopes and lets the user expand, like, delete and share
 * them, with taps opening profiles and post details. onCreateView binds the views and registers
 * for EventBus events. It then wires the tabs, pull-to-refresh, load-more and the row adapter in
 * init, and asks for page 1. getListData fills or extends dataa, which the adapter renders;
 * successful likes, shares and refresh events reset page to 1 and reload, while deletes edit dataa
 * in place. The fields page, scope, IsLoadMore and circleId are shared between UI callbacks and
 * request callbacks that run later.
 */
package fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.pingtaihui.DynamicXQActivity;
import com.selnolin.pingtaihui.PerMessageActivity;
import com.selnolin.pingtaihui.PublishDynamicActivity;
import com.selnolin.pingtaihui.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import model.CommonWithObjectM;
import model.DynamicListM;
import model.LocationMessageEvent;
import model.ReplayAndZanM;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import receiver.HomeJumpListener;

import share.Const;
import share.HttpIP;

import utils.CommonUtil;
import utils.CommonUtils;
import utils.LoadUtils;
import utils.PopupWindowBusinessShareUtils;
import utils.PopupWindowNormalUtils;
import utils.PreferencesUtils;
import utils.ToolUtils;
import utils.Tools;

import views.MNImage.MNImageBrowser;
import views.NineGridLayout;

/**
 * The host activity must implement HomeJumpListener. The fragment handles clicks itself only for
 * the publish button, which is registered at the end of init.
 */
public class DynamicFragment extends Fragment implements View.OnClickListener {

    private View fview;
    @BindView(R.id.tab_dynamic)
    TabLayout tabDynamic;
    /**
     * Holds the selected tab's position plus one, so 1 means the first tab; it is only compared
     * against 1 when choosing the scope.
     */
    int mPosition;
    @BindView(R.id.li_dynamic_takephoto)
    LinearLayout liDynamicTakephoto;
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    Unbinder unbinder;
    SlimAdapter mAdapter;
    TagAdapter tagzanadapter;
    /**
     * True while a load-more request is in flight. The load-more callback sets it, and the
     * onFinally of the list and like requests clears it, so reaching the end of the list again
     * cannot start a second page request in the meantime.
     */
    boolean IsLoadMore = false;
    /**
     * Backing list of posts shown by the adapter. A page 1 reply replaces its contents, later
     * pages append to it, and a delete removes one entry by index.
     */
    ArrayList<DynamicListM.ObjectBean.CircleListBean> dataa = new ArrayList<>();
    ArrayList<DynamicListM.ObjectBean.CircleListBean.ThumbsListBean> List_zan = new ArrayList<>();
    ArrayList<String> listTag = new ArrayList<>();
    /**
     * Reused for every row bind: it is cleared and refilled with the current post's image URLs
     * before being handed to the nine-image grid.
     */
    ArrayList<String> list_image = new ArrayList<>();
    /**
     * One-based number of the page last requested. Tab changes, refresh, likes, shares and refresh
     * events reset it to 1; load-more increments it, and a failed load-more reply steps it back.
     */
    int page = 1;
    /**
     * Sent as the scope parameter of the list request: "ALL" for the first tab and "FRIEND" for
     * the second.
     */
    String scope = "ALL";
    private HomeJumpListener onListener;

    /**
     * Creates the fragment with no arguments, so all state starts from the field defaults.
     */
    public static DynamicFragment instantiation() {
        DynamicFragment fragment = new DynamicFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast makes HomeJumpListener a requirement for the host; attaching to any other
        // context throws ClassCastException here. The listener is called when a post's share
        // button is tapped.
        onListener = (HomeJumpListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binder fills the five @BindView fields from this view, so init can only run after
        // binding.
        fview = inflater.inflate(R.layout.fragment_dynamic, null);
        unbinder = ButterKnife.bind(this, fview);
        // The fragment can build its view more than once while staying registered until onDestroy,
        // and EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
        // Loads the first page of the current scope with showLoad set to true.
        getListData(true);
        return fview;
    }

    private void init() {

        tabDynamic.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position 0 gives mPosition 1 and scope "ALL"; position 1 gives mPosition 2
                // and scope "FRIEND".
                mPosition = tab.getPosition() + 1;
                if (mPosition == 1) {
                    scope = "ALL";
                } else {
                    scope = "FRIEND";
                }
                // A scope switch always restarts from page 1, which makes the list reply clear
                // dataa before adding posts.
                page = 1;
                getListData(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabDynamic.setTabMode(TabLayout.MODE_SCROLLABLE);
        Tools.setIndicator(tabDynamic, 0, 0);
        // The first tab is added selected and maps to scope ALL; the second is added unselected
        // and maps to FRIEND.
        tabDynamic.addTab(tabDynamic.newTab().setText("所有人"), true);
        tabDynamic.addTab(tabDynamic.newTab().setText("我的好友"), false);

        // Pull-to-refresh reloads page 1 with showLoad set to true.
        LoadUtils.refresh(getActivity(), swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                page = 1;
                getListData(true);
            }
        });

        LoadUtils.loading(getActivity(), swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // The page advances once per request. If that request fails, getListData's
                // onFinally steps page back, so the next scroll asks for the same page again.
                if (!IsLoadMore) {
                    IsLoadMore = true;
                    page++;
                    getListData(false);
                }
            }
        });

        // Binds each post into item_dynamic. Each visibility check sets both the visible and the
        // gone case, because rows are recycled and would otherwise keep the previous post's state.
        mAdapter = SlimAdapter.create().register(R.layout.item_dynamic, new SlimInjector<DynamicListM.ObjectBean.CircleListBean>() {
            @Override
            public void onInject(final DynamicListM.ObjectBean.CircleListBean data, IViewInjector injector) {

                injector.with(R.id.imv_dynamic_pic, new IViewInjector.Action<RoundedImageView>() {
                    @Override
                    public void action(RoundedImageView view) {
                        // The avatar shows the bannerdef image while loading and when the load
                        // fails.
                        Glide.with(getActivity())
                                .load(Tools.getUrl(data.getUserhead()))
                                .apply(new RequestOptions()
                                        .placeholder(R.mipmap.bannerdef)
                                        .error(R.mipmap.bannerdef)
                                        .dontAnimate())
                                .into(view);
                    }
                }).with(R.id.imv_pic_dynamic_v, new IViewInjector.Action<ImageView>() {
                    @Override
                    public void action(ImageView view) {
                        ToolUtils.SetdataWithImageview(data.getUserhead(), view);
                    }
                }).with(R.id.img_pic_dynamic_v4, new IViewInjector.Action<ImageView>() {
                    @Override
                    public void action(ImageView view) {
                        ToolUtils.setRenZhengImageview(data.getUserhead(), view);
                    }
                }).text(R.id.tv_dynamic_uname, data.getUserName());
                // Builds the job line from position and company. Both present gives "Position |
                // Company", one present shows only that one, and neither hides the line.
                if (!TextUtils.isEmpty(data.getPositionName()) && !TextUtils.isEmpty(data.getCompName())) {
                    injector.visible(R.id.tv_dynamic_job);
                    injector.text(R.id.tv_dynamic_job, data.getPositionName() + " | " + data.getCompName());
                } else if (TextUtils.isEmpty(data.getPositionName()) && !TextUtils.isEmpty(data.getCompName())) {
                    injector.visible(R.id.tv_dynamic_job);
                    injector.text(R.id.tv_dynamic_job, data.getCompName());
                } else if (!TextUtils.isEmpty(data.getPositionName()) && TextUtils.isEmpty(data.getCompName())) {
                    injector.visible(R.id.tv_dynamic_job);
                    injector.text(R.id.tv_dynamic_job, data.getPositionName());
                } else {
                    injector.gone(R.id.tv_dynamic_job);
                }



                injector.text(R.id.tv_dynamic_content, data.getCricleContent()).
                        text(R.id.tv_dynamic_time, data.getShowDate())
                        .with(R.id.tv_dynamic_content, new IViewInjector.Action<TextView>() {
                            @Override
                            public void action(TextView view) {
                                // Posts longer than three lines start collapsed to three, with the
                                // see-all link shown. Once seeallcheck is 1, the limit rises to
                                // 100 lines and the link hides. Posts of three lines or fewer
                                // never show the link.
                                if (view.getLineCount() > 3) {
                                    injector.visible(R.id.li_dynamic_seeall);
                                    if (data.getSeeallcheck() == 1) {
                                        view.setMaxLines(100);
                                        injector.gone(R.id.li_dynamic_seeall);
                                    } else {
                                        view.setMaxLines(3);
                                        injector.visible(R.id.li_dynamic_seeall);
                                    }
                                } else {
                                    injector.gone(R.id.li_dynamic_seeall);
                                }
                            }
                        })
                        .with(R.id.imv_dynamic_zan, new IViewInjector.Action<ImageView>() {
                            @Override
                            public void action(ImageView view) {
                                // An isThumb value of "1" picks the liked icon; any other value,
                                // including null, picks the plain one.
                                if ("1".equals(data.getIsThumb())) {
                                    view.setBackgroundResource(R.mipmap.good21);
                                } else {
                                    view.setBackgroundResource(R.mipmap.good);
                                }
                            }
                        })
                        .text(R.id.imv_dynamic_zannum, data.getThumbsNum())
                        .text(R.id.tv_dynamic_replaynum, data.getReplyNum())
                        .text(R.id.tv_dynamic_sharenum, data.getShareNum())
                        .clicked(R.id.li_dynamic_seeall, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Expansion is stored on the post object itself, so it survives
                                // rebinds until a reload replaces the list. notifyDataSetChanged
                                // reruns onInject, which now takes the 100-line branch.
                                data.setSeeallcheck(1);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                // The delete button shows only for posts whose account id equals the value stored
                // under the "token" preference.
                if (PreferencesUtils.getString(getActivity(), "token").equals(data.getAccountInfoId())) {
                    injector.visible(R.id.tv_dynamic_del);
                } else {
                    injector.gone(R.id.tv_dynamic_del);
                }

                injector
                        .clicked(R.id.tv_dynamic_del, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PopupWindowNormalUtils.getInstance().getShareDialog(getActivity(), "是否要删除该条动态？", "取消", "确定", new PopupWindowNormalUtils.PopupYearWindowCallBack() {
                                    @Override
                                    public void doWork() {
                                        // The index is looked up when the user confirms, not when
                                        // the row was bound, so it reflects dataa at that moment.
                                        getDelData(data.getCircleId(),dataa.indexOf(data));
                                    }
                                });
                            }
                        });
                // The whole likes-and-replies block hides only when both lists are empty. The
                // likes row inside it hides on its own whenever there are no likes.
                if (data.getThumbsList().size() == 0 && data.getReplyList().size() == 0) {
                    injector.gone(R.id.li_synamic_zan);
                } else {
                    injector.visible(R.id.li_synamic_zan);
                }
                if (data.getThumbsList().size() == 0) {
                    injector.gone(R.id.li_dynamic_zan);
                } else {
                    injector.visible(R.id.li_dynamic_zan);
                }
                injector.with(R.id.tag_dynamic_zan, new IViewInjector.Action<TagFlowLayout>() {
                    @Override
                    public void action(final TagFlowLayout view) {
                        // A new list per bind lets this row's adapter and both click handlers keep
                        // this post's likers, even after other rows rebind.
                        final ArrayList<DynamicListM.ObjectBean.CircleListBean.ThumbsListBean> List_zan = new ArrayList<DynamicListM.ObjectBean.CircleListBean.ThumbsListBean>();
                        List_zan.clear();
                        List_zan.addAll(data.getThumbsList());
                        view.setAdapter(new TagAdapter<DynamicListM.ObjectBean.CircleListBean.ThumbsListBean>(List_zan) {

                            @Override
                            public View getView(FlowLayout parent, int position, DynamicListM.ObjectBean.CircleListBean.ThumbsListBean s) {
                                View v = getLayoutInflater().inflate(R.layout.item_moments_flow, null);

                                final TextView tv = (TextView) v.findViewById(R.id.tv);
                                // Every name except the last gets a trailing comma, so likers A, B
                                // and C show as "A,", "B," and "C".
                                if (position != List_zan.size() - 1) {
                                    tv.setText(List_zan.get(position).getUserName() + ",");
                                } else {
                                    tv.setText(List_zan.get(position).getUserName());
                                }
                                // Tapping a name, through either the text view's own listener or
                                // the layout's tag click, opens PerMessageActivity with that
                                // liker's account id as "id".
                                tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent in = new Intent(getActivity(), PerMessageActivity.class);
                                        in.putExtra("id",List_zan.get(position).getAccountInfoId());
                                        startActivity(in);

                                    }
                                });
                                return v;
                            }
                        });
                        view.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                Intent in = new Intent(getActivity(), PerMessageActivity.class);
                                in.putExtra("id",List_zan.get(position).getAccountInfoId());
                                startActivity(in);
                                return true;
                            }
                        });
                    }

                });
                //九宫格图片
                injector.with(R.id.ng_dynamic_pic, new IViewInjector.Action<NineGridLayout>() {
                    @Override
                    public void action(NineGridLayout view) {
                        // Images arrive as one comma-separated string. "a,b" yields two URLs
                        // through Tools.getUrl, a single non-empty name yields one, and an empty
                        // string yields none, which hides the grid.
                        list_image.clear();
                        if (data.getCricleImages().contains(",")) {
                            String[] imageArray = data.getCricleImages().split(",");
                            for (int i = 0; i < imageArray.length; i++) {
                                list_image.add(Tools.getUrl(imageArray[i]));
                            }
                        } else {
                            if (!TextUtils.isEmpty(data.getCricleImages()))
                                list_image.add(Tools.getUrl(data.getCricleImages()));
                        }
                        if (list_image.size() > 0) {
                            view.setVisibility(View.VISIBLE);
                            view.loadUriList(list_image);
                            view.setOnClickImageListener(new NineGridLayout.onClickImageListener() {
                                @Override
                                public void onClickNineImage(int position, View view, String url, ArrayList<String> urlList) {
                                    // The image browser is given one extra menu option, the
                                    // save-image label.
                                    ArrayList<String> list = new ArrayList<String>();
                                    list.add("保存图片");
                                    MNImageBrowser.showImageBrowser(getActivity(), view,
                                            position, urlList,list);
                                }
                            });
                        } else {
                            view.setVisibility(View.GONE);
                        }
                    }
                });
                injector.with(R.id.li_dynamic_seconedpj, new IViewInjector.Action<LinearLayout>() {
                    @Override
                    public void action(LinearLayout view) {
                        // Recycled rows still hold the previous post's comment views, so they are
                        // cleared before one item_comment view is added per reply.
                        view.removeAllViews();
                        for (int i = 0; i < data.getReplyList().size(); i++) {
                            View v = getLayoutInflater().inflate(R.layout.item_comment, null);
                            TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
                            // Each comment reads "name:content". For name "Ann" and content "hi",
                            // the text is "Ann:hi": characters 0 to 3 get the accent color and the
                            // clickable span, and 3 to 6 (":hi") get black.
                            SpannableString msp = new SpannableString(data.getReplyList().get(i).getUserName() +
                                    ":" + data.getReplyList().get(i).getReplyContent());
                            msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 0, data.getReplyList().get(i).getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Black)), data.getReplyList().get(i).getUserName().length(), msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The click handler needs a final copy of the loop index to read the
                            // matching reply.
                            final int finalI = i;
                            msp.setSpan(new Clickable(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent in = new Intent(getActivity(), PerMessageActivity.class);
                                    in.putExtra("id",data.getReplyList().get(finalI).getAccountInfoId());
                                    startActivity(in);
                                }
                            }), 0, data.getReplyList().get(i).getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_content.setText(msp);
                            // Without LinkMovementMethod, the TextView would not deliver taps to
                            // the ClickableSpan on the name.
                            tv_content.setMovementMethod(LinkMovementMethod.getInstance());

                            view.addView(v);
                        }
                    }
                });

                // Tapping the post body opens its detail screen, passing the circle id as "id".
                injector.clicked(R.id.li_dynamic, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(getActivity(), DynamicXQActivity.class);
                        in.putExtra("id", data.getCircleId());
                        startActivity(in);
                    }
                });
                injector.clicked(R.id.re_dynamic_zan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Liking sends the post id, its index and the author's account id; the new
                        // state appears after getZanData reloads page 1.
                        getZanData(data.getCircleId(),dataa.indexOf(data),data.getAccountInfoId());
                    }

                });
                injector.clicked(R.id.re_dynamic_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing happens in two steps. The post id is kept in circleId and the
                        // host activity is told to handle the share; shareData later reports that
                        // id.
                        circleId = data.getCircleId();
                        onListener.onJumpHomeListener();
                    }
                });
            }
        }).attachTo(recycleList);
        liDynamicTakephoto.setOnClickListener(this);
    }

    /**
     * Opens the share chooser. Types 1 to 4 share the visit link to a platform through shareUrl,
     * and type 5 copies HttpIP.ShareUrl to the clipboard and confirms with a toast. Any other type
     * does nothing.
     */
    private void showShare() {
        PopupWindowBusinessShareUtils.getInstance().getShareDialog(getActivity(), new PopupWindowBusinessShareUtils.PopupYearWindowCallBack() {
            @Override
            public void doWork(int type) {
                switch (type) {
                    case 1:
                        //微信朋友圈
                        shareUrl(SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case 2:
                        //微信好友
                        shareUrl(SHARE_MEDIA.WEIXIN);
                        break;
                    case 3:
                        //QQ
                        shareUrl(SHARE_MEDIA.QQ);
                        break;
                    case 4:
                        //新浪微博
                        shareUrl(SHARE_MEDIA.SINA);
                        break;
                    case 5:
                        //复制链接
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("苹苔汇", HttpIP.ShareUrl);
                        cm.setPrimaryClip(mClipData);
                        CommonUtil.showToask(getActivity(), "复制成功");
                        break;
                }

            }
        });

    }

    private void shareUrl(SHARE_MEDIA shareType){
        // The shared link is Visit_Share followed by "?" and the stored token, with no parameter
        // name.
        String urlShare = HttpIP.Visit_Share+"?"+PreferencesUtils.getString(getActivity(),"token");
        UMWeb web = new UMWeb(urlShare);
        web.setThumb(new UMImage(getActivity(), R.mipmap.logo_zhi));

        web.setTitle(Const.shareTitle);
        web.setDescription(Const.shareContent);
        // The text is the app name taken from the popup library's R class; umShareListener
        // receives the outcome.
        new ShareAction(getActivity()).setPlatform(shareType).withText(getString(com.zyyoona7.popup.R.string.app_name))
                .withMedia(web).setCallback(umShareListener).share();
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // Only a successful share is reported to the server. Errors show a toast, and cancels
            // do nothing.
            Log.d("plat", "platform" + platform);
            shareData();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {


        }
    };
    /**
     * Post id awaiting a share report. It stays "" until a share button is tapped and keeps the
     * last value afterwards; shareData sends it whether the share began from a row or from a
     * share-success event.
     */
    private String circleId = "";
    /**
     * 分享成功后上传服务器
     */
    private void shareData() {
        // The server receives the post id along with the token header. A reply with code "100"
        // triggers a reload of page 1 with showLoad false; any other code shows the server's info
        // text.
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.dynamic_share, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        mRequest.add("circleId", circleId);
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest,
                new CustomHttpListener<CommonWithObjectM>(getActivity(), true,
                        CommonWithObjectM.class) {
                    @Override
                    public void doWork(CommonWithObjectM data, boolean isOne) {

                       page = 1;
                       getListData(false);
                    }

                    @Override
                    public void onFinally(JSONObject obj) throws JSONException {
                        super.onFinally(obj);
                        if (!"100".equals(obj.getString("code"))) {
                            CommonUtils.showToask(getActivity(), obj.getString("info"));
                        }
                    }
                }, true, false);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_dynamic_takephoto:
                Intent in = new Intent(getActivity(), PublishDynamicActivity.class);
                startActivity(in);
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields once the view is gone; the fragment stays registered with
        // EventBus until onDestroy.
        unbinder.unbind();
    }

    /**
     * Requests one page of posts for the current scope and page, forwarding showLoad as the last
     * argument of CallServer.add. A page 1 reply replaces dataa and later pages append; whenever
     * dataa ends up empty, the empty view replaces the list.
     */
    public void getListData(final boolean showLoad) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.DynamicList, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        mRequest.add("scope", scope);
        mRequest.add("page", page);
        // The requested page is captured because page may change before the reply arrives, for
        // example when a tab switch resets it to 1.
        final int asked = page;
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest,
                new CustomHttpListener<DynamicListM>(getActivity(), true,
                        DynamicListM.class) {
                    @Override
                    public void doWork(DynamicListM data, boolean isOne) {
                        //数据解析 然后adapter加载数据
                        DynamicListM listModel = data;
                        // This checks page as it is when the reply arrives, not the page that was
                        // requested.
                        if (page == 1)
                            dataa.clear();
                        dataa.addAll(listModel.getObject().getCircleList());
                        // Hands the same dataa list to the adapter and redraws all rows.
                        mAdapter.updateData(dataa).notifyDataSetChanged();
                        if (dataa.size() == 0) {
                            recycleList.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            recycleList.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFinally(JSONObject obj) throws JSONException {
                        super.onFinally(obj);
                        // Stops the refresh spinner and clears the load-more guard whatever the
                        // outcome, so the next pull or scroll can start a request.
                        swipeRefresh.setRefreshing(false);
                        IsLoadMore = false;
                        // Rolls back only a failed load-more. With page 3 requested and still
                        // current, a code other than "100" sets page to 2, so the next scroll asks
                        // for page 3 again. Failures on page 1, and replies for a page that has
                        // since been reset, are left alone.
                        if (asked > 1 && asked == page && !"100".equals(obj.optString("code"))) page--;
                        if (!"100".equals(obj.getString("code"))) {
                            CommonUtils.showToask(getActivity(), obj.getString("info"));
                        }
                    }
                }, true, showLoad);
    }
    /**
     * Sends a like (replyType 1) on a Circle target, addressed to the post author. On success it
     * reloads page 1 with showLoad false, and onFinally also stops the spinner and clears the
     * load-more guard.
     */
    public void getZanData(String id,final int posi,String aid) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.ReplayAndZan, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        mRequest.add("targetType", "Circle");
        mRequest.add("targetId",id);
        mRequest.add("receiver",aid);
        mRequest.add("replyType", 1);
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest,
                new CustomHttpListener<ReplayAndZanM>(getActivity(), true,
                        ReplayAndZanM.class) {
                    @Override
                    public void doWork(ReplayAndZanM data, boolean isOne) {
                        ReplayAndZanM m = data;
                        page = 1;
                        getListData(false);
                    }

                    @Override
                    public void onFinally(JSONObject obj) throws JSONException {
                        super.onFinally(obj);
                        swipeRefresh.setRefreshing(false);
                        IsLoadMore = false;
                        if (!"100".equals(obj.getString("code"))) {
                            CommonUtils.showToask(getActivity(), obj.getString("info"));
                        }
                    }
                }, true, false);
    }
    /**
     * Deletes a post on the server. Only a successful reply removes the local entry at posi and
     * redraws the list, with no reload.
     */
    public void getDelData(String id,final int posi) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.DelDynamic, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        mRequest.add("circleId",id);
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest,
                new CustomHttpListener<CommonWithObjectM>(getActivity(), true,
                        CommonWithObjectM.class) {
                    @Override
                    public void doWork(CommonWithObjectM data, boolean isOne) {
                         CommonWithObjectM m = data;
                        // remove(int) works by position, so posi must still point at the same post
                        // as when the delete was confirmed.
                        dataa.remove(posi);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinally(JSONObject obj) throws JSONException {
                        super.onFinally(obj);
                        if (!"100".equals(obj.getString("code"))) {
                            CommonUtils.showToask(getActivity(), obj.getString("info"));
                        }
                    }
                }, true, false);
    }

    /**
     * Lets a span covering part of a TextView forward taps to an ordinary View.OnClickListener.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        /**
         * 不修改TextPaint，保持文字原有样式
         */
        @Override
        public void updateDrawState(TextPaint ds) {

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters once per fragment lifetime, matching the guarded registration in
        // onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 处理刷新动态和分享成功事件
     */
    @Subscribe
    public void onMessageEvent(LocationMessageEvent event) {
        // Event strings are compared exactly. A refresh event reloads page 1 with showLoad false,
        // and a share-success event reports circleId through shareData.
        if ("刷新动态".equals(event.str)) {
            page = 1;
            getListData(false);
        }
        if ("分享成功".equals(event.str)) {
            shareData();
        }



    }
}
