package IView;

/** The follows and fans screen: the same loads and answers as the partner choice list. */
public interface MyAttentionIView extends PartnerChoiceIView {
}
