package IView;

import model.BaseView;
import model.CommonStringM;

/** The second step of publishing a team (legacy): its cases. */
public interface ReleaseTeamNIView extends BaseView {

    void init();

    void setError(String info);

    /** The cases were saved; data's info says so. */
    void saveNData(CommonStringM data);
}
