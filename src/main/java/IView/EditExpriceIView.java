package IView;

import model.BaseView;
import model.ChangeEmailM;

/** The personal introduction editor. */
public interface EditExpriceIView extends BaseView {

    void init();

    void setError(String info);

    /** The introduction was saved. */
    void changeData(ChangeEmailM data);
}
