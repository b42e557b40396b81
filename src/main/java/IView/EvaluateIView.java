package IView;

import model.BaseView;
import model.CommonStringM;

/** The rating and feedback screen. */
public interface EvaluateIView extends BaseView {

    void init();

    void setError(String msg);

    /** The feedback was taken; data's info says so. */
    void saveData(CommonStringM data);
}
