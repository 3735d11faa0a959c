/*
 * A full-screen chat view with a soft-key bar at the bottom, a list of focusable components, and
 * three overlays that take input ahead of it: a message box, an option menu and a 5 x 5 smiley
 * picker. Each tick, handleInput sends the key arrays to the grid, then to an open message or
 * menu, or else to handleMenuKeys, which offers them to the focused item and moves focus. It then
 * advances the shared notice slide and calls onTick. paintMenu draws the same state in layers.
 * Handlers consume a key by clearing its pressedKeys entry so later stages skip it.
 */
package unnamed;

import java.util.Vector;

import gui.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Window extends BaseScreen {
    /**
     * Vertical offset added to most drawing; updatePosition eases it toward targetY.
     */
    public int posY;
    /**
     * Remainder of the eased move in sixteenths of a pixel, kept from 0 to 15 and carried to the
     * next tick so small steps are not lost.
     */
    private int subY;

    public int posX;
    /**
     * Same carry as subY, for the horizontal offset.
     */
    private int subX;

    /**
     * The window's own soft-key items; an open overlay, or the focused item's softKey or command,
     * can replace what is shown and run in a slot.
     */
    public MenuItem leftButton;
    public MenuItem rightButton;
    public MenuItem centerButton;

    private int dx;
    private int dy;
    public int targetY;

    /**
     * Index into items of the focused component, or -1 when none has focus; at -1 handleMenuKeys
     * acts only on the three soft keys.
     */
    public int selectedIndex = -1;
    public Vector items = new Vector();
    /**
     * Static, so queued notices are shared by every Window and slide across whichever one is
     * ticking.
     */
    static Vector messageQueue = new Vector();
    /**
     * Cursor cell in the smiley grid, 0 to 24; handleInput keeps it equal to gridRow * 5 +
     * gridColumn.
     */
    public int gridIndex;

    public String name = "";
    public boolean dirty = false;

    private MenuItem gridSelectButton;
    private MenuItem gridCloseButton;

    private MenuItem menuLeftButton;
    private MenuItem menuRightButton;

    /**
     * Fill, two inner outlines and the outer outline of the soft-key bar, in the order paintMenu
     * uses them.
     */
    private int[] barColors = { 0xFFC672, 0xFFD99F, 0xFFFFA7, 0xFFA977 };

    /**
     * Not set by setMenu; while true, handleInput sends keys to the menu and none reach the items.
     */
    public boolean menuOpen;
    private int menuWidth;
    private int menuHeight;
    private int menuX;
    private int menuY;
    private String[] menuLabels;
    /**
     * Parallel to menuLabels: menuIndex picks both the highlighted label and the action that
     * activateSelected runs.
     */
    private Action[] menuActions;
    private int menuIndex;
    /**
     * Baseline of the first menu label; setMenu's centering always works out to menuY + 4, e.g. 3
     * labels give menuY + 30 - 30 + 4.
     */
    private int labelY;

    /**
     * While true, handleInput reads only the three soft keys for the message buttons and returns
     * early, so the notice slide and onTick pause.
     */
    public boolean messageOpen;
    public boolean gridOpen;
    private MenuItem messageLeftButton;
    private MenuItem messageRightButton;
    private MenuItem messageCenterButton;

    /**
     * Set to 1800 by showInfoPopup; nothing else in this class reads it.
     */
    public int timer;
    /**
     * Right edge of the sliding notice; a value equal to screenWidth means idle, and handleInput
     * takes it as the cue to load the next queued text.
     */
    private static int slideX = GameCanvas.screenWidth;
    private static int messageY = 2;
    private static String currentMessage;
    /**
     * Text width of the sliding notice plus 20, used as the width of its box.
     */
    private static int slideWidth = 0;
    private int gridColumn = 0;
    private int gridRow = 0;
    private int smileyWidth = 20;
    private int smileyHeight = 20;

    public static int cellWidth = 20;
    public static int cellHeight = 20;
    public static int gridOriginY;

    /**
     * Horizontal strip of smileys, each smileyWidth wide, loaded once for all windows; if loading
     * fails it stays null and only a message is printed.
     */
    public static Image smileyImage;

    static {
        try {
            if (smileyImage == null) {
                smileyImage = Image.createImage("/smiley.png");
            }
        } catch (Exception e) {
            System.out.println("error load image Smiley");
        }

        currentMessage = "";
    }

    // Eases the view toward (0, targetY) in sixteenth steps
    public final void updatePosition() {
        // Each tick moves a quarter of the remaining gap: the gap times 4 is added to the carry in
        // sixteenths and the whole pixels are applied. E.g. posY 0 toward 32: 128 sixteenths move
        // 8 pixels; next tick 24 * 4 = 96 moves 6, giving 14. Negative gaps round down through the
        // arithmetic shift, and posX is clamped so it never goes below 0.
        if (this.posX != 0 || this.posY != this.targetY) {
            this.dx = 0 - this.posX << 2;
            this.dy = this.targetY - this.posY << 2;
            this.subX += this.dx;
            this.posX += this.subX >> 4;
            this.subX &= 15;
            this.subY += this.dy;
            this.posY += this.subY >> 4;
            this.subY &= 15;
            if (this.posX < 0) {
                this.posX = 0;
            }
        }

    }

    public Window() {
        super("");
    }

    /**
     * Layers in order: paintExtra's background, the items with a highlight under the focused one,
     * the bar and its labels, then the message, menu and grid overlays, and the sliding notice
     * last so it stays on top.
     */
    public final void paintMenu(Graphics graphics) {
        this.paintExtra(graphics);

        for (int i = 0, numItems = items.size(); i < numItems; ++i) {
            Component item = (Component) items.elementAt(i);
            if (i == this.selectedIndex) {
                item.paintHighlight(graphics);
            }

            item.paint(graphics);
        }

        graphics.setColor(this.barColors[0]);
        graphics.fillRect(this.posX, this.posY + GameCanvas.screenHeight - 18, GameCanvas.screenWidth, 19);
        graphics.setColor(this.barColors[1]);
        graphics.drawRect(this.posX + 1, this.posY + GameCanvas.screenHeight - 17, GameCanvas.screenWidth - 2, 17);
        graphics.setColor(this.barColors[2]);
        graphics.drawRect(this.posX + 2, this.posY + GameCanvas.screenHeight - 16, GameCanvas.screenWidth - 4, 16);
        graphics.setColor(this.barColors[3]);
        graphics.drawRect(this.posX, this.posY + GameCanvas.screenHeight - 18, GameCanvas.screenWidth - 1, 18);

        // Bar labels come from the first case that applies: the open message's buttons, the open
        // menu's buttons, or else the window's own buttons, where the focused item's softKey
        // replaces the right label and its command the center one.
        Component currentItem = null;

        if (this.messageOpen) {
            if (this.messageCenterButton != null) {
                TextPainter.drawString(graphics, this.messageCenterButton.label, GameCanvas.centerX,
                        GameCanvas.screenHeight - 9 - (TextPainter.fontHeight >> 1), 2);
            }

            if (this.messageLeftButton != null) {
                TextPainter.drawString(graphics, this.messageLeftButton.label, 4,
                        GameCanvas.screenHeight - 9 - (TextPainter.fontHeight >> 1) + this.posY, 0);
            }

            if (this.messageRightButton != null) {
                TextPainter.drawString(graphics, this.messageRightButton.label, GameCanvas.screenWidth - 4,
                        GameCanvas.screenHeight - 9 - (TextPainter.fontHeight >> 1) + this.posY, 1);
            }
        } else if (this.menuOpen) {
            if (this.menuLeftButton != null) {
                TextPainter.drawString(graphics, this.menuLeftButton.label, 4,
                        GameCanvas.screenHeight - 9 - (TextPainter.fontHeight >> 1) + this.posY, 0);
            }

            if (this.menuRightButton != null) {
                TextPainter.drawString(graphics, this.menuRightButton.label, GameCanvas.screenWidth - 4,
                        GameCanvas.screenHeight - 9 - (TextPainter.fontHeight >> 1) + this.posY, 1);
            }
        } else {
            if (this.selectedIndex != -1) {
                currentItem = (Component) this.items.elementAt(this.selectedIndex);
            }

            boolean hasSoftKey = (currentItem != null && currentItem.softKey != null && !this.menuOpen
                    && !this.gridOpen);
            boolean hasCommand = (currentItem != null && currentItem.command != null && !this.menuOpen);

            if (hasSoftKey) {
                TextPainter.drawString(graphics, currentItem.softKey.label, GameCanvas.screenWidth - 4,
                        GameCanvas.screenHeight - 9 - (TextPainter.fontHeight >> 1) + this.posY, 1);
            } else {
                paintRightButton(graphics);
            }

            if (hasCommand) {
                if (currentItem.command != null) {
                    TextPainter.drawString(graphics, currentItem.command.label, GameCanvas.centerX,
                            GameCanvas.screenHeight - 9 - (TextPainter.fontHeight >> 1) + this.posY, 2);
                }
            } else {
                paintCenterButton(graphics);
            }

            paintLeftButton(graphics);
        }

        // Popup message text
        if (this.messageOpen) {
            MessageBox.paint(graphics);
        }

        // Option menu with the current choice highlighted
        if (this.menuOpen) {
            // The box sits just above the bar because setMenu ends it at screenHeight - 19; the
            // highlight moves down 20 pixels per menuIndex step.
            graphics.setColor(16641486);
            graphics.fillRect(this.menuX, this.menuY + this.posY, this.menuWidth, this.menuHeight);
            graphics.setColor(16762482);
            graphics.drawRect(this.menuX, this.menuY + this.posY, this.menuWidth, this.menuHeight);

            Theme.drawButton(graphics, this.menuX + 2, this.menuY + this.menuIndex * 20 + this.posY + 4,
                    this.menuWidth - 5, TextPainter.fontHeight + 2, Theme.getPaletteColor(0),
                    Theme.getPaletteColor(1));

            graphics.setColor(Theme.getPaletteColor(2));
            Theme.drawFrame(graphics, this.menuX + 1, this.menuY + 3 + this.menuIndex * 20 + this.posY,
                    this.menuWidth - 4, TextPainter.fontHeight + 3);

            for (int i = 0; i < this.menuLabels.length; ++i) {
                TextPainter.drawString(graphics, this.menuLabels[i], this.menuX + 5,
                        this.labelY + i * 20 + this.posY, 0);
            }
        }

        // Smiley picker grid, 5 x 5
        if (this.gridOpen) {
            graphics.setColor(16641486);
            graphics.fillRect(0, GameCanvas.screenHeight - 138, 122, 120);
            graphics.setColor(16762482);
            graphics.drawRect(0, GameCanvas.screenHeight - 138, 122, 120);
            graphics.setColor(52224);
            graphics.drawRect(2 + this.gridColumn * 24, gridOriginY + this.gridRow * 24, 24, 24);

            // Smiley n of 25 is cut from the strip at x = n * smileyWidth and drawn in a 24-pixel
            // cell anchored at its bottom-left corner, the first row ending 114 pixels above the
            // screen bottom.
            int row = 0;
            int y = GameCanvas.screenHeight - 114;

            for (int rowStart = 0; rowStart < 25; rowStart += 5) {
                for (int col = 0; col < 5; ++col) {
                    graphics.drawRegion(smileyImage, (col + rowStart) * this.smileyWidth, 0, this.smileyWidth,
                            this.smileyHeight, Sprite.TRANS_NONE, 4 + col * 24, y + row * 24, Graphics.BOTTOM | Graphics.LEFT);
                }
                ++row;
            }
        }

        // The box spans from slideX - slideWidth + 10 and the text is right-aligned at slideX, so
        // both move together as handleInput lowers slideX.
        if (messageQueue.size() > 0) {
            Theme.drawButton(graphics, slideX - slideWidth + 10, 1, slideWidth, Theme.labelHeight,
                    ChatManager.tabColors[0], ChatManager.tabColors[1]);
            graphics.setColor(ChatManager.tabColors[2]);
            Theme.drawFrame(graphics, slideX - slideWidth + 10, 2, slideWidth, Theme.labelHeight - 2);
            TextPainter.drawString(graphics, currentMessage, slideX, messageY, 1);
        }

    }

    /**
     * While the grid is open, or when the window has no right button, this slot shows the grid's
     * close label instead, if one was ever created.
     */
    private void paintRightButton(Graphics graphics) {
        if (this.rightButton != null && !this.gridOpen) {
            TextPainter.drawString(graphics, this.rightButton.label, GameCanvas.screenWidth - 4,
                    GameCanvas.screenHeight - 9 - (TextPainter.fontHeight >> 1) + this.posY, 1);
        } else {
            if (this.gridCloseButton != null) {
                TextPainter.drawString(graphics, this.gridCloseButton.label, GameCanvas.screenWidth - 4,
                        GameCanvas.screenHeight - 9 - (TextPainter.fontHeight >> 1) + this.posY, 1);
            }

        }
    }

    /**
     * Same fallback as paintRightButton, with the grid's select item in the left slot.
     */
    private void paintLeftButton(Graphics graphics) {
        if (this.leftButton != null && !this.gridOpen) {
            TextPainter.drawString(graphics, this.leftButton.label, 4,
                    GameCanvas.screenHeight - 9 - (TextPainter.fontHeight >> 1) + this.posY, 0);
        } else {
            if (this.gridSelectButton != null) {
                TextPainter.drawString(graphics, this.gridSelectButton.label, 4,
                        GameCanvas.screenHeight - 9 - (TextPainter.fontHeight >> 1) + this.posY, 0);
            }

        }
    }

    private void paintCenterButton(Graphics graphics) {
        if (this.centerButton != null) {
            TextPainter.drawString(graphics, this.centerButton.label, GameCanvas.centerX,
                    GameCanvas.screenHeight - 9 - (TextPainter.fontHeight >> 1) + this.posY, 2);
        }
    }

    /**
     * Items keep insertion order, which is both their paint order and the order that up and down
     * navigation walks.
     */
    public final void addItem(Component item) {
        item.parent = this;
        this.items.addElement(item);
    }

    /**
     * Compares the focused element with the argument by equals; false whenever nothing has focus.
     */
    public final boolean isSelected(Component component) {
        if (this.selectedIndex != -1) {
            if (this.items.elementAt(this.selectedIndex).equals(component)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only an unfocused item can take the focus, and the first equal match wins. The old focus is
     * marked unfocused again, as in keyboard navigation.
     */
    public final boolean selectItem(Component component) {
        for (int i = 0, numItems = this.items.size(); i < numItems; ++i) {
            if (component.equals(this.items.elementAt(i)) && component.unfocused) {
                if (this.selectedIndex != -1) {
                    ((Component) this.items.elementAt(this.selectedIndex)).unfocused = true;
                }

                this.selectedIndex = i;
                ((Component) this.items.elementAt(this.selectedIndex)).focus();
                return true;
            }
        }

        return false;
    }

    /**
     * Both factories build a fresh item on every call, pairing the label with a MenuSelectAction
     * or a MenuCloseAction bound to this window; nothing is stored until the caller assigns the
     * result.
     */
    public final MenuItem createLeftButton(String text) {
        return new MenuItem(text, new MenuSelectAction(this));
    }

    public final MenuItem createRightButton(String text) {
        return new MenuItem(text, new MenuCloseAction(this));
    }

    /**
     * Text is wrapped to the screen width less 20, and ChatManager is locked; any of the three
     * items may be null, and a null item is neither drawn nor run.
     */
    public final void showMessage(String text, MenuItem left, MenuItem right, MenuItem center) {
        this.messageOpen = true;
        ChatManager.locked = true;
        MessageBox.show(
                TextPainter.wrapText(
                        text,
                        GameCanvas.screenWidth - 20),
                true);
        this.messageLeftButton = left;
        this.messageRightButton = right;
        this.messageCenterButton = center;
    }

    /**
     * The close item is built once and reused, while the select item is replaced on each call; the
     * cursor keeps its cell from the last time the grid was open.
     */
    public final void showSmileyGrid(MenuItem left) {
        this.gridOpen = true;
        this.gridSelectButton = left;
        if (this.gridCloseButton == null) {
            this.gridCloseButton = new MenuItem(Labels.getClose(), new GridCloseAction(this));
        }

    }

    /**
     * Lays out and stores the menu but does not set menuOpen; the fifth argument is ignored. Width
     * is the widest label plus 20, e.g. labels 40 and 64 pixels wide give 84; height is 20 per
     * label. labels must not be empty once the menu opens, since the down key takes menuIndex
     * modulo its length, and actions needs an entry for every label.
     */
    public final void setMenu(String[] labels, Action[] actions, MenuItem left, MenuItem right, int unused) {
        this.menuLabels = labels;
        this.menuHeight = labels.length * 20;
        int maxWidth = 0;

        for (int i = 0, numItems = labels.length; i < numItems; ++i) {
            int width;
            if ((width = TextPainter.textWidth(labels[i]) + 20) > maxWidth) {
                maxWidth = width;
            }
        }

        this.menuWidth = maxWidth;
        this.menuX = 0;
        this.menuY = GameCanvas.screenHeight - 19 - this.menuHeight;
        this.labelY = this.menuY + this.menuHeight / 2 - labels.length * 20 / 2 + 4;
        this.menuActions = actions;
        this.menuLeftButton = left;
        this.menuRightButton = right;
    }

    /**
     * Returns the highlight to the first row and drops the actions and menu buttons; menuLabels
     * stays until the next setMenu.
     */
    public final void closeMenu() {
        this.menuOpen = false;
        this.menuIndex = 0;
        this.menuActions = null;
        this.menuRightButton = null;
        this.menuLeftButton = null;
    }

    /**
     * The action runs before closeMenu, so a menu the action opens itself is closed again straight
     * after.
     */
    public final void activateSelected() {
        this.menuActions[this.menuIndex].execute();
        this.closeMenu();
    }

    /**
     * Runs once per tick; typedKey[0] holds a typed character code when above 0.
     */
    public void handleInput(boolean[] pressedKeys, boolean[] heldKeys, int[] typedKey) {
        // Grid handling does not return, but it clears the arrow, fire and soft keys, so they do
        // not reach the message, menu or item handling below.
        if (this.gridOpen) {
            Window menu = this;
            // Right steps one cell, wrapping from a row's end to the next row's start and from
            // cell 24 to 0. E.g. index 4 (row 0, column 4) becomes 5, so column 5 resets to 0 and
            // the row becomes 1.
            if (pressedKeys[15]) {
                menu.gridIndex = (menu.gridIndex + 1) % 25;
                ++menu.gridColumn;
                if (menu.gridIndex % 5 == 0) {
                    menu.gridRow = (menu.gridRow + 1) % 5;
                    menu.gridColumn = 0;
                }
            } else if (pressedKeys[14]) {
                if (menu.gridIndex % 5 == 0 && menu.gridRow > 0) {
                    --menu.gridRow;
                }

                if (menu.gridColumn > 0) {
                    --menu.gridColumn;
                } else {
                    menu.gridColumn = 4;
                }

                --menu.gridIndex;
                if (menu.gridIndex < 0) {
                    menu.gridIndex = 24;
                    menu.gridRow = 4;
                    menu.gridColumn = 4;
                }
            } else if (pressedKeys[12]) {
                if (menu.gridRow > 0) {
                    --menu.gridRow;
                    menu.gridIndex -= 5;
                }
            } else if (pressedKeys[13]) {
                if (menu.gridRow < 4) {
                    ++menu.gridRow;
                    menu.gridIndex += 5;
                }
            } else if (pressedKeys[16] || pressedKeys[17]) {
                if (menu.gridSelectButton != null && menu.gridSelectButton.action != null) {
                    menu.gridSelectButton.action.execute();
                }
            } else if (pressedKeys[18] && menu.gridCloseButton != null && menu.gridCloseButton.action != null) {
                menu.gridCloseButton.action.execute();
            }
            // Keys 12 to 18 are cleared whether or not one was used, so none fall through to the
            // message, menu or items while the grid is open.
            for (int key = 12; key <= 18; ++key) {
                pressedKeys[key] = false;
            }
        }

        // Only one soft key is handled per tick, checked in the order 17, 18, 16.
        if (this.messageOpen) {
            if (pressedKeys[17]) {
                if (this.messageLeftButton != null) {
                    this.messageLeftButton.action.execute();
                }
                pressedKeys[17] = false;
            } else if (pressedKeys[18]) {
                if (this.messageRightButton != null) {
                    this.messageRightButton.action.execute();
                }
                pressedKeys[18] = false;
            } else if (pressedKeys[16]) {
                if (this.messageCenterButton != null) {
                    this.messageCenterButton.action.execute();
                }
                pressedKeys[16] = false;
            }

            return;
        } else {
            // Reached only when no message is open, so the wait flag set by showInfoPopup lasts
            // only while a message is shown.
            if (MessageBox.showWait) {
                MessageBox.showWait = false;
            }

            // Keys 2 and 12 move the highlight up and wrap to the last row; 8 and 13 move it down
            // and wrap to the first; 17, 5 and 16 run the highlighted action; 18 runs the menu's
            // right button.
            if (this.menuOpen) {
                if (pressedKeys[18]) {
                    if (this.menuRightButton != null && this.menuRightButton.action != null) {
                        this.menuRightButton.action.execute();
                    }
                    pressedKeys[18] = false;
                } else if (pressedKeys[2] || pressedKeys[12]) {
                    --this.menuIndex;
                    if (this.menuIndex < 0) {
                        this.menuIndex = this.menuLabels.length - 1;
                    }
                    pressedKeys[12] = false;
                    pressedKeys[2] = false;
                } else if (pressedKeys[8] || pressedKeys[13]) {
                    this.menuIndex = (this.menuIndex + 1) % this.menuLabels.length;
                    pressedKeys[13] = false;
                    pressedKeys[8] = false;
                } else if (pressedKeys[17] || pressedKeys[5] || pressedKeys[16]) {
                    this.activateSelected();
                    pressedKeys[16] = false;
                    pressedKeys[5] = false;
                    pressedKeys[17] = false;
                }
            } else {
                this.handleMenuKeys(pressedKeys, heldKeys, typedKey);
            }

            // Slides the first queued notice in from the right edge
            if (messageQueue != null && messageQueue.size() > 0) {
                // The notice enters one pixel on its first tick, then moves five a tick until its
                // right edge reaches posX, when it is removed and slideX reset. E.g. screenWidth
                // 176 and posX 0: 175, 170, ... 0, then removal on the next tick.
                if (slideX == GameCanvas.screenWidth) {
                    currentMessage = (String) messageQueue.elementAt(0);
                    slideWidth = TextPainter.textWidth(currentMessage) + 20;
                    --slideX;
                } else if (slideX > this.posX) {
                    slideX -= 5;
                } else {
                    slideX = GameCanvas.screenWidth;
                    messageQueue.removeElementAt(0);
                    currentMessage = "";
                }
            }

            this.onTick();
        }
    }

    /**
     * With nothing focused, only keys 16, 17 and 18 act, running the center, left and right
     * buttons. With a focused item, a typed character goes to that item alone and all keys are
     * cleared; otherwise each pressed key is first offered to the item, and only when its
     * handleKey returns true does the window use it for navigation or soft keys.
     */
    protected void handleMenuKeys(boolean[] pressedKeys, boolean[] heldKeys, int[] typedKey) {
        if (this.selectedIndex == -1) {
            for (int key = 0; key < 21; ++key) {
                if (pressedKeys[key]) {
                    if (key == 17) {
                        Action leftAction = null;
                        if (this.leftButton != null) {
                            System.out.println("done");
                            leftAction = this.leftButton.action;
                        }

                        if (leftAction != null) {
                            leftAction.execute();
                        }

                        pressedKeys[key] = false;
                    } else if (key == 18) {
                        Action rightAction = null;
                        if (this.rightButton != null) {
                            rightAction = this.rightButton.action;
                        }

                        if (rightAction != null) {
                            rightAction.execute();
                        }

                        pressedKeys[key] = false;
                    } else if (key == 16) {
                        if (this.centerButton != null && this.centerButton.action != null) {
                            this.centerButton.action.execute();
                        }

                        pressedKeys[key] = false;
                    }
                }
            }
        } else if (typedKey[0] > 0) {
            ((Component) this.items.elementAt(this.selectedIndex)).handleKey(typedKey[0]);
            typedKey[0] = 0;
            GameCanvas.clearKeys();
            // Returning here also skips the update pass over the items for this tick.
            return;
        } else {
            for (int key = 0; key < 21; ++key) {
                if (pressedKeys[key]) {
                    // A false result means the item kept the key, so the else branch clears it.
                    if (((Component) this.items.elementAt(this.selectedIndex)).handleKey(key)) {
                        ((Component) this.items.elementAt(this.selectedIndex)).heldTicks = 0;
                        // Up walks back to the nearest earlier item whose handleKey(12) returns
                        // true; with none, next falls back to the current index, so the same item
                        // is marked unfocused and then focused again.
                        if (key == 12) {
                            int next = this.selectedIndex;

                            do {
                                if (--next == -1) {
                                    next = this.selectedIndex;
                                    break;
                                }
                            } while (!((Component) this.items.elementAt(next)).handleKey(key));
                            if (this.selectedIndex != -1) {
                                ((Component) this.items.elementAt(this.selectedIndex)).unfocused = true;
                            }

                            this.selectedIndex = next;
                            if (this.selectedIndex != -1) {
                                ((Component) this.items.elementAt(this.selectedIndex)).focus();
                            }

                            pressedKeys[key] = false;
                        } else if (key == 13) {
                            int next = this.selectedIndex;

                            do {
                                next++;
                                if (next == this.items.size()) {
                                    next = this.selectedIndex;
                                    break;
                                }
                            } while (!((Component) this.items.elementAt(next)).handleKey(key));

                            if (this.selectedIndex != -1) {
                                ((Component) this.items.elementAt(this.selectedIndex)).unfocused = true;
                            }

                            this.selectedIndex = next;
                            if (this.selectedIndex != -1) {
                                ((Component) this.items.elementAt(this.selectedIndex)).focus();
                            }

                            pressedKeys[key] = false;
                        } else if (key == 17) {
                            Action leftAction = null;
                            if (this.leftButton != null) {
                                leftAction = this.leftButton.action;
                            }

                            if (leftAction != null) {
                                leftAction.execute();
                            }

                            pressedKeys[key] = false;
                        } else if (key == 18) {
                            Action rightAction = null;
                            if (this.rightButton != null) {
                                rightAction = this.rightButton.action;
                            }

                            // The focused item's softKey, when set, overrides the window's right
                            // button, matching the label paintMenu shows in that slot.
                            Component selected;
                            if (this.selectedIndex != -1
                                    && (selected = (Component) this.items.elementAt(this.selectedIndex)).softKey != null) {
                                rightAction = selected.softKey.action;
                            }

                            if (rightAction != null) {
                                rightAction.execute();
                            }

                            pressedKeys[key] = false;
                        } else if (key == 16) {
                            if (this.centerButton != null && this.centerButton.action != null) {
                                this.centerButton.action.execute();
                            }

                            pressedKeys[key] = false;
                        }
                    } else {
                        pressedKeys[key] = false;
                    }
                }

                // Held keys go to the focused item every tick, even when the same key was consumed
                // above.
                if (heldKeys[key]) {
                    ((Component) this.items.elementAt(this.selectedIndex)).keyHeld(key);
                }
            }
        }

        // Every item is updated once per tick, focused or not.
        for (int i = 0, numItems = this.items.size(); i < numItems; ++i) {
            ((Component) this.items.elementAt(i)).update();
        }

    }

    /**
     * Hook for subclasses, called at the end of handleInput on ticks when no message is open.
     */
    protected void onTick() {
    }

    /**
     * Shows the wait text with no buttons, so handleInput's message branch acts on no key; unlike
     * showMessage it leaves ChatManager.locked unchanged.
     */
    public final void showInfoPopup() {
        this.messageOpen = true;
        MessageBox.showWait = true;
        this.timer = 1800;
        MessageBox.show(
                TextPainter.wrapText(
                        Labels.getPleaseWait(),
                        GameCanvas.screenWidth - 20),
                true);
        this.messageCenterButton = null;
        this.messageRightButton = null;
        this.messageLeftButton = null;
    }

    /**
     * Lists sent and received kilobytes and a GPRS charge of 5 per kilobyte, e.g. 10 sent and 6
     * received give 80; the only button is a center item that runs a MessageCloseAction.
     */
    public final void showUsageStats() {
        this.messageOpen = true;
        ChatManager.locked = true;
        MessageBox.show(new String[] {
                "Gửi : " + YmsgSession.getInstance().sentKb + "kb",
                "Nhận : " + YmsgSession.getInstance().receivedKb + " kb",
                "Phí GPRS : " + (YmsgSession.getInstance().sentKb
                        + YmsgSession.getInstance().receivedKb) * 5
                        + " vnđ"

        }, true);
        this.messageLeftButton = null;
        this.messageRightButton = null;
        this.messageCenterButton = new MenuItem(Labels.getAgree(),
                new MessageCloseAction(this));
    }

    /**
     * Like showMessage with a single center close item, but ChatManager is not locked.
     */
    public final void showPrompt(String text) {
        this.messageOpen = true;
        MessageBox.show(TextPainter.wrapText(text,
                GameCanvas.screenWidth - 20), true);
        this.messageRightButton = null;
        this.messageLeftButton = null;
        this.messageCenterButton = new MenuItem(Labels.getClose(),
                new PromptCloseAction(this));
    }

    /**
     * Hook for subclasses, painted first by paintMenu so items, bar and overlays cover it.
     */
    public void paintExtra(Graphics graphics) {
    }

}
