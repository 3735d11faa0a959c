// Stand-in for the chat server the phone client talks to (the real one is a replacement
// that can't be had). Run with: java stubs/ChatServer.java [accounts-file]
// Listens on 127.0.0.1:5050 (YMSG packets) and 127.0.0.1:16001 (start-up session socket).
// Standard input commands: "mail TO FROM SUBJECT words..." and "kick ID".
package stubs;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class ChatServer {
	static final int YMSG_PORT = 5050, SESSION_PORT = 16001;

	/** One YMSG packet: service, status and an ordered list of key/value pairs. */
	static class Packet {
		final int service;
		final long status;
		final List<String[]> kv = new ArrayList<>();

		Packet(int service, long status) { this.service = service; this.status = status; }

		Packet add(String key, String value) { kv.add(new String[] { key, value == null ? "" : value }); return this; }

		String get(String key) {
			for (String[] p : kv) if (p[0].equals(key)) return p[1];
			return null;
		}

		List<String> all(String key) {
			List<String> r = new ArrayList<>();
			for (String[] p : kv) if (p[0].equals(key)) r.add(p[1]);
			return r;
		}

		public String toString() {
			StringBuilder sb = new StringBuilder().append(service).append(" {");
			for (int i = 0; i < kv.size(); i++)
				sb.append(i > 0 ? ", " : "").append(kv.get(i)[0]).append('=').append(kv.get(i)[1].replace("\t", "\\t"));
			return sb.append('}').toString();
		}
	}

	/** One YMSG client connection and, once logged in, the presence state of its user. */
	static class Conn {
		final Socket socket;
		final OutputStream out;
		final int session;
		String id; // lower-case id once logged in
		String code = "0", text = "", busy = "0";
		boolean visible = true;

		Conn(Socket socket, int session) throws IOException {
			this.socket = socket;
			this.out = new BufferedOutputStream(socket.getOutputStream());
			this.session = session;
		}

		void close() {
			try { socket.close(); } catch (IOException ignored) { }
		}
	}

	private final Map<String, LinkedHashMap<String, List<String>>> accounts = new LinkedHashMap<>();
	private final Map<String, Conn> online = new HashMap<>();
	private final Map<String, LinkedHashSet<String>> conferences = new HashMap<>();
	private final Map<String, Integer> keepAlives = new HashMap<>();
	private final Random random = new Random();
	private ServerSocket ymsgListener, sessionListener;
	private int nextSession = 0x5a000001, sessions, mailCounter;

	public static void main(String[] args) throws Exception {
		ChatServer server = start(args.length > 0 ? args[0] : "stubs/accounts.txt");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; )
			server.command(line);
		log("stdin closed; server keeps running");
		Thread.currentThread().join();
	}

	public static ChatServer start(String accountsFile) throws IOException {
		ChatServer s = new ChatServer();
		s.loadAccounts(accountsFile);
		s.ymsgListener = listen(YMSG_PORT);
		try {
			s.sessionListener = listen(SESSION_PORT);
		} catch (IOException e) {
			s.ymsgListener.close();
			throw e;
		}
		s.acceptLoop(s.ymsgListener, true);
		s.acceptLoop(s.sessionListener, false);
		log("listening on 127.0.0.1:" + YMSG_PORT + " and 127.0.0.1:" + SESSION_PORT + ", " + s.accounts.size() + " accounts");
		return s;
	}

	public synchronized int keepAlives(String id) {
		Integer n = keepAlives.get(id.toLowerCase());
		return n == null ? 0 : n;
	}

	public synchronized int sessionConnections() { return sessions; }

	public synchronized void command(String line) {
		String[] w = line.trim().split("\\s+", 4);
		if (w[0].equals("mail") && w.length == 4) {
			Conn to = online.get(w[1].toLowerCase());
			if (to == null) { log("mail: " + w[1] + " is not online"); return; }
			send(to, new Packet(11, 0).add("43", w[2]).add("42", w[3]).add("18", String.valueOf(++mailCounter)));
		} else if (w[0].equals("kick") && w.length == 2) {
			Conn c = online.get(w[1].toLowerCase());
			if (c == null) { log("kick: " + w[1] + " is not online"); return; }
			send(c, new Packet(2, 0).add("66", "1014"));
			goOffline(c);
			c.close();
		} else if (!w[0].isEmpty()) {
			log("usage: mail TO FROM SUBJECT words... | kick ID");
		}
	}

	private void loadAccounts(String file) throws IOException {
		for (String line : java.nio.file.Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			String[] w = line.split("\\s+");
			LinkedHashMap<String, List<String>> groups = new LinkedHashMap<>();
			for (int i = 1; i < w.length; i++) {
				int eq = w[i].indexOf('=');
				List<String> buddies = new ArrayList<>();
				if (eq >= 0)
					for (String b : w[i].substring(eq + 1).split(","))
						if (!b.isEmpty()) buddies.add(b.toLowerCase());
				groups.put(eq >= 0 ? w[i].substring(0, eq) : w[i], buddies);
			}
			accounts.put(w[0].toLowerCase(), groups);
		}
	}

	private static ServerSocket listen(int port) throws IOException {
		ServerSocket ss = new ServerSocket();
		ss.setReuseAddress(true);
		ss.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
		return ss;
	}

	private void acceptLoop(ServerSocket ss, boolean ymsg) {
		daemon(() -> {
			for (;;) {
				Socket s;
				try { s = ss.accept(); } catch (IOException e) { break; }
				if (!ymsg) synchronized (this) { sessions++; }
				daemon(() -> { if (ymsg) serveYmsg(s); else serveSession(s); });
			}
		});
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	private void serveSession(Socket s) {
		log("session socket connected from " + s.getRemoteSocketAddress());
		try (Socket socket = s) {
			InputStream in = socket.getInputStream();
			byte[] buf = new byte[512];
			while (in.read(buf) >= 0) { }
		} catch (IOException ignored) {
		}
		log("session socket closed");
	}

	private void serveYmsg(Socket s) {
		Conn c = null;
		try (Socket socket = s) {
			synchronized (this) { c = new Conn(s, nextSession++); }
			log("[" + c.session + "] connected");
			DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			for (Packet p; (p = read(in)) != null; )
				handle(c, p);
		} catch (IOException e) {
			log("connection error: " + e.getMessage());
		} finally {
			if (c != null) synchronized (this) { goOffline(c); }
			log("[" + (c == null ? "?" : c.session) + "] disconnected");
		}
	}

	/** Reads one packet, or returns null at end of stream / bad header. */
	private static Packet read(DataInputStream in) throws IOException {
		byte[] h = new byte[20];
		try { in.readFully(h); } catch (EOFException | SocketException e) { return null; }
		if (h[0] != 'Y' || h[1] != 'M' || h[2] != 'S' || h[3] != 'G') { log("bad header, closing"); return null; }
		DataInputStream hd = new DataInputStream(new ByteArrayInputStream(h, 8, 12));
		int length = hd.readUnsignedShort(), service = hd.readUnsignedShort();
		long status = hd.readInt() & 0xffffffffL;
		byte[] body = new byte[length];
		try { in.readFully(body); } catch (EOFException | SocketException e) { return null; }
		Packet p = new Packet(service, status);
		List<String> fields = new ArrayList<>();
		int start = 0;
		for (int i = 0; i < length; i++) {
			if ((body[i] & 0xff) == 0xC0 && i + 1 < length && (body[i + 1] & 0xff) == 0x80) {
				fields.add(new String(body, start, i - start, StandardCharsets.UTF_8));
				start = ++i + 1;
			}
		}
		if (start < length) fields.add(new String(body, start, length - start, StandardCharsets.UTF_8));
		for (int i = 0; i + 1 < fields.size(); i += 2) p.add(fields.get(i), fields.get(i + 1));
		return p;
	}

	private void send(Conn c, Packet p) {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (String[] f : p.kv)
			for (String part : f) {
				byte[] b = part.getBytes(StandardCharsets.UTF_8);
				body.write(b, 0, b.length);
				body.write(0xC0);
				body.write(0x80);
			}
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(all);
		try {
			d.writeBytes("YMSG");
			d.write(new byte[] { 0, 0x10, 0, 0 });
			d.writeShort(body.size());
			d.writeShort(p.service);
			d.writeInt((int) p.status);
			d.writeInt(c.session);
			body.writeTo(d);
			synchronized (c) {
				c.out.write(all.toByteArray());
				c.out.flush();
			}
			log("-> [" + c.session + " " + c.id + "] " + p);
		} catch (IOException e) {
			log("-> [" + c.session + " " + c.id + "] send failed: " + e.getMessage());
		}
	}

	private synchronized void handle(Conn c, Packet p) {
		log("<- [" + c.session + " " + c.id + "] " + p);
		String self = c.id;
		String from = lower(p.get("1"), self);
		boolean needsSelf = p.service == 18 || p.service == 197 || p.service == 198;
		if (p.service != 87 && p.service != 2 && (needsSelf ? self == null : from == null)) {
			log("ignored: not logged in");
			return;
		}
		switch (p.service) {
		case 87: login(c, lower(p.get("1"), "")); break;
		case 18:
			keepAlives.merge(self, 1, Integer::sum);
			log("keep-alive #" + keepAlives.get(self) + " from " + self);
			break;
		case 198:
			c.code = orElse(p.get("10"), "0");
			c.text = orElse(p.get("19"), "");
			c.busy = orElse(p.get("47"), "0");
			if (c.visible)
				tellWatchers(self, new Packet(198, 0).add("7", self).add("19", c.text).add("97", c.code).add("47", c.busy));
			break;
		case 197:
			if ("2".equals(p.get("13")) && c.visible) {
				c.visible = false;
				tellWatchers(self, new Packet(2, 0).add("7", self));
			} else if ("1".equals(p.get("13")) && !c.visible) {
				c.visible = true;
				tellWatchers(self, presence(new Packet(1, 0), c));
			}
			break;
		case 6: {
			Conn to = online.get(lower(p.get("5"), ""));
			if (to != null) send(to, new Packet(6, 1).add("4", from).add("5", p.get("5")).add("14", p.get("14")));
			break;
		}
		case 24: {
			String conf = p.get("57"), inviter = lower(p.get("50"), from);
			LinkedHashSet<String> members = new LinkedHashSet<>();
			members.add(inviter);
			conferences.put(conf, members);
			List<String> invitees = p.all("52");
			for (String invitee : invitees) {
				Conn to = online.get(invitee.toLowerCase());
				if (to == null) continue;
				Packet out = new Packet(24, 0).add("50", inviter);
				for (String other : invitees)
					if (!other.equalsIgnoreCase(invitee)) out.add("52", other);
				send(to, out.add("57", conf).add("58", p.get("58")));
			}
			break;
		}
		case 25: {
			String conf = p.get("57");
			LinkedHashSet<String> members = conferences.computeIfAbsent(conf, k -> new LinkedHashSet<>());
			members.add(from);
			for (String m : members)
				if (!m.equals(from) && online.containsKey(m))
					send(online.get(m), new Packet(25, 0).add("53", from).add("57", conf));
			break;
		}
		case 27: leaveConference(from, p.get("57")); break;
		case 29: {
			LinkedHashSet<String> members = conferences.get(p.get("57"));
			if (members == null) break;
			Set<String> done = new HashSet<>();
			for (String m : p.all("53")) {
				m = m.toLowerCase();
				if (members.contains(m) && !m.equals(from) && online.containsKey(m) && done.add(m))
					send(online.get(m), new Packet(29, 0).add("3", from).add("14", p.get("14")).add("57", p.get("57")));
			}
			break;
		}
		case 2:
			goOffline(c);
			c.close();
			break;
		default:
			log("ignored service " + p.service);
		}
	}

	/**
	 * Any id found in the accounts file is logged in at once, with no password asked for or
	 * checked, whereas a YMSG server authenticates the user before sending the lists.
	 */
	private void login(Conn c, String id) {
		LinkedHashMap<String, List<String>> groups = accounts.get(id);
		if (groups == null) {
			send(c, new Packet(87, 0).add("66", "3"));
			return;
		}
		if (c.id != null && !c.id.equals(id)) goOffline(c);
		Conn old = online.get(id);
		if (old != null && old != c) {
			send(old, new Packet(2, 0).add("66", "1015"));
			goOffline(old);
			old.close();
			log(id + " logged in again; old connection [" + old.session + "] dropped");
		}
		c.id = id;
		send(c, new Packet(85, 0).add("89", id).add("59", "Y\tv=1&n=" + id).add("59", "T\tz=" + token()).add("3", id));
		Packet list = new Packet(241, 0);
		for (Map.Entry<String, List<String>> g : groups.entrySet()) {
			list.add("65", g.getKey());
			for (String b : g.getValue()) list.add("7", b);
		}
		send(c, list);
		Packet status = new Packet(1, 0).add("7", id).add("10", "0").add("13", "1");
		for (String b : buddies(id)) {
			Conn bc = online.get(b);
			if (bc != null && bc.visible) presence(status, bc);
		}
		send(c, status);
		c.code = "0";
		c.text = "";
		c.busy = "0";
		c.visible = true;
		online.put(id, c);
		tellWatchers(id, new Packet(1, 0).add("7", id).add("10", "0").add("13", "1"));
	}

	/** Logs the connection's user off if this is still its current connection. */
	private void goOffline(Conn c) {
		if (c.id == null || online.get(c.id) != c) return;
		online.remove(c.id);
		for (String conf : new ArrayList<>(conferences.keySet()))
			if (conferences.get(conf).contains(c.id)) leaveConference(c.id, conf);
		if (c.visible) tellWatchers(c.id, new Packet(2, 0).add("7", c.id));
		log(c.id + " is offline");
	}

	private void leaveConference(String who, String conf) {
		LinkedHashSet<String> members = conferences.get(conf);
		if (members == null) return;
		members.remove(who);
		for (String m : members)
			if (online.containsKey(m)) send(online.get(m), new Packet(27, 0).add("56", who).add("57", conf));
		if (members.isEmpty()) conferences.remove(conf);
	}

	/** Appends one user entry (7, 10, 13 and, for custom status 99, 19 and 47). */
	private static Packet presence(Packet p, Conn c) {
		p.add("7", c.id).add("10", c.code).add("13", "1");
		if ("99".equals(c.code)) p.add("19", c.text).add("47", c.busy);
		return p;
	}

	private Set<String> buddies(String id) {
		Set<String> r = new LinkedHashSet<>();
		LinkedHashMap<String, List<String>> groups = accounts.get(id);
		if (groups != null) for (List<String> g : groups.values()) r.addAll(g);
		return r;
	}

	/** Sends p to every online user (other than id) who has id in their buddy list. */
	private void tellWatchers(String id, Packet p) {
		for (Map.Entry<String, Conn> e : new ArrayList<>(online.entrySet()))
			if (!e.getKey().equals(id) && buddies(e.getKey()).contains(id)) send(e.getValue(), p);
	}

	private String token() {
		String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 24; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
		return sb.toString();
	}

	private static String lower(String s, String dflt) { return s == null ? dflt : s.toLowerCase(); }

	private static String orElse(String s, String dflt) { return s == null ? dflt : s; }

	private static void log(String s) { System.out.println(s); }
}
