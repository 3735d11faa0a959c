/*
 * Shows contact groups as a scrollable, collapsible list of 20-pixel rows, with each group header
 * followed by its members while the group is open. groups holds every group. rebuild points items
 * either at groups or at copies that keep only online members, records each header's row in
 * indexes and opens every group. The key handlers move an absolute row cursor (selectedKey) and
 * keep the on-screen highlight row, the scroll offsets and the current group in step with it.
 * toggleGroup keeps extraRows and the later header rows consistent, and paint works out each row's
 * position from the open groups above it.
 */
package unnamed;

import java.util.Vector;

import gui.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BuddyList extends Component
{
	/**
	 * Groups currently shown: either the same vector as groups or per-group copies in the same
	 * order, so a group index means the same group in both.
	 */
	public Vector items = new Vector();
	private Vector groups = new Vector();
	public boolean filterEnabled;
	/**
	 * Member rows added by open groups; plus items.size() it gives the total row count that bounds
	 * the cursor.
	 */
	private int extraRows;
	/**
	 * Whole rows scrolled off the top.
	 */
	private int topIndex;
	private int visibleRows;
	/**
	 * Row of the highlight within the visible area.
	 */
	private int cursorRow;
	/**
	 * Index in items of the group the cursor is in.
	 */
	private int selectedIndex = 0;
	/**
	 * Absolute cursor row, counting headers and open members from 0.
	 */
	private int selectedKey = 0;
	// Row number of each group header, stored as strings
	private Vector indexes = new Vector();
	/**
	 * Extra pixels scrolled when the highlighted row would run past the bottom edge.
	 */
	private int pixelOffset = 0;
	/**
	 * Index 0 is drawn for offline members and 1 for online ones; if loading throws, the message
	 * is printed and the entries that were not loaded stay null.
	 */
	private static Image[] statusIcons = new Image[2];
	public boolean showToggles;
	private boolean allExpanded;

	static {
		try {
			statusIcons[0] = Image.createImage("/off.png");
			statusIcons[1] = Image.createImage("/on.png");
		} catch (Exception e) {
			System.out.println("Error load Image in buddyList");
		}
	}

	/**
	 * Sends cursor and scroll state back to the top and forgets header rows and expansion, so the
	 * next rebuild starts from row 0; visibleRows is the number of whole 20-pixel rows that fit in
	 * height.
	 */
	private void reset() {
		extraRows = 0;
		topIndex = 0;
		cursorRow = 0;
		selectedIndex = 0;
		selectedKey = 0;
		pixelOffset = 0;
		indexes.removeAllElements();
		allExpanded = false;
		if (indexes == null) indexes = new Vector();
		visibleRows = height / 20;
	}

	public BuddyList(int unused, int y, int height, int width) 	{
		x = 0;
		this.y = y;
		this.height = height;
		this.width = width;
		visibleRows = this.height / 20;
	}

	/**
	 * Clears the checked flag of every member in the shown groups.
	 */
	public final void uncheckAll() {
		int groupCount = items.size();
		for (int i = 0; i < groupCount; i++) {
			int memberCount = ((ContactGroup)items.elementAt(i)).getItemCount();
			for (int j = 0; j < memberCount; j++) 
				((BuddyUser)((ContactGroup)items.elementAt(i)).getItem(j)).setChecked(false);
		}
	}

	public final void paint(Graphics g) {
		if (items.isEmpty()) return;

		g.setClip(x, y, width, height);

		// The highlight covers the row at cursorRow, shifted up by pixelOffset so it lines up with
		// rows drawn with the same shift.
		Theme.drawButton(g, x, y + cursorRow * 20 - pixelOffset, width, Theme.labelHeight, Theme.getPaletteColor(0), Theme.getPaletteColor(1));
		g.setColor(Theme.getPaletteColor(2));
		Theme.drawFrame(g, x + 1, y + 1 + cursorRow * 20 - pixelOffset, width - 2, Theme.labelHeight - 2);

		// Pixels scrolled: whole rows from topIndex plus the partial offset, subtracted from every
		// row's y.
		int scroll = topIndex * 20 + pixelOffset;
		int groupCount = items.size();

		for (int i = 0; i < groupCount; i++) {
			int arrowDir = 0;
			((ContactGroup)items.elementAt(i)).setOrder(i);
			int myOrder = ((ContactGroup)items.elementAt(i)).getOrder();

			// Count member rows of open groups placed above this one
			BuddyList list = this;
			// The loop stops at group i because the groups before it were just given orders
			// 0..i-1; e.g. with group 0 open holding 3 members, group 1's header lands on row
			// 1+3=4.
			int offset = 0;
			for (int j = 0; j < list.items.size(); j++) {
				int order = ((ContactGroup)list.items.elementAt(j)).getOrder();
				if (order >= myOrder) 
					break;
				if (!((ContactGroup)list.items.elementAt(j)).isOpen()) 
					continue;
				offset += ((ContactGroup)list.items.elementAt(j)).getItemCount();
			}

			// A header's row is its group index plus the members of open groups above it, at 20
			// pixels per row and 2 pixels below the top.
			int baseY = list.y + 2 + (offset + i) * 20;
			if (((ContactGroup)items.elementAt(i)).isOpen()) {
				arrowDir = 1;
				int memberCount = ((ContactGroup)items.elementAt(i)).getItemCount();
				for (int j = 0; j < memberCount; j++) {
					int memberY = baseY + (j + 1) * 20 - scroll;
					// Member rows whose top falls outside the list's vertical band are not drawn.
					if ((memberY < list.y) || (memberY > list.y + list.height)) continue;
                    g.setColor(0x000000);
                    TextPainter.drawText(g, ((BuddyUser)((ContactGroup)items.elementAt(i)).getItem(j)).toString(), list.x + 16, memberY, 0);
					int statusIdx = 1;
					if (!((BuddyUser)((ContactGroup)items.elementAt(i)).getItem(j)).isOnline()) 
						statusIdx = 0;
					if (list.showToggles) {
						int toggleIdx = 0;
						if (((BuddyUser)((ContactGroup)items.elementAt(i)).getItem(j)).isChecked()) 
							toggleIdx = 1;
						// The checkbox's right edge sits 2 pixels from the screen edge.
						g.drawImage(CheckBox.images[toggleIdx], GameCanvas.screenWidth - 2, memberY + TextPainter.font.getHeight() / 2, Graphics.RIGHT | Graphics.VCENTER);
					}
					g.drawImage(statusIcons[statusIdx], list.x + 12, memberY + TextPainter.font.getHeight() / 2, Graphics.RIGHT | Graphics.VCENTER);
				}
			}
			// Arrow image 1 marks an open group, 0 a closed one.
			g.drawImage(ArrowImages.arrows[arrowDir], list.x + 1, baseY - scroll + 2, Graphics.TOP | Graphics.LEFT);

			// The name comes from the shown group, but the online/total counts come from groups,
			// so they count all members even when only online ones are listed.
			StringBuffer label = new StringBuffer();
			label.append(((ContactGroup)items.elementAt(i)).getName());
			label.append(" (");
			label.append(((ContactGroup)groups.elementAt(i)).getOnlineCount());
			label.append("/");
			label.append(((ContactGroup)groups.elementAt(i)).getItemCount());
			label.append(")");
			g.setColor(405688);
            TextPainter.drawText(g, label.toString(), list.x + 12, baseY - scroll, 0);
		}

		// Widens the clip back to screen size from the viewport origin for later drawing.
		g.setClip(viewport.left, viewport.top, GameCanvas.screenWidth, GameCanvas.screenHeight + 4);
	}

	public final void update() {
		return;
	}

	public final void keyHeld(int keyCode) {
		// While key 12 or 13 is held, the cursor moves on every fourth call, which gives
		// auto-repeat; handleKey zeroes the counter on each fresh press.
		heldTicks++;
		
		if ((keyCode == 12) || (keyCode == 13)) if (heldTicks % 4 == 0) moveCursor(keyCode);
		return;
	}

	public final boolean handleKey(int keyCode) {
		heldTicks = 0;

		// While unfocused is set, keys are consumed without any action.
		if (unfocused) return true;
		
		if ((keyCode == 12) || (keyCode == 13)) {
			moveCursor(keyCode);
			return true;
		}
		// Key 16 toggles a group only when the cursor is on a header row, where selection[1] is
		// -1.
		if (keyCode == 16) {
			if (items.isEmpty()) return true;
			int[] selection = getSelectionInfo();
			if (selection[1] <= 0) toggleGroup(false);
		}
		return true;
	}

	/**
	 * Returns {group index, member position}. The position is -1 on a header or in a closed group;
	 * otherwise it is selectedKey minus the header row, so the first member is 1. For example, a
	 * header on row 4 and the cursor on row 6 give {i, 2}.
	 */
	public final int[] getSelectionInfo() {
		int[] result = { selectedIndex, -1 };
		if (items.size() > 0) {
			BuddyList list = this;
			boolean isIndex = false;
			if (list.indexes != null) {
				for (int i = 0; i < list.indexes.size(); i++) {
					if (list.selectedKey != Integer.parseInt((String)list.indexes.elementAt(i)))
						continue;
					isIndex = true;
					break;
				}
			}
			if ((!isIndex) && (items != null) && (items.size() > 0) && 
					((ContactGroup)items.elementAt(selectedIndex)) != null) 
				if (((ContactGroup)items.elementAt(selectedIndex)).isOpen()) 
					result[1] = (selectedKey - Integer.parseInt((String)indexes.elementAt(selectedIndex)));
		}
		return result;
	}

	/**
	 * Key 12 moves up and key 13 moves down. Returns true when the cursor is already on the first
	 * or last row, or when the key is neither; returns false after a move.
	 */
	private boolean moveCursor(int direction) {
		if (direction == 12) {
			selectedKey -= 1;
			if (selectedKey < 0) {
				selectedKey = 0;
				return true;
			}
			if (cursorRow > 0) {
				cursorRow -= 1;
				// Back on the first visible row, the partial pixel scroll is dropped.
				if (cursorRow == 0) pixelOffset = 0;
			} else if (topIndex != 0)
				topIndex -= 1;
			syncSelection(1);
			if (selectedIndex < 0) selectedIndex = 0;
			return false;
		}

		if (direction == 13) {
			selectedKey += 1;
			if (selectedKey >= extraRows + items.size()) {
				selectedKey = (items.size() + extraRows - 1);
				return true;
			}
			// When the list is shorter than the view, maxRows caps the highlight at the last list
			// row.
			int maxRows = visibleRows;
			if (maxRows > extraRows + items.size()) 
				maxRows = (items.size() + extraRows - 1);

			if (cursorRow < maxRows) {
				cursorRow += 1;
				// cursorY is the bottom edge of the highlighted row. If it passes height, the view
				// shifts by the overflow minus 2; e.g. height 100 and cursorRow 5 give 120-100-2 =
				// 18.
				int cursorY = cursorRow * 20 + 20;
				if (cursorY > height) pixelOffset = (cursorY - height - 2);
			} else {
				// At the highlight limit the list scrolls instead, stopping one row short of the
				// number of rows beyond the view.
				int scrollableRows = extraRows + items.size() - visibleRows;
				if (scrollableRows < 0)
					scrollableRows = 0;
				if (topIndex < scrollableRows - 1) 
					topIndex += 1;
			}
			syncSelection(0);
			return false;
		}
		return true;
	}

	/**
	 * Updates selectedIndex after a move. Moving down (flag 0) changes the group only when the
	 * cursor lands on a header. Moving up matches the row just above group i's header, which is
	 * the last row of group i-1; e.g. with headers on rows 0 and 4, moving from row 4 to row 3
	 * selects group 0.
	 */
	private void syncSelection(int flag) {
		for (int i = 0; i < items.size(); i++) {
			if (flag == 0) {
				if (selectedKey == Integer.parseInt((String)indexes.elementAt(i))) {
					selectedIndex = i;
					return;
				}
			} else if (selectedKey == Integer.parseInt((String)indexes.elementAt(i)) - 1) {
				selectedIndex = (i - 1);
				if (selectedIndex < 0) selectedIndex = 0;
				return;
			}
		}
	}

	/**
	 * Returns the first member whose name matches exactly, together with its group index as a
	 * decimal string, or null if there is none.
	 */
	public final Object[] findContact(String name) {
		if (items.isEmpty()) return null;
		for (int i = 0; i < items.size(); i++) {  
			ContactGroup group = (ContactGroup)items.elementAt(i);
			for (int j = 0; j < group.getItemCount(); j++) {
				if (name.equals(((BuddyUser)group.getItem(j)).getName())) {
					return new Object[] { (BuddyUser)group.getItem(j), new StringBuffer().append(i).append("").toString() };
				}
			}
		}
		return null;
	}

	/**
	 * Group names match case-insensitively. A new group's header row is the last header's row plus
	 * 1, plus that group's member count if it is open. items is then pointed at groups, which
	 * drops any filtered view until the next rebuild.
	 */
	public final void addContact(String name, String group) {
		int groupIdx = indexOfGroup(group);
		if (groupIdx == -1) {
			String groupName = group;
			BuddyList list = this;
			boolean isNew = true;
			for (int i = 0; i < list.groups.size(); i++) {
				if (!((ContactGroup)list.groups.elementAt(i)).getName().toLowerCase().equals(groupName.toLowerCase())) 
					continue;
				isNew = false;
				break;
			}
			if (isNew) {
				ContactGroup newGroup = new ContactGroup(groupName);
				int indexCount = list.indexes.size();
				int nextKey;
				if (indexCount == 0) {
					nextKey = 0;
				} else {
					int openBias = 0;
					if (((ContactGroup)list.groups.elementAt(indexCount - 1)).isOpen()) 
						openBias = ((ContactGroup)list.groups.elementAt(indexCount - 1)).getItemCount();
					nextKey = Integer.parseInt((String)list.indexes.elementAt(indexCount - 1)) + 1 + openBias;
				}
				list.indexes.addElement(new StringBuffer().append(nextKey).append("").toString());
				list.groups.addElement(newGroup);
				list.items = list.groups;
			}
			// Looked up again in items, which is groups once a new group was added.
			groupIdx = indexOfGroup(group);
		}
		BuddyUser user = new BuddyUser(name);
		((ContactGroup)groups.elementAt(groupIdx)).addItem(user);
	}

	public final void clear() {
		items.removeAllElements();
		groups.removeAllElements();
		indexes.removeAllElements();
		reset();
	}

	private int indexOfGroup(String name) {
		for (int i = 0; i < items.size(); i++) {
			String cur = ((ContactGroup)items.elementAt(i)).getName();
			if (cur.toUpperCase().equals(name.toUpperCase())) return i;
		}
		return -1;
	}

	/**
	 * Replaces the header row at idx in place.
	 */
	private void setIndex(int idx, String value) {
		indexes.removeElementAt(idx);
		indexes.insertElementAt(value, idx);
	}

	/**
	 * Adds delta to the header rows from startAt to the end, clamping at 0; does nothing when
	 * startAt is past the last group.
	 */
	private void shiftIndexes(int startAt, int delta) {
		if (startAt >= items.size()) return;
		for (int i = startAt; i < items.size(); i++) {
			int val = Integer.parseInt((String)indexes.elementAt(i)) + delta;
			if (val < 0) setIndex(i, "0"); 
			else
				setIndex(i, new StringBuffer().append("").append(val).toString());
		}
	}

	/**
	 * Looks the member up in the shown groups, so with filtering on the positions count online
	 * members only.
	 */
	public final String getContactName(int groupIdx, int itemIdx) {
		Object user = null;
		user = ((BuddyUser)((ContactGroup)items.elementAt(groupIdx)).getItem(itemIdx));
		String name = ((BuddyUser)user).getName();
		return name;
	}

	public final void paintHighlight(Graphics g) {
		if (items.isEmpty()) return;
		g.setColor(10398710);
		g.drawRect(x, y, width, height);
	}

	/**
	 * Opens every group once per rebuild, using selectedIndex as the target for toggleGroup and
	 * setting it back to 0 afterwards; allExpanded blocks repeats until reset clears it.
	 */
	private void expandAll(boolean force) {
		if (allExpanded) return;
		int count = indexes.size();
		for (int i = 0; i < count; i++) {
			selectedIndex = i;
			toggleGroup(true);
		}
		selectedIndex = 0;
		allExpanded = true;
	}

	/**
	 * With expand true the group is forced open. Then extraRows and the header rows of later
	 * groups move by its member count; e.g. opening group 0 with 3 members moves header rows 1 and
	 * 2 to 4 and 5. If closing would make extraRows negative, it is set to 0 and later headers are
	 * left unchanged.
	 */
	private void toggleGroup(boolean expand) {
		boolean open = !((ContactGroup)items.elementAt(selectedIndex)).isOpen();
		if (expand) open = true;
		((ContactGroup)items.elementAt(selectedIndex)).setOpen(open);

		int base = selectedIndex; BuddyList list = this;
		int delta = ((ContactGroup)list.items.elementAt(base)).getItemCount();
		if (!((ContactGroup)list.items.elementAt(base)).isOpen()) {
			list.extraRows -= delta;
			if (list.extraRows < 0) {
				list.extraRows = 0;
				return;
			}
			list.shiftIndexes(base + 1, -delta);
		} else {
			list.extraRows += delta;
			list.shiftIndexes(base + 1, delta);
		}
	}

	/**
	 * Header rows start as 0, 1, 2… as if every group were closed, and expandAll then opens each
	 * group and shifts the later headers. With filtering on, each group is copied with only its
	 * online members, and groups itself is left unchanged.
	 */
	public final void rebuild() {
		reset();
		if (filterEnabled) {
			Vector filtered = new Vector();
			int count = groups.size();
			for (int i = 0; i < count; i++) {
				ContactGroup src = (ContactGroup)groups.elementAt(i);
				ContactGroup copy = new ContactGroup(src.getName());
				indexes.addElement(new StringBuffer().append(i).append("").toString());
				int memberCount = src.items.size();
				for (int j = 0; j < memberCount; j++) {
					BuddyUser user = (BuddyUser)src.items.elementAt(j);
					if (user.isOnline()) 
						copy.addItem(user);
				}
				filtered.addElement(copy);
			}
			items = filtered;
		} else {
			items = groups;
			for (int i = 0; i < items.size(); i++)
				indexes.addElement(new StringBuffer().append(i).append("").toString());
		}
		expandAll(true);
	}
}
