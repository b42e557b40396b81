package IView;

import model.BaseView;
import model.MyCurrencyM;

/** My coin balance with the paged log of its changes (legacy). */
public interface MyCurrencyIView extends BaseView {

    void init();

    void setError(String msg);

    /** A load ended: stop the refresh and load-more indicators. */
    void setLoadMore();

    /** A load failed; ye is the page it asked for. */
    void setErrorData(int ye);

    /** A page came: the next load asks for the one after. */
    void setAddPage();

    void setFinally();

    /** The balance and a page of its log; ye 1 replaces the log, later pages add to it. */
    void saveData(MyCurrencyM data, int ye);
}
