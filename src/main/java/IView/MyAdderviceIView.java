package IView;

import model.BaseView;
import model.CommonStringM;
import model.MyBusinessCircleM;

/** My adverts (legacy): the paged list, and deleting one. */
public interface MyAdderviceIView extends BaseView {

    void init();

    void setError(String msg);

    /** A load ended: stop the refresh and load-more indicators. */
    void setLoadMore();

    /** A load failed; loadType is the page it asked for. */
    void setErrorData(int loadType);

    /** A page came: the next load asks for the one after. */
    void setAddPage();

    void setFinally();

    /** A page of adverts; loadType 1 replaces the list, later pages add to it. */
    void saveData(MyBusinessCircleM data, int loadType);

    /** The advert in row index was deleted; data's info says so. */
    void saveDeleteData(CommonStringM data, int index);
}
