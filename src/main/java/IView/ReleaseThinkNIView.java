package IView;

import model.BaseView;
import model.CommonStringM;

/** The second step of publishing a think-tank profile (legacy): cases, career and ways of charging. */
public interface ReleaseThinkNIView extends BaseView {

    void init();

    void setError(String info);

    /** The details were saved; data's info says so. */
    void saveNData(CommonStringM data);
}
