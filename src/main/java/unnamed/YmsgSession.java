/*
 * Holds the one shared messaging session: login opens a DirectConnection, starts the listen,
 * keep-alive and send threads, queues a service 87 request and waits for handleLoginComplete. Each
 * request method builds an OutgoingPacket of numbered keys and passes it through addPacket to
 * sendThread with a service number, a status and the current sessionId. handleLoginReply merges
 * replies into cachePacket, reads cookies and the identity used in later requests, then sends the
 * first status. closeSession stops the threads and sets state back to 0.
 */
package unnamed;

import gui.GameCanvas;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Vector;

public final class YmsgSession {

	private DirectConnection network;

	private ListenThread listenThread;

	private SendThread sendThread;

	/**
	 * 0 before login or after closeSession, 1 while the login waits, 2 after handleLoginComplete,
	 * 3 after a timeout.
	 */
	public int state;

	/**
	 * Null until a login reply or handleLoginComplete sets it; sent as key 1 or key 0 in most
	 * requests.
	 */
	private String identity;

	public String login;

	public String password;

	/**
	 * Volatile so the polling loop in login sees the write made by whichever thread calls
	 * handleLoginComplete.
	 */
	public volatile boolean loginDone;

	private ErrorInfo errorinfo;

	private KeepAliveThread keepAliveThread;

	/**
	 * The first login reply, into which later replies are merged for keys 87, 88 and 89.
	 */
	private Packet cachePacket;

	private ContactInfo contacts[];

	private static YmsgSession instance;

	public int andLockCount = 0;

	private long startTime;

	/**
	 * Creates the session on the first call and returns the same one afterwards.
	 */
	public static YmsgSession getInstance() {
		if (instance == null)
			instance = new YmsgSession();
		return instance;
	}

	public YmsgSession() {
		startTime = 0L;
		sessionId = 0L;
		loginDone = false;
		errorinfo = null;
		q2 = new Vector();
	}

	/**
	 * Prints a notice but still returns null when no connection exists.
	 */
	static DirectConnection getNetwork(YmsgSession session) {
		if (session.network == null)
			System.out.println("yahoonetwork =null");
		return session.network;
	}

	/**
	 * Blocks until handleLoginComplete sets loginDone or 180 seconds pass, polling every 10 ms.
	 * Refused unless state is 0.
	 */
	public final void login(String id, String password) throws Exception {
		// The lock is held for the whole wait, so a second login call blocks until the first
		// returns and then fails the state check unless state was reset to 0.
		synchronized (this) {
			if (state != 0)
				throw new IllegalStateException("Session should be unstarted");
			login = id.toLowerCase();
			identity = null;
			this.password = password;
			// The login request goes out with session id 0; setSessionId supplies the id used by
			// later packets.
			sessionId = 0L;
			errorinfo = null;
			loginDone = false;
			if (network == null)
				//ket noi server yahoo
				network = new DirectConnection();
			// If connect throws, state is still 0 and no threads exist, so login may be called
			// again.
			network.connect();
			listenThread = new ListenThread(this);
			keepAliveThread = new KeepAliveThread(this);
			sendThread = new SendThread(this);
			// State 1 is set only once all three threads exist, as addPacket needs sendThread.
			state = 1;
			//tao goi tin OutgoingPacket -> gui yeu cau dang nhap
			OutgoingPacket outgoingpacket = new OutgoingPacket();
			outgoingpacket.put("1", login);
			addPacket(outgoingpacket, 87, 0L);
			// With a 180 second limit and 10 ms sleeps, the loop polls up to about 18000 times.
			long deadline = System.currentTimeMillis() + TimeUtil.secondsToMillis(180);
			//neu dang nhap that bai,bao loi
			while (!loginDone && !isExpired(deadline)) {
				try {
					Thread.sleep(10L);
				} catch (InterruptedException interruptedexception) {
				}
			}
			// Only a login that never completed counts as timed out.
			if (!loginDone) {
				state = 3;
				closeConnections();
				throw new InterruptedIOException("Login timed out");
			}
			// A completed login still fails if state has become 3 by the time the wait ends.
			if (state == 3) {
				throw new Exception("login refuse Exception");
			}
		}
	}

	/**
	 * Service 251 packet that names key 430 in both keys 302 and 303 and carries messageId under
	 * key 430.
	 */
	public final void sendContactRequest(String to, String messageId) {
		OutgoingPacket outgoingpacket = new OutgoingPacket();
		outgoingpacket.put("1", identity);
		outgoingpacket.put("5", to);
		outgoingpacket.put("302", "430");
		outgoingpacket.put("430", messageId);
		outgoingpacket.put("303", "430");
		outgoingpacket.put("450", "0");
		addPacket(outgoingpacket, 251, 0L);
	}

	/**
	 * Needs sendThread, which exists only from login's state 1 until closeConnections; each packet
	 * carries the current sessionId.
	 */
	private void addPacket(OutgoingPacket outgoingpacket, int service, long status) {
		sendThread.enqueue(outgoingpacket, service, status, sessionId);
	}

	private static boolean isExpired(long deadline) {
		return System.currentTimeMillis() > deadline;
	}

	protected final void sendKeepAlive() {
		OutgoingPacket outgoingpacket = new OutgoingPacket();
		addPacket(outgoingpacket, 18, 0L);
	}

	/**
	 * Closes the session so that a new login can start.
	 */
	public static void closeSession(YmsgSession session) {
		// Threads and connection are stopped first, and then state 0 and signedOut let a new login
		// start.
		session.closeConnections();
		session.state = 0;
		session.signedOut = true;
	}

	/**
	 * The listen and keep-alive threads stop through their flags; failures from the send thread or
	 * the connection are printed and skipped so the next step still runs. Each reference is
	 * nulled, so a repeat call does nothing.
	 */
	private void closeConnections() {
		if (keepAliveThread != null) {
			keepAliveThread.stopped = true;
			keepAliveThread = null;
		}
		if (listenThread != null) {
			listenThread.stopped = true;
			listenThread = null;
		}
		try {
			if (sendThread != null) {
				sendThread.shutdown();
				sendThread = null;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		try {
			if (network != null) {
				network.disconnect();
				network = null;
			}
		} catch (Exception exception1) {
			exception1.printStackTrace();
		}
	}

	private long sessionId;

	static long setSessionId(YmsgSession session, long sessionId) {
		return session.sessionId = sessionId;
	}

	private Vector q2;

	static Vector getQ2(YmsgSession session) {
		return session.q2;
	}

	/**
	 * Parses raw bytes into a packet and queues it as service 84; bytes that fail to parse are
	 * dropped after printing.
	 */
	public final void handleRawPacket(byte abyte[]) {
		OutgoingPacket outgoingpacket = new OutgoingPacket();
		try {
			outgoingpacket.readFrom(abyte);
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
			System.out.println("login Exception--> notice");
			return;
		}
		addPacket(outgoingpacket, 84, 0L);
	}

	// Kilobytes received, counted by YmsgReader.readPacket
	public int receivedKb = 0;

	// Kilobytes sent, counted by DirectConnection.send
	public int sentKb = 0;

	/**
	 * True while no session is open, so a new login may start and there is nobody to log off.
	 */
	public boolean signedOut = true;

	/**
	 * code 0 sends an empty status and 99 the given or default text; any other value sends only
	 * key 13 with value 2, invisible. visible adds a second packet, key 13 with value 1, for 0 and
	 * 99.
	 */
	public final void sendStatusUpdate(String status, long code, boolean busy, boolean visible) {
		if (code == 0L) {
			OutgoingPacket outgoingpacket = new OutgoingPacket();
			outgoingpacket.put("10", code + "");
			outgoingpacket.put("19", "");
			outgoingpacket.put("47", "0");
			addPacket(outgoingpacket, 198, 0L);
			if (visible) {
				OutgoingPacket outgoingpacket4 = new OutgoingPacket();
				outgoingpacket4.put("13", "1");
				addPacket(outgoingpacket4, 197, 0L);
			}
		} else if (code == 99L) {
			// A null status is replaced by a fixed default text.
			String statusFinal = status == null ? "http://chat.example" + " " + "http://chat.example" : status;
			OutgoingPacket op = new OutgoingPacket();
			op.put("10", code + "");
			op.put("19", statusFinal);
			if (busy) {
				System.out.println(" is busy");
				op.put("47", "1");
			} else {
				op.put("47", "0");
			}

			// Only this branch passes code as the packet status; the others pass 0.
			addPacket(op, 198, code);
			if (visible) {
				OutgoingPacket op1 = new OutgoingPacket();
				op1.put("13", "1");

				addPacket(op1, 197, code);
			}

		} else {
			OutgoingPacket op1 = new OutgoingPacket();
			op1.put("13", "2");

			addPacket(op1, 197, 0L);
		}
	}

	public final void sendLogout() {
		OutgoingPacket outgoingpacket = new OutgoingPacket();
		outgoingpacket.put("0", identity);
		addPacket(outgoingpacket, 2, 0L);
	}

	/**
	 * Key 52 is repeated once per invitee, and the conference id is identity plus -0, so identity
	 * abc gives abc-0.
	 */
	public final void sendConferenceInvite(Vector invitees, String text) {
		OutgoingPacket outgoingpacket = new OutgoingPacket();
		outgoingpacket.put("1", identity);
		outgoingpacket.put("50", identity);
		for (int i = 0; i < invitees.size(); i++)
			outgoingpacket.put("52", (String) invitees.elementAt(i));
		outgoingpacket.put("57", identity + "-0");
		outgoingpacket.put("58", text);
		outgoingpacket.put("13", "0");
		addPacket(outgoingpacket, 24, 0L);
	}

	public final void sendConferenceMessage(String members[], String text, String conferenceId) {
		OutgoingPacket outgoingpacket = new OutgoingPacket();
		outgoingpacket.put("1", identity);
		for (int i = 0; i < members.length; i++)
			outgoingpacket.put("53", members[i]);
		outgoingpacket.put("14", text);
		outgoingpacket.put("97", "1");
		outgoingpacket.put("57", conferenceId);
		addPacket(outgoingpacket, 29, 0L);
	}

	public final void sendConferenceLeave(Vector members, String conferenceId) {
		OutgoingPacket outgoingpacket = new OutgoingPacket();
		outgoingpacket.put("1", identity);
		for (int i = 0; i < members.size(); i++)
			outgoingpacket.put("3", (String) members.elementAt(i));
		outgoingpacket.put("57", conferenceId);

		addPacket(outgoingpacket, 27, 0L);
	}

	public final void sendMessage(String to, String text) {
		OutgoingPacket outgoingpacket = new OutgoingPacket();
		outgoingpacket.put("1", identity);
		outgoingpacket.put("5", to);
		outgoingpacket.put("14", text);
		addPacket(outgoingpacket, 6, 0L);
	}

	/**
	 * Opens and selects a conference window, collects members from keys 50 and 52, then answers
	 * with service 25, listing each member under key 3.
	 */
	public final void joinConference(Packet incomingpacket) {
		System.out.println("start join conference hehe");
		String conferenceId = "";
		int i = 0;
		String name = incomingpacket.getValue("57", 0);
		System.out.println("join confName:" + name);
		ChatWindow conference = new ChatWindow("Tôi", name, true, "");
		ChatManager.getInstance().addWindow(conference);
		ChatManager.getInstance().selectWindow(conference);
		// Clears key flag 17 after the window is selected.
		GameCanvas.keysPressed[17] = false;
		String key;
		// Repeated 52 keys are read with a running index, so the first 52 gives value 0 and the
		// second gives value 1; key 57 sets the conference id.
		while ((key = incomingpacket.nextKey()) != null) {
			if (key.equals("50")) {
				conference.members.addElement(incomingpacket.getValue("50", 0));
			} else if (key.equals("57"))
				conferenceId = incomingpacket.getValue("57", 0);
			else if (key.equals("52"))
				conference.members.addElement(incomingpacket.getValue(key, i++));
		}

		//tao goi tin OutgoingPacket de tham gia vao room chat -> gui.

		OutgoingPacket outgoingpacket = new OutgoingPacket();
		outgoingpacket.put("1", identity);
		outgoingpacket.put("57", conferenceId);
		for (int j = 0; j < conference.members.size(); j++)
			outgoingpacket.put("3", (String) conference.members.elementAt(j));

		addPacket(outgoingpacket, 25, 0L);


	}

	/**
	 * When key 43 is present, sender, subject and id come from keys 43, 42 and 18; otherwise only
	 * the body comes from key 9. The result is fired as event 11, and any failure becomes a
	 * BadPacketException.
	 */
	protected final void receiveMail(Packet incomingpacket) {
		try {
			MailMessage obj;
			if (!incomingpacket.hasKey("43")) {
				String body = incomingpacket.getValue("9", 0);
				obj = new MailMessage(this, body);
			} else {
				String from = incomingpacket.getValue("43", 0);
				String subject = incomingpacket.getValue("42", 0);
				String id = incomingpacket.getValue("18", 0);
				obj = new MailMessage(this, from, subject, id);
			}
			new EventDispatcher(this).fire(obj, 11);
		} catch (Exception exception) {
			throw new BadPacketException("new mail", exception);
		}
	}

	public final void handleLoginReply(Packet incomingpacket) {
		ChatManager.getInstance().showChatMode();
		//danh sach packet 87 88 89
		String as[] = {"87", "88", "89"};
		if (cachePacket == null)
			cachePacket = incomingpacket;
		else
			// merge du lieu lan dang nhap
			cachePacket.merge(incomingpacket, as);
		// With key 59 the cookies are parsed and identity is read from key 3; when key 3 is
		// absent, identity falls back to login and the method returns without sending a status.
		if (incomingpacket.hasKey("59")) { //neu nhan duoc cooke tu server
			try {
				DirectConnection.parseCookies(cachePacket);
			} catch (Exception exception) {
				throw new BadPacketException("cookies in list", exception);
			}
			try {
				if (!cachePacket.hasKey("3")) {
					identity = login;
					return;
				}
				identity = cachePacket.getValue("3", 0).trim();
			} catch (Exception exception1) {
				throw new BadPacketException("primary identity in list", exception1);
			}
		}
		// tao goi tin de gui anh can trang thai ban be -> gui
		OutgoingPacket outgoingpacket = new OutgoingPacket();
		// When remember is checked, invisible (key 13 value 2) goes out as service 197 with status
		// 12; otherwise a default 99 status is sent.
		if (LoginScreen.rememberCheck.checked) {
			outgoingpacket.put("13", "2");
			addPacket(outgoingpacket, 197, 12L);
			return;
		}
		sendStatusUpdate(null, 99L, false, false);

	}

	protected final void handleLoginComplete(Packet incomingpacket) {
		// Only the first call sets state 2 and builds the one-entry contact list; every call
		// passes the packet on to updateBuddyStatus.
		if (!loginDone) {
			loginDone = true;
			state = 2;
			contacts = new ContactInfo[1];
			contacts[0] = new ContactInfo(login);
			identity = login;
			findContact(identity).markPrimary();
			findContact(login).markLoginId();
		}

		ChatManager.getInstance();
		ChatManager.updateBuddyStatus(incomingpacket);
	}

	/**
	 * Returns null when nothing matches; contacts stays null until handleLoginComplete.
	 */
	private ContactInfo findContact(String id) {
		for (int i = 0; i < contacts.length; i++)
			if (id.equals(contacts[i].getId()))
				return contacts[i];

		return null;
	}
}
