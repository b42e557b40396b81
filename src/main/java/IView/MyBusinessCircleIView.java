package IView;

import model.CommonStringM;
import model.MyBusinessCircleM;

/** My business circles (legacy): published ones (MyIssueIView), joined ones and quitting one. */
public interface MyBusinessCircleIView extends MyIssueIView {

    /** The joined circles of a page; page 1 replaces the rows. */
    void saveJoinData(MyBusinessCircleM data, int page);

    /** I quit the circle at index; data's info says so. */
    void saveExitData(CommonStringM data, int index);
}
