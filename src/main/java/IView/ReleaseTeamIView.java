package IView;

import model.BaseView;
import model.ReleaseDataM;
import model.TeamRemitXQM;

/** The first step of publishing or editing a team (legacy): name, brief, tag, logo and cover. */
public interface ReleaseTeamIView extends BaseView {

    void init();

    void setError(String msg);

    /** Saved: data holds the team's id, for the second step. */
    void saveData(ReleaseDataM data);

    /** The team to edit. */
    void saveTeamDatail(TeamRemitXQM data);
}
