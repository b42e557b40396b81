package IView;

import model.BaseView;
import model.CommonStringM;

/** The company certification form. */
public interface EnterpriseCertificationIView extends BaseView {

    void init();

    void setError(String msg);

    /** The certification was submitted; data's info says so. */
    void saveData(CommonStringM data);
}
