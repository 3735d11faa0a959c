/*
 * Builds a screen whose one full-width list holds the five status texts, focused from the start,
 * with a Close button.
 */
package unnamed;

import gui.GameCanvas;

/**
 * The list of statuses to choose from, in the order MenuList.handleKey sends them.
 */
final class StatusScreen extends Window {
    private static final String[] CHOICES = {
        "Sẵn sàng", "Bận", "Tin nhắn trạng thái", "Bận, có tin nhắn", "Ẩn"
    };

    StatusScreen(String title) {
        this.title = title;
        // The short name is the title truncated to ChatManager.itemWidth.
        name = Theme.truncate(title, ChatManager.itemWidth);

        MenuList list = new MenuList(0, GameCanvas.screenWidth, GameCanvas.screenHeight - 40, 0);
        list.menuType = 1;
        for (int i = 0; i < CHOICES.length; i++) {
            list.addItem(new TextItem(CHOICES[i]));
        }
        addItem(list);
        // selectItem only finds items already added, so addItem must come first.
        selectItem(list);
        rightButton = new MenuItem(Labels.getClose(), new CloseAction(this));
    }
}
