package IView;

import model.BaseView;
import model.CategoryTypeM;

/** The category tag picker of the legacy release forms. */
public interface CategoryIView extends BaseView {

    void init();

    void setError(String msg);

    /** The tags of the asked category. */
    void saveData(CategoryTypeM data);
}
