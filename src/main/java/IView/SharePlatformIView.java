package IView;

import model.BaseView;
import model.PlatformM;
import model.PlatformRemitXQM;

/** The shared platform publish and edit form (legacy). */
public interface SharePlatformIView extends BaseView {

    void init();

    void setError(String msg);

    /** The platform was saved; data's info says so. */
    void saveData(PlatformM data);

    /** The platform being edited. */
    void savePlatformData(PlatformRemitXQM data);
}
