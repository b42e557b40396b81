package IView;

import model.BaseView;
import model.ReleaseMN;

/** The second step of publishing an activity (legacy): sponsor, place, times, limit and fee. */
public interface ReleaseActiveNIView extends BaseView {

    void init();

    void setError(String info);

    /** The details were saved; data's info says so. */
    void saveData(ReleaseMN data);
}
