package IView;

/** The partnerships the user published (legacy). */
public interface MyPartnershipIView extends MyIssueIView {
}
