package IView;

import model.BaseView;
import model.PraiseReceivedM;

/** The paged list of praises I received. */
public interface PraiseReceivedIView extends BaseView {

    void init();

    void setError(String msg);

    /** A load ended: stop the refresh and load-more indicators. */
    void setLoadMore();

    /** A load failed; ye is the page it asked for. */
    void setErrorData(int ye);

    /** A page came: the next load asks for the one after. */
    void setAddPage();

    void setFinally();

    /** A page of praises; ye 1 replaces the list, later pages add to it. */
    void saveData(PraiseReceivedM object, int ye);
}
