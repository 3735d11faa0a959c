package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class BuddyListTest {
    @Test
    public void groupsOpenAndCloseUnderTheCursor() {
        BuddyList list = new BuddyList(0, 0, 200, 176);
        list.addContact("bob", "Friends");
        list.addContact("carol", "friends");
        list.addContact("dave", "Work");
        list.focus();

        assertEquals(2, list.items.size());
        assertEquals(2, ((ContactGroup) list.items.elementAt(0)).getItemCount());
        assertEquals("1", list.findContact("dave")[1]);
        assertNull(list.findContact("Dave"));

        // Closed groups: the cursor steps from header to header
        list.handleKey(13);
        assertArrayEquals(new int[] {1, -1}, list.getSelectionInfo());

        // Opening Friends puts its members between the two headers
        list.handleKey(12);
        list.handleKey(16);
        list.handleKey(13);
        assertArrayEquals(new int[] {0, 1}, list.getSelectionInfo());
        assertEquals("bob", list.getContactName(0, 0));
        list.handleKey(13);
        assertArrayEquals(new int[] {0, 2}, list.getSelectionInfo());
        list.handleKey(13);
        assertArrayEquals(new int[] {1, -1}, list.getSelectionInfo());
        // The last row stops the cursor
        list.handleKey(13);
        assertArrayEquals(new int[] {1, -1}, list.getSelectionInfo());

        // Closing Friends again: Work's header is the next row
        list.handleKey(12);
        list.handleKey(12);
        list.handleKey(12);
        list.handleKey(16);
        list.handleKey(13);
        assertArrayEquals(new int[] {1, -1}, list.getSelectionInfo());

        // The filtered view keeps online buddies, and a new rebuild sees who came online since
        BuddyUser bob = (BuddyUser) list.findContact("bob")[0];
        list.filterEnabled = true;
        list.rebuild();
        assertEquals(0, ((ContactGroup) list.items.elementAt(0)).getItemCount());
        bob.setOnline(true);
        list.rebuild();
        assertEquals(1, ((ContactGroup) list.items.elementAt(0)).getItemCount());
    }
}
