package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The <code>Theme</code> class draws buttons and frames in the colors of the
 * current color scheme.
 * <br><br>
 * <b>Note:</b> Throughout this class, colors are listed in the format
 * <tt>0xRRGGBB</tt>.
 */
public final class Theme {

    /*
     * Index of the current color scheme in <code>palette</code>.
     */
    private static int colorIndex = 3;

    /**
     * The colors used for a focused button: the top half, the bottom half
     * and the frame.
     */
    private static int[] fillColors =
        {
            0xD4FFD4, 0xB2FEB2, 0xCC00
        };

    /**
     * The palette of colors that are used for five static color schemes for
     * the buttons.
     */
    private static int[][] palette =
        {
            {
                0xA0DBF2, 0x55BBE5, 0x2EA5D5
            },
            {
                0xA5ABFF, 0x5C65FF, 0x3640E9
            },
            {
                0xE7ADF4, 0xD36CE9, 0xB83BD3
            },
            {
                0xFFE0A2, 0xFFD38B, 0xFFC672
            },
            {
                0xA0F2CC, 0x55E5A3, 0x27BA76
            }
        };

    public static int labelHeight;

    public static int itemHeight = 18;

    static {
        // Names of the color schemes
        String[] names =
            {
                "Xanh", "Xanh ngọc", "Tím", "Cam", "Xanh chuối"
            };
    }

    /*
     * Fills the interior of a button.
     * <br><br>
     * @param  g       The graphics context
     * @param  x       The x-coordinate of the button
     * @param  y       The y-coordinate of the button
     * @param  width   The width of the button
     * @param  height  The height of the button
     * @param  top     The color of the button's top half
     * @param  bottom  The color of the rest of the button
     */
    public static void drawButton(Graphics g, int x, int y, int width,
            int height, int top, int bottom) {
        // The bottom color fills the whole interior, then the top color covers the upper part; the
        // 2-pixel inset leaves room for the frame. Height 17 gives a 6-pixel top band.
        g.setColor(bottom);
        g.fillRect(x + 2, y + 2, width - 3, height - 3);

        g.setColor(top);
        g.fillRect(x + 2, y + 2, width - 3, (height >> 1) - 2);
    }

    /**
     * Draws the frame around the a button.
     *
     * @param  g       The graphics context
     * @param  x       The x-coordinate of the button
     * @param  y       The y-coordinate of the button
     * @param  width   The width of the button
     * @param  height  The height of the button
     */
    public static void drawFrame(Graphics g, int x, int y, int width, int height) {
        // Growing by 1 puts the right and bottom edges at x + width and y + height of the original
        // size.
        width += 1;
        height += 1;

        // Straight edges skip two pixels at each corner; the four single pixels below round the
        // corners diagonally.
        g.fillRect(x + 2, y, width - 4, 1);
        g.fillRect(x + 2, y + height - 1, width - 4, 1);
        g.fillRect(x, y + 2, 1, height - 4);
        g.fillRect(x + width - 1, y + 2, 1, height - 4);
        g.fillRect(x + 1, y + 1, 1, 1);
        g.fillRect(x + 1, y + height - 2, 1, 1);
        g.fillRect(x + width - 2, y + 1, 1, 1);
        g.fillRect(x + width - 2, y + height - 2, 1, 1);
    }

    /**
     * Returns a static color of the current color scheme.
     *
     * @param     tag    the color tag (value between 0 and 2 inclusive)
     * @return a static color of the current color scheme.
     */
    public static int getPaletteColor(int tag) {
        // colorIndex stays 3 in this class, so buttons use the fourth scheme; tag must be 0 to 2.
        return palette[colorIndex][tag];
    }

    /**
     * Returns one of the colors of a focused button.
     *
     * @param     tag    the color tag (value between 0 and 2 inclusive)
     * @return the color at <code>tag</code> in <code>fillColors</code>.
     */
    public static int getFillColor(int tag) {
        return fillColors[tag];
    }

    /**
     * Truncates a string to fit within the specified width.
     *
     * @param     text   the input string
     * @param     width   the width to truncate the string to
     * @return a truncated string.  If the input string's width is smaller than
     *         the specified width, the input string is returned.
     */
    public static String truncate(String text, int width) {
        // Grows a prefix one character at a time. At the first prefix whose width reaches width,
        // returns its first i - 1 characters: reaching at the sixth character returns four, and at
        // the first returns none. Text that never reaches width is returned whole.
        String result = "";

        for (int i = 0; i < text.length(); i++) {
            if (TextPainter.textWidth(result = (new StringBuffer().append(result)
                    .append(text.charAt(i))).toString()) >= width) {
                return result.substring(0, i > 0 ? i - 1 : 0);
            }
        }

        return text;
    }
}
