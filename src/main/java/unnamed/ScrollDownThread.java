/*
 * Moves a MessageList's lower anchor up by half a bold-font height, once.
 */
package unnamed;

final class ScrollDownThread extends Thread
{

    private final MessageList list;

    public final void run() {
        list.scrollTargetY -= Fonts.boldFont.fontHeight() / 2;
    }

    ScrollDownThread(MessageList noticelist) {
        list = noticelist;
    }
}
