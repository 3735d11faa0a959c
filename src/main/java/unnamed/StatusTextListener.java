/*
 * Handles the custom-status text box that MenuList opens. OK sends the typed text with code 99 and
 * both flags off, unlike BusyTextListener. Either command then puts the canvas back on screen.
 */
package unnamed;

import gui.GameCanvas;
import gui.MainMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

final class StatusTextListener
    implements CommandListener
{

    private final Command okCommand;
    private final TextBox inputBox;

    public final void commandAction(Command command, Displayable displayable) {
        if(command == okCommand)
            YmsgSession.getInstance().sendStatusUpdate(inputBox.getString(), 99L, false, false);
        Display.getDisplay(MainMidlet.getInstance()).setCurrent(GameCanvas.getInstance());
        // Full-screen mode is set again on the canvas once it is current after the text box.
        GameCanvas.getInstance().setFullScreenMode(true);
    }

    StatusTextListener(MenuList menulist, Command command, TextBox textbox) {
        okCommand = command;
        inputBox = textbox;
    }
}
