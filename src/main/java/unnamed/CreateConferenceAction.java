/*
 * Collects the ids of ticked buddies across every group, sends them one invite, and builds a
 * conference window whose id is the login followed by "-0". It then restores the buddy screen's
 * normal mode and brings the new window forward.
 */
package unnamed;

import java.util.Vector;

/**
 * Invites the ticked buddies to the user's conference, opens its window and leaves invite mode.
 */
final class CreateConferenceAction implements Action {
    private final BuddyScreen screen;

    CreateConferenceAction(BuddyScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // With no ticks the vector stays empty and the invite is still sent.
        Vector invitees = new Vector();
        // Groups are walked in list order and members in group order, so invitees keep the order
        // of the buddy list.
        for (int g = 0; g < screen.buddyList.items.size(); g++) {
            ContactGroup group = (ContactGroup) screen.buddyList.items.elementAt(g);
            for (int i = 0; i < group.getItemCount(); i++) {
                BuddyUser user = (BuddyUser) group.getItem(i);
                if (user.isChecked()) {
                    invitees.addElement(user.getName());
                }
            }
        }

        YmsgSession session = YmsgSession.getInstance();
        session.sendConferenceInvite(invitees, "Mời bạn vào phòng chat");
        // The conference id is the one sendConferenceInvite gives
        ChatWindow conference = new ChatWindow("Tôi", session.login + "-0", true, "");
        new LeaveInviteModeAction(screen).execute();
        ChatManager.getInstance().addWindow(conference);
        ChatManager.getInstance().selectWindow(conference);
    }
}
