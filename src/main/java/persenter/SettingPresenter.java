package persenter;

import IView.SettingIView;
import utils.BasePresenter;

/** The settings screen (legacy) makes its backend calls itself. */
public class SettingPresenter extends BasePresenter<SettingIView> {
}
