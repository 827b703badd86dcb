package app.core;

/**
 * A section header row with its title.
 */
public class HeaderItem extends ListItem {

    public final String title;

    public HeaderItem(int type, String title) {
        super(type);
        this.title = title;
    }
}
