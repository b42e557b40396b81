package IView;

import model.CommonStringM;

/** My teams (legacy): published ones (MyIssueIView), joined ones (MyJoinIView) and quitting one. */
public interface MyTeamIView extends MyJoinIView {

    /** I quit the team at index; data's info says so. */
    void saveExitData(CommonStringM data, int index);
}
