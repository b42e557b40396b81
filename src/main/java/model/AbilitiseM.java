package model;

import java.util.List;

/**
 * Saved skills as {"list":[{"abilityName":...}]}; read back from the "Abilities" preference.
 */
public class AbilitiseM {

    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private String abilityName;

        public String getAbilityName() { return abilityName; }
    }
}
