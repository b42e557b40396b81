package IView;

/** The shared platforms the user published (legacy). */
public interface MyPlatformIView extends MyIssueIView {
}
