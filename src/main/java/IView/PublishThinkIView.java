package IView;

import model.BaseView;
import model.ReleaseThinkM;
import model.ZhiNangRemitXQM;

/** The first step of publishing or editing a think-tank profile (legacy): kind, title, brief, logo. */
public interface PublishThinkIView extends BaseView {

    void init();

    void setError(String msg);

    /** The first step was saved; data holds the profile's id for the second step. */
    void saveData(ReleaseThinkM data);

    /** The profile being edited. */
    void showOldData(ZhiNangRemitXQM data);
}
