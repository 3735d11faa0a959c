package unnamed;

import gui.GameCanvas;

/**
 * A screen with a text field for entering a nick and an "Ok" button.
 */
public final class NickInputScreen extends Window {

    /**
     * Creates a screen for entering a nick.
     */
    public NickInputScreen(String title) {
        // On screens 176 pixels or wider, the label sits a sixth in and the field takes two thirds
        // of the width: 240 wide gives 40 and 160.
        this.title = title;

        name = Theme.truncate(this.title, ChatManager.itemWidth);
        int width = GameCanvas.screenWidth / 6;
        int position = (GameCanvas.screenWidth << 1) / 3;

        if (GameCanvas.screenWidth < 176) {
            // Narrower screens use a 5-pixel margin and a field of screen width minus 10.
            width = 5;
            position = (GameCanvas.screenWidth - 10);
        }

        // Rows are laid out downward from 40 pixels above GameCanvas.centerY.
        int lineHeight = (GameCanvas.centerY - 40);
        Label label = new Label("Nick :", width, lineHeight);
        addItem(label);
        lineHeight += TextPainter.fontHeight + 3;

        InputField inputField = new InputField("", 50, 0);
        inputField.setBounds(width,
                lineHeight + 10, position, Theme.labelHeight);
        addItem(inputField);
        lineHeight += inputField.getHeight();
        // Places the 60-pixel button 30 pixels left of centerX so it is centered.
        int nudge = GameCanvas.centerX - 30;
        Button button = new Button("Ok", nudge, lineHeight + 20, new OkAction(this,
                inputField));
        button.width = 60;
        addItem(button);
        selectItem(inputField);
        leftButton = new MenuItem(Labels.getClose(), new CloseAction(this));
    }
}
