/*
 * Keeps a scrolling list of chat rows and draws them in a bordered box. addMessage strips markup,
 * turns smiley codes into single chars from 30000 up, and adds a colour flag char and the sender.
 * It then wraps the result into rows and scrolls to the end. paint walks each visible row char by
 * char, drawing text runs and smiley cells and switching colour at marker char 3200.
 */
package unnamed;

import gui.GameCanvas;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class ChatPanel extends Component {

	public ChatPanel() {
		lines = new Vector();
	}

	/**
	 * Fits the box between the header and the label area; lines is still empty here, so
	 * visibleRows is clamped to 0 until addMessage or addLine recomputes it.
	 */
	public ChatPanel(int i) {
		lines = new Vector();
		posX = 2;
		posY = ChatManager.headerHeight + 2;
		boxHeight = GameCanvas.screenHeight - ChatManager.headerHeight - Theme.labelHeight - 23;
		width = GameCanvas.screenWidth;
		visibleRows = boxHeight / 20 - 1;
		if (visibleRows > lines.size())
			visibleRows = lines.size();
	}

	public final void paint(Graphics g) {
		try {
			g.setColor(10398710);
		
			// Drawing is clipped to the box, and the clip is set back to the viewport once all
			// rows are drawn.
			g.setClip(0, posY, width, boxHeight + 2);
			g.drawRect(0, posY, width - 2, boxHeight);
			// Draws rows scrollOffset up to scrollOffset + visibleRows - 1; with scrollOffset 3
			// and scrollAdjust 3, row 3 lands at posY + 5 and row 4 twenty pixels lower.
			for (int row = scrollOffset; row < visibleRows + scrollOffset; row++) {
				if (row < lines.size()) {
					String text = "";
					String s1 = (String) lines.elementAt(row);
					g.setColor(0);
					boolean state = false;
					lastIndex = row;
					
					// a leading char 3100 or 3101 (addMessage's flag 0 or 1) marks the sender colour
					if (s1.charAt(0) == 0xc1c || s1.charAt(0) == 0xc1d) {
						if (s1.charAt(0) - 3100 == 0)
							g.setColor(0xff0000);
						else if (s1.charAt(0) - 3100 == 1)
							g.setColor(255);
						state = true;
					}
					
					int strIndex = 0;
					if (s1 != null) {
						for (int i = state ? 1 : 0; i < s1.length(); i++) {
							char ch = s1.charAt(i);
							// Marker 3200 ends the sender part, which is drawn at posX, and resets
							// the colour to black for the message text.
							if (ch == '\u0C80') {
								TextPainter.drawText(g, text, posX, posY + 5 + (row - scrollAdjust) * 20, 0);
								strIndex += TextPainter.textWidth(text);
								lastText = text;
								text = "";
								g.setColor(0);
							} else if (ch >= '\u7530') {
								// chars from 30000 up stand for smiley images
								TextPainter.drawText(g, text, posX + strIndex, posY + 5 + (row - scrollAdjust) * 20, 0);
								strIndex += TextPainter.textWidth(text);
								text = "";
								g.drawRegion(Window.smileyImage, (ch - 30000) * Window.cellHeight, 0, Window.cellHeight, Window.cellWidth, Sprite.TRANS_NONE, posX + strIndex, posY + 5 + (row - scrollAdjust) * 20, Graphics.TOP | Graphics.LEFT);
								// Each smiley takes a fixed 20 pixels before the next text run.
								strIndex += 20;
							} else {
								text = text + ch;
							}
						}
						TextPainter.drawText(g, text, posX + strIndex, posY + 5 + (row - scrollAdjust) * 20, 0);
					}
				}
			}

		
			g.setClip(viewport.left, viewport.top, GameCanvas.screenWidth, GameCanvas.screenHeight);
		} catch (Exception exception1) {
			// Any exception while drawing removes the row last reached and re-adds lastText as a
			// flag 1 message.
			lines.removeElementAt(lastIndex);
			addMessage("", lastText, 1);
		}
	}

	public final boolean handleKey(int i) {
		heldTicks = 0;
		return false;
	}
	/**
	 * Key 12 scrolls up and 13 down, kept between 0 and lines.size() - visibleRows.
	 */
	public final void keyHeld(int keyCode) {
		heldTicks++;
		if (keyCode == 12 || keyCode == 13) {
			if (keyCode == 12) {
				if (scrollOffset > 0) {
					scrollOffset--;
					scrollAdjust--;
					return;
				}
			} else if (keyCode == 13 && scrollOffset < lines.size() - visibleRows) {
				scrollOffset++;
				scrollAdjust++;
			}
		}
	}

	public final void addMessage(String text, String sender, int flag) {
		int at;
		// Markup is peeled off in order: FADE wrapper, font size and face opening tags, an ANSI
		// escape up to its first m, then alt tags.
		if ((at = text.indexOf("<FADE")) >= 0) {
			at = text.indexOf(">", at + 1);
			text = text.substring(at + 1);
			int j = text.indexOf("</FADE>");
			if (j > 0)
				text = text.substring(0, j);
		}
		if ((at = text.indexOf("<font size=")) >= 0) {
			at = text.indexOf(">", at + 1);
			text = text.substring(at + 1);
		}
		if ((at = text.indexOf("<font face=")) >= 0) {
			at = text.indexOf(">", at + 1);
			text = text.substring(at + 1);
		}
		if (text.length() > 4 && text.charAt(0) == '\033' && text.charAt(1) == '[') {
			at = text.indexOf("m");
			text = text.substring(at + 1);
		}
		if ((at = text.toLowerCase().indexOf("<alt")) >= 0) {
			at = text.indexOf(">", at + 1);
			text = text.substring(at + 1);
		}
		int k = text.toLowerCase().indexOf("</alt>");
		if (k > 0)
			text = text.substring(0, k);
		// Codes are matched on upper-cased text, first list entry first, so :-SS at index 0 is
		// replaced before :-S at index 18 could match inside it; :D at index 19 becomes char
		// 30019.
		for (int i = 0; i < smileys.length; i++) {
			int j;
			for (; (j = text.toUpperCase().indexOf(smileys[i])) != -1; text = text.substring(0, j) + (char) (i + 30000) + text.substring(j + smileys[i].length()))
				;
		}

		String rows[] = TextPainter.wrapText("" + (char) (flag + 3100) + sender + " : " + '\u0C80' + text, GameCanvas.screenWidth - 25);
		
		for (int l = 0; l < rows.length; l++)
			lines.addElement(rows[l]);

		// visibleRows here is boxHeight / 20 without the constructor's minus one, capped at the
		// line count.
		visibleRows = boxHeight / 20;
		if (visibleRows > lines.size())
			visibleRows = lines.size();
	
		// Scrolls to the end: with 12 lines and visibleRows 9, scrollOffset ends at 3.
		while (scrollOffset < lines.size() - visibleRows){
			
			scrollOffset++;
			scrollAdjust++;
		}
	}

	/**
	 * Appends a row as given, with no markup stripping and no scroll to the end.
	 */
	public final void addLine(String s) {
		lines.addElement(s);
		visibleRows = boxHeight / 20;
		if (visibleRows > lines.size())
			visibleRows = lines.size();
	}

	public final void update() {
	}

	private Vector lines;

	public static String smileys[] = {
		":-SS", ">:)", ":*)", ":-&", "(:|", ":*", ":X", ":((", ";)", ":-/", ":))", ";*)", "|-)", "<:-P", ":P", "=((", ":->", ":=P~", ":-S", ":D", ">PP", "$-)", ":O", ":|", "*))"
	};

	private int visibleRows;
	private int scrollOffset;
	/**
	 * Subtracted from the row index when computing y; it changes in step with scrollOffset.
	 */
	private int scrollAdjust;
	private String lastText = "";
	private int lastIndex;
}
