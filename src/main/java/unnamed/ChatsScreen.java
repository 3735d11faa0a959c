package unnamed;

import gui.GameCanvas;

/**
 * The chats tab: a list of the open chat windows.
 */
public final class ChatsScreen extends Window {

    /*
     * The chat windows listed on this screen.
     */
    public MenuList list;

    /**
     * The list spans the full width and all but 40 pixels of the height, takes focus, and the
     * center command runs ChatsOpenAction.
     */
    public ChatsScreen(String title) {
        this.title = title;
        name = Theme.truncate(this.title, ChatManager.itemWidth);

        new ChatsBackAction(this);
        list = new MenuList(0, GameCanvas.screenWidth, GameCanvas.screenHeight - 40, 0);
        addItem(list);
        selectItem(list);
        centerButton = new MenuItem("Chat", new ChatsOpenAction(this));
    }

    protected final void onTick() {
    }
}
