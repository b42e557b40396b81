package persenter;

import IView.ChangeFinishIView;
import utils.BasePresenter;

/** The change-finished screen makes no backend call. */
public class ChangeFinishPresenter extends BasePresenter<ChangeFinishIView> {
}
