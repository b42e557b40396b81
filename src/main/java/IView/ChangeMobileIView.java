package IView;

import model.BaseView;
import model.CommonStringM;

/** The first screen of a phone change: the current phone, then the new one. */
public interface ChangeMobileIView extends BaseView {

    void init();

    void setError(String msg);

    /** A code was sent to the new phone. */
    void saveData(CommonStringM data);
}
