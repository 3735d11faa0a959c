/*
 * Draws a Vector of strings as bold-font paragraphs wrapped to width - 40, with the selected one
 * in white on a red bar. Mode 0 lays paragraphs downward from scrollY starting at firstVisible.
 * Mode 1 lays them upward from scrollTargetY, going back from firstVisible. Paint may switch modes
 * when the selected paragraph meets an edge. It also starts a thread that moves the anchor half a
 * font height toward topY or bottomY, spreading the motion over repaints.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import gui.GameCanvas;

public final class MessageList extends Component
{

    /**
     * Upper edge of the text area, one bold-font height plus 6 pixels; paint clips 2 pixels below
     * it.
     */
    private int topY;
    private int bottomY;
    /**
     * Index of the highlighted paragraph; only the constructor sets it, to 0.
     */
    private int selectedIndex;
    private int firstVisible;
    private int mode;
    private Vector lines;
    int scrollY;
    int scrollTargetY;

    public final void paint(Graphics g) {
        g.setClip(0, topY + 2, width, bottomY - topY - 2);
        g.setColor(0xff0000);
        String s = null;
        boolean breakOut = false;
        if(mode == 0) {
            int drawY = scrollY;
            for(int i = firstVisible; i < lines.size(); i++) {
                s = (String)lines.elementAt(i);
                Vector v = Fonts.boldFont.wrapText(s, width - 40);
                int j;
                if(i == selectedIndex) {
                    g.fillRect(2, drawY, width - 4, v.size() * Fonts.boldFont.fontHeight());
                    for(j = 0; j < v.size(); j++) {
                        s = (String)v.elementAt(j);
                        Fonts.boldFont.drawText(g, s, 25, drawY, 0xffffff, 0);
                        drawY += Fonts.boldFont.fontHeight();
                    }

                } else {
                    for(j = 0; j < v.size(); j++) {
                        Fonts.boldFont.drawText(g, (String)v.elementAt(j), 25, drawY, 0, 0);
                        drawY += Fonts.boldFont.fontHeight();
                    }

                }
                // breakOut is set in the previous iteration when the following line would not
                // fit. The current line is therefore drawn before the loop stops.
                if(breakOut)
                    break;
                drawY += 4;
                if(i < -1 + lines.size()) {
                    s = (String)lines.elementAt(i + 1);
                    Vector nextV = Fonts.boldFont.wrapText(s, width - 40);
                    // If the paragraph after the selected one would cross bottomY, the next paint
                    // lays out bottom-up from that paragraph's lower edge. Example: font height
                    // 10, drawY 90 and a two-row paragraph give 110 > 100, so scrollTargetY is
                    // 110.
                    if(drawY + nextV.size() * Fonts.boldFont.fontHeight() > bottomY) {
                        if(i == selectedIndex) {
                            mode = 1;
                            scrollTargetY = drawY + nextV.size() * Fonts.boldFont.fontHeight();
                            firstVisible = 1 + selectedIndex;
                        }
                        breakOut = true;
                    }
                }
            }

            // With a 10-pixel font the thread moves scrollY down 5 pixels per paint; a scrollY
            // below topY snaps straight back.
            if(scrollY < topY) {
                ScrollUpThread scrollupthread = new ScrollUpThread(this);
                scrollupthread.start();
            } else if(scrollY > topY)
                scrollY = topY;
        } else if(mode == 1) {
            // drawY is the lower edge of the paragraph being drawn, so its rows go from last to
            // first and the bar is filled upward.
            int drawY = scrollTargetY;
            for(int i = firstVisible; i >= 0; i--) {
                s = (String)lines.elementAt(i);
                Vector v = Fonts.boldFont.wrapText(s, width - 40);
                int j;
                if(i == selectedIndex) {
                    g.fillRect(2, drawY - v.size() * Fonts.boldFont.fontHeight(), width - 4, v.size() * Fonts.boldFont.fontHeight());
                    for(j = v.size() - 1; j >= 0; j--) {
                        s = (String)v.elementAt(j);
                        Fonts.boldFont.drawText(g, s, 25, drawY - Fonts.boldFont.fontHeight(), 0xffffff, 0);
                        drawY -= Fonts.boldFont.fontHeight();
                    }

                } else {
                    for(j = v.size() - 1; j >= 0; j--) {
                        Fonts.boldFont.drawText(g, (String)v.elementAt(j), 25, drawY - Fonts.boldFont.fontHeight(), 0, 0);
                        drawY -= Fonts.boldFont.fontHeight();
                    }

                }
                if(breakOut)
                    break;
                drawY -= 4;
                if(i > 0) {
                    s = (String)lines.elementAt(i - 1);
                    Vector preV = Fonts.boldFont.wrapText(s, width - 40);
                    // Mirrors the downward check against topY + 5, returning to top-down layout
                    // from the preceding paragraph's upper edge.
                    if(drawY - preV.size() * Fonts.boldFont.fontHeight() < topY + 5) {
                        if(i == selectedIndex) {
                            mode = 0;
                            scrollY = drawY - preV.size() * Fonts.boldFont.fontHeight();
                            firstVisible = selectedIndex - 1;
                        }
                        breakOut = true;
                    }
                }
            }

            // An anchor below bottomY is pulled up by half a font height per paint; one above it
            // snaps down to bottomY.
            if(scrollTargetY > bottomY) {
                ScrollDownThread scrolldownthread = new ScrollDownThread(this);
                scrolldownthread.start();
            } else if(scrollTargetY < bottomY)
                scrollTargetY = bottomY;
        }
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    public final void update() {
    }

    public final boolean handleKey(int key) {
        return false;
    }

    /**
     * A failure during layout is printed and leaves the unset fields at their defaults.
     */
    public MessageList(int i, int j) {
        mode = 0;
        lines = new Vector();
        scrollY = topY;
        scrollTargetY = bottomY;
        try {
            x = 2;
            y = ChatManager.headerHeight + 2;
            height = (GameCanvas.screenHeight - ChatManager.headerHeight) - Theme.labelHeight - 23;
            width = GameCanvas.screenWidth;
            topY = Fonts.boldFont.fontHeight() + 6;
            bottomY = height;
            firstVisible = mode = selectedIndex = 0;
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Appends without wrapping or scrolling; the line shows on a later paint once it fits.
     */
    public final void addLine(String s) {
        System.out.println(" notifier add element");
        lines.addElement(s);
    }
}
