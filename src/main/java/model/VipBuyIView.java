package model;

/**
 * View of VipBuyPresenter: receives the VIP price list or the server's error text.
 */
public interface VipBuyIView extends BaseView {
    void init();

    void saveData(VipInfoM data);

    void setError(String info);
}
