package IView;

/** The think-tank entries the user published (legacy). */
public interface MyThinkIView extends MyIssueIView {
}
