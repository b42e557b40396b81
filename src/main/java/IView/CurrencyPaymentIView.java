package IView;

import model.BaseView;

/** The go-to-pay screen: shows the server's refusal. */
public interface CurrencyPaymentIView extends BaseView {

    void setError(String e);
}
