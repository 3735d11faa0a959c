package gui;

import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import stubs.ChatServer;
import unnamed.ChatManager;
import unnamed.Session2;

/**
 * Test helper: the stub chat server and the MIDlet in headless MicroEmulator in this JVM, and the
 * phone's keys.
 */
public final class Phone {
    public static final int LEFT_SOFT = -6;
    public static final int RIGHT_SOFT = -7;
    public static final int FIRE = -5;
    public static final int UP = -1;
    public static final int DOWN = -2;
    public static final int RIGHT = -4;
    public static final int CLEAR = -8;

    public static ChatServer server;

    /**
     * Starts the server and the MIDlet once, and waits until the splash gave way to the login
     * screen.
     */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        server = ChatServer.start("stubs/accounts.txt");
        new Thread(() -> org.microemu.app.Headless.main(
                new String[] {"--rms", "memory", "--appclassloader", "system", "gui.MainMidlet"})).start();
        await("the login screen", () -> GameCanvas.screenState == 1 && ChatManager.current != null);
    }

    /**
     * Presses and releases a key, then gives the frame loop time to handle it.
     */
    public static void press(int code) throws InterruptedException {
        MainMidlet.canvas.keyPressed(code);
        MainMidlet.canvas.keyReleased(code);
        Thread.sleep(120);
    }

    public static void press(int code, int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            press(code);
        }
    }

    public static void type(String text) throws InterruptedException {
        for (int i = 0; i < text.length(); i++) {
            press(text.charAt(i));
        }
    }

    /**
     * Logs in from a fresh login screen, whose focus is on the id field, and waits for the buddy
     * list.
     */
    public static void login(String id) throws InterruptedException {
        type(id);
        press(DOWN, 3);
        press(FIRE);
        await("the buddy list of " + id,
                () -> Session2.getInstance().state == 2 && ChatManager.current == ChatManager.buddies);
    }

    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        await(what, 10, done);
    }

    public static void await(String what, int seconds, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(100);
        }
        fail("timed out waiting for " + what);
    }
}
