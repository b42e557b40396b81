package model;

/**
 * Parent of view interfaces such as ApplicationListIView; both methods are abstract.
 */
public interface BaseView {
    void showLoadding();//显示进度框

    void hideLoadding();//隐藏进度框
}
