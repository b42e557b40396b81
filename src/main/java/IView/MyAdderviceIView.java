package IView;

/** My adverts (legacy): the paged list, and deleting one. */
public interface MyAdderviceIView extends MyIssueIView {
}
