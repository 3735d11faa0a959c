package unnamed;

import gui.GameCanvas;

/**
 * The buddy list tab. Its menu also turns it into the screen where the user ticks the buddies to
 * invite to a conference.
 */
public final class BuddyScreen extends Menu {

    /*
     * The buddies, by group.
     */
    public BuddyList menuList;

    /*
     * The id of the user logged in.
     */
    public String contact;

    private String input = "";

    /*
     * The screen whose name InviteModeAction saves before invite mode: this one.
     */
    BuddyScreen screen = this;

    /*
     * Set once the name is saved for LeaveInviteModeAction to restore.
     */
    boolean saved;
    private static String[] inviteLabels =
        {
            "Mời bạn", "Invite"
        };

    /**
     * Creates the buddy list tab of the user logged in.
     */
    public BuddyScreen(String title, String contact) {
        this.title = title;
        name = Theme.truncate(this.title, ChatManager.itemWidth);
        text = name;
        this.contact = contact;

        // The list starts 2 pixels below the header and leaves 23 pixels below it.
        menuList = new BuddyList(0, ChatManager.headerHeight + 2,
                GameCanvas.screenHeight - 23 - ChatManager.headerHeight,
                GameCanvas.screenWidth);
        addItem(menuList);
        selectItem(menuList);
        refreshMenu();
    }

    protected final void onTick() {
    }

    /**
     * Refreshes this screen's menu.
     */
    public final void refreshMenu() {
        // Resets the left and center commands; the right button is left unchanged.
        this.leftButton = new MenuItem("Menu", new BuddyMenuAction(this));
        this.centerButton = new MenuItem("Chat", new ChatWithBuddyAction(this));

        // Leaves the list with its toggles hidden.
        if (menuList.showToggles) {
            menuList.showToggles = false;
        }
    }

    /**
     * Stores string as the saved input and returns it unchanged, so it can be used inline.
     */
    static String setInput(BuddyScreen inviteScreen, String string) {
        String input = string;
        inviteScreen.input = input;

        return string;
    }

    static String getInput(BuddyScreen inviteScreen) {
        return inviteScreen.input;
    }

    /**
     * Closes the menu for invite mode: the buddies get check boxes and the commands invite.
     */
    static void closeScreen(BuddyScreen inviteScreen) {
        inviteScreen.closeMenu();
        setLabels(inviteScreen);
        inviteScreen.menuList.showToggles = true;
    }

    /*
     * Sets the labels for this menu.
     */
    static void setLabels(BuddyScreen screen) {
        // Switches to invite mode: the name becomes the first invite label and the commands run
        // CreateConferenceAction, ToggleInviteeAction and LeaveInviteModeAction. LeaveInviteModeAction later restores
        // the saved input as the name.
        BuddyScreen inviteMenu = screen;
        screen.name = Theme.truncate(inviteLabels[0],
                ChatManager.itemWidth);
        inviteMenu.leftButton = new MenuItem(Labels.getIndex(),
                new CreateConferenceAction(inviteMenu));
        inviteMenu.centerButton = new MenuItem(Labels.getSelect(),
                new ToggleInviteeAction(inviteMenu));
        inviteMenu.rightButton = new MenuItem(Labels.getClose(),
                new LeaveInviteModeAction(inviteMenu));
    }
}
