package IView;

import model.BaseView;
import model.CommonStringM;

/** The SMS code screen of a password change (type 1) or a phone change (type 2). */
public interface ChangePassIView extends BaseView {

    void init();

    void setError(String msg);

    /** The bound phone was changed. */
    void saveData(CommonStringM data);

    /** A new code was sent. */
    void saveCodeData(CommonStringM data);
}
