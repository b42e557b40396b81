package IView;

import model.BaseView;
import model.CommonStringM;
import model.MyBusinessCircleM;

/** The legacy "my ..." lists of what the user published: a page of rows, paging and a row deleted. */
public interface MyIssueIView extends BaseView {

    void init();

    void setError(String info);

    /** Ends the refresh and load-more states. */
    void setLoadMore();

    /** A page failed to load; page 1 shows the empty view. */
    void setErrorData(int page);

    /** The next load-more asks for the next page. */
    void setAddPage();

    /** The empty view follows the rows shown. */
    void setFinally();

    /** The rows of a page; page 1 replaces the rows. */
    void saveData(MyBusinessCircleM data, int page);

    /** The row at index was deleted; data's info says so. */
    void saveDeleteData(CommonStringM data, int index);
}
