/*
 * Keeps three indices moving together: selectedIndex is the chosen item, pageIndex its row on
 * screen and firstItem the item in the top row. paint draws visibleRows items from firstItem with
 * a highlight bar at pageIndex, all shifted up by pixelOffset. addItem and removeItem keep
 * visibleRows no larger than the item count. Activation either selects a Window in ChatManager or
 * applies a status choice.
 */
package unnamed;

import gui.GameCanvas;
import gui.MainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * A paged list of TextItems drawn in 20-pixel rows. When menuType is 0 the items are Windows;
 * when it is 1 they are status choices.
 */
public final class MenuList extends Component
{

    public int menuType;
    private int scrollOffset;
    /**
     * Set by update; each scrolled item moves scrollOffset by this amount.
     */
    private int scrollStep;
    public Vector items;
    /**
     * Rows are counted at 18 pixels but drawn 20 apart, so the lowest rows can extend past height;
     * handleKey then raises pixelOffset to shift the drawing up.
     */
    private int rowHeight;
    private int firstItem;
    private int pageIndex;
    private int visibleRows;
    private int selectedIndex;
    private int pendingScroll;
    /**
     * How far everything is drawn above its normal place. It is nonzero only after the highlight
     * reaches a row that overflows height.
     */
    private int pixelOffset;

    /**
     * The key values are GameCanvas slots: 13 moves down, 12 moves up and 16 activates. Returns
     * false when the key moved the selection or was handled. Returns true at either end of the
     * list, when unfocused is set, or for any other key.
     */
    public final boolean handleKey(int keycode) {
        // An unfocused list reports every key as unhandled.
        if(!unfocused) {
            int i;
            if(keycode == 13) {
                selectedIndex++;
                // Down past the last item puts the selection back on it; with 3 items, index 2
                // becomes 3 and is reset to 2. On an empty list this leaves -1, which activation
                // skips.
                if(selectedIndex >= items.size()) {
                    selectedIndex = -1 + items.size();
                    return true;
                }
                // The highlight moves down until the last visible row, after which the list
                // scrolls while items remain below.
                if(pageIndex < -1 + visibleRows) {
                    pageIndex++;
                    // Example: height 90 gives 5 visible rows. Moving to row 4 puts its bottom at
                    // 100, which is 10 past the height, so pixelOffset becomes 13.
                    if((i = 20 * pageIndex + 20) > height)
                        pixelOffset = 3 + (i - height);
                } else if(firstItem < items.size() - visibleRows) {
                    firstItem++;
                    scrollOffset += scrollStep;
                }
                return false;
            }
            if(keycode == 12) {
                selectedIndex--;
                if(selectedIndex < 0) {
                    selectedIndex = 0;
                    return true;
                }
                // Mirrors down: the highlight climbs to the top row, then the list scrolls back
                // while firstItem is above 0.
                if(pageIndex != 0) {
                    pageIndex--;
                    if(pageIndex == 0)
                        pixelOffset = 0;
                } else if(firstItem != 0) {
                    firstItem--;
                    scrollOffset -= scrollStep;
                }
                return false;
            }
            if(keycode == 16) {
                try {
                    // An empty list or a negative selection does nothing, but the key still counts
                    // as handled.
                    if(items.size() > 0 && selectedIndex >= 0)
                        if(menuType == 0) {
                            ChatManager.getInstance().selectWindow((Window)items.elementAt(selectedIndex));
                        } else {
                            if(menuType == 1) {
                                System.out.println((new StringBuffer()).append("index =").append(selectedIndex).toString());
                                // Indices 0, 1 and 4 send a fixed status code at once. Indices 2
                                // and 3 open a 160-character text box whose listener sends the
                                // typed text with code 99.
                                switch(selectedIndex) {
                                default:
                                    break;

                                case 0:
                                    YmsgSession.getInstance().sendStatusUpdate(null, 0L, false, true);
                                    break;

                                case 1:
                                    YmsgSession.getInstance().sendStatusUpdate(null, 99L, true, false);
                                    break;

                                case 2:
                                    final TextBox form = new TextBox("custome message", "", 160, TextField.ANY);
                                    Command backCommand = new Command("Back", Command.BACK, 1);
                                    Command okCommand = new Command("OK", Command.OK, 1);
                                    form.addCommand(okCommand);
                                    form.addCommand(backCommand);
                                    form.setCommandListener(new StatusTextListener(this, okCommand, form));
                                    Display.getDisplay(MainMidlet.getInstance()).setCurrent(form);
                                    break;

                                case 3:
                                    TextBox form1 = new TextBox("custome message", "", 160, TextField.ANY);
                                    Command backCommand1 = new Command("Back", Command.BACK, 1);
                                    Command okCommand1 = new Command("OK", Command.OK, 1);
                                    form1.addCommand(okCommand1);
                                    form1.addCommand(backCommand1);
                                    form1.setCommandListener(new BusyTextListener(this, okCommand1, form1));
                                    Display.getDisplay(MainMidlet.getInstance()).setCurrent(form1);
                                    break;

                                case 4:
                                    YmsgSession.getInstance().sendStatusUpdate(null, 2L, false, false);
                                    break;
                                }
                                // Runs after every status choice, including the text-box ones,
                                // whose text is sent only later when the box's OK is chosen.
                                ChatManager.getInstance().closeLastWindow();
                            }
                        }
                } catch(Exception ex) { }
                // Any exception during activation is swallowed, and the key is still reported as
                // handled.
                return false;
            }
        }
        return true;
    }

    public final void paint(Graphics g) {
        g.setClip(x, y, width, height);
        g.setColor(0xff);
        if(!items.isEmpty()) {
            // The bar sits at y + 4 plus 20 per row, lifted by pixelOffset. Row 2 with no offset
            // starts at y + 44, one pixel above its text at y + 45.
            Theme.drawButton(g, x, (y + 20 * pageIndex + 4) - pixelOffset, width - 2, Theme.labelHeight, Theme.getPaletteColor(0), Theme.getPaletteColor(1));
            g.setColor(Theme.getPaletteColor(2));
            Theme.drawFrame(g, x + 1, ((y - 1) + 20 * pageIndex + 4) - pixelOffset, width - 2, Theme.labelHeight - 2);
            for(int i = 0; i < visibleRows; i++) {
                // In menuType 0, windows marked dirty are drawn in red.
                if(menuType != 0 || !((Window)items.elementAt(i + firstItem)).dirty)
                    g.setColor(0);
                else
                    g.setColor(0xff0000);
                TextPainter.drawText(g, getString(i + firstItem), x + 5, (y + i * 20 + 5) - pixelOffset, 0);
            }

        }
        g.setColor(0x9eabf6);
        g.drawRect(x, y, width + 1, height);
        g.setClip(viewport.left, viewport.top, GameCanvas.screenWidth, GameCanvas.screenHeight + 4);
    }

    private String getString(int index) {
        String s = "";
        if(items.size() > 0)
            s = ((TextItem)items.elementAt(index)).text;
        return s;
    }

    public final void paintHighlight(Graphics g) {
    }

    public final void addItem(TextItem item) {
        if(items == null)
            items = new Vector();
        items.addElement(item);
        // Example: height 90 gives 90 / 18 = 5 rows, cut to 3 while only three items exist.
        visibleRows = height / rowHeight;
        if(visibleRows > items.size())
            visibleRows = items.size();
    }

    /**
     * Removal can leave the old indices past the end, so selection, paging and offsets all return
     * to the first item.
     */
    public final void removeItem(TextItem tiNeedDel) {
        if(items.size() > 0)
            items.removeElement(tiNeedDel);
        visibleRows = height / rowHeight;
        if(visibleRows > items.size())
            visibleRows = items.size();
        if(visibleRows < 0)
            visibleRows = 0;
        selectedIndex = 0;
        pageIndex = 0;
        firstItem = 0;
        pixelOffset = 0;
        scrollOffset = 0;
        pendingScroll = 0;
    }

    /**
     * When everything fits, scrollStep is the full height; otherwise it is the height over the
     * hidden count plus one. Height 90 with 8 items and 5 rows gives 90 / 4 = 22.
     */
    public final void update() {
        int i = visibleRows;
        if(items.size() <= visibleRows) {
            scrollStep = height;
            return;
        }
        if(items.size() - i <= 0)
            visibleRows = 1;
        scrollStep = height / (items.size() - i + 1);
    }

    /**
     * Placed at the left edge just under ChatManager's header, with width from j and height from
     * k.
     */
    public MenuList(int i, int j, int k, int l) {
        menuType = 0;
        rowHeight = 18;
        firstItem = 0;
        pageIndex = 0;
        selectedIndex = 0;
        pendingScroll = 10;
        pixelOffset = 0;
        x = 0;
        y = ChatManager.headerHeight + 2;
        firstItem = pageIndex = 0;
        width = j;
        height = k;
        scrollOffset = 0;
        items = new Vector();
        // With no items yet this stays 0 until addItem runs.
        visibleRows = height / rowHeight;
        if(visibleRows > items.size())
            visibleRows = items.size();
    }
}
