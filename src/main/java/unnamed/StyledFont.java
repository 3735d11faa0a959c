/*
 * Measures and draws text with a single Font given at construction.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class StyledFont extends TextWrapper {
  private Font font;

  public StyledFont(Font f) {
    this.font = f;
  }

  public final int measureWidth(String text) {
    return this.font.stringWidth(text);
  }

  public final int fontHeight() {
    return this.font.getHeight();
  }

  /**
   * Draws at a horizontal position of 25 with top-left anchoring, then restores the colour that
   * was set before the call.
   */
  public final void drawText(Graphics g, String line, int x, int y, int color, int extra) {
    int prevColor = g.getColor();
    g.setFont(this.font);
    g.setColor(color);
    g.drawString(line, 25, y, Graphics.TOP | Graphics.LEFT);
    g.setColor(prevColor);
  }
}
