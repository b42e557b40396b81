package model;

/**
 * View of VipCenterPresenter: receives the VIP introduction; setLoadMore ends the loading state.
 */
public interface VipCenterIView extends BaseView {
    void init();

    void saveData(VipIntroduceM data);

    void setError(String info);

    void setLoadMore();
}
