/*
 * Shows category tags in a flow layout, lets the user pick one, and posts the choice back over
 * EventBus before closing. onCreate binds views, registers on EventBus and builds the adapter in
 * init, then asks the presenter for the categories of the intent's type. The presenter hands them
 * to saveData, which refills the list and redraws the tags. The chosen names live in list_Xuan,
 * which is seeded from the comma-separated "label" extra and read by the adapter to colour each
 * tag. The right title button joins the selection with commas and posts it with
 * Const.isCategoryChange.
 */
package com.selnolin.pingtaihui;

import IView.CategoryIView;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import base.TBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import model.CategoryTypeM;
import model.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import persenter.CategoryPresenter;

import share.Const;

public class CategoryActivity extends TBaseActivity<CategoryIView, CategoryPresenter> implements CategoryIView {


    @BindView(R.id.flowlayout)
    TagFlowLayout flowlayout;
    TextView tv_Right;
    TagAdapter adapter;

    /**
     * The adapter is built over this list instance, so saveData clears and refills it rather than
     * assigning a new list.
     */
    private List<CategoryTypeM.TypeBean> list = new ArrayList<>();
    /**
     * Names of the chosen categories. getView compares each tag's name against this list, and a
     * tap on a tag leaves exactly one entry in it.
     */
    private List<String> list_Xuan = new ArrayList<>();
    String breakage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
        // getIntExtra falls back to type 1 when the caller passes no "type" extra.
        presenter.getCategory(this, getIntent().getIntExtra("type", 1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {

    }

    @Override
    public void init() {

        tv_Right = (TextView) findViewById(R.id.tv_title_right);
        tv_Right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty selection only shows a toast, and the screen stays open.
                if (list_Xuan.size() == 0) {
                    showToast("您还没有选择任何类别");
                } else {
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < list_Xuan.size(); i++) {
                        buffer.append(list_Xuan.get(i));
                        buffer.append(",");
                    }
                    // Drops the trailing comma. For example, the selection [A, B] builds "A,B,"
                    // and posts "A,B". The list is non-empty here, so the buffer always has at
                    // least one character to remove.
                    buffer.delete(buffer.length() - 1, buffer.length());
                    EventBus.getDefault().post(new MessageEvent(Const.isCategoryChange, buffer.toString()));
                    finish();
                }
            }
        });

        // A preset label such as "A,B" marks those names as chosen before the tags are first
        // drawn.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("label"))) {
            getListXuan(getIntent().getStringExtra("label"));
        }
        final LayoutInflater mInflater = LayoutInflater.from(this);
        adapter = new TagAdapter<CategoryTypeM.TypeBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, final CategoryTypeM.TypeBean bean) {
                View view = mInflater.inflate(R.layout.flowlayout_choose, flowlayout, false);
                TextView tv = (TextView) view.findViewById(R.id.tv_name);

                if (list_Xuan.contains(bean.getDicName())) {
                    tv.setBackgroundResource(R.drawable.ova_switch_lan);
                    tv.setTextColor(getResources().getColor(R.color.White));
                } else {
                    tv.setBackgroundResource(R.drawable.ova_whiteb_bian);
                    tv.setTextColor(getResources().getColor(R.color.Gray));
                }

                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing before adding makes the choice single-select: tapping B after A
                        // leaves only [B]. notifyDataChanged then redraws every tag so the colours
                        // follow the new choice.
                        list_Xuan.removeAll(list_Xuan);
                        list_Xuan.add(bean.getDicName());
                        adapter.notifyDataChanged();
                    }
                });
                tv.setText(bean.getDicName());
                return view;
            }
        };
        flowlayout.setAdapter(adapter);

        // The layout's own tag-click and select callbacks do nothing. Selection is handled by the
        // TextView listener set in getView.
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });
        flowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });
    }

    @Override
    protected CategoryPresenter initPresenter() {
        return new CategoryPresenter();
    }

    private void getListXuan(String breakage) {

        // A null or empty label adds nothing. A label with no comma adds the whole string as one
        // name, and "A,B" adds A and B.
        if (!TextUtils.isEmpty(breakage) && !TextUtils.isEmpty(breakage)) {
            String[] str_Type = breakage.split(",");
            for (String str : str_Type) {
                list_Xuan.add(str);
            }
        }
    }

    @Override
    public void showLoadding() {

    }

    @Override
    public void hideLoadding() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setError(String msg) {
        showToast(msg);
    }

    @Override
    public void saveData(CategoryTypeM data) {
        // Clearing first means a repeated load replaces the tags instead of duplicating them.
        list.clear();
        list.addAll(data.getObject());
        adapter.notifyDataChanged();
    }
}
