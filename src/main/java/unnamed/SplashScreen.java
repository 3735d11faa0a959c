package unnamed;

import gui.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The <code>SplashScreen</code> class draws the splash screen: a short
 * image animation and a bouncing label.
 */
public final class SplashScreen {

    /*
     * The frames of the animation, loaded from <code>/0.png</code> to
     * <code>/3.png</code>.
     */
    private static Image[] frames = new Image[4];
    private static int frameIndex;

    /*
     * The number of ticks so far.
     */
    private static int tickCount = 0;

    /*
     * The number of times the label bounces before remaining static.
     */
    private static int bounces = 3;

    /*
     * The current and final y-coordinates of the label.
     */
    private static int offsetY = -40;
    private static int velocity;
    /**
     * The label stops at the higher of half the screen height and the bottom minus 40 minus the
     * label height.
     */
    private static int targetY =
            (GameCanvas.screenHeight - 40 - ChatManager.background.getHeight()) > GameCanvas.screenHeight
            >> 1 ? GameCanvas.screenHeight >> 1 : (GameCanvas.screenHeight
            - 40 - ChatManager.background.getHeight());

    /*
     * The upward speeds of the bounces, used from last to first.
     */
    private static int[] speeds = {2, 4, 8};
    private static boolean bouncing;
    private static int waitCount;

    static {
        try {
            for (int i = 0; i < 4; i++) {
                frames[i] = Image.createImage(new StringBuffer().append("/").append(i)
                        .append(".png").toString());
            }
        } catch (Exception e) {
            // Missing images are ignored
        }
    }

    /**
     * Draws the current frame and the label.
     */
    public static void paint(Graphics g) {
        g.setColor(-1);
        // -1 sets every color bit, so this clears 320 rows to white.
        g.fillRect(0, 0, GameCanvas.screenWidth, 320);
        // Draw the animation frame
        g.drawImage(frames[frameIndex], GameCanvas.centerX,
                GameCanvas.screenHeight - 40, Graphics.HCENTER | Graphics.VCENTER);

        // Draw the label
        g.drawImage(ChatManager.background, GameCanvas.centerX, offsetY, Graphics.HCENTER | Graphics.VCENTER);
    }

    /**
     * Advances the animation by one frame and moves the label one step.
     */
    public static void update() {
        // Frames advance every 4 ticks and hold on the last frame from tick 12.
        if (++tickCount % 4 == 0) {
            if (frameIndex < 3) {
                frameIndex++;
            }
        }

        // The label starts moving after ten ticks
        if (tickCount < 10) {
            return;
        }

        // While falling, velocity grows by 1 each tick, so the label accelerates.
        offsetY += velocity;

        if (bounces > 0) {
            if (!bouncing) {
                velocity++;

                // Passing targetY snaps the label to it and throws it up with the next entry of
                // speeds, taken from the end: 8, then 4, then 2.
                if (offsetY > targetY) {
                    offsetY = targetY;
                    bouncing = true;

                    if (bounces > 0) {
                        velocity = -speeds[--bounces];
                    }
                }
            } else {
                // Rising ends when velocity climbs back to 0, and the label falls again.
                if (++velocity == 0) {
                    bouncing = false;
                }
            }
        } else {
            // After the last bounce, the label stays at targetY. After 20 more ticks the real
            // canvas height is read, centerY becomes half of it, the layout is redone and
            // screenState becomes 1.
            velocity = 0;
            offsetY = targetY;

            if (++waitCount == 20) {
                GameCanvas.centerY = (GameCanvas.screenHeight =
                        GameCanvas.getInstance().getHeight()) >> 1;
                GameCanvas.clearKeys();
                ChatManager.getInstance().layout(GameCanvas.screenWidth, GameCanvas.screenHeight);
                GameCanvas.screenState = 1;
            }
        }
    }
}
