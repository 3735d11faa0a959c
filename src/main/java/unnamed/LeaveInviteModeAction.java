/*
 * Leaves invite mode on a BuddyScreen and restores its normal commands and saved name.
 */
package unnamed;

import gui.GameCanvas;

final class LeaveInviteModeAction implements Action {
    private final BuddyScreen screen;

    LeaveInviteModeAction(BuddyScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.refreshMenu();
        this.screen.name = BuddyScreen.getSavedName(this.screen);
        this.screen.buddyList.uncheckAll();
        // refreshMenu resets only the left and center commands, so the invite Close command is
        // dropped here.
        this.screen.rightButton = null;
        GameCanvas.keysPressed[18] = false;
    }
}
