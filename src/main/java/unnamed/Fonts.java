/*
 * Holds one bold, medium-size system font, wrapped once when the class loads.
 */
package unnamed;

import javax.microedition.lcdui.Font;

final class Fonts {
    static StyledFont boldFont = new StyledFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
}
