/*
 * Opens the buddy list's five-row menu and marks it open on the owning screen. Each label pairs
 * with the action at the same index, so reordering one array means reordering the other.
 */
package unnamed;

/**
 * The buddy list's menu.
 */
final class BuddyMenuAction implements Action {
    private final BuddyScreen owner;

    BuddyMenuAction(BuddyScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.menuOpen = true;
        String[] labels = {
            "Chat nhóm", "Chat với nick", "Trạng thái", "Thống kê", Labels.getExit()
        };
        Action[] actions = {
            new InviteModeAction(this), new NickInputAction(this), new SetStatusAction(this), new UsageAction(this),
            new AskExitAction(this)
        };
        owner.setMenu(labels, actions, owner.createLeftButton(Labels.getSelect()),
                owner.createRightButton(Labels.getClose()), 0);
    }

    /**
     * The static accessor the row actions use to reach the buddy screen, as AskExitAction does to
     * show its question.
     */
    static BuddyScreen getOwner(BuddyMenuAction action) {
        return action.owner;
    }
}
