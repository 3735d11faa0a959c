package unnamed;

import java.util.Vector;

import gui.GameCanvas;

/**
 * A chat window with a user, or a conference: the lines so far and a text field. Its centre key
 * sends the typed line.
 */
final class ChatWindow extends Window implements Action {
    /**
     * The other members of a conference, whom its lines go to.
     */
    Vector members = new Vector();
    ChatPanel messages;
    /**
     * The text field.
     */
    InputField textField;
    // The name the user's own lines are shown under
    private final String self;
    private final boolean conference;

    /**
     * id is the other user or the conference; text is the field's first content.
     */
    ChatWindow(String self, String id, boolean conference, String text) {
        this.self = self;
        this.id = id;
        this.conference = conference;
        this.text = id;
        title = id;
        name = Theme.truncate(id, ChatManager.itemWidth);

        messages = new ChatPanel(0);
        addItem(messages);
        textField = new InputField(text, 1000, 0);
        textField.setBounds(2, GameCanvas.screenHeight - 20 - Theme.labelHeight, GameCanvas.screenWidth - 5,
                Theme.labelHeight);
        addItem(textField);
        selectItem(textField);

        leftButton = new MenuItem("Menu", new ChatMenuAction(this));
        centerButton = new MenuItem("Gửi", this);
    }

    /**
     * Brings up the chat window with a user, opening it and listing it in the chats tab the
     * first time.
     */
    static void open(String id) {
        ChatWindow chat = (ChatWindow) ChatManager.findWindow(id);
        if (chat == null) {
            chat = new ChatWindow(LoginScreen.idField.getText(), id, false, "");
            ChatManager.getInstance().addWindow(chat);
            ChatManager.chats.list.addItem(chat);
        }
        ChatManager.getInstance().selectWindow(chat);
    }

    /**
     * Sends the typed line and shows it; an empty field sends nothing.
     */
    public final void execute() {
        String line = textField.getText();
        if (line.length() == 0) {
            return;
        }

        if (conference) {
            String[] to = new String[members.size()];
            members.copyInto(to);
            YmsgSession.getInstance().sendConferenceMessage(to, line, id);
        } else {
            YmsgSession.getInstance().sendMessage(id, line);
        }

        messages.addMessage(line, self, 0);
        textField.setText("");
        textField.clear();
    }

    /**
     * On closing: a conference is left, a chat is taken off the chats tab.
     */
    final void leave() {
        if (conference) {
            YmsgSession.getInstance().sendConferenceLeave(members, id);
        } else {
            ChatManager.chats.list.removeItem(this);
        }
    }
}
