package IView;

import model.CommonStringM;
import model.MyBusinessCircleM;

/** My teams (legacy): published ones (MyIssueIView), joined ones and quitting one. */
public interface MyTeamIView extends MyIssueIView {

    /** The joined teams of a page; page 1 replaces the rows. */
    void saveJoinData(MyBusinessCircleM data, int page);

    /** I quit the team at index; data's info says so. */
    void saveExitData(CommonStringM data, int index);
}
