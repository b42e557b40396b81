package IView;

import model.BaseView;

/** The change-finished screen: shows the server's refusal. */
public interface ChangeFinishIView extends BaseView {

    void setError(String msg);
}
