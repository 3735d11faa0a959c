/*
 * Flips the checked state of the buddy at the cursor while buddies are being picked for a
 * conference.
 */
package unnamed;

import gui.GameCanvas;

final class ToggleInviteeAction implements Action {
    private final BuddyScreen screen;

    ToggleInviteeAction(BuddyScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        int[] selection = this.screen.buddyList.getSelectionInfo();

        // selection[0] picks the group and selection[1] the row. A row of 0 toggles nothing, and
        // row 3 maps to the group's item 2.
        if (selection[1] > 0) {
            BuddyUser user = (BuddyUser) ((ContactGroup) this.screen.buddyList.items
                    .elementAt(selection[0])).getItem(selection[1] - 1);
            user.setChecked(!user.isChecked());
            GameCanvas.keysPressed[16] = false;
        }
    }
}
