package IView;

import model.BaseView;
import model.MyAttentionM;

/** The partner choice screen: the people I follow, to choose from. */
public interface PartnerChoiceIView extends BaseView {

    void init();

    void setError(String info);

    /** After each load, whatever its outcome. */
    void setFinally();

    void saveAttentionData(MyAttentionM data);
}
