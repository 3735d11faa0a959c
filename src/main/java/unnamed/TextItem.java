package unnamed;

/**
 * A row of a MenuList: the text it shows. Every screen is one too, so the chats tab can list
 * chat windows by their text.
 */
public class TextItem {
    public String text;

    public TextItem(String text) {
        this.text = text;
    }
}
