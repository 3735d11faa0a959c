/*
 * Starts the application: the constructor picks the server host and builds the GameCanvas, whose
 * own constructor starts the connection and the loop thread. startApp then puts that canvas on
 * screen. The static helpers delete, load and save a login as two records in a named record store.
 */
package gui;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import unnamed.Config;
import unnamed.LoginRecord;

public class MainMidlet extends MIDlet
{
    public static GameCanvas canvas;
    public static final String[] RECORD_NAME_LOGIN = {
        "YM",
        "MSN",
        "AIM",
        "GT"
    };
    public static LoginRecord recordLogin;
    private static MainMidlet instance;

    protected void destroyApp(boolean unconditional) {
    }

    protected void pauseApp() {
    }

    /**
     * Called on start and on each resume. The canvas loop waits until this canvas is shown.
     */
    protected void startApp() {
        Display.getDisplay(this).setCurrent(canvas);
    }

    public MainMidlet() {
        // The JAD property server overrides Config's default, with a loopback fallback. It is set
        // before the canvas is built, whose constructor calls ensureConnection.
        Config.host = getAppProperty("server");

        if(Config.host == null)
            Config.host = "127.0.0.1";

        canvas = new GameCanvas();

        if(instance == null)
            instance = this;
    }

    public final String getMidletInfo() {
        String version = getAppProperty("MIDlet-Version");
        String keyType = getAppProperty("KEYTYPE");
        if(keyType == null) {
            // With KEYTYPE K and version V the result is K_x_V; without KEYTYPE it is notjad_x_V.
            return (new StringBuffer()).append("notjad_x_").append(version).toString();
        } else {
            return (new StringBuffer()).append(keyType).append("_x_").append(version).toString();
        }
    }

    /**
     * Clearing running lets the canvas loop finish its current frame and stop.
     */
    public void exit() {
        GameCanvas.running = false;
        System.gc();
        notifyDestroyed();
    }

    public static MainMidlet getInstance() {
        if (instance == null) {
            instance = new MainMidlet();
        }
        return instance;
    }

    public static void deleteRecordStore(String key) {
        try {
            RecordStore.deleteRecordStore(key);
        } catch(Exception e) {
            System.out.println("Khong ton tai rcst");
        }
    }

    /**
     * Opens only an existing store and reads record 1 as the name and record 2 as the password.
     * Any failure returns null.
     */
    public static LoginRecord loadRMS(String key) {
        try {
            RecordStore rs = RecordStore.openRecordStore(key, false);
            LoginRecord record = new LoginRecord(new String(rs.getRecord(1)),
                                           new String(rs.getRecord(2)));
            rs.closeRecordStore();
            return record;
        } catch(Exception e) {
        }
        return null;
    }

    /**
     * Creates the store if absent and appends name then password. In a new store they get ids 1
     * and 2, the ids loadRMS reads. Failures are ignored.
     */
    public static void saveRMS(String key, LoginRecord record) {
        try {
            RecordStore rs = RecordStore.openRecordStore(key, true);

            byte[] buffer;
            buffer = record.name.getBytes();
            rs.addRecord(buffer, 0, buffer.length);

            buffer = record.password.getBytes();
            rs.addRecord(buffer, 0, buffer.length);
            rs.closeRecordStore();
        } catch(Exception ex) {
        }
    }

}
