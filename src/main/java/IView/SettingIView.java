package IView;

import model.BaseView;

/** The settings screen (legacy): shows the server's refusal. */
public interface SettingIView extends BaseView {

    void init();

    void setError(String msg);
}
