package unnamed;

import gui.GameCanvas;
import gui.MainMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

final class BusyTextListener
    implements CommandListener
{

    private final Command okCommand;
    private final TextBox inputBox;

    /**
     * OK sends the typed text with code 99 and the boolean flag on, unlike StatusTextListener.
     * Either command returns to the full-screen canvas.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if(command == okCommand)
            YmsgSession.getInstance().sendStatusUpdate(inputBox.getString(), 99L, true, false);
        Display.getDisplay(MainMidlet.getInstance()).setCurrent(GameCanvas.getInstance());
        GameCanvas.getInstance().setFullScreenMode(true);
    }

    BusyTextListener(MenuList menulist, Command command, TextBox textbox) {
        okCommand = command;
        inputBox = textbox;
    }
}
