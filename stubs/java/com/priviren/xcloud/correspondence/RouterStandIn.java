/*
 * Plays the router side of the client library as plain Java over a local folder and two side
 * files: a LAN session is opened by HuntLanDevsRemote, SelectDestLanDevRemote (which sets
 * lanSelected) and LanConnectAffrim, while a WAN session runs ConnectServerRemote (which sets
 * serverUser) and then SelectWanDeviceRemote; both paths end by setting connected. The command
 * calls, XRInitializeLocal, ConnectInfoRemote and the upload and download requests refuse with
 * null or an error code until then. Command state is read once per disk folder by load() and
 * written back by save() after each change. Transfers and asynchronous file operations share one
 * id counter, and each download is read in 64 KiB blocks, which DownloadRemote advances through
 * Transfer.done.
 */
package com.priviren.xcloud.correspondence;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Stand-in for the router and its client library (libxcldtcpclt). stubs/native/xcldtcpclt.c
 * forwards every native of DTConnection to the static method of the same name here. The router
 * is played plainly: its disk is a folder (system property router.disk, default
 * target/router-disk); the LAN hunt finds this one router at 127.0.0.1; accounts log in with what
 * registration stored (kept beside the disk folder); each JSON command is answered from what
 * earlier commands set, which is kept beside the disk folder too (another disk is another router).
 * It leaves the factory with the plugins that router.plugins names, installs others from the
 * vendor's plugin catalogue, and while its camera is on (router.camera) serves an MJPEG stream of
 * frames that it draws. The replies have the shapes that d.response, d.router and the transfer
 * package read.
 */
public final class RouterStandIn {
	static final String UUID = "XR-STANDIN-0001";
	static final String NAME = "xCloud Router";
	static final String IP = "127.0.0.1";
	static final int PORT = 8098;
	static final String MAC = "02:00:00:00:00:01";
	/** DeviceType.CLOUD_ROUTER */
	static final int TYPE = 5;
	static final int BLOCK = 64 * 1024;
	static final String PRODUCT = "STANDIN";
	static final long START = System.currentTimeMillis();
	/** The port of the camera's stream: the app opens it at the router's address. */
	static final int CAMERA_PORT = 8801;
	/** The plugins that a router leaves the factory with, by default: those whose screens the app opens. */
	static final String[][] FACTORY_PLUGINS = { { "2", "Remote download" }, { "1252", "Wi-Fi timer" },
			{ "10003", "Router camera" } };
	/** The vendor's plugin catalogue, as the app reads it (AppManager.getPluginList). */
	static final String CATALOG = "http://plugins.example/router/index.php?m=Index&a=pluginsformobile&support=";

	static final String[][] CONFIG_DIRS = { { "DEFAULT", "" }, { "DEFAULT_PIC", "Pictures" },
			{ "DEFAULT_MUSIC", "Music" }, { "DEFAULT_VIDEO", "Videos" },
			{ "DEFAULT_DOC", "Documents" }, { "DEFAULT_INSTANT", "Camera" } };

	static boolean connected;
	static ServerSocket camera;
	/** The disk folder of the router whose state the fields below hold. */
	static File stateDisk;
	static boolean lanSelected;
	static String serverUser;
	static String boundAccount;
	static String xrUser;
	static String xrPassword;
	/** The MAC that the phone gave in XRInitializeLocal: the router lists the phone under it. */
	static String phoneMac = "02:00:00:00:00:02";
	/** Values that the Set commands stored and the Get commands answer with. */
	static JSONObject config = defaults();
	/** Installed apps by id: as XR_GET_APP_INSTALL_LIST lists them, with their runStatus. */
	static Map apps = new HashMap();
	/** Settings of the connected clients, by MAC. */
	static Map clients = new HashMap();
	/** Wi-Fi passwords that XR_SET_WIFI_INFOX set, by Frequency (ConnectFrequency's value). */
	static Map wifiPasswords = new HashMap();
	/** Read by TransferMonitor's thread while the upload and file threads add to them. */
	static Map transfers = new ConcurrentHashMap();
	static Map operations = new ConcurrentHashMap();
	static AtomicInteger nextId = new AtomicInteger(1);

	private RouterStandIn() {
	}

	static final class Transfer {
		String path;
		File file;
		long length;
		long done;
		boolean upload;
		boolean stopped;
	}

	// ------------------------------------------------------------------ helpers

	static File disk() {
		File disk = new File(System.getProperty("router.disk", "target/router-disk"));
		disk.mkdirs();
		return disk;
	}

	static File accountsFile() {
		File disk = disk().getAbsoluteFile();
		return new File(disk.getParentFile(), disk.getName() + "-accounts.properties");
	}

	public static Properties accounts() {
		Properties p = new Properties();
		try {
			InputStream in = new FileInputStream(accountsFile());
			p.load(in);
			in.close();
		} catch (Exception e) {
			// no account yet
		}
		return p;
	}

	static void saveAccounts(Properties p) throws Exception {
		OutputStream out = new FileOutputStream(accountsFile());
		p.store(out, "accounts of the router stand-in");
		out.close();
	}

	static File stateFile() {
		File disk = disk().getAbsoluteFile();
		return new File(disk.getParentFile(), disk.getName() + "-state.json");
	}

	/** Takes up the state of the router whose disk router.disk names: kept, or the factory's. */
	static synchronized void load() {
		File disk = disk().getAbsoluteFile();
		if (disk.equals(stateDisk)) {
			return;
		}
		stateDisk = disk;
		JSONObject s = new JSONObject();
		try {
			s = new JSONObject(new String(Files.readAllBytes(stateFile().toPath()), "UTF-8"));
		} catch (Exception e) {
			// fresh from the factory
		}
		boundAccount = s.has("boundAccount") ? s.optString("boundAccount") : null;
		config = s.has("config") ? s.optJSONObject("config") : defaults();
		apps = map(s.optJSONObject("apps"), false);
		clients = map(s.optJSONObject("clients"), false);
		wifiPasswords = map(s.optJSONObject("wifiPasswords"), true);
		String[] ids = System.getProperty("router.plugins", "2,1252,10003").split(",");
		for (int i = 0; !s.has("apps") && i < ids.length; i++) {
			String name = "Plugin " + ids[i].trim();
			for (int j = 0; j < FACTORY_PLUGINS.length; j++) {
				name = FACTORY_PLUGINS[j][0].equals(ids[i].trim()) ? FACTORY_PLUGINS[j][1] : name;
			}
			try {
				apps.put(ids[i].trim(), app(Integer.parseInt(ids[i].trim()), name, 1));
			} catch (Exception e) {
				// not a plugin id
			}
		}
	}

	/** The tables that the commands keep, safe to walk while a command on another thread changes them. */
	static Map map(JSONObject o, boolean intKeys) {
		Map m = new ConcurrentHashMap();
		for (Iterator i = o == null ? null : o.keys(); i != null && i.hasNext();) {
			String key = (String) i.next();
			m.put(intKeys ? (Object) Integer.valueOf(key) : key, o.opt(key));
		}
		return m;
	}

	static JSONObject json(Map m) throws Exception {
		JSONObject o = new JSONObject();
		for (Iterator i = m.entrySet().iterator(); i.hasNext();) {
			Map.Entry e = (Map.Entry) i.next();
			o.put(String.valueOf(e.getKey()), e.getValue());
		}
		return o;
	}

	/** Keeps what the commands set beside the disk, where the next start finds it. */
	static synchronized void save() throws Exception {
		JSONObject s = new JSONObject();
		s.put("boundAccount", boundAccount);
		s.put("config", config);
		s.put("apps", json(apps));
		s.put("clients", json(clients));
		s.put("wifiPasswords", json(wifiPasswords));
		Files.write(stateFile().toPath(), s.toString(1).getBytes("UTF-8"));
	}

	static JSONObject defaults() {
		JSONObject c = new JSONObject();
		try {
			c.put("startTm", "00:00");
			c.put("endTm", "23:59");
			c.put("taskLimit", 3);
			c.put("upRate", 0);
			c.put("downRate", 0);
			c.put("bindStatus", 0);
			c.put("actCode", "STANDIN");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	static JSONObject reply(boolean success, int errorCode) {
		JSONObject o = new JSONObject();
		try {
			JSONObject h = new JSONObject();
			h.put("Success", success);
			h.put("ErrorCode", errorCode);
			h.put("ErrorMessage", "");
			o.put("BasicResponseHeader", h);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return o;
	}

	static JSONObject ok() {
		return reply(true, 0);
	}

	/** Maps a path on the router ("$DEFAULT_PIC$/a.jpg", "/Music/b.mp3") to the disk folder. */
	static File resolve(String path) {
		String p = path == null ? "" : path.replace('\\', '/');
		if (p.startsWith("$")) {
			int end = p.indexOf('$', 1);
			String key = end < 0 ? p.substring(1) : p.substring(1, end);
			p = end < 0 ? "" : p.substring(end + 1);
			for (int i = 0; i < CONFIG_DIRS.length; i++) {
				if (CONFIG_DIRS[i][0].equals(key)) {
					p = CONFIG_DIRS[i][1] + "/" + p;
				}
			}
		}
		while (p.startsWith("/")) {
			p = p.substring(1);
		}
		return p.length() == 0 ? disk() : new File(disk(), p);
	}

	static String join(String parent, String name) {
		return parent.endsWith("/") ? parent + name : parent + "/" + name;
	}

	/** FileType codes: 0 folder, 1 image, 2 audio, 3 video, 4 document, 5 application, 6 other. */
	static int fileType(File f) {
		if (f.isDirectory()) {
			return 0;
		}
		String n = f.getName().toLowerCase(Locale.US);
		String ext = n.lastIndexOf('.') < 0 ? "" : n.substring(n.lastIndexOf('.') + 1);
		String[][] types = { { "jpg", "jpeg", "png", "gif", "bmp", "webp" },
				{ "mp3", "wav", "aac", "flac", "ogg", "m4a", "wma", "amr" },
				{ "mp4", "avi", "mkv", "mov", "3gp", "wmv", "flv", "rmvb", "rm" },
				{ "txt", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf" }, { "apk", "exe" } };
		for (int i = 0; i < types.length; i++) {
			if (Arrays.asList(types[i]).contains(ext)) {
				return i + 1;
			}
		}
		return 6;
	}

	static String date(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
	}

	static String md5(File f) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			InputStream in = new FileInputStream(f);
			byte[] b = new byte[BLOCK];
			int n;
			while ((n = in.read(b)) > 0) {
				md.update(b, 0, n);
			}
			in.close();
			return hex(md.digest());
		} catch (Exception e) {
			return "";
		}
	}

	static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			sb.append(String.format("%02X", bytes[i] & 0xff));
		}
		return sb.toString();
	}

	static boolean deleteAll(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				deleteAll(children[i]);
			}
		}
		return f.delete();
	}

	/** All files under dir (not folders), with their paths on the router. */
	static void collect(File dir, String path, List files, List paths) {
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		Arrays.sort(children);
		for (int i = 0; i < children.length; i++) {
			String p = join(path, children[i].getName());
			if (children[i].isDirectory()) {
				collect(children[i], p, files, paths);
			} else {
				files.add(children[i]);
				paths.add(p);
			}
		}
	}

	// ------------------------------------------------------------------ library and sessions

	public static boolean InitLibLocal(boolean flag) {
		return true;
	}

	public static String DesEncrptLocal(String text) {
		if (text == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(
					new DESKeySpec("xcldtcpc".getBytes("UTF-8"))));
			return hex(cipher.doFinal(text.getBytes("UTF-8")));
		} catch (Exception e) {
			return null;
		}
	}

	public static String HuntLanDevsRemote(boolean isDemo, String rid, String localDevice,
			String dt, String domainPortion, String lanIp, short port, String ddnsIp,
			String deviceId) throws Exception {
		JSONObject o = ok();
		JSONObject d = new JSONObject();
		d.put("ACNetWorkName", NAME);
		d.put("ULInnerIP", IP);
		d.put("USInnerPort", PORT);
		d.put("PCtype", TYPE);
		d.put("ACUUID", UUID);
		// firmware version: router.version, default 510 (the app sets up routers from 510 on)
		d.put("PCVersion", Integer.parseInt(System.getProperty("router.version", "510")));
		o.put("List", new JSONArray().put(d));
		return o.toString();
	}

	public static boolean passwordMatches(String user, String password) {
		String stored = user == null ? null : accounts().getProperty(user);
		return stored != null && (stored.equals(password) || DesEncrptLocal(stored).equals(password));
	}

	public static String SelectDestLanDevRemote(String json, int transmitType, String deviceId,
			String ddnsIp) throws Exception {
		JSONObject in = new JSONObject(json);
		if (!UUID.equals(in.optString("PcUuid"))) {
			return reply(false, -3).toString();
		}
		if (in.has("Username") && !passwordMatches(in.getString("Username"),
				in.optString("Userpwd"))) {
			return reply(false, -2).toString();
		}
		lanSelected = true;
		JSONObject o = ok();
		o.put("PcName", NAME);
		o.put("PCtype", TYPE);
		o.put("PcUuid", UUID);
		return o.toString();
	}

	public static int LanConnectAffrim(int dev, String device) {
		if (!lanSelected || !UUID.equals(device)) {
			return -1;
		}
		connected = true;
		return 0;
	}

	public static String ConnectServerRemote(String deviceId, String accountName, String password,
			String guid, int transferType, int timeOut) throws Exception {
		if (!passwordMatches(accountName, password)) {
			serverUser = null;
			return reply(false, -2).toString();
		}
		serverUser = accountName;
		JSONObject o = ok();
		JSONObject d = new JSONObject();
		d.put("WorkName", NAME);
		d.put("IP", IP);
		d.put("PubPort", PORT);
		d.put("OsType", TYPE);
		d.put("Uuid", UUID);
		o.put("List", new JSONArray().put(d));
		return o.toString();
	}

	public static int SelectWanDeviceRemote(String devInfo, int num) throws Exception {
		if (serverUser == null || !UUID.equals(new JSONObject(devInfo).optString("Uuid"))) {
			return -1;
		}
		connected = true;
		return 0;
	}

	public static void DisConnectRemote(String deviceId) {
		connected = false;
		lanSelected = false;
	}

	public static int HeartBeatRemote(String deviceId) {
		return connected ? 0 : -1;
	}

	public static int ConnectInfoLocal(int flag) {
		return connected ? 1 : 0;
	}

	/**
	 * 8: disk mount state (1 mounted); 9: camera state (router.camera, default 1): while it is 1
	 * the camera's stream is served.
	 */
	public static int ConnectInfoRemote(int flag) {
		if (!connected) {
			return -1;
		}
		if (flag == 9) {
			int state = Integer.parseInt(System.getProperty("router.camera", "1"));
			if (state == 1) {
				startCamera();
			}
			return state;
		}
		return 1;
	}

	/** Serves the camera's MJPEG stream on the router's address, a client a thread. */
	static synchronized void startCamera() {
		if (camera != null) {
			return;
		}
		try {
			camera = new ServerSocket(CAMERA_PORT, 5, InetAddress.getByName(IP));
		} catch (Exception e) {
			System.err.println("router camera: " + e);
			return;
		}
		Thread server = new Thread("router-camera") {
			public void run() {
				while (true) {
					try {
						final Socket client = camera.accept();
						Thread stream = new Thread("router-camera-stream") {
							public void run() {
								stream(client);
							}
						};
						stream.setDaemon(true);
						stream.start();
					} catch (Exception e) {
						return;
					}
				}
			}
		};
		server.setDaemon(true);
		server.start();
	}

	/** multipart/x-mixed-replace: one drawn JPEG a part, ten a second, until the viewer goes. */
	static void stream(Socket client) {
		try {
			client.getInputStream().read(new byte[4096]);
			OutputStream out = client.getOutputStream();
			out.write("HTTP/1.0 200 OK\r\nContent-Type: multipart/x-mixed-replace;boundary=frame\r\n\r\n"
					.getBytes("ISO-8859-1"));
			for (int n = 1;; n++) {
				byte[] jpeg = frame(n);
				out.write(("--frame\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpeg.length
						+ "\r\n\r\n").getBytes("ISO-8859-1"));
				out.write(jpeg);
				out.write("\r\n".getBytes("ISO-8859-1"));
				out.flush();
				Thread.sleep(100);
			}
		} catch (Exception e) {
			// the viewer went away
		} finally {
			try {
				client.close();
			} catch (Exception e) {
				// closed already
			}
		}
	}

	/** The camera's picture: its frame number and the time, and a block that moves along. */
	static byte[] frame(int n) throws Exception {
		BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(40, 60, 80));
		g.fillRect(0, 0, 320, 240);
		g.setColor(Color.WHITE);
		g.drawString(NAME + " camera", 12, 24);
		g.drawString("frame " + n + "  " + new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date()),
				12, 44);
		g.fillRect(n * 8 % 300, 200, 20, 20);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", out);
		return out.toByteArray();
	}

	public static int InformAcountRemote(String deviceId, String accountName, String newDeviceName)
			throws Exception {
		load();
		if (boundAccount == null) {
			boundAccount = accountName;
			save();
			return 0;
		}
		return boundAccount.equals(accountName) ? 2 : 1;
	}

	/** The manager account: root with router.password (default admin), plain or DES-encrypted. */
	public static int VertifyRouterAccountRemote(String deviceId, String accountName,
			String password) {
		String manager = System.getProperty("router.password", "admin");
		boolean ok = "root".equals(accountName)
				&& (manager.equals(password) || DesEncrptLocal(manager).equals(password));
		return ok ? 0 : 1;
	}

	public static String QueryRouterConnRemote(String json) throws Exception {
		JSONObject o = ok();
		putWan(o);
		return o.toString();
	}

	static void putWan(JSONObject o) throws Exception {
		o.put("WAN_ConnectTime", (System.currentTimeMillis() - START) / 1000);
		o.put("WAN_IP", IP);
		o.put("WAN_LINE", 1);
		o.put("WAN_NET", 1);
		o.put("WAN_MAC", MAC);
		o.put("WAN_Type", 1);
	}

	public static String QueryRouterLoginedAcountRemote(String json) throws Exception {
		load();
		JSONObject o = ok();
		o.put("Respond", boundAccount == null ? 2 : 0);
		if (boundAccount != null) {
			o.put("Username", boundAccount);
		}
		return o.toString();
	}

	/** Free hours of the account: router.freeHours, default 24. */
	public static String GetPayInfoRemote(String json) throws Exception {
		JSONObject o = ok();
		JSONObject v = new JSONObject();
		v.put("OSType", TYPE);
		v.put("VIPScore", 0);
		v.put("VIPLeftHour", Integer.parseInt(System.getProperty("router.freeHours", "24")));
		v.put("VIPLevel", 0);
		o.put("List", new JSONArray().put(v));
		return o.toString();
	}

	public static String XRInitializeLocal(int flag, String desKey, int rsaFlag, String n,
			String e, String identifier, String passwordHash) {
		if (!connected) {
			return reply(false, -3).toString();
		}
		xrUser = identifier;
		xrPassword = passwordHash;
		phoneMac = e == null ? phoneMac : e;
		return ok().toString();
	}

	public static String XRVerityAccountRemote() {
		return passwordMatches(xrUser, xrPassword) ? ok().toString() : reply(false, -7).toString();
	}

	// ------------------------------------------------------------------ commands

	public static String ExcuteCommonCmdRemote(String json) throws Exception {
		load();
		JSONObject in = new JSONObject(json);
		String cmd = in.optString("cmd");
		JSONObject param = in.optJSONObject("param");
		if (param == null) {
			param = new JSONObject();
		}
		JSONObject out = new JSONObject();
		// Outcome.SUCCESS: the command was carried out
		int outcome = 1;
		if ("Register".equals(cmd)) {
			Properties p = accounts();
			String user = param.getString("Username");
			if (p.getProperty(user) != null) {
				out.put("Result", "-11");
			} else {
				p.setProperty(user, param.getString("Userpwd"));
				saveAccounts(p);
				out.put("Result", "2");
			}
		} else if ("RetrievePassword".equals(cmd)) {
			out.put("Result", accounts().getProperty(param.optString("Email")) != null ? "2"
					: "-13");
		} else if (!connected) {
			return null;
		} else if ("XR_CHECK_SPEED".equals(cmd)) {
			// the rate of the line that CheckType (NetworkMetric) names, in bytes per second: the
			// download rate (1) is router.downloadRate; upload (2) and delay (0) are 0, as
			// XR_GET_TRANSMISSION_RATE has them
			JSONObject o = ok();
			o.put("Value", param.optInt("CheckType") == 1 ? downloadRate() : 0);
			return o.toString();
		} else if (cmd.startsWith("Set")) {
			for (Iterator i = param.keys(); i.hasNext();) {
				String key = (String) i.next();
				config.put(key, param.get(key));
			}
			if ("SetUnbind".equals(cmd)) {
				config.put("bindStatus", 0);
			}
			save();
		} else if ("Start".equals(cmd) || "Stop".equals(cmd) || "GetRunStatus".equals(cmd)) {
			// an app that is not installed neither runs nor starts (Outcome.FAILED)
			JSONObject app = (JSONObject) apps.get(in.optString("id"));
			if (app != null && !"GetRunStatus".equals(cmd)) {
				app.put("runStatus", "Start".equals(cmd) ? 1 : 0);
				save();
			}
			out.put("runStatus", app == null ? 0 : app.optInt("runStatus"));
			outcome = app == null ? -1 : 1;
		} else if (cmd.startsWith("Get")) {
			out = new JSONObject(config.toString());
		} else {
			return reply(false, -8).toString();
		}
		out.put("errorCode", outcome);
		JSONObject o = ok();
		o.put("id", in.opt("id"));
		o.put("cmd", cmd);
		o.put("param", out);
		return o.toString();
	}

	public static String XRExcuteCmdRemote(String routerId, String cmd, String json)
			throws Exception {
		if (!connected) {
			return null;
		}
		load();
		JSONObject in = json == null ? new JSONObject() : new JSONObject(json);
		JSONObject o = ok();
		if ("XR_GET_ROUTER_BASIC_INFO".equals(cmd)) {
			o.put("SSID", "xCloud-StandIn");
			o.put("System", "Linux");
			o.put("SystemVersion", "3.10");
			o.put("ROMVersion", "1.0.0");
			o.put("xCloudCoreVersion", "1.0.0");
			o.put("MAC", MAC);
			o.put("IP", IP);
			o.put("Port", PORT);
			o.put("UploadRate", 0);
			o.put("DownloadRate", 0);
			o.put("ProductType", PRODUCT);
		} else if ("XR_GET_TRANSMISSION_RATE".equals(cmd)) {
			o.put("UploadRate", 0);
			o.put("DownloadRate", downloadRate());
		} else if ("XR_QUERY_ROUTER_CONN_TIME".equals(cmd)) {
			putWan(o);
		} else if ("XR_SET_WIFI_INFOX".equals(cmd)) {
			wifiPasswords.put(Integer.valueOf(in.getInt("Frequency")), in.getString("Password"));
		} else if ("XR_SET_ROUTER_UPDATE".equals(cmd)) {
			// taken; nothing here reads it back
		} else if ("XR_SET_ROUTER_RESET".equals(cmd)) {
			config = defaults();
			clients.clear();
		} else if ("XR_SET_DEVICE_INFO".equals(cmd)) {
			clients.put(in.getString("Mac"), in);
		} else if ("XR_GET_DEV_INFO".equals(cmd)) {
			o.put("Device", devices());
		} else if ("XR_REQ_APP_INSTALL".equals(cmd) || "XR_REQ_APP_UPDATE".equals(cmd)) {
			// the router fetches the plugin from the vendor's catalogue
			JSONArray ids = in.optJSONArray("AppId");
			for (int i = 0; ids != null && i < ids.length(); i++) {
				JSONObject app = catalogued(ids.getInt(i));
				if (app == null) {
					return reply(false, 10).toString();
				}
				apps.put(String.valueOf(ids.getInt(i)), app);
			}
		} else if ("XR_REQ_APP_UNINSTALL".equals(cmd)) {
			JSONArray ids = in.optJSONArray("AppId");
			for (int i = 0; ids != null && i < ids.length(); i++) {
				apps.remove(String.valueOf(ids.getInt(i)));
			}
		} else if ("XR_GET_APP_STATUS".equals(cmd)) {
			JSONArray ids = in.optJSONArray("AppId");
			JSONArray list = new JSONArray();
			for (int i = 0; ids != null && i < ids.length(); i++) {
				boolean installed = apps.containsKey(String.valueOf(ids.getInt(i)));
				JSONObject s = new JSONObject();
				s.put("ID", ids.getInt(i));
				s.put("TotalSize", 100);
				s.put("DownLoadSize", installed ? 100 : 0);
				// PluginInstallStatus: 4 installed, 7 uninstalled
				s.put("Status", installed ? 4 : 7);
				list.put(s);
			}
			o.put("List", list);
		} else if ("XR_GET_APP_INFO".equals(cmd)) {
			JSONObject app = (JSONObject) apps.get(String.valueOf(in.optInt("AppId")));
			if (app == null) {
				return reply(false, 10).toString();
			}
			for (Iterator i = app.keys(); i.hasNext();) {
				String key = (String) i.next();
				o.put(key, app.get(key));
			}
		} else if ("XR_GET_APP_INSTALL_LIST".equals(cmd)) {
			JSONArray list = new JSONArray();
			for (Iterator i = new TreeSet(apps.keySet()).iterator(); i.hasNext();) {
				list.put(apps.get(i.next()));
			}
			o.put("List", list);
		} else {
			return reply(false, -8).toString();
		}
		if (cmd.startsWith("XR_SET") || cmd.startsWith("XR_REQ")) {
			save();
		}
		return o.toString();
	}

	/** The WAN download rate, in bytes per second: router.downloadRate, default 0. */
	static int downloadRate() {
		return Integer.parseInt(System.getProperty("router.downloadRate", "0"));
	}

	/** An installed app; type: PluginInstallType (1 from the factory, 0 from the catalogue). */
	static JSONObject app(int id, String name, int type) throws Exception {
		JSONObject o = new JSONObject();
		o.put("AppId", id);
		o.put("AppSize", 100);
		o.put("VersionName", "1.0");
		o.put("VersionCode", "10000");
		o.put("AppName", name);
		o.put("IconPath", "");
		o.put("AppDesc", "");
		o.put("AppAuthor", "");
		o.put("InstallData", date(System.currentTimeMillis()));
		o.put("AppType", type);
		o.put("runStatus", 0);
		return o;
	}

	/** The plugin that the vendor's catalogue offers under the id, installed; null if none. */
	static JSONObject catalogued(int id) {
		try {
			InputStream in = new URL(CATALOG + PRODUCT).openStream();
			JSONArray list = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("List");
			in.close();
			for (int i = 0; i < list.length(); i++) {
				JSONObject p = list.getJSONObject(i);
				if (p.getInt("id") == id) {
					JSONObject app = app(id, p.getString("name"), 0);
					app.put("AppSize", p.getInt("size"));
					app.put("VersionName", p.getString("versionName"));
					app.put("VersionCode", p.getString("versionCode"));
					app.put("IconPath", p.getString("icon"));
					app.put("AppDesc", p.getString("desc"));
					app.put("AppAuthor", p.getString("author"));
					return app;
				}
			}
		} catch (Exception e) {
			System.err.println("router: plugin catalogue: " + e);
		}
		return null;
	}

	/**
	 * This phone and the other devices on the router's LAN (router.clients: MAC=host name, comma
	 * separated, default one laptop) online, and the clients that XR_SET_DEVICE_INFO shut out.
	 */
	static JSONObject devices() throws Exception {
		JSONObject phone = new JSONObject();
		String[] ints = { "AverageDownloadRate", "AverageUploadRate", "BandWidthLimitMax",
				"BandWidthLimitMin", "CurrentDownloadRate", "CurrentUploadRate",
				"PeakDownloadRate", "PeakUploadRate" };
		for (int i = 0; i < ints.length; i++) {
			phone.put(ints[i], 0);
		}
		phone.put("ConnectionTimeLength", (System.currentTimeMillis() - START) / 1000);
		phone.put("ConnectionType", 0);
		phone.put("DeviceBrand", "Android");
		phone.put("DeviceType", "phone");
		phone.put("HostName", "android");
		phone.put("IP", "127.0.0.1");
		phone.put("MAC", phoneMac);
		phone.put("NickName", "");
		phone.put("TotalDownloadBytes", 0);
		phone.put("TotalUploadBytes", 0);
		JSONArray online = new JSONArray().put(phone);
		String[] lan = System.getProperty("router.clients", "02:00:00:00:00:03=laptop").split(",");
		for (int i = 0; i < lan.length && lan[i].indexOf('=') > 0; i++) {
			JSONObject other = new JSONObject(phone.toString());
			other.put("MAC", lan[i].substring(0, lan[i].indexOf('=')).trim());
			other.put("HostName", lan[i].substring(lan[i].indexOf('=') + 1).trim());
			other.put("IP", "127.0.0." + (i + 2));
			other.put("DeviceBrand", "");
			other.put("DeviceType", "pc");
			online.put(other);
		}
		JSONArray net = new JSONArray();
		JSONArray r24 = new JSONArray();
		JSONArray r5 = new JSONArray();
		for (Iterator i = clients.values().iterator(); i.hasNext();) {
			JSONObject c = (JSONObject) i.next();
			JSONObject d = new JSONObject();
			d.put("ConnectionType", c.optInt("Frequency"));
			d.put("DeviceBrand", c.optString("DevBrand"));
			d.put("DeviceType", c.optString("DevType"));
			d.put("HostName", c.optString("HostName"));
			d.put("MAC", c.optString("Mac"));
			d.put("NickName", c.optString("NickName"));
			if (c.optInt("DisabledNet") == 1) {
				net.put(d);
			}
			if (c.optInt("DisableConnRouter") == 1) {
				(c.optInt("Frequency") == 1 ? r5 : r24).put(d);
			}
		}
		JSONObject device = new JSONObject();
		device.put("OnlineList", online);
		device.put("ForbiddenNetList", net);
		device.put("ForbiddenRouterList_24", r24);
		device.put("ForbiddenRouterList_5", r5);
		return device;
	}

	// ------------------------------------------------------------------ files

	public static String GetConfigDirRemote() throws Exception {
		JSONObject o = reply(true, 1);
		JSONObject dirs = new JSONObject();
		for (int i = 0; i < CONFIG_DIRS.length; i++) {
			dirs.put(CONFIG_DIRS[i][0], "/" + CONFIG_DIRS[i][1]);
			resolve("/" + CONFIG_DIRS[i][1]).mkdirs();
		}
		o.put("Config_Dir", dirs);
		return o.toString();
	}

	public static String GetDirRemote(String path) throws Exception {
		File dir = resolve(path);
		if (!dir.isDirectory()) {
			return reply(false, 10).toString();
		}
		File[] children = dir.listFiles();
		Arrays.sort(children);
		JSONArray list = new JSONArray();
		for (int i = 0; i < children.length; i++) {
			JSONObject f = new JSONObject();
			f.put("FileDate", date(children[i].lastModified()));
			f.put("FileSize", children[i].isDirectory() ? 0 : children[i].length());
			f.put("FileName", join(path, children[i].getName()));
			f.put("FileType", fileType(children[i]));
			list.put(f);
		}
		JSONObject o = ok();
		o.put("List", list);
		return o.toString();
	}

	/** The files of a category (0 all) on the whole disk, newest first. */
	static List defaultFiles(int category, List paths) {
		List files = new ArrayList();
		List all = new ArrayList();
		List allPaths = new ArrayList();
		collect(disk(), "$DEFAULT$", all, allPaths);
		for (int i = 0; i < all.size(); i++) {
			if (category == 0 || fileType((File) all.get(i)) == category) {
				files.add(all.get(i));
				paths.add(allPaths.get(i));
			}
		}
		return files;
	}

	public static String GetDefaultFileListsCountRemote(int direction) throws Exception {
		JSONObject o = ok();
		o.put("FileCount", defaultFiles(direction, new ArrayList()).size());
		return o.toString();
	}

	public static String GetDefaultFileListsRemote(int direction, int page, int pageSize, int type,
			int sortDirection) throws Exception {
		List paths = new ArrayList();
		List files = defaultFiles(type, paths);
		JSONArray list = new JSONArray();
		for (int i = page * pageSize; i < files.size() && i < (page + 1) * pageSize; i++) {
			File file = (File) files.get(i);
			String path = (String) paths.get(i);
			JSONObject f = new JSONObject();
			f.put("FileDate", date(file.lastModified()));
			f.put("FileSize", file.length());
			f.put("FileName", file.getName());
			f.put("FilePath", path.substring(0, path.lastIndexOf('/')));
			f.put("FileType", fileType(file));
			list.put(f);
		}
		JSONObject o = ok();
		o.put("List", list);
		return o.toString();
	}

	public static String FindFileRemote(String json) throws Exception {
		JSONObject in = new JSONObject(json);
		String keyword = in.optString("Keyword").toLowerCase(Locale.US);
		int type = in.optInt("FileType", -1);
		String path = in.optString("Path", "$DEFAULT$");
		List files = new ArrayList();
		List paths = new ArrayList();
		collect(resolve(path), path, files, paths);
		JSONArray list = new JSONArray();
		for (int i = 0; i < files.size(); i++) {
			File file = (File) files.get(i);
			if ((type < 0 || fileType(file) == type)
					&& file.getName().toLowerCase(Locale.US).contains(keyword)) {
				JSONObject f = new JSONObject();
				f.put("FileTime", date(file.lastModified()));
				f.put("FileType", fileType(file));
				f.put("FileSize", file.length());
				f.put("FileName", paths.get(i));
				list.put(f);
			}
		}
		JSONObject o = ok();
		o.put("List", list);
		return o.toString();
	}

	/** Files under Path changed since TimeStamp (ms; "0" for all): OpType 1 new, 2 changed. */
	public static String GetFileStatus(String json) throws Exception {
		JSONObject in = new JSONObject(json);
		long since = Long.parseLong(in.optString("TimeStamp", "0"));
		String path = in.optString("Path");
		if (path.length() == 0) {
			path = "$DEFAULT$";
		}
		List files = new ArrayList();
		List paths = new ArrayList();
		collect(resolve(path), path, files, paths);
		JSONArray list = new JSONArray();
		for (int i = 0; i < files.size(); i++) {
			File file = (File) files.get(i);
			if (file.lastModified() > since) {
				JSONObject f = new JSONObject();
				f.put("FileName", paths.get(i));
				f.put("FileSize", file.length());
				f.put("FileType", fileType(file));
				f.put("ModifyTime", date(file.lastModified()));
				f.put("OpType", since == 0 ? 1 : 2);
				list.put(f);
			}
		}
		JSONObject o = ok();
		o.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
		o.put("List", list);
		return o.toString();
	}

	public static String GetDevDiskSpaceRemote() throws Exception {
		JSONObject o = ok();
		o.put("TotalSpace", disk().getTotalSpace());
		o.put("FreeSpace", disk().getUsableSpace());
		return o.toString();
	}

	public static String GetFileMd5Remote(String path) {
		return md5(resolve(path));
	}

	public static String GetFileDimension(String path) throws Exception {
		ImageInputStream in = ImageIO.createImageInputStream(resolve(path));
		Iterator readers = in == null ? null : ImageIO.getImageReaders(in);
		if (readers == null || !readers.hasNext()) {
			return reply(false, 10).toString();
		}
		ImageReader reader = (ImageReader) readers.next();
		reader.setInput(in);
		JSONObject o = ok();
		o.put("Width", reader.getWidth(0));
		o.put("Height", reader.getHeight(0));
		in.close();
		return o.toString();
	}

	/** The image itself stands for its thumbnail: {"1", length, bytes}. */
	public static Object[] GetThumbnailRemote(String filePath, int width, int height)
			throws Exception {
		File f = resolve(filePath);
		if (!f.isFile()) {
			return new Object[] { "-1", Integer.valueOf(0), null };
		}
		byte[] data = new byte[(int) f.length()];
		RandomAccessFile in = new RandomAccessFile(f, "r");
		in.readFully(data);
		in.close();
		return new Object[] { "1", Integer.valueOf(data.length), data };
	}

	public static int CreateFolderRemote(String path) {
		File f = resolve(path);
		if (f.exists()) {
			return -20;
		}
		return f.mkdirs() ? 1 : -21;
	}

	public static int RenameDirOrFileRemote(String oldDir, String newDir) {
		File from = resolve(oldDir);
		File to = resolve(newDir);
		if (!from.exists()) {
			return -2;
		}
		if (to.exists()) {
			return -20;
		}
		return from.renameTo(to) ? 1 : -2;
	}

	public static int MoveDirOrFileRemote(String oldDir, String newDir) {
		File from = resolve(oldDir);
		File to = resolve(newDir);
		if (to.exists()) {
			return -20;
		}
		to.getParentFile().mkdirs();
		return from.exists() && from.renameTo(to) ? 1 : -24;
	}

	public static int DelDirOrFileRemote(String path) {
		File f = resolve(path);
		return f.exists() && deleteAll(f) ? 1 : -22;
	}

	/** Type 2 moves the List into Dest, 3 deletes it; done at once, polled by TaskId. */
	public static String CreateAsynFileOperateRemote(String json) throws Exception {
		JSONObject in = new JSONObject(json);
		int type = in.optInt("Type");
		if (type != 2 && type != 3) {
			return reply(false, -5).toString();
		}
		JSONArray list = in.getJSONArray("List");
		JSONArray errors = new JSONArray();
		String last = "";
		for (int i = 0; i < list.length(); i++) {
			last = list.getString(i);
			File f = resolve(last);
			int error = 0;
			if (!f.exists()) {
				error = 10;
			} else if (type == 3) {
				error = deleteAll(f) ? 0 : 6;
			} else {
				File to = new File(resolve(in.getString("Dest")), f.getName());
				error = to.exists() ? 3 : f.renameTo(to) ? 0 : 11;
			}
			if (error != 0) {
				errors.put(new JSONObject().put("File", last).put("Type", error));
			}
		}
		int id = nextId.getAndIncrement();
		JSONObject status = reply(true, 1);
		status.put("ErrorCode", 8);
		status.put("TaskId", id);
		status.put("Total", list.length());
		status.put("Complete", list.length() - errors.length());
		status.put("TotalError", errors.length());
		status.put("OpFile", last);
		status.put("ErrorList", errors);
		operations.put(Integer.valueOf(id), status.toString());
		JSONObject o = reply(true, 1);
		o.put("TaskId", id);
		return o.toString();
	}

	public static String GetAsynFileOperateStatusRemote(String json) throws Exception {
		String status = (String) operations.get(Integer.valueOf(new JSONObject(json).optInt(
				"TaskId")));
		return status == null ? reply(false, 2).toString() : status;
	}

	// ------------------------------------------------------------------ transfers

	static Transfer transfer(int id, String path) {
		Transfer t = (Transfer) transfers.get(Integer.valueOf(id));
		if (t == null && path != null) {
			for (Iterator i = transfers.values().iterator(); i.hasNext();) {
				Transfer each = (Transfer) i.next();
				if (path.equals(each.path)) {
					t = each;
				}
			}
		}
		return t;
	}

	static int open(String path, File file, long length, long done, boolean upload) {
		Transfer t = new Transfer();
		t.path = path;
		t.file = file;
		t.length = length;
		t.done = done;
		t.upload = upload;
		int id = nextId.getAndIncrement();
		transfers.put(Integer.valueOf(id), t);
		return id;
	}

	/** Goes on from what an earlier upload left when resume is asked and the file is shorter. */
	public static String AskUploadRemote(boolean resume, String md5, String path, long length)
			throws Exception {
		if (!connected) {
			return null;
		}
		File f = resolve(path);
		f.getParentFile().mkdirs();
		long offset = resume && f.isFile() && f.length() < length ? f.length() : 0;
		if (length - offset > disk().getUsableSpace()) {
			return reply(false, 19).toString();
		}
		RandomAccessFile out = new RandomAccessFile(f, "rw");
		out.setLength(offset);
		out.close();
		JSONObject o = ok();
		o.put("FileId", open(path, f, length, offset, true));
		o.put("Offset", offset);
		return o.toString();
	}

	public static int UploadRemote(String path, byte[] send, int offset, int length) {
		Transfer t = transfer(-1, path);
		if (t == null || t.stopped || !t.upload) {
			return -1;
		}
		try {
			RandomAccessFile out = new RandomAccessFile(t.file, "rw");
			out.seek(offset);
			out.write(send, 0, length);
			out.close();
			t.done = offset + length;
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}

	public static String AskDownloadRemote(boolean ranged, String md5, long offset, String path,
			long isSmall) throws Exception {
		if (!connected) {
			return null;
		}
		File f = resolve(path);
		if (!f.isFile()) {
			return reply(false, 10).toString();
		}
		long from = offset <= f.length() ? offset : 0;
		JSONObject o = ok();
		o.put("FileId", open(path, f, f.length(), from, false));
		o.put("Offset", from);
		o.put("Crc", md5(f));
		o.put("FileSize", f.length());
		return o.toString();
	}

	/** {state, length, bytes}: state "0" more to come, "1" last block, "2" stopped, "-1" none. */
	public static Object[] DownloadRemote(String path, int transferId) {
		Transfer t = transfer(transferId, null);
		if (t == null || t.upload) {
			return new Object[] { "-1", Integer.valueOf(0), null };
		}
		if (t.stopped) {
			return new Object[] { "2", Integer.valueOf(0), null };
		}
		try {
			byte[] data = new byte[(int) Math.min(BLOCK, t.length - t.done)];
			RandomAccessFile in = new RandomAccessFile(t.file, "r");
			in.seek(t.done);
			in.readFully(data);
			in.close();
			t.done += data.length;
			return new Object[] { t.done >= t.length ? "1" : "0", Integer.valueOf(data.length),
					data };
		} catch (Exception e) {
			return new Object[] { "-1", Integer.valueOf(0), null };
		}
	}

	public static boolean StopFileTransmissionLocal(String path, int transferId) {
		Transfer t = transfer(transferId, path);
		if (t != null) {
			t.stopped = true;
		}
		return t != null;
	}

	/** Query 5: TransferStage value (10 on, 9 over, 6 stopped, 100 no job); 3: bytes done. */
	public static String GetTransmitStatusLocal(int query, String path, int transferId) {
		Transfer t = transfer(transferId, path);
		if (query == 3) {
			return t == null ? "" : String.valueOf(t.done);
		}
		if (t == null) {
			return "100";
		}
		return t.done >= t.length ? "9" : t.stopped ? "6" : "10";
	}

	// A share is a file on this router too: the share calls work as the plain ones.

	public static String ShareAskDownloadRemote(String devId, boolean ranged, String md5,
			long offset, String sharePath, long length, short dev) throws Exception {
		return AskDownloadRemote(ranged, md5, offset, sharePath, length);
	}

	public static Object[] ShareDownLoadRemote(String shareId, String srcFile, int transferId) {
		return DownloadRemote(srcFile, transferId);
	}

	public static String ShareGetFileMd5(String shareId, short offset, String file) {
		return GetFileMd5Remote(file);
	}

	public static String ShareGetTransmitStatusLocal(String shareId, String file, int query,
			int transferId) {
		return GetTransmitStatusLocal(query, file, transferId);
	}

	public static boolean ShareStopFileTransmissionLocal(String shareId, String file,
			int transferId) {
		return StopFileTransmissionLocal(file, transferId);
	}
}
