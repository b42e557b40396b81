/*
 * A screen for entering a list of case titles. Each entry in listQuestion has one inflated row in
 * layWenti, and that row's EditText writes back into the entry at the same index. The rows start
 * from one blank entry, or from the abilities of a passed bean when the isEdit extra is 1. Adding
 * a row needs every row to be filled, and deleting a row rebuilds all rows so the indexes stay
 * aligned. The title-bar button checks the rows, sends the entries as JSON to the presenter, and
 * saveNData posts a MessageEvent and closes the screen.
 */
package com.selnolin.pingtaihui;

import IView.ReleaseTeamNIView;

import adapter.PartnerAddAdapter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import base.TBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import model.CommonStringM;
import model.MessageEvent;
import model.PartnerAddM;
import model.ReleaseDataM;
import model.TeamRemitXQM;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import persenter.ReleaseTeamNPresenter;

import share.Const;

import utils.CommonUtil;

public class ReleaseTeamNActivity extends TBaseActivity<ReleaseTeamNIView, ReleaseTeamNPresenter> implements ReleaseTeamNIView{

    PartnerAddAdapter adapter;
    @BindView(R.id.lay_wenti)
    LinearLayout layWenti;
    @BindView(R.id.recycle)
    RecyclerView recyclerView;

    private List<PartnerAddM> list = new ArrayList<>();

    private String blockId = "";
    // 案例的数据
    private List<TeamRemitXQM.ObjectBean.AbilitiesBean> listQuestion = new ArrayList<>();
    // 发布需求页的信息
    private ReleaseDataM dataR;
    /**
     * This holds the time of the last title-bar tap in milliseconds, and 0 means there has been no
     * tap yet.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_team_n);
        ButterKnife.bind(this);
        // EventBus needs a @Subscribe method on the registered class, which onEventBus provides,
        // and onDestroy undoes this registration.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected ReleaseTeamNPresenter initPresenter() {
        return new ReleaseTeamNPresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {
    }

    @Override
    public void init() {
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PartnerAddAdapter(this, R.layout.item_partner_add, list);
        recyclerView.setAdapter(adapter);

        blockId = getIntent().getStringExtra("id");
        // The extra defaults to -1, so only an explicit 1 enters edit mode.
        if (getIntent().getIntExtra("isEdit", -1) == 1) {
            TeamRemitXQM item = (TeamRemitXQM) getIntent().getSerializableExtra("bean");
            dataR = (ReleaseDataM) getIntent().getSerializableExtra("data");
            // Without a bean, no row is added and listQuestion stays empty.
            if (item != null) showYuanData(item);

        } else {
            addCase();
            addView(0, 0);
        }
    }

    private void showYuanData(TeamRemitXQM item) {
        // This takes the bean's own list, so later additions and deletions change that list. The
        // first row gets type 0 (no top margin) and the others get type 1.
        listQuestion = item.getObject().getAbilities();

        for (int i = 0; i < listQuestion.size() ; i++) {
            if (i == 0) {
                addView(0, i);
            } else {
                addView(1, i);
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
    public void setError(String info) {

    }

    @Override
    public void saveNData(CommonStringM data) {
        showToast(data.getInfo());
        // In edit mode the event also carries dataR; otherwise it carries only the flag.
        if (getIntent().getIntExtra("isEdit", -1) == 1) {
            EventBus.getDefault().post(new MessageEvent(Const.isTeam, dataR));
        } else {
            EventBus.getDefault().post(new MessageEvent(Const.isTeam));
        }
        finish();
    }

    @OnClick({R.id.tv_title_right, R.id.question_add, R.id.partner_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.question_add:
                // panQuestion returns "" when any row's text is empty, so a new entry is blocked
                // until the earlier ones are filled.
                if (TextUtils.isEmpty(panQuestion())) {
                    showToast("请先把之前的填写完全");
                } else {
                    addCase();

                    // The first row was built with delete disabled while it was alone. So when one
                    // entry grows to two, all rows are rebuilt to enable deletion; past two, only
                    // the new row is added.
                    if (listQuestion.size() == 2) {
                        fillData(1);
                    } else {
                        addView(1, listQuestion.size() - 1);
                    }
                }
                break;
            case R.id.tv_title_right:

                // A tap within 1000 ms of the previous one is ignored. The timestamp is updated on
                // every tap, including ignored ones, so steady rapid tapping keeps submitting
                // blocked.
                if (mLastClickTime == 0 || System.currentTimeMillis() - mLastClickTime > 1000) {
                    if (TextUtils.isEmpty(panQuestion())) {
                        showToast("请先把数据填写完全");
                    } else {
                        presenter.releaseTeamN(this, blockId, getQuestion());
                    }
                }

                mLastClickTime = System.currentTimeMillis();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 添加案例视图
    public void addView(int type, final int index) {
        // index must equal the row's position in layWenti, because the delete listener removes
        // both the entry and the child view at that index.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View viewQuestion = LayoutInflater.from(this).inflate(R.layout.view_question, null);

        EditText et_Ti = (EditText) viewQuestion.findViewById(R.id.et_question);
        ImageView ivDelete = (ImageView) viewQuestion.findViewById(R.id.iv_delete);

        if (index != -1) {
            et_Ti.setText(listQuestion.get(index).getAbilityName());
        }
        // With a single entry the delete icon is blanked and not clickable, so at least one row
        // always remains.
        if (listQuestion.size() == 1) {
            ivDelete.setImageResource(R.color.White);
            ivDelete.setClickable(false);
        } else {
            ivDelete.setImageResource(R.mipmap.delete_danxian);
            ivDelete.setClickable(true);
        }
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listQuestion.size() != 1) {
                    listQuestion.remove(index);
                    layWenti.removeViewAt(index);
                    // Other rows still hold old indexes, so all rows are rebuilt. For example,
                    // deleting entry 0 of three would leave a row bound to index 2 in a two-item
                    // list.
                    fillData(1);
                }
            }
        });

        et_Ti.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // setText runs before this watcher is added, so filling in a row's text does not
                // trigger a write-back.
                listQuestion.get(index).setAbilityName(editable.toString());
            }
        });

        if (type != 0) {
            params.setMargins(0, CommonUtil.dip2px(this, 10), 0, 0);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        viewQuestion.setLayoutParams(params);
        layWenti.addView(viewQuestion);
    }

    private void fillData(int type) {
        // Clearing and re-adding one row per entry gives every row an index that matches its
        // position.
        layWenti.removeAllViews();

        for (int i = 0; i < listQuestion.size() ; i++) {
            if (i == 0) {
                addView(0, i);
            } else {
                addView(1, i);
            }
        }
    }

    // 验证案例是否填写完整
    public String panQuestion() {
        // This returns "-1" when every row has text or there are no rows, and "" at the first
        // empty row. It reads the EditText as the first child of each row's LinearLayout.
        String msg = "-1";
        if (layWenti.getChildCount() != 0) {
            for (int i = 0; i < layWenti.getChildCount(); i++) {
                LinearLayout linearLayout = (LinearLayout) layWenti.getChildAt(i);
                EditText edit = (EditText) linearLayout.getChildAt(0);
                if (TextUtils.isEmpty(edit.getText().toString())) {
                    msg = "";
                    break;
                }
            }
        }
        return msg;
    }


    private String getQuestion() {
        JsonArray array = new JsonArray();
        for (int i = 0; i < listQuestion.size(); i++) {
            JsonObject object = new JsonObject();
            // Entries "A" and "B" give
            // [{"caseTitle":"A","caseDetail":""},{"caseTitle":"B","caseDetail":""}].
            object.addProperty("caseTitle", listQuestion.get(i).getAbilityName());
            object.addProperty("caseDetail", "");

            array.add(object);
        }

        Log.i("Json", array.toString());
        return array.toString();
    }

    public void addCase() {
        // Only the list entry is added here; callers build its row afterwards.
        TeamRemitXQM.ObjectBean.AbilitiesBean bean = new TeamRemitXQM.ObjectBean.AbilitiesBean();
        bean.setAbilityName("");

        listQuestion.add(bean);
    }
}
