package app.core;

/**
 * A list row's item; its view type picks the row layout.
 */
public class ListItem {

    private final int viewType;

    public ListItem(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }
}
