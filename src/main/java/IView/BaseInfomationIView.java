package IView;

import model.BaseView;
import model.CommonStringM;

/** The identity verification form (real name and ID number). */
public interface BaseInfomationIView extends BaseView {

    void setError(String msg);

    /** The verification was submitted; data's info says so. */
    void saveData(CommonStringM data);
}
