/*
 * Screen for filling in and submitting three editable lists: case titles, career periods and
 * payment patterns. Each list is a list of model beans mirrored by a row container bound through
 * ButterKnife. Every row is built by an add method that captures its list index in its delete,
 * picker and text-watcher callbacks, so typing writes straight into the bean at that index.
 * Deleting a row, or adding the second row, rebuilds the whole container through fillData to
 * renumber those indexes and refresh the delete icons. Submission validates the rows by reading
 * the view tree, serializes the three lists to JSON strings for the presenter, and saveNData posts
 * a MessageEvent over EventBus before closing the screen.
 */
package com.selnolin.pingtaihui;

import IView.ReleaseThinkNIView;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import model.MoneyBean;
import model.ReleaseThinkM;
import model.ZhiNangRemitXQM;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import persenter.ReleaseThinkNPresenter;

import share.Const;

import utils.CommonUtil;
import utils.PopupWindowMoneyChooseBottomUtils;
import utils.PopupWindowYMTimeUtils;

import views.MyWatcher;

/**
 * Implements ReleaseThinkNIView so the presenter reports back through setError and saveNData; the
 * loading callbacks do nothing.
 */
public class ReleaseThinkNActivity extends TBaseActivity<ReleaseThinkNIView, ReleaseThinkNPresenter> implements ReleaseThinkNIView {
    @BindView(R.id.lay_wenti)
    LinearLayout layWenti;
    @BindView(R.id.lay_jingli)
    LinearLayout layJingli;
    @BindView(R.id.lay_pay_mode)
    LinearLayout layPayMode;
    /**
     * Fixed money choices built by addList and handed to the price picker of every payment row.
     */
    private List<MoneyBean> list = new ArrayList<>();
    int type;
    /**
     * The three backing lists: position i in each must match child i of layWenti, layJingli and
     * layPayMode respectively, because the row callbacks and deletes rely on that match.
     */
    List<ZhiNangRemitXQM.ObjectBean.CaseBean> listCase = new ArrayList<>();
    List<ZhiNangRemitXQM.ObjectBean.CareersBean> listCareer = new ArrayList<>();
    List<ZhiNangRemitXQM.ObjectBean.PatternsBean> listPattern = new ArrayList<>();
    /**
     * Read from the "id" intent extra and sent with the release request.
     */
    private String blockId = "";
    /**
     * Only set in edit mode, and then carried in the MessageEvent posted after a successful save.
     */
    private ReleaseThinkM dataR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_think_n);
        // Binding must happen before init, which adds rows to the bound containers.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        blockId = getIntent().getStringExtra("id");
        init();
    }

    @Override
    protected ReleaseThinkNPresenter initPresenter() {
        return new ReleaseThinkNPresenter();
    }

    @Override
    public void init() {
        // Edit mode is signalled by isEdit == 1; any other value, including a missing extra that
        // reads as -1, starts a blank form.
        if (getIntent().getIntExtra("isEdit", -1) == 1) {
            ZhiNangRemitXQM item = (ZhiNangRemitXQM) getIntent().getSerializableExtra("bean");
            dataR = (ReleaseThinkM) getIntent().getSerializableExtra("data");
            // Without a bean the lists stay empty and no rows are drawn; with empty containers
            // every validator passes.
            if (item != null) {
                showYuanData(item);
            }

        } else {
            // Seeds each list with one blank bean before drawing its row, since each row reads and
            // writes its bean at index 0; with a size of 1 every delete icon starts hidden.
            addPaymode();
            addCase();
            addCareer();
            addQuestion(0, 0);
            addPritice(0, 0);
            addPaymode(0, 0);
        }
        // Runs in both modes so the price picker always has its five choices.
        addList();
    }

    /**
     * The bean has to exist before addPaymode(int, int) draws a row for it, because that row reads
     * and writes listPattern at its index.
     */
    public void addPaymode() {
        ZhiNangRemitXQM.ObjectBean.PatternsBean bean = new ZhiNangRemitXQM.ObjectBean.PatternsBean();
        bean.setMoney("");
        bean.setPatternName("");
        bean.setPatternDescribe("");
        listPattern.add(bean);
    }

    public void addCase() {
        ZhiNangRemitXQM.ObjectBean.CaseBean bean = new ZhiNangRemitXQM.ObjectBean.CaseBean();
        bean.setCaseTitle("");
        listCase.add(bean);
    }

    public void addCareer() {
        ZhiNangRemitXQM.ObjectBean.CareersBean bean = new ZhiNangRemitXQM.ObjectBean.CareersBean();
        bean.setPeriodContent("");
        bean.setPeriodStart("");
        bean.setPeriodEnd("");
        listCareer.add(bean);
    }

    /**
     * Clears one container and redraws a row for every bean, so each row gets its current index
     * and a delete-icon state based on the current size. Type 1 rebuilds cases, 2 careers and 3
     * payment patterns; any other value does nothing. The first row gets layout type 0 (no top
     * margin) and the rest get 1.
     */
    public void fillData(int type) {
        if (type == 1) {
            layWenti.removeAllViews();
            for (int i = 0; i < listCase.size(); i++) {
                if (i == 0) {
                    addQuestion(0, i);
                } else {
                    addQuestion(1, i);
                }
            }
        } else if (type == 2) {
            layJingli.removeAllViews();
            for (int i = 0; i < listCareer.size(); i++) {
                if (i == 0) {
                    addPritice(0, i);
                } else {
                    addPritice(1, i);
                }
            }
        } else if (type == 3) {
            layPayMode.removeAllViews();
            for (int i = 0; i < listPattern.size(); i++) {
                if (i == 0) {
                    addPaymode(0, i);
                } else {
                    addPaymode(1, i);
                }
            }
        }
    }

    /**
     * Replaces the three lists with the bean's own lists and draws a row per entry, the first with
     * no top margin; at this point the containers are still empty, so the rows line up with list
     * positions.
     */
    private void showYuanData(ZhiNangRemitXQM item) {
        type = 1;
        listCase = item.getObject().getCaseX();
        listCareer = item.getObject().getCareers();
        listPattern = item.getObject().getPatterns();

        for (int i = 0; i < listCase.size(); i++) {
            if (i == 0) {
                addQuestion(0, i);
            } else {
                addQuestion(1, i);
            }
        }

        for (int i = 0; i < listCareer.size(); i++) {
            if (i == 0) {
                addPritice(0, i);
            } else {
                addPritice(1, i);
            }
        }

        for (int i = 0; i < listPattern.size(); i++) {
            if (i == 0) {
                addPaymode(0, i);
            } else {
                addPaymode(1, i);
            }
        }
    }

    /**
     * Builds five picker options, 10, 30, 50, 80 and 100, with ids "0" to "4" and check state 0.
     */
    private void addList() {
        for (int i = 0; i < 5; i++) {
            MoneyBean bean = new MoneyBean();
            if (i == 0) {
                bean.setMoney("10");
            } else if (i == 1) {
                bean.setMoney("30");
            } else if (i == 2) {
                bean.setMoney("50");
            } else if (i == 3) {
                bean.setMoney("80");
            } else if (i == 4) {
                bean.setMoney("100");
            }
            bean.setId(i + "");
            bean.setCheck(0);
            list.add(bean);
        }
    }

    /**
     * Inflates one payment row for listPattern[index] and appends it to layPayMode: type 0 gives
     * no top margin, anything else a 10dp top margin. Every callback keeps this index, so the row
     * stays correct only while its position in listPattern is unchanged.
     */
    private void addPaymode(int type, int index) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View viewMode = LayoutInflater.from(this).inflate(R.layout.view_paymode, null);
        LinearLayout lay_Down = (LinearLayout) viewMode.findViewById(R.id.lay_down);
        EditText et_Price = (EditText) viewMode.findViewById(R.id.et_price);
        EditText et_LeiXing = (EditText) viewMode.findViewById(R.id.et_leixing);
        EditText et_Detail = (EditText) viewMode.findViewById(R.id.et_detail);
        ImageView ivDelete = (ImageView) viewMode.findViewById(R.id.iv_delete);
        et_Price.addTextChangedListener(new MyWatcher(8, 0));
        // Delete shows only if more than one pattern exists when the row is built, which is why
        // callers redraw all rows when the count goes from 1 to 2.
        if (listPattern.size() == 1) {
            ivDelete.setImageResource(R.color.White);
            ivDelete.setClickable(false);
        } else {
            ivDelete.setImageResource(R.mipmap.delete_danxian);
            ivDelete.setClickable(true);
        }
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This size check keeps at least one row, since attaching a listener makes the
                // icon clickable again. After removal the remaining rows hold stale indexes, so
                // fillData(3) redraws them: deleting row 1 of 3 leaves two rows rebound to indexes
                // 0 and 1.
                if (listPattern.size() != 1) {
                    listPattern.remove(index);
                    layPayMode.removeViewAt(index);
                    fillData(3);
                }
            }
        });

        et_Price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit is copied into the bean, so getPaymode serializes the list without
                // reading the views.
                listPattern.get(index).setMoney(editable.toString());
            }
        });

        et_LeiXing.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                listPattern.get(index).setPatternName(editable.toString());
            }
        });

        et_Detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                listPattern.get(index).setPatternDescribe(editable.toString());
            }
        });

        // The fields are filled after the watchers are attached, so each setText writes the same
        // value back into the bean.
        if (index != -1) {
            et_Price.setText(listPattern.get(index).getMoney());
            et_LeiXing.setText(listPattern.get(index).getPatternName());
            et_Detail.setText(listPattern.get(index).getPatternDescribe());
        }
        lay_Down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking an amount only sets the price text; the price watcher then stores it in
                // the bean.
                PopupWindowMoneyChooseBottomUtils.getInstance().getPersonDialog(ReleaseThinkNActivity.this, list, new PopupWindowMoneyChooseBottomUtils.PopupYearWindowCallBack() {
                    @Override
                    public void doWork(String money) {
                        et_Price.setText(money);
                    }

                    @Override
                    public void doBack() {
                    }
                });
            }
        });

        if (type != 0) {
            params.setMargins(0, CommonUtil.dip2px(ReleaseThinkNActivity.this, 10), 0, 0);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        viewMode.setLayoutParams(params);
        layPayMode.addView(viewMode);
    }

    @Override
    public void showLoadding() {

    }

    @Override
    public void hideLoadding() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {

    }

    @Override
    public void setError(String info) {
        // Presenter errors appear as a toast and leave the form open.
        showToast(info);
    }

    @Override
    public void saveNData(CommonStringM data) {
        // On success, edit mode sends the original dataR with the Const.isThinK event while a new
        // release sends the event alone; the screen then closes.
        showToast(data.getInfo());
        if (getIntent().getIntExtra("isEdit", -1) == 1) {
            EventBus.getDefault().post(new MessageEvent(Const.isThinK, dataR));
        } else {
            EventBus.getDefault().post(new MessageEvent(Const.isThinK));
        }
        finish();
    }

    /**
     * Builds one career row for listCareer[index] in layJingli, with the same delete, margin and
     * index rules as the payment rows.
     */
    private void addPritice(int type, int index) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View viewCareer = LayoutInflater.from(this).inflate(R.layout.view_career, null);
        TextView tv_STime = (TextView) viewCareer.findViewById(R.id.tv_starttime);
        TextView tv_ETime = (TextView) viewCareer.findViewById(R.id.tv_endtime);
        EditText et_Ti = (EditText) viewCareer.findViewById(R.id.et_career);
        ImageView ivDelete = (ImageView) viewCareer.findViewById(R.id.iv_delete);
        if (listCareer.size() == 1) {
            ivDelete.setImageResource(R.color.White);
            ivDelete.setClickable(false);
        } else {
            ivDelete.setImageResource(R.mipmap.delete_danxian);
            ivDelete.setClickable(true);
        }
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listCareer.size() != 1) {
                    listCareer.remove(index);
                    layJingli.removeViewAt(index);
                    fillData(2);
                }
            }
        });

        tv_STime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both current texts go to the picker, with 1 for the start field. The result is
                // written as year, then 年, then month, then 月, with no zero padding (month 3 gives
                // "3月"). It is copied into the bean by hand because the TextView has no watcher.
                PopupWindowYMTimeUtils.getInstance().getTimeDialog(ReleaseThinkNActivity.this, tv_STime.getText().toString(), 1, tv_ETime.getText().toString(), new PopupWindowYMTimeUtils.PopupWindowCallBack() {
                    @Override
                    public void doWork(int year, int month) {
                        tv_STime.setText(year + "年" + month + "月");
                        listCareer.get(index).setPeriodStart(tv_STime.getText().toString());
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });

        tv_ETime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the start picker but passing 2 and storing periodEnd.
                PopupWindowYMTimeUtils.getInstance().getTimeDialog(ReleaseThinkNActivity.this, tv_STime.getText().toString(), 2, tv_ETime.getText().toString(), new PopupWindowYMTimeUtils.PopupWindowCallBack() {
                    @Override
                    public void doWork(int year, int month) {
                        tv_ETime.setText(year + "年" + month + "月");
                        listCareer.get(index).setPeriodEnd(tv_ETime.getText().toString());
                    }

                    @Override
                    public void cancel() {

                    }
                });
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
                listCareer.get(index).setPeriodContent(editable.toString());
            }
        });

        // Unlike the times, the content text reaches the bean through the watcher attached above.
        if (index != -1) {
            et_Ti.setText(listCareer.get(index).getPeriodContent());
            tv_STime.setText(listCareer.get(index).getPeriodStart());
            tv_ETime.setText(listCareer.get(index).getPeriodEnd());
        }
        if (type != 0) {
            params.setMargins(0, CommonUtil.dip2px(ReleaseThinkNActivity.this, 10), 0, 0);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        viewCareer.setLayoutParams(params);
        layJingli.addView(viewCareer);
    }

    // 问题
    private void addQuestion(int type, int index) {
        // Builds one case-title row for listCase[index] in layWenti. Here the text is set before
        // the watcher is attached, so loading a row does not write back into the bean.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View viewQuestion = LayoutInflater.from(this).inflate(R.layout.view_question, null);
        EditText et_Ti = (EditText) viewQuestion.findViewById(R.id.et_question);
        ImageView ivDelete = (ImageView) viewQuestion.findViewById(R.id.iv_delete);
        if (index != -1) {
            et_Ti.setText(listCase.get(index).getCaseTitle());
        }
        if (listCase.size() == 1) {
            ivDelete.setImageResource(R.color.White);
            ivDelete.setClickable(false);
        } else {
            ivDelete.setImageResource(R.mipmap.delete_danxian);
            ivDelete.setClickable(true);
        }
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same last-row guard and full redraw as the payment rows, through fillData(1).
                if (listCase.size() != 1) {
                    listCase.remove(index);
                    layWenti.removeViewAt(index);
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
                listCase.get(index).setCaseTitle(editable.toString());
            }
        });

        if (type != 0) {
            params.setMargins(0, CommonUtil.dip2px(ReleaseThinkNActivity.this, 10), 0, 0);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        viewQuestion.setLayoutParams(params);
        layWenti.addView(viewQuestion);
    }

    /**
     * Returns "" when any row's title is empty and "-1" otherwise, including when there are no
     * rows; callers only test for emptiness. It checks the views rather than listCase, and assumes
     * each row's root LinearLayout has the EditText as child 0, so reordering the question row
     * layout breaks the cast.
     */
    public String panTiEmpty() {
        if (layWenti.getChildCount() != 0) {
            for (int i = 0; i < layWenti.getChildCount(); i++) {
                LinearLayout lay_V = (LinearLayout) layWenti.getChildAt(i);
                EditText edit = (EditText) lay_V.getChildAt(0);
                if (TextUtils.isEmpty(edit.getText().toString())) {
                    return "";
                }
            }
        }
        return "-1";
    }

    /**
     * Same "" or "-1" result. Each row's child 0 is a vertical layout whose child 0 is a
     * horizontal layout holding the start time at child 0 and the end time at child 2. The content
     * EditText is child 1 of the vertical layout. The first empty field in any row fails the
     * check.
     */
    public String panCareer() {
        if (layJingli.getChildCount() != 0) {
            for (int i = 0; i < layJingli.getChildCount(); i++) {
                LinearLayout lay_H = (LinearLayout) layJingli.getChildAt(i);
                LinearLayout lay_V = (LinearLayout) lay_H.getChildAt(0);
                LinearLayout lay_H1 = (LinearLayout) lay_V.getChildAt(0);
                TextView tvSTime = (TextView) lay_H1.getChildAt(0);
                TextView tvETime = (TextView) lay_H1.getChildAt(2);
                EditText edit = (EditText) lay_V.getChildAt(1);
                if (TextUtils.isEmpty(tvSTime.getText().toString())) {
                    return "";
                } else if (TextUtils.isEmpty(tvETime.getText().toString())) {
                    return "";
                } else if (TextUtils.isEmpty(edit.getText().toString())) {
                    return "";
                }
            }
        }
        return "-1";
    }

    /**
     * Same check for payment rows: the inner layout's children 0, 2 and 4 hold type, price and
     * detail, each with its EditText at child 1.
     */
    public String panPayMode() {
        if (layPayMode.getChildCount() != 0) {
            for (int i = 0; i < layPayMode.getChildCount(); i++) {
                LinearLayout lay_H = (LinearLayout) layPayMode.getChildAt(i);
                LinearLayout lay_PayMode = (LinearLayout) lay_H.getChildAt(0);
                LinearLayout lay_Type = (LinearLayout) lay_PayMode.getChildAt(0);
                LinearLayout lay_Price = (LinearLayout) lay_PayMode.getChildAt(2);
                LinearLayout lay_Detail = (LinearLayout) lay_PayMode.getChildAt(4);
                EditText et_Type = (EditText) lay_Type.getChildAt(1);
                EditText et_Price = (EditText) lay_Price.getChildAt(1);
                EditText et_Detail = (EditText) lay_Detail.getChildAt(1);
                if (TextUtils.isEmpty(et_Type.getText().toString())) {
                    return "";
                } else if (TextUtils.isEmpty(et_Price.getText().toString())) {
                    return "";
                } else if (TextUtils.isEmpty(et_Detail.getText().toString())) {
                    return "";
                }
            }
        }
        return "-1";
    }

    /**
     * Time of the last tap on the submit button, 0 until the first tap.
     */
    private long mLastClickTime = 0;

    @OnClick({R.id.tv_title_right, R.id.question_add, R.id.pritice_add, R.id.paymode_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right:

                // Submits only on the first tap or when more than 1000 ms have passed since the
                // previous tap. The timestamp is updated on every tap, ignored ones included, so
                // taps at t, t+500 and t+1400 ms submit once: the third comes only 900 ms after
                // the second.
                if (mLastClickTime == 0 || (System.currentTimeMillis() - mLastClickTime) > 1000) {
                    // Checks run in the order cases, careers, payment modes and stop at the first
                    // incomplete list; the request then gets all three lists as JSON strings.
                    if (TextUtils.isEmpty(panTiEmpty())) {
                        showToast("请先把数据填写完全");
                    } else if (TextUtils.isEmpty(panCareer())) {
                        showToast("请先把数据填写完全");
                    } else if (TextUtils.isEmpty(panPayMode())) {
                        showToast("请先把数据填写完全");
                    } else {
                        presenter.releaseThinkN(this, blockId, getCase(), getCareer(), getPaymode());
                    }
                }
                mLastClickTime = System.currentTimeMillis();
                break;
            case R.id.question_add:
                // Adding requires every existing row to be filled in. When the count reaches 2,
                // all rows are redrawn so the first row, built alone with a hidden delete icon,
                // gets its icon; after that the new row is just appended with index size - 1.
                if (TextUtils.isEmpty(panTiEmpty())) {
                    showToast("请先把之前的填写完全");
                } else {
                    addCase();
                    if (listCase.size() == 2) {
                        fillData(1);
                    } else {
                        addQuestion(1, listCase.size() - 1);
                    }
                }
                break;
            case R.id.pritice_add:
                // Same completeness and redraw rule as adding a question, applied to career rows.
                if (TextUtils.isEmpty(panCareer())) {
                    showToast("请先把之前的填写完全");
                } else {
                    addCareer();
                    if (listCareer.size() == 2) {
                        fillData(2);
                    } else {
                        addPritice(1, listCareer.size() - 1);
                    }
                }
                break;
            case R.id.paymode_add:
                // Same completeness and redraw rule, applied to payment rows.
                if (TextUtils.isEmpty(panPayMode())) {
                    showToast("请先把之前的填写完全");
                } else {
                    addPaymode();
                    if (listPattern.size() == 2) {
                        fillData(3);
                    } else {
                        addPaymode(1, listPattern.size() - 1);
                    }
                }
                break;
        }
    }

    private String getPaymode() {
        // 支付方式
        JsonArray array = new JsonArray();
        // Each pattern becomes a JSON object with its name, description and money plus a fixed
        // isFree of "FR_1", an empty huiCoin and a payMode of "1"; one pattern with money "30"
        // yields a one-element array whose money is "30".
        for (int i = 0; i < listPattern.size(); i++) {
            JsonObject object = new JsonObject();
            object.addProperty("patternName", listPattern.get(i).getPatternName());
            object.addProperty("patternDescribe", listPattern.get(i).getPatternDescribe());
            object.addProperty("isFree", "FR_1");
            object.addProperty("huiCoin", "");
            object.addProperty("money", listPattern.get(i).getMoney());
            object.addProperty("payMode", "1");
            array.add(object);
        }
        return array.toString();
    }

    private String getCareer() {
        //工作经历
        JsonArray array = new JsonArray();
        // One object per career bean, with start, end and content, in list order.
        for (int i = 0; i < listCareer.size(); i++) {
            JsonObject object = new JsonObject();
            object.addProperty("periodStart", listCareer.get(i).getPeriodStart());
            object.addProperty("periodEnd", listCareer.get(i).getPeriodEnd());
            object.addProperty("periodContent", listCareer.get(i).getPeriodContent());
            array.add(object);
        }
        return array.toString();
    }

    private String getCase() {
        // 案例
        JsonArray array = new JsonArray();
        for (int i = 0; i < listCase.size(); i++) {
            JsonObject object = new JsonObject();
            object.addProperty("caseTitle", listCase.get(i).getCaseTitle());
            // Only titles carry data; caseDetail is always the empty string.
            object.addProperty("caseDetail", "");
            array.add(object);
        }
        return array.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus stops holding this activity.
        EventBus.getDefault().unregister(this);
    }
}
