package unnamed;

import gui.GameCanvas;

/**
 * The buddy list tab. Its menu also turns it into the screen where the user ticks the buddies to
 * invite to a conference.
 */
public final class BuddyScreen extends Window {

    /*
     * The buddies, by group.
     */
    public BuddyList buddyList;

    /*
     * The id of the user logged in.
     */
    public String ownId;

    private String savedName = "";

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
    public BuddyScreen(String title, String ownId) {
        this.title = title;
        name = Theme.truncate(this.title, ChatManager.itemWidth);
        text = name;
        this.ownId = ownId;

        // The list starts 2 pixels below the header and leaves 23 pixels below it.
        buddyList = new BuddyList(0, ChatManager.headerHeight + 2,
                GameCanvas.screenHeight - 23 - ChatManager.headerHeight,
                GameCanvas.screenWidth);
        addItem(buddyList);
        selectItem(buddyList);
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
        if (buddyList.showToggles) {
            buddyList.showToggles = false;
        }
    }

    /**
     * Stores name as the saved name and returns it unchanged, so it can be used inline.
     */
    static String setSavedName(BuddyScreen screen, String name) {
        screen.savedName = name;

        return name;
    }

    static String getSavedName(BuddyScreen screen) {
        return screen.savedName;
    }

    /**
     * Closes the menu for invite mode: the buddies get check boxes and the commands invite.
     */
    static void enterInviteMode(BuddyScreen screen) {
        screen.closeMenu();
        setInviteButtons(screen);
        screen.buddyList.showToggles = true;
    }

    /*
     * Sets the soft keys of invite mode.
     */
    static void setInviteButtons(BuddyScreen screen) {
        // Switches to invite mode: the name becomes the first invite label and the commands run
        // CreateConferenceAction, ToggleInviteeAction and LeaveInviteModeAction.
        // LeaveInviteModeAction later restores the saved name.
        screen.name = Theme.truncate(inviteLabels[0],
                ChatManager.itemWidth);
        screen.leftButton = new MenuItem(Labels.getAgree(),
                new CreateConferenceAction(screen));
        screen.centerButton = new MenuItem(Labels.getSelect(),
                new ToggleInviteeAction(screen));
        screen.rightButton = new MenuItem(Labels.getClose(),
                new LeaveInviteModeAction(screen));
    }
}
