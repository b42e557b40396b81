package IView;

import model.CommonStringM;

/** My business circles (legacy): published ones and joined ones (MyJoinIView), and quitting one. */
public interface MyBusinessCircleIView extends MyJoinIView {

    /** I quit the circle at index; data's info says so. */
    void saveExitData(CommonStringM data, int index);
}
