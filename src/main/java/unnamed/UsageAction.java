package unnamed;

/**
 * Shows how much has been sent and received, and what it costs.
 */
final class UsageAction implements Action {
    private final BuddyMenuAction menu;

    UsageAction(BuddyMenuAction menu) {
        this.menu = menu;
    }

    public final void execute() {
        BuddyMenuAction.getOwner(menu).showUsageStats();
    }
}
