package unnamed;

/**
 * The buddy list's menu.
 */
final class MenuAction implements Action {
    private final InviteScreen owner;

    MenuAction(InviteScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.menuOpen = true;
        String[] labels = {
            "Chat nhóm", "Chat với nick", "Trạng thái", "Thống kê", Labels.getExit()
        };
        Action[] actions = {
            new SaveAction(this), new NickInputAction(this), new SetStatusAction(this), new UsageAction(this),
            new ConnectAction(this)
        };
        owner.setMenu(labels, actions, owner.createLeftButton(Labels.getSelect()),
                owner.createRightButton(Labels.getClose()), 0);
    }

    static InviteScreen getOwner(MenuAction action) {
        return action.owner;
    }
}
