package IView;

import model.AdverviceM;
import model.AdvertisingRemitXQM;
import model.BaseView;

/** The advert publish and edit form. */
public interface AdvertiseIView extends BaseView {

    void init();

    void setError(String msg);

    /** The advert was saved; data's info says so. */
    void saveData(AdverviceM data);

    /** The advert being edited. */
    void saveAdvertiseData(AdvertisingRemitXQM data);
}
