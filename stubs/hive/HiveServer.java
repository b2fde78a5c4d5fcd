/*
 * Stand-in for the Hive digital-repository server, which cannot be had here: a small HTTP server,
 * JDK only, on 127.0.0.1, serving /cgi-bin/hive/hive.cgi. It answers the requests of the
 * com.norridor.hive client from the users, bureaus and items in hive-data.properties, and serves
 * the items' files and a blank thumbnail from files/ beside it. Sessions live in memory, so a
 * restarted server answers "se" T to the keys of the one before.
 * Run from the project's root: java stubs/hive/HiveServer.java <port>
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Predicate;

public class HiveServer {
	private static final Path DIR = Path.of("stubs", "hive");
	private final Properties data = new Properties();
	private final Map<String, String> sessions = new HashMap<>();
	private final HttpServer server;

	public HiveServer(int port) throws IOException {
		try (Reader in = Files.newBufferedReader(DIR.resolve("hive-data.properties"))) {
			data.load(in);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/cgi-bin/hive/hive.cgi", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		new HiveServer(Integer.parseInt(args[0]));
		System.out.println("Hive server stand-in at http://127.0.0.1:" + args[0] + "/cgi-bin/hive/hive.cgi");
	}

	public void stop() {
		server.stop(0);
	}

	/** Requests come as form posts, content as a GET; both carry HIVE_REQ and HIVE_SESSION. */
	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> p = new HashMap<>();
		readParameters(exchange.getRequestURI().getRawQuery(), p);
		readParameters(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
		String request = p.getOrDefault("HIVE_REQ", "");
		String user = sessions.get(p.getOrDefault("HIVE_SESSION", ""));
		if (request.equals("3000")) {
			content(exchange, user, p);
			return;
		}
		String reply = request.equals("1000") ? logIn(p) : user == null ? reply("<se>T</se>") : answer(request, user, p);
		send(exchange, 200, "text/xml; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
	}

	private static void readParameters(String encoded, Map<String, String> p) {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			p.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
	}

	private String logIn(Map<String, String> p) {
		String password = data.getProperty("user." + p.get("HIVE_USERNAME"));
		if (password == null || !password.equals(p.get("HIVE_PASSWORD"))) {
			return reply("<err>Invalid user name or password</err>");
		}
		String key = UUID.randomUUID().toString();
		sessions.put(key, p.get("HIVE_USERNAME"));
		return reply("<k>" + key + "</k><se>F</se>");
	}

	private String answer(String request, String user, Map<String, String> p) throws IOException {
		String id = p.getOrDefault("HIVE_ITEMID", "");
		switch (request) {
		case "1100":
			StringBuilder bureaus = new StringBuilder();
			for (String key : new TreeSet<>(data.stringPropertyNames())) {
				if (key.startsWith("bureau.")) {
					bureaus.append("<b>").append(element("id", key.substring(7)))
							.append(escaped("n", data.getProperty(key))).append("</b>");
				}
			}
			return reply(bureaus + "<se>F</se>");
		case "2010":
			return reply(search(user, p) + "<se>F</se>");
		case "2020":
			return items().contains(id) ? reply(escaped("d", field(id, "description")) + "<se>F</se>") : unknownItem(id);
		case "2030":
			if (!items().contains(id)) {
				return unknownItem(id);
			}
			return field(id, "metadata").equals("yes") ? metadata(id) : reply("<se>F</se>");
		default:
			return reply("<err>Unknown request " + escapeXml(request) + "</err>");
		}
	}

	/**
	 * Items of the bureau that hold the search terms (HIVE_SEARCHTERMS, anywhere in the item) and
	 * meet the advanced search's clauses (HIVE_ADVSEARCH: clauses joined by "&", fields by "%26",
	 * the column third and the term fifth); HIVE_ANDOR "any" asks for one term and one clause,
	 * else all. No terms and no clauses give every item of the bureau.
	 */
	private String search(String user, Map<String, String> p) throws IOException {
		boolean any = "any".equals(p.get("HIVE_ANDOR"));
		List<String> terms = new ArrayList<>();
		for (String term : p.getOrDefault("HIVE_SEARCHTERMS", "").trim().split("\\s+")) {
			if (!term.isEmpty()) {
				terms.add(term);
			}
		}
		List<String[]> clauses = new ArrayList<>();
		for (String clause : p.getOrDefault("HIVE_ADVSEARCH", "").split("&")) {
			String[] fields = clause.split("%26", -1);
			if (fields.length > 4) {
				clauses.add(new String[] { decode(fields[2]), decode(fields[4]) });
			}
		}
		StringBuilder results = new StringBuilder();
		for (String id : items()) {
			String text = field(id, "title") + " " + field(id, "description") + " " + field(id, "author") + " "
					+ field(id, "keywords");
			if (field(id, "bureau").equals(p.get("HIVE_CURRENTBUREAUID"))
					&& matches(terms, any, term -> contains(text, term))
					&& matches(clauses, any, clause -> contains(column(id, clause[0]), clause[1]))) {
				results.append(result(id, user));
			}
		}
		return results.toString();
	}

	private static <T> boolean matches(List<T> conditions, boolean any, Predicate<T> test) {
		return conditions.isEmpty() || (any ? conditions.stream().anyMatch(test) : conditions.stream().allMatch(test));
	}

	private static boolean contains(String text, String term) {
		return text.toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT));
	}

	/** The item's value of a metadata column; every item's contributor has the role Author. */
	private String column(String id, String column) {
		switch (column) {
		case "general_title_langstring":
			return field(id, "title");
		case "general_description_langstring":
			return field(id, "description");
		case "lifecycle_contribute_centity_vcard":
			return field(id, "author");
		case "lifecycle_contribute_role_value_langstring":
			return "Author";
		case "general_keyword_langstring":
		case "classification_keyword_langstring":
			return field(id, "keywords");
		default:
			return "";
		}
	}

	/** One search result: free text escaped in CDATA, the user who asked as "uid". */
	private String result(String id, String user) throws IOException {
		String file = field(id, "file");
		Path path = DIR.resolve("files").resolve(file);
		String modified = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Files.getLastModifiedTime(path).toMillis());
		return "<s>" + escaped("t", field(id, "title")) + escaped("fn", file) + escaped("an", field(id, "alias"))
				+ escaped("in", field(id, "title")) + element("cou", "") + element("uid", user) + element("ct", "0")
				+ element("a", field(id, "alias")) + element("i", id) + element("jv", "1") + element("nv", "1")
				+ element("le", file.substring(file.lastIndexOf('.') + 1)) + element("lm", modified) + element("f", file)
				+ element("fs", String.valueOf(Files.size(path))) + element("bl", field(id, "bureau"))
				+ element("iu", "N") + element("u", field(id, "author")) + element("co", "N") + element("cco", "Y")
				+ element("wf", "N") + element("it", "file") + "</s>";
	}

	/** IMS 1.2.1 metadata of the item, with the iso-8859-1 declaration. */
	private String metadata(String id) {
		StringBuilder keywords = new StringBuilder();
		for (String keyword : field(id, "keywords").split(",")) {
			keywords.append("<keyword>").append(element("langstring", keyword)).append("</keyword>");
		}
		return "<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>\n<lom xmlns=\"http://www.imsglobal.org/xsd/imsmd_v1p2\">"
				+ "<general><title>" + element("langstring", field(id, "title")) + "</title><description>"
				+ element("langstring", field(id, "description")) + "</description>" + keywords + "</general>"
				+ "<lifecycle><contribute><role><value>" + element("langstring", "Author") + "</value></role><centity>"
				+ element("vcard", "BEGIN:VCARD FN:" + field(id, "author") + " END:VCARD")
				+ "</centity></contribute></lifecycle></lom>";
	}

	/** The item's file (HIVE_RET ORG) or thumbnail (THUMB), for the alias of a session's URL. */
	private void content(HttpExchange exchange, String user, Map<String, String> p) throws IOException {
		String id = null;
		for (String item : items()) {
			if (field(item, "alias").equals(p.get("HIVE_ALIASID"))) {
				id = item;
			}
		}
		if (user == null || id == null) {
			send(exchange, user == null ? 403 : 404, "text/plain", new byte[0]);
			return;
		}
		String file = "THUMB".equals(p.get("HIVE_RET")) ? "thumbnail.png" : field(id, "file");
		String type = URLConnection.guessContentTypeFromName(file);
		send(exchange, 200, type == null ? "application/octet-stream" : type,
				Files.readAllBytes(DIR.resolve("files").resolve(file)));
	}

	private TreeSet<String> items() {
		TreeSet<String> ids = new TreeSet<>();
		for (String key : data.stringPropertyNames()) {
			if (key.startsWith("item.") && key.endsWith(".title")) {
				ids.add(key.substring(5, key.length() - 6));
			}
		}
		return ids;
	}

	private String field(String id, String name) {
		return data.getProperty("item." + id + "." + name, "");
	}

	private static String unknownItem(String id) {
		return reply("<err>Unknown item " + escapeXml(id) + "</err>");
	}

	private static String reply(String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<r>" + body + "</r>";
	}

	private static String element(String name, String text) {
		return "<" + name + ">" + escapeXml(text) + "</" + name + ">";
	}

	private static String escaped(String name, String text) {
		return "<" + name + "><![CDATA[" + URLEncoder.encode(text, StandardCharsets.UTF_8) + "]]></" + name + ">";
	}

	private static String escapeXml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String decode(String text) {
		return URLDecoder.decode(text, StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
