package persenter;

import IView.CurrencyPaymentIView;
import utils.BasePresenter;

/** The go-to-pay screen makes no backend call. */
public class CurrencyPaymentPresenter extends BasePresenter<CurrencyPaymentIView> {
}
