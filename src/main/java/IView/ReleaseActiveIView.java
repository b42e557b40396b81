package IView;

import model.ActivityRemitXqM;
import model.BaseView;
import model.ReleaseDataM;

/** The first step of publishing or editing an activity (legacy): theme, brief, tag and cover. */
public interface ReleaseActiveIView extends BaseView {

    void init();

    void setError(String msg);

    /** Saved: data holds the activity's id, for the second step. */
    void saveData(ReleaseDataM data);

    /** The activity to edit. */
    void saveActiveData(ActivityRemitXqM data);
}
