package unnamed;

/**
 * What every screen has besides its Window parts: a title and the id ChatManager keeps windows
 * apart by. A chat window's id is the other user or the conference; any other screen gets a
 * numbered id that no user or conference can have, so addWindow never takes it for another.
 */
public class BaseScreen extends TextItem {
    private static int count;

    public String title = "";
    public String id = "#" + (++count);

    public BaseScreen(String text) {
        super(text);
    }
}
