package unnamed;

/**
 * Shows how much has been sent and received, and what it costs.
 */
final class UsageAction implements Action {
    private final MenuAction menu;

    UsageAction(MenuAction menu) {
        this.menu = menu;
    }

    public final void execute() {
        MenuAction.getOwner(menu).showUsageStats();
    }
}
