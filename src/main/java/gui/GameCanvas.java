/*
 * Runs the main loop and turns device key events into two 21-slot flag arrays shared with the rest
 * of the program. keyPressed and keyReleased set keysPressed and keysHeld on the event thread. The
 * loop thread started by the constructor reads those flags through ChatManager.handleKeys, or
 * updates SplashScreen, as screenState selects. It then repaints and waits out a 50 ms frame. The
 * two static helpers centre an array of strings inside a box.
 */
package gui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.ChatManager;
import unnamed.Session;
import unnamed.SplashScreen;
import unnamed.TextPainter;

public final class GameCanvas extends Canvas implements Runnable
{
    /**
     * Latched flags: a press sets its slot true, and only clearKeys sets it false again, so a tap
     * that falls between frames is not lost.
     */
    public static boolean[] keysPressed = new boolean[21];
    /**
     * True from a key's press until its release.
     */
    public static boolean[] keysHeld = new boolean[21];
    public static int screenWidth;
    public static int centerX;
    public static int screenHeight;
    public static int centerY;
    public static boolean specialKeypad;
    public static boolean running;
    private static GameCanvas instance;
    /**
     * A one-element array, so the reference passed to ChatManager.handleKeys each frame carries
     * the latest code of 32 or more.
     */
    private static int[] lastKey = new int[1];
    /**
     * 0 updates and paints SplashScreen, and 1 hands keys and painting to ChatManager. Any other
     * value updates and draws nothing.
     */
    public static int screenState;

    protected final void keyPressed(int keyCode) {
        // On such devices raw codes are first rewritten to the codes the main switch expects. For
        // example, -20 becomes -5 and lands in slot 16, a raw -5 becomes -4 for slot 15, and -6
        // becomes -2 for slot 13.
        if(specialKeypad) {
            switch(keyCode) {
            case -5:
                keyCode = -4;
                break;

            case -2:
                keyCode = -3;
                break;

            case -6:
                keyCode = -2;
                break;

            case 22:
                keyCode = -7;
                break;

            case -22:
                keyCode = -7;
                break;

            case -21:
                keyCode = -6;
                break;

            case -23:
                keyCode = -8;
                break;

            case -20:
                keyCode = -5;
                break;

            case 21:
                keyCode = -6;
                break;
            }
        }

        // Only codes of 32 and up are kept, which covers the digit, star and pound constants. The
        // negative codes the remap produces never reach lastKey.
        if(keyCode >= 32) {
            lastKey[0] = keyCode;
        }

        // Digit n goes to slot n, star to 10 and pound to 11. Codes -1/-38 go to 12, -2/-39 to 13,
        // -3 to 14, -4 to 15, -5/10/13 to 16, -6/-21 to 17, -7/-22 to 18, -8/8 to 19 and -11 to
        // 20. Other codes set nothing.
        switch(keyCode) {
        default:
            break;

        case -1:
        case -38:
            keysHeld[12] = true;
            keysPressed[12] = true;
            break;

        case KEY_NUM5:
            keysHeld[5] = true;
            keysPressed[5] = true;
            break;

        case KEY_NUM8:
            keysHeld[8] = true;
            keysPressed[8] = true;
            break;

        case KEY_NUM2:
            keysHeld[2] = true;
            keysPressed[2] = true;
            break;

        case -2:
        case -39:
            keysHeld[13] = true;
            keysPressed[13] = true;
            break;

        case KEY_NUM1:
            keysHeld[1] = true;
            keysPressed[1] = true;
            break;

        case KEY_NUM3:
            keysHeld[3] = true;
            keysPressed[3] = true;
            break;

        case KEY_NUM7:
            keysHeld[7] = true;
            keysPressed[7] = true;
            break;

        case KEY_NUM9:
            keysHeld[9] = true;
            keysPressed[9] = true;
            break;

        case -7:
        case -22:
            keysHeld[18] = true;
            keysPressed[18] = true;
            break;

        case -6:
        case -21:
            keysHeld[17] = true;
            keysPressed[17] = true;
            break;

        case KEY_POUND:
            keysHeld[11] = true;
            keysPressed[11] = true;
            break;

        case KEY_STAR:
            keysHeld[10] = true;
            keysPressed[10] = true;
            break;

        case KEY_NUM4:
            keysHeld[4] = true;
            keysPressed[4] = true;
            break;

        case KEY_NUM6:
            keysHeld[6] = true;
            keysPressed[6] = true;
            break;

        case KEY_NUM0:
            keysHeld[0] = true;
            keysPressed[0] = true;
            break;

        case -3:
            keysHeld[14] = true;
            keysPressed[14] = true;
            break;

        case -4:
            keysHeld[15] = true;
            keysPressed[15] = true;
            break;

        case 13: // '\r'
        case 10:
        case -5:
            keysHeld[16] = true;
            keysPressed[16] = true;
            break;

        case -11:
            keysHeld[20] = true;
            keysPressed[20] = true;
            break;

        case 8: // '\b'
        case -8:
            keysHeld[19] = true;
            keysPressed[19] = true;
            break;
        }
    }

    /**
     * Clears only the held flag. The pressed flag stays latched until clearKeys, and lastKey keeps
     * its value.
     */
    protected final void keyReleased(int keyCode) {
        // Uses the same remap as keyPressed, so a release clears the slot its matching press set.
        if(specialKeypad) {
            switch(keyCode) {
            case -5:
                keyCode = -4;
                break;

            case -2:
                keyCode = -3;
                break;

            case -6:
                keyCode = -2;
                break;

            case -20:
                keyCode = -5;
                break;

            case 22:
                keyCode = -7;
                break;

            case -22:
                keyCode = -7;
                break;

            case -23:
                keyCode = -8;
                break;

            case -21:
                keyCode = -6;
                break;

            case 21:
                keyCode = -6;
                break;
            }
        }

        switch(keyCode) {
        default:
            break;

        case -1:
        case -38:
            keysHeld[12] = false;
            break;

        case KEY_NUM5:
            keysHeld[5] = false;
            break;

        case KEY_NUM8:
            keysHeld[8] = false;
            break;

        case KEY_NUM2:
            keysHeld[2] = false;
            break;

        case -2:
        case -39:
            keysHeld[13] = false;
            break;

        case KEY_NUM1:
            keysHeld[1] = false;
            break;

        case KEY_NUM3:
            keysHeld[3] = false;
            break;

        case KEY_NUM7:
            keysHeld[7] = false;
            break;

        case KEY_NUM9:
            keysHeld[9] = false;
            break;

        case -7:
            keysHeld[18] = false;
            break;

        case -22:
            keysHeld[18] = false;
            break;

        case -6:
            keysHeld[17] = false;
            break;

        case -21:
            keysHeld[17] = false;
            break;

        case KEY_POUND:
            keysHeld[11] = false;
            break;

        case KEY_STAR:
            keysHeld[10] = false;
            break;

        case KEY_NUM4:
            keysHeld[4] = false;
            break;

        case KEY_NUM6:
            keysHeld[6] = false;
            break;

        case KEY_NUM0:
            keysHeld[0] = false;
            break;

        case -4:
            keysHeld[15] = false;
            break;

        case -3:
            keysHeld[14] = false;
            break;

        case 13: // '\r'
        case -5:
        case 10:
            keysHeld[16] = false;
            break;

        case -11:
            keysHeld[20] = false;
            break;

        case -8:
            keysHeld[19] = false;
            break;

        case 8: // '\b'
            keysHeld[19] = false;
            break;
        }
    }

    protected final void pointerDragged(int x, int y) {
    }

    protected final void pointerPressed(int x, int y) {
    }

    protected final void pointerReleased(int x, int y) {
    }

    /**
     * Repeat events are ignored, so holding a key latches keysPressed only once.
     */
    protected final void keyRepeated(int i) {
    }

    protected final void paint(Graphics g) {
        switch(screenState) {
        case 0:
            SplashScreen.paint(g);
            break;

        case 1:
            ChatManager.getInstance().paint(g);
            break;
        }
    }

    public final void run() {
        // The thread starts while the MIDlet is being constructed, but the host serves the
        // MIDlet's images only once startApp has run, and startApp shows this canvas.
        while(!isShown()) {
            Thread.yield();
        }
        // Ends after the frame in which another thread sets running to false.
        while(running) {
            long startTime = System.currentTimeMillis();
            switch(screenState) {
            case 0:
                SplashScreen.update();
                break;

            case 1:
                ChatManager.getInstance().handleKeys(keysPressed, keysHeld, lastKey);
                break;
            }
            repaint();
            // serviceRepaints blocks until the pending paint has run, so each paint shows the
            // update just made before the next update starts.
            serviceRepaints();
            // Busy-yields to cap the loop at about 20 frames a second. A frame that already took
            // 70 ms fails the check at once and the next one starts with no wait.
            while(System.currentTimeMillis() - startTime < 50L) {
                Thread.yield();
            }
        }
    }


    public GameCanvas() {
        // Full-screen mode is set before the sizes are read, so screenWidth and screenHeight
        // describe the full-screen area.
        setFullScreenMode(true);
        // Loads the saved login from the store named YM, or null if that store is absent or
        // unreadable.
        MainMidlet.recordLogin = MainMidlet.loadRMS("YM");

        screenWidth = getWidth();
        centerX = screenWidth >> 1;
        screenHeight = getHeight();

        instance = this;

        // A device that reports -20 for FIRE gets the remapping in keyPressed/keyReleased.
        specialKeypad = getKeyCode(FIRE) == -20;

        System.out.println("init Network ");
        // A failed connection attempt is only printed. Construction carries on and the loop still
        // starts.
        try {
            Session.getInstance().ensureConnection();
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        // Both are set before the thread starts, so its first check of running sees true.
        screenState = 0;
        running = true;
        (new Thread(this)).start();
    }

    /**
     * Builds a canvas only when none exists. The constructor itself also stores each new canvas
     * here, so this returns the one built last.
     */
    public static GameCanvas getInstance() {
        if(instance == null) {
            instance = new GameCanvas();
        }
        return instance;
    }

    /**
     * Resets only the latched flags; held flags keep following press and release events.
     */
    public static void clearKeys() {
        for(int i = 0; i < 21; i++) {
            keysPressed[i] = false;
        }
    }

    public static void vibrate(int time) {
        Display.getDisplay(MainMidlet.getInstance()).vibrate(time);
    }

    /**
     * Draws black strings centred on x + w/2, each anchored by its bottom edge.
     */
    public static void drawCenteredLines(Graphics g, String linesText[], int x, int y, int w, int h) {
        g.setColor(0);
        int lineHeight = Font.getFont(Font.FONT_STATIC_TEXT).getHeight();
        // Example: line height 15, three lines, y 0 and h 100 give 0 + 50 + 7 - 22 + 5 = 40, so
        // the lines end at 40, 55 and 70.
        int firstY = y + h / 2 + lineHeight / 2 - (linesText.length * lineHeight) / 2 + 5;
        for(int i = 0; i < linesText.length; i++) {
            g.drawString(linesText[i], x + w / 2, firstY + i * lineHeight, Graphics.HCENTER | Graphics.BOTTOM);
        }
    }

    public static void drawLinesWithFont(Graphics g, String linesText[], int x, int y, int w, int h) {
        int lineHeight = TextPainter.lineHeight;
        // Example: TextPainter line height 12, two lines, y 10 and h 60 give 10 + 30 - 12 = 28, so
        // the lines are drawn at 28 and 40.
        int firstY = y + (h >> 1) - ((linesText.length * lineHeight) >> 1);
        for(int i = 0; i < linesText.length; i++) {
            TextPainter.drawString(g, linesText[i], x + w / 2, firstY + i * lineHeight, 2);
        }
    }


}
