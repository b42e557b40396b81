package IView;

/** My activities (legacy): the ones I published (MyIssueIView) and the ones I signed up for. */
public interface MyActiveIView extends MyJoinIView {
}
