package unnamed;

import gui.GameCanvas;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Vector;

/**
 * Shared login session; state is 0 before login, 1 once threads run, 2 after login completes, and
 * 3 after a timeout or refusal.
 */
public final class YmsgSession {

	private DirectConnection yahoonetwork;

	private ListenThread listenthread;

	private SendThread sendthread;

	public int state;

	private String c_identity;

	public String login;

	public String c_password;

	public volatile boolean c_lock;

	private ErrorInfo errorinfo;

	private KeepAliveThread pingThread;

	private Packet cachePacket;

	private ContactInfo m_contacts[];

	private static YmsgSession self;

	public int andLockCount = 0;

	private long startTime;

	public static YmsgSession getInstance() {
		if (self == null)
			self = new YmsgSession();
		return self;
	}

	public YmsgSession() {
		startTime = 0L;
		c_cid = 0L;
		c_lock = false;
		errorinfo = null;
		q2 = new Vector();
	}

	/**
	 * Returns null before the first login or after closeConnections; that case is only logged.
	 */
	static DirectConnection getNetwork(YmsgSession session) {
		if (session.yahoonetwork == null)
			System.out.println("yahoonetwork =null");
		return session.yahoonetwork;
	}

	/**
	 * Blocks until handleLoginComplete sets c_lock or 180 seconds pass, polling every 10 ms.
	 * Refused unless state is 0.
	 */
	public final void login(String s, String s1) throws Exception {
		synchronized (this) {
			if (state != 0)
				throw new IllegalStateException("Session should be unstarted");
			s = s.toLowerCase();
			login = null;
			c_password = null;
			login = s;
			c_identity = null;
			c_password = s1;
			c_cid = 0L;
			errorinfo = null;
			c_lock = false;
			if (yahoonetwork == null)
				//ket noi server yahoo
				yahoonetwork = new DirectConnection();
			yahoonetwork.connect();
			listenthread = new ListenThread(this);
			pingThread = new KeepAliveThread(this);
			sendthread = new SendThread(this);
			// State 1 is set only once all three threads exist, as addPacket needs sendthread.
			state = 1;
			//tao goi tin OutgoingPacket -> gui yeu cau dang nhap
			OutgoingPacket outgoingpacket = new OutgoingPacket();
			outgoingpacket.put("1", login);
			addPacket(outgoingpacket, 87, 0L);
			long l = System.currentTimeMillis() + TimeUtil.secondsToMillis(180);
			//neu dang nhap that bai,bao loi
			while (!c_lock && !isExpired(l)) {
				try {
					synchronized (this) {
						Thread.sleep(10L);
					}
				} catch (InterruptedException interruptedexception) {
				}
			}
			// Only a login that never completed counts as timed out.
			if (!c_lock) {
				state = 3;
				closeConnections();
				throw new InterruptedIOException("Login timed out");
			}
			// The timeout already threw, so state 3 here was set by another thread.
			if (state == 3) {
				throw new Exception("login refuse Exception");
			}
		}
	}

	public final void sendContactRequest(String s, String s1) {
		OutgoingPacket outgoingpacket = new OutgoingPacket();
		outgoingpacket.put("1", c_identity);
		outgoingpacket.put("5", s);
		outgoingpacket.put("302", "430");
		outgoingpacket.put("430", s1);
		outgoingpacket.put("303", "430");
		outgoingpacket.put("450", "0");
		addPacket(outgoingpacket, 251, 0L);
	}

	/**
	 * Packets carry the cid current when enqueued; login resets it to 0.
	 */
	private void addPacket(OutgoingPacket outgoingpacket, int i, long l) {
		sendthread.enqueue(outgoingpacket, i, l, c_cid);
	}

	private static boolean isExpired(long l) {
		if (System.currentTimeMillis() > l)
			return true;
		return false;
	}

	protected final void sendKeepAlive() {
		OutgoingPacket outgoingpacket = new OutgoingPacket();
		addPacket(outgoingpacket, 18, 0L);
	}

	/**
	 * Closes the session so that a new login can start.
	 */
	public static void closeSession(YmsgSession session) {
		session.closeConnections();
		session.state = 0;
		session.ready = true;
	}

	/**
	 * Handles are nulled once stopped. Failures are printed, so a failing sender stop still lets
	 * the network disconnect.
	 */
	private void closeConnections() {
		if (pingThread != null) {
			pingThread.stopped = true;
			pingThread = null;
		}
		if (listenthread != null) {
			listenthread.stopped = true;
			listenthread = null;
		}
		try {
			if (sendthread != null) {
				sendthread.shutdown();
				sendthread = null;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		try {
			if (yahoonetwork != null) {
				yahoonetwork.disconnect();
				yahoonetwork = null;
			}
		} catch (Exception exception1) {
			exception1.printStackTrace();
		}
	}

	private long c_cid;

	static long setCid(YmsgSession session, long cid) {
		return session.c_cid = cid;
	}

	private Vector q2;

	static Vector getQ2(YmsgSession session) {
		return session.q2;
	}

	/**
	 * An unparsable array is logged and dropped without sending.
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

	public int errorCount = 0;

	// Kilobytes sent, counted by DirectConnection.send
	public int busyState = 0;

	/**
	 * True while no session is open, so a new login may start and there is nobody to log off.
	 */
	public boolean ready = true;

	/**
	 * serviceId 0 sends an empty status and 99 the given or default text; any other value sends
	 * only key 13 with value 2. away adds a second packet for 0 and 99.
	 */
	public final void sendStatusUpdate(String status, long serviceId, boolean independent, boolean away) {
		if (serviceId == 0L) {
			OutgoingPacket outgoingpacket = new OutgoingPacket();
			outgoingpacket.put("10", serviceId + "");
			outgoingpacket.put("19", "");
			outgoingpacket.put("47", "0");
			addPacket(outgoingpacket, 198, 0L);
			if (away) {
				OutgoingPacket outgoingpacket4 = new OutgoingPacket();
				outgoingpacket4.put("13", "1");
				addPacket(outgoingpacket4, 197, 0L);
			}
		} else if (serviceId == 99L) {
			String statusFinal = status == null ? "http://chat.example" + " " + "http://chat.example" : status;
			OutgoingPacket op = new OutgoingPacket();
			op.put("10", serviceId + "");
			op.put("19", statusFinal);
			if (independent) {
				System.out.println(" is busy");
				op.put("47", "1");
			} else {
				op.put("47", "0");
			}

			addPacket(op, 198, serviceId);
			if (away) {
				OutgoingPacket op1 = new OutgoingPacket();
				op1.put("13", "1");

				addPacket(op1, 197, serviceId);
			}

		} else {
			OutgoingPacket op1 = new OutgoingPacket();
			op1.put("13", "2");

			addPacket(op1, 197, 0L);
		}
	}

	public final void sendLogout() {
		OutgoingPacket outgoingpacket = new OutgoingPacket();
		outgoingpacket.put("0", c_identity);
		addPacket(outgoingpacket, 2, 0L);
	}

	/**
	 * put runs once per invitee under key 52; the conference id is the own identity plus "-0".
	 */
	public final void sendConferenceInvite(Vector vector, String s) {
		OutgoingPacket outgoingpacket = new OutgoingPacket();
		outgoingpacket.put("1", c_identity);
		outgoingpacket.put("50", c_identity);
		for (int i = 0; i < vector.size(); i++)
			outgoingpacket.put("52", (String) vector.elementAt(i));
		outgoingpacket.put("57", c_identity + "-0");
		outgoingpacket.put("58", s);
		outgoingpacket.put("13", "0");
		addPacket(outgoingpacket, 24, 0L);
	}

	public final void sendConferenceMembers(String strings[], String s, String s1) {
		OutgoingPacket outgoingpacket = new OutgoingPacket();
		outgoingpacket.put("1", c_identity);
		for (int i = 0; i < strings.length; i++)
			outgoingpacket.put("53", strings[i]);
		outgoingpacket.put("14", s);
		outgoingpacket.put("97", "1");
		outgoingpacket.put("57", s1);
		addPacket(outgoingpacket, 29, 0L);
	}

	public final void sendContactGroup(Vector vector, String s) {
		OutgoingPacket outgoingpacket = new OutgoingPacket();
		outgoingpacket.put("1", c_identity);
		for (int i = 0; i < vector.size(); i++)
			outgoingpacket.put("3", (String) vector.elementAt(i));
		outgoingpacket.put("57", s);

		addPacket(outgoingpacket, 27, 0L);
	}

	public final void sendPresenceInfo(String s, String s1) {
		OutgoingPacket outgoingpacket = new OutgoingPacket();
		outgoingpacket.put("1", c_identity);
		outgoingpacket.put("5", s);
		outgoingpacket.put("14", s1);
		addPacket(outgoingpacket, 6, 0L);
	}

	/**
	 * If no key 57 is iterated, the join is sent with an empty conference id.
	 */
	public final void joinConference(Packet incomingpacket) {
		System.out.println("start join conference hehe");
		String conferenceId = "";
		int i = 0;
		String s1 = null;
		String conferenceId1 = "57";
		s1 = incomingpacket.getValue(conferenceId1, 0);
		System.out.println("join confName:" + s1);
		ChatWindow conference = new ChatWindow("Tôi", s1, true, "");
		ChatManager.getInstance().addWindow(conference);
		ChatManager.getInstance().selectWindow(conference);
		GameCanvas.keysPressed[17] = false;
		String keyPressed;
		// i advances per key 52 so each entry reads the next value; key 50 always reads its first.
		while ((keyPressed = incomingpacket.nextKey()) != null) {
			if (keyPressed.equals("50")) {
				String s2 = "50";
				String s3 = incomingpacket.getValue(s2, 0);
				conference.members.addElement(s3);
			} else if (keyPressed.equals("57"))
				conferenceId = incomingpacket.getValue(conferenceId1, 0);
			else if (keyPressed.equals("52"))
				conference.members.addElement(incomingpacket.getValue(keyPressed, i++));
		}

		//tao goi tin OutgoingPacket de tham gia vao room chat -> gui.

		OutgoingPacket outgoingpacket = new OutgoingPacket();
		outgoingpacket.put("1", c_identity);
		outgoingpacket.put("57", conferenceId);
		for (int j = 0; j < conference.members.size(); j++)
			outgoingpacket.put("3", (String) conference.members.elementAt(j));

		addPacket(outgoingpacket, 25, 0L);


	}

	/**
	 * Key 43 marks a notice with sender, subject and id; otherwise key 9 holds the body. Failures
	 * become BadPacketException.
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
		// The first reply is cached; later ones are merged into it for keys 87, 88 and 89.
		if (cachePacket == null)
			cachePacket = incomingpacket;
		else
			// merge du lieu lan dang nhap
			cachePacket.merge(incomingpacket, as);
		if (incomingpacket.hasKey("59")) { //neu nhan duoc cooke tu server
			Packet incomingpacket2 = cachePacket;
			try {
				DirectConnection.parseCookies(incomingpacket2);
			} catch (Exception exception) {
				throw new BadPacketException("cookies in list", exception);
			}
			try {
				// Without key 3 the identity falls back to login and no status is sent.
				if (!incomingpacket2.hasKey("3")) {
					c_identity = login;
					return;
				}
				String s = "3";
				c_identity = incomingpacket2.getValue(s, 0).trim();
			} catch (Exception exception1) {
				throw new BadPacketException("primary identity in list", exception1);
			}
		}
		// tao goi tin de gui anh can trang thai ban be -> gui
		OutgoingPacket outgoingpacket = new OutgoingPacket();
		// With remember checked, only key 13 with value 2 is sent instead of the status update.
		if (LoginScreen.rememberCheck.checked) {
			outgoingpacket.put("13", "2");
			addPacket(outgoingpacket, 197, 12L);
			return;
		}
		sendStatusUpdate(null, 99L, false, false);

	}

	protected final void handleLoginComplete(Packet incomingpacket) {
		// Only the first call sets state 2 and a one-entry contact list; every call updates buddy
		// status.
		if (!c_lock) {
			c_lock = true;
			state = 2;
			m_contacts = new ContactInfo[1];
			m_contacts[0] = new ContactInfo(login);
			c_identity = login;
			findContact(c_identity).markPrimary();
			findContact(login).markLoginId();
		}

		ChatManager.getInstance();
		ChatManager.updateBuddyStatus(incomingpacket);
	}

	/**
	 * Returns null when nothing matches; m_contacts stays null until handleLoginComplete.
	 */
	private ContactInfo findContact(String s) {
		for (int i = 0; i < m_contacts.length; i++)
			if (s.equals(m_contacts[i].getId()))
				return m_contacts[i];

		return null;
	}
}
