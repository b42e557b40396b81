/*
 * Edits a list of skill entries, with one editable row per entry inside layJinneg, and posts them
 * to the server. listSkills is the model, and row i edits listSkills.get(i). Each row's text
 * watcher writes its title back into that entry, and deleting an entry rebuilds every row so the
 * indices stay matched. Rows are first filled from the stored "Abilities" JSON when present;
 * otherwise one blank entry is shown. Adding a row or submitting is refused while any row's text
 * is empty, and a successful submit stores the list as JSON and closes the screen.
 */
package com.selnolin.pingtaihui;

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

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import model.AbilitiseM;
import model.CommonWithoutObject;
import model.SkillsM;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.ActivityStack;
import utils.CommonUtils;
import utils.MyUtils;
import utils.PreferencesUtils;

public class UserSkillsActivity extends BaseActivity {

    @BindView(R.id.tv_ltitle_publish)
    TextView tvLtitlePublish;
    @BindView(R.id.lay_jinneg)
    LinearLayout layJinneg;
    /**
     * The model behind the rows. Its size must equal the row count in layJinneg, since rows are
     * addressed by index.
     */
    List<SkillsM.SkillData> listSkills = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_skills);
        ButterKnife.bind(this);
        ChangLayLeftTitle("个人技能");

        init();
    }

    private void init(){
        // With stored skills, the rows come from them. Otherwise one blank entry and its row are
        // created.
        if (!TextUtils.isEmpty(GetString("Abilities"))){
            getListMess();
        }else {
            addCase();
            addJN(0);
        }

        tvLtitlePublish.setVisibility(View.VISIBLE);
        tvLtitlePublish.setText("提交");
    }

    @Override
    public void doClick(View v) {
        super.doClick(v);

        switch (v.getId()) {
            case R.id.jinneg_add:
                // panTiEmpty returns an empty string when any row is blank, so an empty result
                // means the form is incomplete.
                if (TextUtils.isEmpty(panTiEmpty())){
                    toast("请先把之前的填写完全");
                }else {
                    addCase();
                    // addCase appends first, so size - 1 is the new entry's index and the new row
                    // binds to it.
                    addJN(listSkills.size() - 1);
                }
                break;

            case R.id.tv_ltitle_publish:
                if (TextUtils.isEmpty(panTiEmpty())) {
                    toast("请先把之前的填写完全");
                } else {
                    getSaveData();
                }
                break;
        }
    }

    public void addCase() {
        SkillsM.SkillData bean = new SkillsM.SkillData();
        bean.setCaseTitle("");
        bean.setCaseDetail("");
        listSkills.add(bean);
    }

    /**
     * 判断输入框是否有空的数据
     */
    public String panTiEmpty() {
        // Reads child 0 of each row as its EditText, so the row layout must keep the title field
        // first inside a LinearLayout root. With no rows at all the result is "-1", which callers
        // treat as complete.
        if (layJinneg.getChildCount() != 0) {
            for (int i=0; i<layJinneg.getChildCount(); i++){
                LinearLayout view = (LinearLayout) layJinneg.getChildAt(i);
                EditText edit = (EditText) view.getChildAt(0);
                if (TextUtils.isEmpty(edit.getText().toString())){
                    return "";
                }
            }
        }
        return "-1";
    }

    private void addJN(final int index){
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Inflated with no parent, so the row is attached only by the addView at the end of this
        // method.
        View viewQuestion = LayoutInflater.from(this).inflate(R.layout.view_question, null);
        EditText et_Ti = (EditText) viewQuestion.findViewById(R.id.et_question);
        et_Ti.setText(listSkills.get(index).getCaseTitle());
        ImageView ivDelete = (ImageView) viewQuestion.findViewById(R.id.iv_delete);
        // The row at index 0 gets no visible delete button, so the first entry cannot be removed
        // through the UI.
        if (listSkills.size() > 0 && index == 0){
            ivDelete.setVisibility(View.INVISIBLE);
        } else {
            ivDelete.setVisibility(View.VISIBLE);
        }

        et_Ti.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the model in step with typing, because getSaveData serializes listSkills
                // rather than the views.
                listSkills.get(index).setCaseTitle(editable.toString());
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index was captured when the row was built. After the entry is removed, every row
                // is dropped and rebuilt with fresh indices, so later rows write to their new
                // positions.
                listSkills.remove(index);
                layJinneg.removeAllViews();
                for (int i=0; i<listSkills.size(); i++) {
                    addJN(i);
                }
            }
        });

        layJinneg.addView(viewQuestion);
    }

    public void getSaveData() {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.Skills, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"));
        // The cases field is the JSON text of listSkills with its first eight characters and its
        // last character cut off. getJson runs twice here, once for the text and once for its
        // length.
        mRequest.add("cases", MyUtils.getJson(listSkills).substring(8, MyUtils.getJson(listSkills).length() - 1));

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, CommonWithoutObject.class) {
            @Override
            public void doWork(Object result, boolean isCache) {
                CommonWithoutObject object = (CommonWithoutObject) result;
                toast("提交成功");
                // The full JSON, not the trimmed form sent above, is stored under "Abilities".
                PreferencesUtils.putString(baseContext, "Abilities",MyUtils.getJson(listSkills));
                ActivityStack.getScreenManager().popActivities(UserSkillsActivity.class);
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
     * 获取个人技能
     */
    public void getListMess(){
        String str_list = PreferencesUtils.getString(baseContext, "Abilities");
        if (!TextUtils.isEmpty(str_list)) {
            Gson gson = new Gson();
            AbilitiseM listdata = gson.fromJson(str_list, AbilitiseM.class);
            // Each stored ability name becomes a new entry with an empty detail. Its row is built
            // right after the add, so listSkills.get(i) inside addJN already exists. An empty
            // stored list leaves the screen with no rows until the add button is pressed.
            for (int i = 0; i < listdata.getList().size(); i++) {
                SkillsM.SkillData bean = new SkillsM.SkillData();
                bean.setCaseTitle(listdata.getList().get(i).getAbilityName());
                bean.setCaseDetail("");
                listSkills.add(bean);
                addJN(i);
            }
        }
    }
}
