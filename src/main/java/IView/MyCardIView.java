/*
 * View contract for the business card screen: init, errors, card data.
 */
package IView;

import model.BaseView;
import model.MyCardM;

/** The user's business card. */
public interface MyCardIView extends BaseView {

    void init();

    void setError(String msg);

    void saveData(MyCardM data);
}
