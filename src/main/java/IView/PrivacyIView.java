package IView;

import model.BaseView;
import model.CommonStringM;

/** The privacy settings screen. */
public interface PrivacyIView extends BaseView {

    void init();

    void setError(String msg);

    /** The server took the change of the row type (1 to 4) and the verification flag isneedyz. */
    void saveData(CommonStringM data, int type, String isneedyz);
}
