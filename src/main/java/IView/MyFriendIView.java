package IView;

import model.BaseView;
import model.GetCityM;

/** The legacy city picker: receives the city list. */
public interface MyFriendIView extends BaseView {

    void init();

    void setError(String msg);

    void saveData(GetCityM data);
}
