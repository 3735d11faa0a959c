/*
 * Tests group chats over the stub server from both ends: alice invites buddies through the buddy
 * list's invite mode, and alice answers an invitation sent by bob. Both tests share one emulated
 * phone, so each begins with loggedIn. Each peer's packets are checked by their number and the key
 * and value pairs they carry.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import gui.Phone;

public class ConferenceTest {
    /**
     * Phone.login waits for session state 2, so that state shows an earlier test already signed
     * alice in and the login screen is gone; bringing the buddy window to the front then gives
     * each test the same starting screen.
     */
    private static void loggedIn() throws Exception {
        Phone.start();
        if (YmsgSession.getInstance().state != 2) {
            Phone.login("alice");
        }
        // Each test starts on the buddy list
        ChatManager.getInstance().selectWindow(ChatManager.buddies);
    }

    @Test
    public void inviteTalkAndSeeMembersComeAndGo() throws Exception {
        loggedIn();
        Peer bob = new Peer("bob");
        Peer carol = new Peer("carol");
        BuddyScreen buddies = ChatManager.buddies;

        // Menu, group chat: invite mode
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.FIRE);
        assertTrue(buddies.buddyList.showToggles);
        // Open Friends and tick bob and carol
        Phone.press(Phone.FIRE);
        // Friends opens with bob on the next row and carol below him, and FIRE ticks each.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.LEFT_SOFT);

        Phone.await("the conference window", () -> ChatManager.current instanceof ChatWindow);
        final ChatWindow conference = (ChatWindow) ChatManager.current;
        assertEquals("alice-0", conference.id);
        // Invite mode is left with the name back and the boxes cleared
        assertEquals("Yahoo", buddies.name);
        assertFalse(buddies.buddyList.showToggles);
        assertFalse(((BuddyUser) buddies.buddyList.findContact("bob")[0]).isChecked());

        // In bob's invitation, key 50 holds the inviter and key 52 the other invitee.
        Packet invite = bob.await(24, "57", "alice-0");
        assertEquals("alice", invite.getValue("50", 0));
        assertEquals("carol", invite.getValue("52", 0));
        carol.await(24, "57", "alice-0");

        // bob accepts, carol does not: lines reach bob only
        bob.send(25, "1", "bob", "57", "alice-0", "3", "alice", "3", "carol");
        Phone.await("bob joining", () -> ChatTest.shown(conference).endsWith("Tham gia phòng chat"));
        // members holds only those who joined, so carol, invited but not accepted, is not in it.
        assertEquals("[bob]", conference.members.toString());
        Phone.type("hello all");
        Phone.press(Phone.FIRE);
        bob.await(29, "14", "hello all");
        bob.send(29, "1", "bob", "53", "alice", "53", "carol", "14", "hi alice", "97", "1", "57", "alice-0");
        Phone.await("bob's line", () -> ChatTest.shown(conference).endsWith("hi alice"));
        assertFalse(carol.got(29));

        bob.send(27, "1", "bob", "3", "alice", "57", "alice-0");
        Phone.await("bob leaving", () -> ChatTest.shown(conference).endsWith("Thoát khỏi phòng chat"));
        // bob's leave packet takes him out of members, which leaves it empty.
        assertEquals("[]", conference.members.toString());
    }

    @Test
    public void anInviteeClosesOrAcceptsTheNotice() throws Exception {
        loggedIn();
        Peer bob = new Peer("bob");
        // The same invite array is sent twice, so each half of the test gets a fresh notice.
        String[] invite = {"1", "bob", "50", "bob", "52", "alice", "52", "carol", "57", "bob-0", "58", "come"};

        // Close drops the notice
        bob.send(24, invite);
        Phone.await("the notice", () -> ChatManager.current instanceof NoticeScreen);
        Window notice = ChatManager.current;
        Phone.press(Phone.RIGHT_SOFT);
        assertNull(ChatManager.findWindow(notice.id));

        // Accept joins: the members are the inviter and the other invitees
        bob.send(24, invite);
        Phone.await("the notice", () -> ChatManager.current instanceof NoticeScreen);
        Phone.press(Phone.LEFT_SOFT);
        Phone.await("the conference window", () -> ChatManager.current instanceof ChatWindow);
        ChatWindow conference = (ChatWindow) ChatManager.current;
        assertEquals("bob-0", conference.id);
        // Accepting fills members from the invite: the inviter bob plus carol, the invitee other
        // than alice.
        assertEquals("[bob, carol]", conference.members.toString());
        bob.await(25, "53", "alice");

        // Closing the window leaves the conference
        Phone.press(Phone.LEFT_SOFT);
        // The second entry of the window menu closes the window, and bob then receives alice's
        // name under key 56 in a 27 packet.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        bob.await(27, "56", "alice");
        assertNull(ChatManager.findWindow("bob-0"));
    }
}
