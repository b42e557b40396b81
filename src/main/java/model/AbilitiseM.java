package model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Saved skills as {"list":[{"abilityName":...}]}; read back from the "Abilities" preference, which
 * UserSkillsActivity writes as its SkillsM.SkillData list, so a case's title is read as its name.
 */
public class AbilitiseM {

    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        @SerializedName(value = "abilityName", alternate = "caseTitle")
        private String abilityName;

        public String getAbilityName() { return abilityName; }
    }
}
