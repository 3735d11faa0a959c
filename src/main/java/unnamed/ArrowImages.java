/*
 * Loads the three arrow images and the eight logo images when the class is first used, into public
 * static arrays that other code reads directly.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ArrowImages {

    /**
     * The arrow images, loaded from <code>/ar0.png</code> to
     * <code>/ar2.png</code>.
     */
    public static Image[] arrows = null;

    /**
     * The logo images, loaded from <code>/logo/0.png</code> to
     * <code>/logo/7.png</code>.
     */
    public static Image[][] logos;

    static {
        try {
            if (arrows == null) {
                arrows = new Image[3];

                for (int i = 0; i < 3; i++) {
                    arrows[i] = Image.createImage(new StringBuffer().append("/ar")
                            .append(i).append(".png").toString());
                }
            }

            if (logos == null) {
                // Row 0 holds /logo/0.png to /logo/3.png and row 1 holds /logo/4.png to
                // /logo/7.png, so at i = 2 the loop loads 2.png and 6.png.
                logos = new Image[2][4];

                for (int i = 0; i < 4; i++) {
                    ArrowImages.logos[0][i] =
                            Image.createImage(new StringBuffer().append("/logo/").append(i)
                            .append(".png").toString());
                    ArrowImages.logos[1][i] =
                            Image.createImage(new StringBuffer().append("/logo/").append(i
                            + 4).append(".png").toString());
                }
            }
        } catch (Exception e) {
            // A failed load stops the rest of the loading. Images already assigned stay, later
            // slots stay null, and logos stays null if an arrow fails.
            System.out.println("Error load Image Arrow in Res");
        }
    }
}
