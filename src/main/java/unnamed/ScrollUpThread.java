/*
 * Moves a MessageList's upper anchor down by half a bold-font height, once.
 */
package unnamed;

final class ScrollUpThread extends Thread
{

    private final MessageList list;

    public final void run() {
        list.scrollY += Fonts.boldFont.fontHeight() / 2;
    }

    ScrollUpThread(MessageList noticelist) {
        list = noticelist;
    }
}
