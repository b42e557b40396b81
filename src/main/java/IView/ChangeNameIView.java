package IView;

import model.BaseView;
import model.ChangeEmailM;
import model.ChangeNameM;

/** The screen that edits one profile field: name, email, position or company. */
public interface ChangeNameIView extends BaseView {

    void init();

    void setError(String msg);

    void saveNameData(ChangeNameM data);

    void changeEmail(ChangeEmailM data);

    void changePosiname(ChangeEmailM data);

    void changeCompany(ChangeEmailM data);
}
