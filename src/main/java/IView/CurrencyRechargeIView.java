package IView;

import model.BaseView;
import model.CurrencyRechargeM;
import model.RechargeAliM;
import model.RechargeWxM;

/** Recharging the balance (legacy): the presets and rate, then an Alipay or WeChat Pay order. */
public interface CurrencyRechargeIView extends BaseView {

    void init();

    void setError(String msg);

    void saveData(CurrencyRechargeM data);

    void saveAliData(RechargeAliM data);

    void saveWxData(RechargeWxM data);
}
