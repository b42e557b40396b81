package IView;

import model.BaseView;
import model.ReleaseSecondM;

/** The last step of publishing a business circle (legacy): joining's price and approval. */
public interface PublishBusinessNIView extends BaseView {

    void init();

    void setError(String info);

    /** The settings were saved; data's info says so. */
    void saveData(ReleaseSecondM data);
}
