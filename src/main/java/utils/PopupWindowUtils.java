/*
 * Builds and shows full-screen popup pickers: a sort-option list, an alphabetical city list with a
 * letter side bar, and a subject list. Each picker reports the chosen title and id through
 * PopupWindowCallBack.doWork, and each dismiss listener calls onDismiss. State lives in static
 * fields shared across calls: the city and subject popups both use popupWindowcity. The city list,
 * seperateLists and CityAdapter share mAllLists and the selection fields C_ID and c_title. The
 * city flow fills mAllLists through seperateLists, binds it with CityAdapter, which marks the row
 * whose id equals C_ID, and hands back c_title with C_ID on confirm.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cityselector.CityModel.CityInfo;
import cityselector.sort.CharacterParser;
import cityselector.sort.PinyinComparator;
import cityselector.sort.SideBar;

import com.selnolin.pingtaihui.R;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.support.SectionAdapter;
import com.zhy.base.adapter.recyclerview.support.SectionSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.CityListM;
import model.CommonWithChcekM;
import model.TypeListM;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

/**
 * 封装弹窗工具
 */
public class PopupWindowUtils {
    /**
     * Id of the city currently marked in the city popup; set from the caller's id when the popup
     * opens and replaced by each tapped row.
     */
    static String C_ID;
    static String c_id;
    /**
     * Title of the city whose id equals C_ID, found while rows are bound or set by a tap; null
     * until then, which the confirm button treats as no choice.
     */
    static String c_title;
    private static SlimAdapter adapter_screening;
    private static SlimAdapter adapter;
    private static ArrayList<Object> data_screening = new ArrayList<>();
    private static PinyinComparator pinyinComparator;
    private static String sexstr = "0";
    private static String skilllevelstr = "";
    private static String pricestr = "";
    private static CharacterParser characterParser;

    /**
     * Sorted city rows for the open city popup, filled by seperateLists and read by CityAdapter;
     * because it is static, it is cleared before each refill.
     */
    private static List<CityInfo> mAllLists = new ArrayList<>();
    private static CityAdapter cityadapter;
    /**
     * Held by whichever of the city or subject popups opened last, and set to null when that popup
     * is dismissed.
     */
    private static PopupWindow popupWindowcity;
    private static SlimAdapter mAdapter;

    /**
     * doWork receives the chosen title and id; onDismiss runs from each popup's dismiss listener,
     * whether or not a choice was made.
     */
    public interface PopupWindowCallBack {
        void doWork(String title, String id);

        void onDismiss();
    }


    /**
     * 综合排序弹窗
     *
     *
     * @param context 上下文
     * @param anchor 锚点
     * @param name 名称
     * @param callBack 回调
     */
    public static void showZongHePopWindow(Context context, View anchor, ArrayList<CommonWithChcekM> sortinglist, String name, Boolean isshowbottom, PopupWindowCallBack callBack) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_zonghe, null);
        // The popup spans the whole window and is focusable, so it takes input until dismissed.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        RecyclerView recyckle_zonghe = (RecyclerView) view.findViewById(R.id.recyckle_zonghe);
        View viewBottom = view.findViewById(R.id.view_bototm);
        LinearLayout li_pop_bottom = (LinearLayout) view.findViewById(R.id.li_pop_bottom);
        TextView tv_city_cancel = (TextView) view.findViewById(R.id.tv_city_cancel);
        TextView tv_city_sure = (TextView) view.findViewById(R.id.tv_city_sure);

        // The bottom bar is shown only on request; its cancel and confirm buttons both just
        // dismiss.
        if(isshowbottom){
            li_pop_bottom.setVisibility(View.VISIBLE);
        }else{
            li_pop_bottom.setVisibility(View.GONE);
        }

        LoadUtils.loading(context, null, recyckle_zonghe, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {

            }
        });

        viewBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // adapter is static so the row click handler can refresh it; rows bind the
        // CommonWithChcekM entries of sortinglist.
        adapter = SlimAdapter.create().register(R.layout.item_class, new SlimInjector<CommonWithChcekM>() {
            @Override
            public void onInject(final CommonWithChcekM data, IViewInjector injector) {
                injector.text(R.id.tv_pop_class, data.getStr());
                // On every bind, each entry whose str equals name is checked again; this loop only
                // sets marks and never clears them, and name must be non-null. Example: with name
                // equal to the second entry's str, binding any row sets that entry's check to 1.
                for(int i=0;i<sortinglist.size();i++){
                    if(name.equals(sortinglist.get(i).str)){
                        sortinglist.get(i).setCheck(1);
                    }
                }
                if (data.check == 0) {
                    injector.gone(R.id.imv_classchoose);
                } else {
                    injector.visible(R.id.imv_classchoose);
                }
                injector.clicked(R.id.li_class, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap clears every mark, checks the tapped entry and refreshes before
                        // dismissing, because the dismiss listener sets adapter to null; the
                        // entry's str is sent as both title and id.
                        for(int i=0;i<sortinglist.size();i++){
                            sortinglist.get(i).setCheck(0);
                        }
                        data.check = 1;
                        adapter.notifyDataSetChanged();
                        callBack.doWork(data.getStr(), data.getStr());
                        popupWindow.dismiss();
                    }
                });

            }
        }).attachTo(recyckle_zonghe);
        adapter.updateData(sortinglist).notifyDataSetChanged();
        tv_city_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tv_city_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Clearing adapter drops the static reference to this popup's rows before the caller's
        // onDismiss runs.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                adapter = null;
                callBack.onDismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置好参数之后再show
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Below Android N the popup opens under the anchor; from N on, its top-left corner is
            // placed at the anchor's top-left on screen, so an anchor at (0, 240) puts the popup's
            // origin at (0, 240).
            popupWindow.showAsDropDown(anchor);
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
                    location[0], location[1]);
        }
        popupWindow.update();
    }

    /**
     * 城市选择
     *
     * @param context 上下文
     * @param anchor  锚点
     * @param c_id    id
     */
    public static void showCityPopWindow(Context context, View anchor, ArrayList<CityListM.ObjectBean.TotalCityBean> sortinglist, String c_id, final PopupWindowCallBack callBack) {

        View view = LayoutInflater.from(context).inflate(R.layout.pop_city, null);

        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.lv_area_list);
        final SideBar mSideBar = (SideBar) view.findViewById(R.id.sb_area_sidebar);
        TextView tv_area_dialog = (TextView) view.findViewById(R.id.tv_area_dialog);
        TextView tv_city_cancel = (TextView) view.findViewById(R.id.tv_city_cancel);
        TextView tv_city_sure = (TextView) view.findViewById(R.id.tv_city_sure);
        View viewBottom = view.findViewById(R.id.view_bottom);
        // The parser and comparator must exist before seperateLists runs, since it uses both.
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        mSideBar.setTextView(tv_area_dialog);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // seperateLists only appends to the static list, so it is emptied first to drop the
        // previous popup's cities.
        mAllLists.clear();
        seperateLists(sortinglist);
        // sectionSupport gives each run of equal sort letters a header row, so adapter positions
        // count those headers too, as getPositionForSection does.
        cityadapter = new CityAdapter(context, R.layout.item_area_list, mAllLists, sectionSupport, callBack, c_id);
        mRecyclerView.setAdapter(cityadapter);

        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A letter with no city gives -1 and leaves the list where it is.
                int position = cityadapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mRecyclerView.scrollToPosition(position);
                }
            }
        });

        // Rows are bound on a later layout pass and call C_ID.equals, so C_ID must be non-null;
        // c_title is reset so a title from an earlier popup cannot be confirmed.
        C_ID = c_id;
        c_title = null;

        popupWindowcity = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindowcity.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindowcity.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The row click handler refreshes through the static cityadapter, which is cleared
                // here along with the popup reference.
                popupWindowcity = null;
                cityadapter = null;
                callBack.onDismiss();
            }
        });
        popupWindowcity.setTouchable(true);
        popupWindowcity.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        popupWindowcity.setFocusable(true);
        popupWindowcity.setOutsideTouchable(true);
        // 设置好参数之后再show
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindowcity.showAsDropDown(anchor);
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            popupWindowcity.showAtLocation(anchor, Gravity.NO_GRAVITY,
                    location[0], location[1]);
        }
        popupWindowcity.update();

        viewBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowcity.dismiss();
            }
        });
        tv_city_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowcity.dismiss();
                // Cancel reports the default label with an empty id, the same result confirm gives
                // when no city was found.
                callBack.doWork("城市","");
            }
        });
        tv_city_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowcity.dismiss();
                // c_title is the title last found for C_ID during binding, or the title of the
                // last tapped row. With no city found, confirm clears the choice as cancel does.
                if (c_title == null) {
                    callBack.doWork("城市", "");
                } else {
                    callBack.doWork(c_title, C_ID);
                }
            }
        });
    }



    /**
     * 全部科目选择
     *
     * @param context 上下文
     * @param anchor  锚点
     * @param c_id    id
     */
    public static void showAllTypePopWindow(Context context, View anchor, ArrayList<TypeListM.ObjectBean> sortinglist, String c_id, final PopupWindowCallBack callBack) {

        View view = LayoutInflater.from(context).inflate(R.layout.pop_list, null);

        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyckle_list);

        View viewBottom = view.findViewById(R.id.view_bototm);
        // The listener reads the static popupWindowcity at click time, so it dismisses whichever
        // popup that field holds then; the field is assigned below before this popup is shown.
        viewBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowcity.dismiss();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        popupWindowcity = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        // Each row shows the entry's dictionary name and marks it when its check is 1.
        mAdapter = SlimAdapter.create().register(R.layout.item_class, new SlimInjector<TypeListM.ObjectBean>() {
            @Override
            public void onInject(final TypeListM.ObjectBean data, IViewInjector injector) {
                injector.text(R.id.tv_pop_class, data.getDicName());
                injector.with(R.id.imv_classchoose, new IViewInjector.Action<ImageView>() {
                    @Override
                    public void action(ImageView view) {
                        if (data.getCheck() == 1) {
                            view.setVisibility(View.VISIBLE);
                        } else {
                            view.setVisibility(View.GONE);
                        }
                    }
                });
                injector.clicked(R.id.li_class, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing every mark before setting the tapped one leaves exactly one
                        // entry checked; the refresh runs before dismiss because the dismiss
                        // listener sets mAdapter to null.
                        for (int i = 0; i < sortinglist.size(); i++) {
                            sortinglist.get(i).setCheck(0);
                        }
                        data.setCheck(1);
                        mAdapter.notifyDataSetChanged();
                        popupWindowcity.dismiss();
                        callBack.doWork(data.getDicName(), data.getDicId());
                    }
                });
            }
        }).attachTo(mRecyclerView);
        mAdapter.updateData(sortinglist).notifyDataSetChanged();
        popupWindowcity.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindowcity.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindowcity = null;
                mAdapter = null;
                callBack.onDismiss();
            }
        });
        popupWindowcity.setTouchable(true);
        popupWindowcity.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));

        popupWindowcity.setFocusable(true);
        popupWindowcity.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindowcity.showAsDropDown(anchor);
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            popupWindowcity.showAtLocation(anchor, Gravity.NO_GRAVITY,
                    location[0], location[1]);

        }
        popupWindowcity.update();
    }


    /**
     * 对所有城市信息分类
     **/
    private static void seperateLists(List<CityListM.ObjectBean.TotalCityBean> mlist) {

        // Null or empty input leaves mAllLists as it is.
        if (mlist != null && mlist.size() > 0) {
            for (int i = 0; i < mlist.size(); i++) {
                // getLocation must hold a comma-separated pair: "116.40,39.90" gives lng "116.40"
                // and lat "39.90"; with no comma, reading str[1] throws.
                String[] str = mlist.get(i).getLocation().split(",");
                CityInfo entity = new CityInfo();
                entity.setNid(mlist.get(i).getAreaId());
                entity.setTitle(mlist.get(i).getAreaName());
                entity.setLng(str[0]);
                entity.setLat(str[1]);
                // The first letter of the name's spelling becomes the section: a letter A to Z is
                // used upper-cased, and anything else is filed under "#".
                String pinyin = characterParser.getSelling(mlist.get(i).getAreaName());
                String sortString = pinyin.substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    // This one name is always filed under C, whatever letter the parser gives it.
                    if (TextUtils.equals("重庆市", mlist.get(i).getAreaName())) {
                        entity.setSortLetters("C");
                    } else {
                        entity.setSortLetters(sortString.toUpperCase());
                    }
                } else {
                    entity.setSortLetters("#");
                }
                mAllLists.add(entity);
                // Sorting after each add leaves the whole list in PinyinComparator order once the
                // loop ends.
                Collections.sort(mAllLists, pinyinComparator);
            }
        }
    }

    /**
     * Section headers use the sort_header layout and are titled with each row's sort letter.
     */
    static SectionSupport<CityInfo> sectionSupport = new SectionSupport<CityInfo>() {
        @Override
        public int sectionHeaderLayoutId() {
            return R.layout.sort_header;
        }

        @Override
        public int sectionTitleTextViewId() {
            return R.id.tv_sort_head_hint;
        }

        @Override
        public String getTitle(CityInfo o) {
            return o.getSortLetters();
        }
    };

    /**
     * Binds city rows over the shared mAllLists and keeps the single check mark in step with C_ID.
     */
    static class CityAdapter extends SectionAdapter<CityInfo> {
        PopupWindowCallBack CallBack;

        public CityAdapter(Context context, int layoutId, List<CityInfo> datas, SectionSupport sectionSupport, PopupWindowCallBack callBack, String id) {
            super(context, layoutId, datas, sectionSupport);
            this.CallBack = callBack;
        }

        @Override
        public void convert(ViewHolder holder, final CityInfo info) {
            holder.setText(R.id.tv_brand_item_title, info.getTitle());
            // Every bind rescans the whole list, so the mark and c_title follow the current C_ID;
            // laying out k rows of n cities costs k times n steps. If no city has that id, every
            // row stays unmarked and c_title keeps its value.
            for (int i = 0; i < mAllLists.size(); i++) {  //把所有选为不选中
                mAllLists.get(i).setCheck(0);
                if (C_ID.equals(mAllLists.get(i).getNid())) {   //把选中的改为选中
                    mAllLists.get(i).setCheck(1);
                    c_title = mAllLists.get(i).getTitle();
                }
            }
            if (info.getCheck() == 1) {
                holder.setVisible(R.id.imv_classchoose, true);
            } else {
                holder.setVisible(R.id.imv_classchoose, false);
            }
            // A tap only moves the mark, by changing C_ID and rebinding; nothing is reported to
            // the caller until confirm.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    c_title = info.getTitle();
                    c_id = info.getNid();
                    for (int i = 0; i < mAllLists.size(); i++) {
                        mAllLists.get(i).setCheck(0);
                    }
                    C_ID = info.getNid();
                    cityadapter.notifyDataSetChanged();
                }
            });
        }

        /**
         * Returns the adapter position of the section header above the first row whose
         * upper-cased sort letter matches, or -1. Every sort letter must be non-empty.
         */
        public int getPositionForSection(char section) {
            // Example with sort letters A, A, B: searching 'B', the count reaches 2 at the third
            // row, giving 2 + 2 - 1 = 3, the position of B's header after header A and two A rows.
            int sections = 0;
            for (int i = 0; i < mAllLists.size(); i++) {
                String sortStr = mAllLists.get(i).getSortLetters();
                if (i == 0 || !sortStr.equals(mAllLists.get(i - 1).getSortLetters())) {
                    sections++;
                }
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i + sections - 1;
                }
            }

            return -1;
        }
    }


}
