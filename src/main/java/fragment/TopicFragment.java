/*
 * Shows the talks of one detail model as a RecyclerView with a header row, one row per talk and an
 * empty-state row, and lets the owner pin or delete a talk. onCreateView binds the views and reads
 * the "model" and "isOwn" arguments, then init builds the adapter and fills dataa. A row's more
 * button records topicId and clickObject and opens the SnsPopupWindow. The popup's callbacks
 * onItemTop and onItemDelete ask for confirmation and then call topicTop or deleteTopic, which
 * post to the server and edit dataa when the request succeeds.
 */
package fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.pingtaihui.PerMessageActivity;
import com.selnolin.pingtaihui.R;
import com.selnolin.pingtaihui.TopicXQActivity;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;

import model.CommerceXQM;
import model.CommonWithObjectM;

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
import utils.LoadUtils;
import utils.PopupWindowNormalUtils;
import utils.PreferencesUtils;
import utils.ToolUtils;
import utils.Tools;

import views.MNImage.MNImageBrowser;
import views.NineGridLayout;
import views.SnsPopupWindow;

public class TopicFragment extends Fragment implements SnsPopupWindow.OnItemClickListener {

    @BindView(R.id.recycle_topic)
    RecyclerView recycleTopic;

    private View fview;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private Bundle bundle;
    CommerceXQM model;
    /**
     * Read from the "isOwn" argument. When true, each row shows its more button and a tap on it
     * opens the pin/delete popup; otherwise the button is hidden and its click does nothing.
     */
    boolean isOwn = false;

    SlimAdapter mAdapter;
    private SnsPopupWindow mCiclePop;//圈子弹出框

    /**
     * Rows given to mAdapter: the Integer 1 at index 0 for the header, then the talks, and the
     * Double 0.1 appended when no talk is left. The adapter picks each row's layout from these
     * value types.
     */
    ArrayList<Object> dataa = new ArrayList<>();
    /**
     * A single list shared by all rows and rebuilt from scratch each time a row's image grid is
     * bound.
     */
    private ArrayList<String> list_image = new ArrayList<>();

    /**
     * Creates the fragment without arguments, but onCreateView reads "model" and "isOwn" from
     * getArguments, so the caller has to set them before the fragment is shown.
     */
    public static TopicFragment instantiation() {
        TopicFragment fragment = new TopicFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fview = inflater.inflate(R.layout.layout_fragment_topic, null);
        // Binding has to happen before init, because init attaches the adapter to recycleTopic.
        unbinder = ButterKnife.bind(this, fview);
        bundle = getArguments();
        // "model" must hold a CommerceXQM, since init reads
        // getObject().getCommerceDetail().getTalkList() from it.
        model = (CommerceXQM) bundle.getSerializable("model");
        isOwn = bundle.getBoolean("isOwn");

        init();

        // The popup is created after init; its listener is only reached from row clicks, which
        // come later.
        mCiclePop = new SnsPopupWindow(getActivity());
        mCiclePop.setmItemClickListener(this);
        return fview;
    }

    private void init() {
        LoadUtils.loading(getActivity(), null, recycleTopic, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {

            }
        });

        // Three layouts are registered by data type: Integer maps to the header, TalkListBean to a
        // talk row and Double to the empty row. A value of any other type in dataa has no layout.
        mAdapter = SlimAdapter.create()
                .register(R.layout.header_topic, new SlimInjector<Integer>() {
                    @Override
                    public void onInject(Integer data, IViewInjector injector) {

                    }
                })
                .register(R.layout.item_topic, new SlimInjector<CommerceXQM.ObjectBean.CommerceDetailBean.TalkListBean>() {
                    @Override
                    public void onInject(final CommerceXQM.ObjectBean.CommerceDetailBean.TalkListBean data, IViewInjector injector) {
                        injector.with(R.id.imv_topic_upic, new IViewInjector.Action<RoundedImageView>() {
                            @Override
                            public void action(RoundedImageView view) {
                                ToolUtils.setRoundedImageViewPic(getActivity(), view, R.mipmap.userdef,
                                        Tools.getUrl(data.getUserhead()));
                            }
                        });
                        injector.with(R.id.imv_topic_ulev, new IViewInjector.Action<ImageView>() {
                            @Override
                            public void action(ImageView view) {
                                ToolUtils.SetdataWithImageview(data.getUserhead(), view);
                            }
                        });
                        injector.with(R.id.imv_topic_ucerti, new IViewInjector.Action<ImageView>() {
                            @Override
                            public void action(ImageView view) {
                                ToolUtils.setRenZhengImageview(data.getUserhead(), view);
                            }
                        });
                        // An empty position name gives just the user name. Otherwise, user name
                        // "A" with position "B\r\n" gives "A | B", with CRLF pairs removed.
                        if (data.getPositionName().isEmpty())
                            injector.text(R.id.tv_topic_uname, data.getUserName());
                        else
                            injector.text(R.id.tv_topic_uname, data.getUserName() + " | " + data.getPositionName().replace("\r\n", ""));
                        injector.text(R.id.tv_topic_time, data.getShowDate());
                        injector.with(R.id.ng_topic_pic, new IViewInjector.Action<NineGridLayout>() {
                            @Override
                            public void action(NineGridLayout view) {
                                list_image.clear();
                                // 图片处理
                                if (data.getTalkImage().contains(",")) {
                                    String[] str = data.getTalkImage().split(",");
                                    for (int i = 0; i < str.length; i++) {
                                        list_image.add(Tools.getUrl(str[i]));
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(data.getTalkImage())) {
                                        list_image.add(Tools.getUrl(data.getTalkImage()));
                                    }
                                }
                                // 加载图片
                                if (list_image.size() > 0) {
                                    view.setVisibility(View.VISIBLE);
                                    view.loadUriList(list_image);
                                    // Tapping an image opens the browser at the tapped position
                                    // over the grid's full URL list.
                                    view.setOnClickImageListener(new NineGridLayout.onClickImageListener() {
                                        @Override
                                        public void onClickNineImage(int position, View view,
                                                                     String url, ArrayList<String> urlList) {
                                            ArrayList<String> list = new ArrayList<>();
                                            MNImageBrowser.showImageBrowser(getActivity(),
                                                    view, position, urlList, list);
                                        }
                                    });
                                } else {
                                    view.setVisibility(View.GONE);
                                }
                            }
                        });
                        injector.text(R.id.tv_topic_content, data.getTalkContent());
                        // Tapping the user area opens PerMessageActivity with the talk's account
                        // id.
                        injector.clicked(R.id.li_per, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(getActivity(), PerMessageActivity.class);
                                in.putExtra("id", data.getAccountInfoId());
                                startActivity(in);
                            }
                        });
                        injector.clicked(R.id.li_topic_more, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isOwn) {
                                    // Records which talk the popup acts on. topicTop and
                                    // deleteTopic read topicId and clickObject, so they act on the
                                    // talk whose more button was tapped last.
                                    topicId = data.getCommerceTalkId();
                                    clickObject = data;
                                    mCiclePop.showPopupWindow(v);
                                }
                            }
                        });

                        // The flags are compared with the string "1"; any other value, including
                        // null, hides the icon.
                        if ("1".equals(data.getIsHot()))
                            injector.visible(R.id.imv_topic_hot);
                        else
                            injector.gone(R.id.imv_topic_hot);
                        if ("1".equals(data.getIsTop()))
                            injector.visible(R.id.imv_topic_top);
                        else
                            injector.gone(R.id.imv_topic_top);

                        if (isOwn)
                            injector.visible(R.id.li_topic_more);
                        else
                            injector.gone(R.id.li_topic_more);

                        // Tapping the row body opens TopicXQActivity with the talk id.
                        injector.clicked(R.id.li_topic, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(getActivity(), TopicXQActivity.class);
                                in.putExtra("id", data.getCommerceTalkId());
                                startActivity(in);
                            }
                        });
                    }
                })
                .register(R.layout.layout_empty, new SlimInjector<Double>() {
                    @Override
                    public void onInject(Double data, IViewInjector injector) {
                        // The empty row only makes its tv_empty visible; the Double value itself
                        // is not read.
                        injector.visible(R.id.tv_empty);
                    }
                })
                .attachTo(recycleTopic);

        // With two talks this builds [1, t1, t2]. With none, the list is only [1], so 0.1 is
        // appended to give [1, 0.1], which shows the header plus the empty row.
        dataa.clear();
        dataa.add(1);
        dataa.addAll(model.getObject().getCommerceDetail().getTalkList());
        if (dataa.size() == 1) {
            dataa.add(0.1);
        }

        mAdapter.updateData(dataa)
                .notifyDataSetChanged();
    }

    /**
     * Inflates a layout with pin and delete buttons, each of which confirms in a dialog before
     * calling topicTop or deleteTopic. It also sets the popup's animation, focus, transparent
     * background and dismissal on outside touch.
     */
    private void initCirclePop() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_circle_comment, null);

        LinearLayout layTop = (LinearLayout) view.findViewById(R.id.lay_top);
        LinearLayout layDelete = (LinearLayout) view.findViewById(R.id.lay_delete);

        layTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowNormalUtils.getInstance().getShareDialog(getContext(), "确定要将该话题置顶吗？", "取消", "确定",
                        new PopupWindowNormalUtils.PopupYearWindowCallBack() {
                            @Override
                            public void doWork() {
                                topicTop();
                            }
                        });
            }
        });

        layDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowNormalUtils.getInstance().getShareDialog(getContext(), "确定要将该话题删除吗？", "取消", "确定",
                        new PopupWindowNormalUtils.PopupYearWindowCallBack() {
                            @Override
                            public void doWork() {
                                deleteTopic();
                            }
                        });
            }
        });

        mCiclePop.setAnimationStyle(R.style.RightPopAnim);
        mCiclePop.setFocusable(true);
        mCiclePop.setBackgroundDrawable(new ColorDrawable(0));
        mCiclePop.setOutsideTouchable(true);
    }

    //删除话题
    private void deleteTopic() {
        // Posts topicId to the delete endpoint, with the stored token as a header.
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.Topic_Delete, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        mRequest.add("commerceTalkId", topicId);
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<Object>(getActivity(), true,
                CommonWithObjectM.class) {
            @Override
            public void doWork(Object result, boolean isCache) {
                // On success this dismisses the popup, shows the server's info text and removes
                // clickObject. If only the header is left, 0.1 is appended: deleting a from [1, a]
                // gives [1], then [1, 0.1].
                if (mCiclePop != null && mCiclePop.isShowing())
                    mCiclePop.dismiss();
                CommonWithObjectM model = (CommonWithObjectM) result;
                CommonUtil.showToask(getActivity(), model.getInfo());
                dataa.remove(clickObject);
                if (dataa.size() == 1) {
                    dataa.add(0.1);
                }
                mAdapter.updateData(dataa)
                        .notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                // After the parent's handling, any response whose code string is not "100" shows
                // its info text. obj.getString throws JSONException when a key is missing.
                super.onFinally(obj);
                if (!"100".equals(obj.getString("code")))
                    CommonUtils.showToask(getActivity(), obj.getString("info"));
            }
        }, true, true);
    }

    /**
     * Set together by the more-button click: topicId is sent to the server, and clickObject is the
     * row removed or moved locally. They stay empty and null until that click.
     */
    private String topicId = "";
    private CommerceXQM.ObjectBean.CommerceDetailBean.TalkListBean clickObject;

    //置顶话题
    private void topicTop() {
        // Posts topicId to the pin endpoint, with the same token header and response handling as
        // deleteTopic.
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.Topic_Talktop, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        mRequest.add("commerceTalkId", topicId);
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<Object>(getActivity(), true,
                CommonWithObjectM.class) {
            @Override
            public void doWork(Object result, boolean isCache) {
                if (mCiclePop != null && mCiclePop.isShowing())
                    mCiclePop.dismiss();
                CommonWithObjectM model = (CommonWithObjectM) result;
                CommonUtil.showToask(getActivity(), model.getInfo());
                // Moves the pinned talk to index 1, right after the header, and marks it so its
                // top icon shows. For example, pinning c in [1, a, b, c] gives [1, c, a, b].
                dataa.remove(clickObject);
                clickObject.setIsTop("1");
                dataa.add(1, clickObject);
                mAdapter.updateData(dataa)
                        .notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                if (!"100".equals(obj.getString("code")))
                    CommonUtils.showToask(getActivity(), obj.getString("info"));
            }
        }, true, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; recycleTopic and tvEmpty are null after this.
        unbinder.unbind();
    }

    @Override
    public void onItemTop() {
        PopupWindowNormalUtils.getInstance().getShareDialog(getContext(), "确定要将该话题置顶吗？", "取消", "确定",
                new PopupWindowNormalUtils.PopupYearWindowCallBack() {
                    @Override
                    public void doWork() {
                        topicTop();
                    }
                });
    }

    @Override
    public void onItemDelete() {
        PopupWindowNormalUtils.getInstance().getShareDialog(getContext(), "确定要将该话题删除吗？", "取消", "确定",
                new PopupWindowNormalUtils.PopupYearWindowCallBack() {
                    @Override
                    public void doWork() {
                        deleteTopic();
                    }
                });
    }
}
