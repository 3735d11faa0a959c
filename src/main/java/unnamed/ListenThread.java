package unnamed;

/**
 * Reads the server's packets until stopped or the connection ends, and hands each to its
 * handler by service. It starts itself.
 */
final class ListenThread extends Thread {
    boolean stopped;
    private final YmsgSession session;

    ListenThread(YmsgSession session) {
        this.session = session;
        start();
    }

    public final void run() {
        while (!stopped) {
            Packet packet;

            try {
                packet = YmsgSession.getNetwork(session).receive();
            } catch (Exception e) {
                // Closing the session while a read waits ends up here
                if (!stopped) {
                    e.printStackTrace();
                }
                return;
            }

            if (packet == null) {
                return;
            }

            YmsgSession.setSessionId(session, packet.sessionId);

            // A packet that fails to handle is only printed, so the next one is still read.
            try {
                dispatch(packet);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void dispatch(Packet p) {
        switch (p.service) {
            case 87:
                // A refused login: login() stops waiting and throws
                if (p.hasKey("66")) {
                    session.state = 3;
                    session.loginDone = true;
                }
                break;
            case 85:
                session.handleLoginReply(p);
                break;
            case 241:
                ChatManager.handleBuddyList(p);
                break;
            case 1:
                session.handleLoginComplete(p);
                break;
            case 198:
                ChatManager.handleUserOnline(p);
                break;
            case 2:
                if (p.hasKey("66")) {
                    ChatManager.getInstance().handleDisconnect(p);
                } else {
                    ChatManager.handleUserOffline(p);
                }
                break;
            case 6:
                ChatManager.getInstance().handleIncomingMessage(p);
                break;
            case 11:
                session.receiveMail(p);
                break;
            case 24:
                ChatManager.getInstance().handleChatInvite(p);
                break;
            case 25:
                ChatManager.handleChatJoin(p);
                break;
            case 27:
                ChatManager.handleChatLeave(p);
                break;
            case 29:
                ChatManager.handleChatMessage(p);
                break;
        }
    }
}
