package IView;

import model.BaseView;
import model.CommonStringM;

/** The new-password screen that follows the SMS code. */
public interface ChangePassNextIView extends BaseView {

    void init();

    void setError(String msg);

    /** The password was changed; data's info says so. */
    void saveData(CommonStringM data);
}
