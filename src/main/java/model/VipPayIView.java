package model;

/**
 * View of VipPayPresenter: receives the Alipay or WeChat order for a VIP purchase.
 */
public interface VipPayIView extends BaseView {
    void init();

    void saveAliData(RechargeAliM data);

    void saveWxData(RechargeWxM data);

    void setError(String info);
}
