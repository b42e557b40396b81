package adapter;

/**
 * Holds the picture-picking callback that the publishing screens implement; they start the
 * picker themselves in onAddPicClick.
 */
public class GridImageAdapter {

    public interface onAddPicClickListener {
        void onAddPicClick();

        /** Called when a picked picture is removed; most screens don't need it. */
        default void onDeleteListener() {
        }
    }
}
