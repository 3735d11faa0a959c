package gui;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.ChatServer;
import unnamed.ChatManager;
import unnamed.YmsgSession;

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
        try {
            await("the login screen", 30, () -> GameCanvas.screenState == 1 && ChatManager.current != null);
        } catch (AssertionError e) {
            // Shows where the start-up stopped
            for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                System.out.println(thread.getKey());
                for (StackTraceElement frame : thread.getValue()) {
                    System.out.println("    at " + frame);
                }
            }
            throw e;
        }
    }

    /**
     * Presses and releases a key, then waits until the frame loop has taken it: two presses in
     * one frame would count as one.
     */
    public static void press(int code) throws InterruptedException {
        MainMidlet.canvas.keyPressed(code);
        MainMidlet.canvas.keyReleased(code);
        for (int i = 0; i < 100 && (pending() || typed()[0] != 0); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(60);
    }

    /**
     * The printable key the frame loop has not handed to a component yet.
     */
    private static int[] typed() {
        try {
            Field lastKey = GameCanvas.class.getDeclaredField("lastKey");
            lastKey.setAccessible(true);
            return (int[]) lastKey.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean pending() {
        for (int i = 0; i < GameCanvas.keysPressed.length; i++) {
            if (GameCanvas.keysPressed[i]) {
                return true;
            }
        }
        return false;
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
                () -> YmsgSession.getInstance().state == 2 && ChatManager.current == ChatManager.buddies);
    }

    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        await(what, 15, done);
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
