package IView;

import model.BaseView;
import model.PartnerRemitXQM;
import model.ReleaseDataM;

/** Publishing or editing a partnership (legacy). */
public interface ReleasePartnershipIView extends BaseView {

    void init();

    void setError(String msg);

    /** Saved: data holds the partnership's id and the server's info. */
    void saveData(ReleaseDataM data);

    /** The partnership to edit. */
    void savePartnerShipData(PartnerRemitXQM data);
}
