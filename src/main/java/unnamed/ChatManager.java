/*
 * Holds the list of tabbed windows and which one is shown, draws the tab strip with its scroll
 * arrows, sends key presses to the shown window and applies incoming packets to the buddy list,
 * chat windows and notices. layout sets the sizes and opens the login window; showChatMode later
 * swaps in the buddy and chats screens and turns tabs on. Nearly all state is static and shared:
 * the windows vector, current, selected and the buddies and chats screens. The packet handlers
 * find windows by id through findWindow and create chat windows or notices when none exists.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import gui.GameCanvas;

public final  class ChatManager
{
    /**
     * Width in pixels of one tab. The 40 subtracted from the screen width leaves 20 px at each
     * side for the 18 px scroll arrows drawn at x 1 and after the last tab.
     */
    private static int columnWidth;
    private static int lineHeight;
    /**
     * How many tabs fit across the screen, capped at the number of windows; recomputed only while
     * tabs are active and read by selectWindow.
     */
    private static int visibleColumns;
    private int width;
    private int height;
    /**
     * Index in windows of the leftmost tab that is drawn.
     */
    private int scrollOffset;
    /**
     * Number of tabs drawn, which is the window count capped at visibleColumns.
     */
    private int visibleCount;
    private int scrollTotal;
    /**
     * Ordered tabs; the selected field is an index into this vector.
     */
    private static Vector windows = new Vector();
    private static ChatManager instance;
    /**
     * Set by showChatMode and cleared by clearWindows; while false no tab strip is painted and the
     * column sizes are not recomputed.
     */
    private static boolean tabsActive;
    public static int headerHeight;

    /**
     * Index of the highlighted tab, kept in step with current by handleKeys, removeWindow and
     * selectWindow.
     */
    private static int selected;

    public static Image background;

    /**
     * Three items per row on screens at least 176 px wide, two otherwise: a 176 px screen gives
     * 136 / 3 - 8 = 37, and a 128 px screen gives 88 / 2 - 8 = 36.
     */
    public static int itemWidth;

    public static BuddyScreen buddies;

    public static ChatsScreen chats;

    public static Window current;

    public static LoginScreen home;

    /**
     * Only the first two entries are read here, as the gradient of a tab whose window has unread
     * content.
     */
    public static int[] tabColors;

    /**
     * While true, handleKeys still passes keys to the current window but does not switch tabs.
     */
    public static boolean locked;

    public ChatManager()
    {
    }

    /**
     * Reads status key 66. Value 1014 tears the session down and returns to login, value 1015
     * shows a notice whose menu item runs BackToLoginAction, and any other value does nothing.
     */
    public final void handleDisconnect(Packet p)
    {
        System.out.println("receive Disconnect Request?");
        String status = p.getValue("66", 0);

        if (status.equals("1014"))
        {
            current.messageOpen = false;

            locked = false;

            YmsgSession s = YmsgSession.getInstance();

            s.signedOut = true;
            s.state = 0;

            // The screens are emptied and then set to null so that showChatMode builds new ones
            // for the next sign-in.
            buddies.buddyList.clear();
            buddies = null;

            chats.list.items.removeAllElements();
            chats = null;

            YmsgSession.closeSession(YmsgSession.getInstance());

            System.gc();
            // Clearing first makes the new login window the only tab and turns tabs off.
            clearWindows();
            showHome();
        } 
        else if (status.equals("1015"))
        {
            current.showMessage(Labels.getSignedOutMessage(),
                                null, null,
                                new MenuItem(Labels.getAgree(),
                new BackToLoginAction(this)));
        }
    }

    /**
     * Must run before painting, since the tab and item sizes and the header height all come from
     * the screen size and font height.
     */
    public final void layout(int width, int height)
    {
        this.width = width;
        this.height = height;

        if (width >= 176)
        {
            itemWidth = (width - 40) / 3 - 8;
        } 
        else
        {
            itemWidth = (width - 40) / 2 - 8;
        }

        columnWidth = (width - 40) / 3;
        lineHeight = TextPainter.fontHeight;
        headerHeight = lineHeight + 3;
        // The theme label height is kept equal to the tab height.
        Theme.labelHeight = lineHeight + 3;
        selected = 0;

        // The platform property can be null, so it is checked before the case-insensitive search
        // for "nokia"; a special keypad takes priority over it.
        String profileHint = System.getProperty("microedition.platform");

        if (GameCanvas.specialKeypad)
        {
            InputField.setProfile(1);
        } 
        else if ((profileHint != null) &&
                     (profileHint.toLowerCase().indexOf("nokia") != -1))
        {
            InputField.setProfile(0);
        } 
        else
        {
            InputField.setProfile(2);
        }

        Window.gridOriginY = GameCanvas.screenHeight - 137;

        showHome();
    }

    /**
     * Ignores a window whose id equals, case-sensitively, one already listed; findWindow matches
     * ids without regard to case.
     */
    public final void addWindow(Window w)
    {
        if (windows == null)
        {
            windows = new Vector();
        }

        for (int i = 0; i < windows.size(); i++)
        {
            Window me = (Window) windows.elementAt(i);

            if (me.id.equals(w.id))
            {
                return;
            }
        }

        windows.addElement(w);
        visibleCount = windows.size();

        // With tabs on, each tab aims for 60 px (40 on narrow screens). A 240 px screen with 5
        // windows gives 200 / 60 = 3 columns, 200 / 3 = 66 px per tab, and 3 visible tabs.
        if (tabsActive)
        {
            int desired = 60;

            if (width < 176)
            {
                desired = 40;
            }

            visibleColumns = (width - 40) / desired;

            if (visibleColumns > windows.size())
            {
                visibleColumns = windows.size();
            }

            columnWidth = (width - 40) / visibleColumns;

            if (visibleCount > visibleColumns)
            {
                visibleCount = visibleColumns;
            }
        }
    }

    /**
     * The selection and scroll are adjusted from the position of the selected tab, not from the
     * index of w, before w is removed. After the removal the column sizes are rebuilt as in
     * addWindow.
     */
    public final void removeWindow(Window w)
    {
        int count = windows.size();

        // When the last tab is selected the selection steps back one; in both branches the view
        // scrolls left by one if it is scrolled.
        if (selected == (count - 1))
        {
            if (scrollOffset > 0)
            {
                scrollOffset--;
                scrollTotal--;
            }

            if (selected > 0)
            {
                selected--;
            }
        } 
        else if (scrollOffset > 0)
        {
            scrollOffset--;
            scrollTotal--;
        }

        windows.removeElement(w);

        count = windows.size();
        visibleCount = count;

        if (tabsActive)
        {
            int desired = 60;

            if (width < 176)
            {
                desired = 40;
            }

            visibleColumns = (width - 40) / desired;

            if (visibleColumns > windows.size())
            {
                visibleColumns = windows.size();
            }

            columnWidth = (width - 40) / visibleColumns;

            if (visibleCount > visibleColumns)
            {
                visibleCount = visibleColumns;
            }
        }

        // With no windows left, current keeps its old value.
        if (count > 0)
        {
            current = (Window) windows.elementAt(selected);
        }
    }

    /**
     * Leaves current and the column sizes unchanged, so a caller must set current afterwards, as
     * showHome and showChatMode do.
     */
    public final void clearWindows()
    {
        windows.removeAllElements();
        selected = 0;
        scrollOffset = 0;
        visibleCount = 0;
        tabsActive = false;
    }

    /**
     * Fills the screen white, centres the background image and draws the tab strip if there is
     * one. The current window's menu is painted last, so it lies on top.
     */
    public final void paint(Graphics g)
    {
        g.setColor(16777215);

        g.fillRect(0, 0, width, height);
        g.drawImage(background, width >> 1, height >> 1,
                    Graphics.HCENTER | Graphics.VCENTER);

        if (tabsActive)
        {
            if (visibleCount != 0)
            {
                Window m = (Window) windows.elementAt(selected);

                // The strip is skipped while the selected window has an empty id.
                if (!m.id.toLowerCase().equals(""))
                {
                    g.setColor(10398710);
                    g.drawLine(0, headerHeight + 2, width, headerHeight + 2);

                    // Tab i is drawn at x = 20 + (i - scrollOffset) * columnWidth; with
                    // columnWidth 66 and scrollOffset 2, tab 3 starts at x 86.
                    for (int i = scrollOffset;
                             i < (visibleCount + scrollOffset); i++)
                    {
                        int gradientStart = Theme.getPaletteColor(0);
                        int gradientEnd = Theme.getPaletteColor(1);
                        int yAdjust = 0;
                        int textColor = 0;

                        // The selected tab is raised by one pixel (y 1, one pixel taller) and
                        // drawn in fill colours. Other tabs use palette colours, or tabColors if
                        // their window is dirty.
                        if (i == selected)
                        {
                            yAdjust = 1;
                            gradientStart = Theme.getFillColor(0);
                            gradientEnd = Theme.getFillColor(1);
                            textColor = 2456273;
                        } 
                        else
                        {
                            Window m2 = (Window) windows.elementAt(i);

                            if (m2.dirty)
                            {
                                gradientStart = tabColors[0];
                                gradientEnd = tabColors[1];
                            }
                        }

                        Theme.drawButton(g,
                                         20 + ((i - scrollOffset) * columnWidth),
                                         2 - yAdjust, columnWidth,
                                         headerHeight + yAdjust, gradientStart,
                                         gradientEnd);

                        g.setColor(10398710);
                        g.drawRect(20 + ((i - scrollOffset) * columnWidth),
                                   2 - yAdjust, columnWidth,
                                   headerHeight + yAdjust);

                        String name = ((Window) windows.elementAt(i)).name;

                        g.setColor(textColor);
                        TextPainter.drawText(g, name,
                                             20 +
                                             ((i - scrollOffset) * columnWidth) +
                                             (columnWidth / 2), 4,
                                             2);
                    }

                    // The right arrow shows while tabs remain past the last visible one and sits
                    // right after it, with its image centred 9 px into the 18 px button.
                    if ((scrollOffset + visibleCount) < windows.size())
                    {
                        Theme.drawButton(g, 20 + (visibleCount * columnWidth), 2, 18,
                                         headerHeight, Theme.getPaletteColor(0),
                                         Theme.getPaletteColor(1));

                        g.setColor(10398710);
                        Theme.drawFrame(g, 20 + (visibleCount * columnWidth), 2, 18,
                                        headerHeight);
                        g.drawImage(ArrowImages.arrows[0],
                                    20 + (visibleCount * columnWidth) + 9,
                                    (headerHeight / 2) + 2,
                                    Graphics.HCENTER | Graphics.VCENTER);
                    }

                    // The left arrow at x 1 shows whenever the strip is scrolled.
                    if (scrollOffset > 0)
                    {
                        Theme.drawButton(g, 1, 2, 18, headerHeight,
                                         Theme.getPaletteColor(0),
                                         Theme.getPaletteColor(1));

                        g.setColor(10398710);
                        Theme.drawFrame(g, 1, 2, 18, headerHeight);
                        g.drawImage(ArrowImages.arrows[2], 9, (headerHeight / 2) + 2,
                                    Graphics.HCENTER | Graphics.VCENTER);
                    }
                }
            }
        }

        current.paintMenu(g);
    }

    /**
     * Vector.lastElement throws NoSuchElementException when no window is open.
     */
    public final void closeLastWindow()
    {
        Window m = (Window) windows.lastElement();

        removeWindow(m);
    }

    public static ChatManager getInstance()
    {
        if (instance == null)
        {
            instance = new ChatManager();
        }

        return instance;
    }

    /**
     * Clears the dirty flag of the window shown before any switch, so a tab reached by this key
     * press keeps its flag until the next call. pressedKeys[15] moves the selection forward and
     * pressedKeys[14] moves it back, and the view scrolls to follow.
     */
    public final void handleKeys(boolean[] pressedKeys, boolean[] heldKeys,
                                 int[] typedKey)
    {
        if (current.dirty)
        {
            current.dirty = false;
        }

        if (!locked)
        {
            if (pressedKeys[15])
            {
                if (selected < (windows.size() - 1))
                {
                    selected++;
                }

                // With scrollOffset 0 and 3 visible tabs, moving from tab 2 to tab 3 gives 3 > 2,
                // so the view scrolls to offset 1.
                if (selected > ((scrollOffset + visibleCount) - 1))
                {
                    scrollOffset++;
                    scrollTotal++;
                }

                current = (Window) windows.elementAt(selected);
            } 
            else if (pressedKeys[14])
            {
                if (selected > 0)
                {
                    selected--;
                }

                if (scrollOffset > selected)
                {
                    scrollOffset = selected;
                    scrollTotal--;
                }

                current = (Window) windows.elementAt(selected);
            }
        }

        // The key state is cleared after the window has handled it, so the same press is not
        // processed again.
        current.handleInput(pressedKeys, heldKeys, typedKey);
        GameCanvas.clearKeys();
    }

    /**
     * Makes a new LoginScreen each time; addWindow skips it if a window with the same id is
     * already listed, but current still points to the new screen.
     */
    public final void showHome()
    {
        home = new LoginScreen();
        addWindow(home);
        current = home;
    }

    /**
     * The screens are built only when missing, so after a disconnect new ones are made, and the
     * buddy screen gets the id typed on the login screen. tabsActive is set before the windows are
     * added so that addWindow computes the tab columns. The buddy tab is at index 0 and selected.
     */
    public final void showChatMode()
    {
        if (buddies == null)
        {
            buddies = new BuddyScreen("Yahoo",
                                            LoginScreen.idField.getText());
        }

        if (chats == null)
        {
            chats = new ChatsScreen("Bạn chat");
        }

        clearWindows();
        tabsActive = true;
        addWindow(buddies);
        addWindow(chats);
        current = buddies;
        selected = 0;
    }

    /**
     * Returns the first window whose id matches name without regard to case, or null.
     */
    public static Window findWindow(String name)
    {
        for (int i = 0; i < windows.size(); i++)
        {
            Window w = (Window) windows.elementAt(i);

            if (w.id.toLowerCase()
                  .equals(name.toLowerCase()))
            {
                return w;
            }
        }

        return null;
    }

    /**
     * Selects w and scrolls so it is visible. A tab among the last visibleColumns shows the last
     * page; any other tab is shown with one tab to its left. With 6 windows and 3 columns, tab 4
     * gives offset 3, tab 2 gives offset 1 and tab 1 gives offset 0.
     */
    public final void selectWindow(Window w)
    {
        int count = windows.size();

        for (int i = 0; i < count; i++)
        {
            Window ww = (Window) windows.elementAt(i);

            if (ww.equals(w))
            {
                selected = i;

                if (((i == (count - 1)) ||
                         ((selected < (count - 1)) &&
                         (selected > ((count - visibleColumns) - 1)))) ||
                        (selected == (count - visibleColumns)))
                {
                    scrollOffset = count - visibleColumns;
                } 
                else
                {
                    scrollOffset = selected > 0 ? selected - 1 : 0;
                }

                current = ww;
            }
        }
    }

    /**
     * Walks key 7 by index until it runs out and skips ids not in the buddy list. Key 13 gives
     * visibility bits (0 if absent); bit 2 and bit 1 become the two flags passed to updateStatus.
     */
    public static void updateBuddyStatus(Packet p)
    {
        boolean userInfo = p.status == 2;
        int updates = 0;
        BuddyUser user = null;
        int i = -1;

        while (p.getValue("7", ++i) != null)
        {
            Object[] info = buddies.buddyList.findContact(p
                    .getValue("7", i));

            if (info != null)
            {
                user = (BuddyUser) info[0];

                int group = Integer.parseInt((String) info[1]);
                String visibility = p.getValue("13", i);
                // When the packet status is 2, a fixed time value is used instead of key 10.
                String time = userInfo ? "1515563606"
                                        : p.getValue("10", i);
                String username = p.getValue("7", i);
                int vis = visibility == null ? 0
                                                                 : Integer
                         .parseInt(visibility);

                // Only a visibility of exactly 1 adds to the group's online count; a value of 3
                // sets both flags but does not add.
                if (vis == 1)
                {
                    ((ContactGroup) buddies.buddyList.items.elementAt(group))
                            .addOnline(1);
                }

                user.updateStatus(username, Long.parseLong(time),
                                  (vis & 2) > 0, (vis & 1) > 0, false);

                // Notes from keys 19 and 47 are read through a separate counter that moves on only
                // when both are present, so they are paired in order with the users whose status
                // code is 99, not with index i.
                if (user.getStatusCode() == 99L)
                {
                    String msg = p.getValue("19", updates);
                    String date = p.getValue("47", updates);

                    if ((msg != null) && (date != null))
                    {
                        user.setNote(p.getValue("19", updates),
                                     p.getValue("47", updates));
                        updates++;
                    }
                }
            }
        }
    }

    /**
     * Reads keys in packet order: key 65 sets the group, and each later key 7 adds a contact to
     * that group. A key 7 before any group is ignored.
     */
    public static void handleBuddyList(Packet p)
    {
        String currentGroup = null;
        String cmd = null;

        while ((cmd = p.nextKey()) != null)
        {
            String value = null;

            if (cmd.equals("65"))
            {
                value = p.nextValue();
                currentGroup = value;
            } 
            else if ((cmd.equals("7")) && (currentGroup != null))
            {
                value = p.nextValue();
                buddies.buddyList.addContact(value, currentGroup);
            }
        }
    }

    /**
     * Uses the first key 7 value. An unknown id is logged and ignored; otherwise the group's
     * online count drops by one and the user is set offline.
     */
    public static void handleUserOffline(Packet p)
    {
        String id = p.getValue("7", 0);
        Object[] info = buddies.buddyList.findContact(id);

        if (info == null)
        {
            System.out.println("khong ton tai user:" + id);
            return;
        }

        BuddyUser user = (BuddyUser) info[0];
        int grpIndex = Integer.parseInt((String) info[1]);
        ContactGroup g = (ContactGroup) buddies.buddyList.items
                             .elementAt(grpIndex);
        g.addOnline(-1);
        user.setOnline(false);
    }

    /**
     * Keeps the first value of each of keys 7, 19, 97 and 47, with the key 47 value defaulting to
     * "0". If key 97 is missing the time stays empty and Long.parseLong throws
     * NumberFormatException.
     */
    public static void handleUserOnline(Packet p)
    {
        String id = null;
        String msg = null;
        String time = "";
        String cmdx = null;
        String value = null;

        while ((cmdx = p.nextKey()) != null)
        {
            if (cmdx.equals("7"))
            {
                id = p.getValue(cmdx, 0);
            } 
            else if (cmdx.equals("19"))
            {
                msg = p.getValue(cmdx, 0);
            } 
            else if (cmdx.equals("97"))
            {
                time = p.getValue(cmdx, 0);
            } 
            else if (cmdx.equals("47"))
            {
                value = p.getValue(cmdx, 0);
            }
        }

        if (value == null)
        {
            value = "0";
        }

        Object[] info = buddies.buddyList.findContact(id);

        if (info == null)
        {
            System.out.println("khong ton tai user:" + id);
            return;
        }

        BuddyUser user = (BuddyUser) info[0];
        int grpIndex = Integer.parseInt((String) info[1]);
        ContactGroup g = (ContactGroup) buddies.buddyList.items
                             .elementAt(grpIndex);
        // A status change of a buddy already online leaves the count
        if (!user.isOnline())
        {
            g.addOnline(1);
        }

        user.updateStatus(id, Long.parseLong(time), false, true,
                          false);

        user.setNote(msg, value);
    }

    /**
     * Ignores packets without text key 14. It builds a Message from keys 5, 4 and 14, delivers it,
     * and if key 429 is present sends a contact request for the sender with that value. Any
     * exception, including one from delivery, is rethrown as BadPacketException.
     */
    public final void handleIncomingMessage(Packet p)
    {
        try
        {
            if (!p.hasKey("14"))
            {
                return;
            }

            String id = p.getValue("5", 0);
            String name = p.getValue("4", 0);
            String content = p.getValue("14", 0);

            final Message m = new Message(this, id, name, content);
            String msg = m.getMessage();

            // result is not used
            msg.toLowerCase().equals("<ding>");

            deliverMessage(m);
 
            final String sessionID = p.getValue("429", 0);

            if (sessionID == null)
            {
                return;
            }

            YmsgSession.getInstance().sendContactRequest(m.getFrom(),
                                                       sessionID);
        } 
        catch (Exception e)
        {
            throw new BadPacketException("message", e);
        }
    }

    /**
     * A first message from a sender opens a new chat tab, adds it to the chats list and vibrates
     * for 500 ms. Later messages are appended, and the tab is marked dirty, with a vibration, only
     * when it is not the one shown.
     */
    private void deliverMessage(Message m)
    {
        ChatWindow tr = (ChatWindow) findWindow(m.getFrom());

        if (tr == null)
        {
            tr = new ChatWindow(LoginScreen.idField.getText(),
                                        m.getFrom(), false, "");

            tr.messages.addMessage(m.getMessage(), m.getFrom(), 1);

            addWindow(tr);
            chats.list.addItem(tr);
            GameCanvas.vibrate(500);
        } 
        else
        {
            tr.messages.addMessage(m.getMessage(), m.getFrom(), 1);

            if (!tr.equals(current))
            {
                tr.dirty = true;
                GameCanvas.vibrate(500);
            }
        }
    }

    /**
     * Key 57 names the conference and key 58 supplies the text shown after the invitation. An open
     * window for that conference joins at once; otherwise a notice window holding the packet is
     * added and selected.
     */
    public final void handleChatInvite(Packet p)
    {
        String chatId = p.getValue("57", 0);
        String inviterID = p.getValue("58", 0);
        ChatWindow chat = (ChatWindow) findWindow(chatId);

        if (chat != null)
        {
            YmsgSession.getInstance().joinConference(p);

            return;
        } 
        else
        {
            NoticeScreen ns = new NoticeScreen(0, p);
            ns.noticeList.addLine("Mời vào phòng chat " +
                                         chatId + ".Lời nhắn:" +
                                         inviterID);
            addWindow(ns);
            getInstance().selectWindow(ns);
        }
    }

    /**
     * Key 53 is the joining user and key 57 the conference; the user is added to the members and a
     * join line is posted in the window.
     */
    public static void handleChatJoin(Packet p)
    {
        String newUser = p.getValue("53", 0);
        String confId = p.getValue("57", 0);
        ChatWindow chatWindow = (ChatWindow) findWindow(confId);

        if (chatWindow == null)
        {
            System.out.println("ko ton tai conference:" + confId);

            return;
        }

        chatWindow.members.addElement(newUser);
        chatWindow.messages.addMessage("Tham gia phòng chat",
                                                 newUser, 1);
    }

    /**
     * Key 56 is the user who left; the user is removed from the members and a leave line is
     * posted.
     */
    public static void handleChatLeave(Packet p)
    {
        String uID = p.getValue("56", 0);
        String confId = p.getValue("57", 0);
        ChatWindow chatWindow = (ChatWindow) findWindow(confId);

        if (chatWindow == null)
        {
            System.out.println("ko ton tai conference:" + confId);

            return;
        }

        chatWindow.members.removeElement(uID);
        chatWindow.messages.addMessage("Thoát khỏi phòng chat", uID,
                                                 1);
    }

    /**
     * Key 3 is the sender and key 14 the text. As with private messages, only a window that is not
     * shown is marked dirty and vibrates.
     */
    public static void handleChatMessage(Packet p)
    {
        String uID = p.getValue("3", 0);
        String msg = p.getValue("14", 0);
        String confId = p.getValue("57", 0);
        ChatWindow chatWindow = (ChatWindow) findWindow(confId);

        if (chatWindow == null)
        {
            System.out.println("ko ton tai conference:" + confId);

            return;
        }

        chatWindow.messages.addMessage(msg, uID, 1);

        if (!chatWindow.equals(current))
        {
            GameCanvas.vibrate(500);
            chatWindow.dirty = true;
        }
    }

    /**
     * A failed image load is ignored and leaves background null.
     */
    static
    {
        try
        {
            if (background == null)
            {
                background = Image.createImage("/bkg.png");
            }
        } 
        catch (Exception ex)
        {
        }

        tabColors = new int[]
        {
            14614271, 12647421, 11467517
        };
    }
}
