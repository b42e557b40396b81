/*
 * Shows one detail record taken from a serialized model in the fragment arguments, as one
 * scrolling grid. The grid has a header row, a cell for each member and a footer with an image.
 * onCreateView binds the views and reads the "model" argument, then init builds the grid. init
 * registers one row layout for each data type and fills the list as one Integer, then the member
 * list, then one Double. onDestroyView releases the view bindings.
 */
package fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.pingtaihui.BusinessMembersActivity;
import com.selnolin.pingtaihui.PerMessageActivity;
import com.selnolin.pingtaihui.R;

import java.util.ArrayList;

import model.CommerceXQM;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import utils.ToolUtils;
import utils.Tools;

public class DetailsFragment extends Fragment {
    private View fview;
    @BindView(R.id.recyclerview_xq)
    RecyclerView recyclerviewXq;
    /**
     * Set in onCreateView and used in onDestroyView to clear recyclerviewXq.
     */
    Unbinder unbinder;
    SlimAdapter mAdapter;
    /**
     * Mixed-type rows whose runtime class picks both the layout and the span width.
     */
    ArrayList<Object> dataa=new ArrayList<>();
    private Bundle bundle;
    CommerceXQM model;
    String aid;

    /**
     * No arguments are set here, but onCreateView reads a "model" entry from them without a check.
     * Callers must therefore attach a Bundle holding a serialized CommerceXQM before the fragment
     * is shown.
     */
    public static DetailsFragment instantiation(){
        DetailsFragment fragment=new DetailsFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fview=inflater.inflate(R.layout.layout_fragment_details,null);
        // Binding must come before init, which uses recyclerviewXq straight away.
        unbinder = ButterKnife.bind(this, fview);
        bundle=getArguments();
        model= (CommerceXQM) bundle.getSerializable("model");
        init();
        return fview;
    }
    private void init() {
        // Four columns per row; full-width rows claim all four.
        GridLayoutManager layoutManager_gv = new GridLayoutManager(getActivity(), 4);
        //设置跨行
        layoutManager_gv.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int size;
                // Header (Integer) and footer (Double) rows take all 4 spans and each member takes
                // 1. For example, 6 members lay out as header, a row of 4, a row of 2, then the
                // footer. mAdapter is only assigned further down, which works because spans are
                // not queried until layout after attachTo.
                if (mAdapter.getItem(position) instanceof Integer||mAdapter.getItem(position) instanceof Double) size=4;
                else size=1;
                return size;
            }
        });
        recyclerviewXq.setLayoutManager(layoutManager_gv);
        // SlimAdapter chooses a registered layout by the class of each item, so the marker types
        // below must stay distinct from the member bean type.
        mAdapter =SlimAdapter.create()
                .register(R.layout.header_business_xq, new SlimInjector<Integer>() {
                    @Override
                    public void onInject(Integer data, IViewInjector injector) {
                        // Header text comes from the shared model, not from the Integer item,
                        // which only selects this layout.
                        injector.text(R.id.tv_businessxq_intro,model.getObject().getCommerceDetail().getBrief());
                        injector.text(R.id.tv_business_xqnum,model.getObject().getCommerceDetail().getMembers()+"人");
                        injector.clicked(R.id.li_business_members, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in=new Intent(getActivity(), BusinessMembersActivity.class);
                                // The launched screen receives two ids from the model detail,
                                // under the keys "id" and "Masterid".
                                in.putExtra("id",model.getObject().getCommerceDetail().getBlockbusId());
                                in.putExtra("Masterid",model.getObject().getCommerceDetail().getAccountInfoId());
                                startActivity(in);
                            }
                        });
                    }
                })
                .register(R.layout.item_memberwithjob, new SlimInjector<CommerceXQM.ObjectBean.CommerceDetailBean.MemberListBean>() {
                    @Override
                    public void onInject(CommerceXQM.ObjectBean.CommerceDetailBean.MemberListBean data, IViewInjector injector) {
                        injector.gone(R.id.view_topbackground);

                        injector.with(R.id.imv_topic_head, new IViewInjector.Action<RoundedImageView>() {
                            @Override
                            public void action(RoundedImageView view) {

                                Glide.with(getActivity())
                                        .load(ToolUtils.getUrl(ToolUtils.getUrl(data.getUserhead())))
                                        .apply(new RequestOptions().placeholder(R.mipmap.imagedef)
                                                .centerCrop()
                                                .error(R.mipmap.imagedef)
                                                .dontAnimate())//使用占位图
                                        .into(view);
                            }
                        });
                        injector.with(R.id.imv_topic_guan, new IViewInjector.Action<ImageView>() {
                            @Override
                            public void action(ImageView view) {
                                ToolUtils.SetdataWithImageview(data.getUserhead(),view);
                                // The image is loaded into this view but the view is then hidden,
                                // so nothing from it shows.
                                view.setVisibility(View.GONE);
                            }
                        });
                        injector.text(R.id.tv_name,data.getUserName());
                        // An empty position hides the job label with invisible, so it still holds
                        // its space and the cell layout stays aligned. A null position would throw
                        // here.
                        if (data.getPositionName().isEmpty()){
                            injector.invisible(R.id.tv_job);
                        }else {
                            injector.visible(R.id.tv_job);
                            injector.text(R.id.tv_job,data.getPositionName());
                        }
                        injector.clicked(R.id.li_per, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in=new Intent(getActivity(), PerMessageActivity.class);
                                in.putExtra("id",data.getAccountInfoId());
                                startActivity(in);
                            }
                        });
                    }
                })
                .register(R.layout.bottom_business_xq, new SlimInjector<Double>() {//联系方式
                    @Override
                    public void onInject(Double data, IViewInjector injector) {
                        injector.with(R.id.imv_business_er, new IViewInjector.Action<ImageView>() {
                            @Override
                            public void action(ImageView view) {
                                // The footer image is a bitmap decoded from a Base64 string stored
                                // in the model.
                                view.setImageBitmap(Tools.base64ToBitmap(model.getObject().getCommerceDetail().getQrCode()));
                            }
                        });

                    }
                })
                .attachTo(recyclerviewXq);
        // The list is cleared first so a second init call does not append the rows twice.
        dataa.clear();
        // The value 1 only matters as an Integer, which selects the full-width header layout.
        dataa.add(1);
        dataa.addAll(model.getObject().getCommerceDetail().getMemberList());
        // The value 1.0 autoboxes to Double, which selects the full-width footer layout.
        dataa.add(1.0);
        mAdapter.updateData(dataa).notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls recyclerviewXq, so no code may use it after this. A second unbind throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
