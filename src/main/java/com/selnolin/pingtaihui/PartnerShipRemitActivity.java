/*
 * Shows a paged list of partnership projects fetched by a POST request, all in one RecyclerView: a
 * header row, the top entries, a second header, then the partner entries. Pull-to-refresh sets the
 * inherited pageNum back to 1 and reloads, while scrolling to the end raises pageNum and appends
 * the next page. On page 1 the request callback rebuilds data_aa; on later pages it only appends.
 * SlimAdapter picks each row's layout and injector from the element's class. Tapping an entry
 * opens the detail screen with that entry's id, and the title search icon opens a search screen.
 */
package com.selnolin.pingtaihui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;

import model.PartnerRemitM;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.CommonUtils;
import utils.LoadUtils;

public class PartnerShipRemitActivity extends BaseActivity {

	@BindView(R.id.recycle_list)
	RecyclerView recycleList;
	@BindView(R.id.imv_ctitle_search)
	ImageView imvCtitleSearch;
	@BindView(R.id.swipe_refresh)
	SwipeRefreshLayout swipeRefresh;

	private PartnerRemitM model;
	/**
	 * The adapter's rows, where each element's type picks its row: "" is the first header, then
	 * TopListBean entries, 1.0 as the second header, then PartnerListBean entries.
	 */
	ArrayList<Object> data_aa = new ArrayList<>();
	/**
	 * Holds only the partner entries loaded so far; the Double header checks its size to show or
	 * hide the empty hint.
	 */
	ArrayList<PartnerRemitM.ObjectBean.PartnerListBean> Temp_list = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_partner_ship_remit);
		// Binding has to come before init(), which uses the bound views straight away.
		ButterKnife.bind(this);
		ChangLayCenterTitle("合伙汇");
		init();
		// Starts the first request, with isRefresh true.
		getRemitData(true);
	}

	private void init() {
		imvCtitleSearch.setVisibility(View.VISIBLE);
		LoadUtils.refresh(this, swipeRefresh, new LoadUtils.WindowCallBack() {
			@Override
			public void doWork() {
				// Going back to 1 makes the callback clear data_aa and rebuild both headers.
				pageNum = 1;
				getRemitData(true);
			}
		});
		LoadUtils.loading(this, swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
			@Override
			public void doWork() {
				// Raised before the request is sent; onFinally lowers it again if the server
				// reports a failure.
				pageNum++;
				getRemitData(false);
			}
		});
		mAdapter = SlimAdapter.create()
				.register(R.layout.layout_huititle, new SlimInjector<String>() {
					@Override
					public void onInject(String data, IViewInjector injector) {
						injector.with(R.id.imv_hui, new IViewInjector.Action<ImageView>() {
							@Override
							public void action(ImageView view) {
								view.setBackgroundResource(R.mipmap.popule);
							}
						});
						injector.text(R.id.tv_hui, "至尊合伙");
					}
				})
				.register(R.layout.item_superpartner, new SlimInjector<PartnerRemitM.ObjectBean.TopListBean>() {

					@Override
					public void onInject(final PartnerRemitM.ObjectBean.TopListBean data, IViewInjector injector) {
						injector.with(R.id.li_superpartner, new IViewInjector.Action() {
							@Override
							public void action(View view) {
								view.setBackgroundColor(getResources().getColor(R.color.white));
							}
						});
						injector.clicked(R.id.li_superpartner, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent in = new Intent(PartnerShipRemitActivity.this, PartnerShipRemitXQActivity.class);
								in.putExtra("Id", data.getBlockbusId());
								startActivity(in);
							}
						});
						injector.with(R.id.imv_superpartner_pic, new IViewInjector.Action<RoundedImageView>() {
							@Override
							public void action(RoundedImageView view) {
								Glide.with(baseContext).load(HttpIP.Base_IpIMage + data.getLogo())
										.apply(new RequestOptions()
												.placeholder(R.mipmap.imagedef)
												.error(R.mipmap.imagedef)
												.dontAnimate())
										.into(view);
							}
						});

						injector.text(R.id.tv_superpartner_title, data.getTitle());
						injector.text(R.id.tv_superpartner_mark, data.getTag());
						injector.text(R.id.tv_superpartner_location, data.getDistance());
						injector.text(R.id.tv_superpartner_creater, "创建者：" + data.getIssuer());
					}
				})
				.register(R.layout.layout_huititle, new SlimInjector<Double>() {
					@Override
					public void onInject(Double data, IViewInjector injector) {
						injector.gone(R.id.imv_hui);
						injector.text(R.id.tv_hui, "合伙项目");
						injector.visible(R.id.li_line);
						if (Temp_list.size() > 0) {
							injector.gone(R.id.empty_hint);
						} else {
							injector.visible(R.id.empty_hint);
						}
					}
				})
				.register(R.layout.item_superpartner, new SlimInjector<PartnerRemitM.ObjectBean.PartnerListBean>() {

					@Override
					public void onInject(final PartnerRemitM.ObjectBean.PartnerListBean data, IViewInjector injector) {
						injector.with(R.id.li_superpartner, new IViewInjector.Action() {
							@Override
							public void action(View view) {
								view.setBackgroundColor(getResources().getColor(R.color.white));
							}
						});
						injector.clicked(R.id.li_superpartner, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent in = new Intent(PartnerShipRemitActivity.this, PartnerShipRemitXQActivity.class);
								in.putExtra("Id", data.getBlockbusId());
								startActivity(in);
							}
						});
						injector.with(R.id.imv_superpartner_pic, new IViewInjector.Action<RoundedImageView>() {
							@Override
							public void action(RoundedImageView view) {
								Glide.with(baseContext).load(HttpIP.Base_IpIMage + data.getLogo())
										.apply(new RequestOptions()
												.placeholder(R.mipmap.imagedef)
												.error(R.mipmap.imagedef)
												.dontAnimate())
										.into(view);
							}
						});

						injector.text(R.id.tv_superpartner_title, data.getTitle());
						injector.text(R.id.tv_superpartner_mark, data.getTag());
						injector.text(R.id.tv_superpartner_location, data.getDistance());
						injector.text(R.id.tv_superpartner_creater, "创建者：" + data.getIssuer());
					}
				})
				.register(R.layout.layout_line, new SlimInjector<Long>() {
					@Override
					public void onInject(Long data, IViewInjector injector) {
					}
				})
				.attachTo(recycleList);
	}

	public void getRemitData(Boolean isRefresh) {
		Request<String> mRequest = NoHttp.createStringRequest(HttpIP.PartnerRemit, Const.POST);
		mRequest.add("userLng", GetString("lng"));
		mRequest.add("userLat", GetString("lag"));
		mRequest.add("page", pageNum);
		mRequest.add("areaId", GetString("areaId"));
		// Records which page this request asked for, so onFinally can tell whether pageNum has
		// changed since.
		final int page = pageNum;

		CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, PartnerRemitM.class) {
			@Override
			public void doWork(Object data, boolean isOne) {
				model = (PartnerRemitM) data;
				// Tests the current pageNum, not the captured page. On page 1, both lists are
				// cleared and data_aa becomes "", the top entries, then 1.0.
				if (pageNum == 1) {
					data_aa.clear();
					Temp_list.clear();
					data_aa.add("");
					data_aa.addAll(model.getObject().getTopList());
					data_aa.add(1.0);
				}
				// Partner entries go into both lists, so page 2's entries follow page 1's.
				Temp_list.addAll(model.getObject().getPartnerList());
				data_aa.addAll(model.getObject().getPartnerList());
				mAdapter.updateData(data_aa).notifyDataSetChanged();
			}

			@Override
			public void onFinally(JSONObject obj) throws JSONException {
				super.onFinally(obj);
				// Stops the refresh spinner after both success and failure.
				swipeRefresh.setRefreshing(false);
				// Example: load-more sets pageNum to 2 and the reply's code is not "100"; page 2
				// equals pageNum 2, so pageNum drops to 1 and the next scroll asks for page 2
				// again. Page 1 is never lowered, and nothing is undone if pageNum has moved on.
				if (page > 1 && page == pageNum && !"100".equals(obj.optString("code"))) pageNum--;
				// getString throws JSONException when "code" is absent, unlike optString on the
				// line above.
				if (!"100".equals(obj.getString("code"))) {
					CommonUtils.showToask(baseContext, obj.getString("info"));
				}
			}
		}, true, isRefresh);
	}

	@Override
	public void doClick(View v) {
		super.doClick(v);
		switch (v.getId()) {
			case R.id.imv_ctitle_search:
				Intent in = new Intent(baseContext, SearchTypeActivity.class);
				// The search screen receives type "3" and the label "合伙".
				in.putExtra("searchType", "3");
				in.putExtra("searchName", "合伙");
				startActivity(in);
				break;
		}
	}
}
