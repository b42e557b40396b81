package IView;

import model.MyBusinessCircleM;

/** A legacy "my ..." list with a second tab of what the user joined. */
public interface MyJoinIView extends MyIssueIView {

    /** The joined items of a page; page 1 replaces the rows. */
    void saveJoinData(MyBusinessCircleM data, int page);
}
