/*
 * Stand-in for the video web API (stubs/, see README): a small server on loopback that answers
 * the calls the app makes from the catalogue beside this file, and thumbnails with a placeholder.
 * start() points the app at it through the system property videotube.api.
 */
package videoapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoApiServer {

	public static final String PROPERTY = "videotube.api";

	private final List<JSONObject> catalogue = new ArrayList<JSONObject>();
	private final byte[] thumbnail;
	private final String base;

	private VideoApiServer(String base) throws IOException, JSONException {
		this.base = base;
		JSONArray videos = new JSONArray(new String(read("catalogue.json"), StandardCharsets.UTF_8));
		for (int i = 0; i < videos.length(); i++) {
			catalogue.add(videos.getJSONObject(i));
		}
		thumbnail = read("thumb.png");
	}

	/** Starts the server once for this JVM and returns the base URL that the app is pointed at. */
	public static synchronized String start() throws Exception {
		String running = System.getProperty(PROPERTY);
		if (running != null) {
			return running;
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		String base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
				+ server.getAddress().getPort() + "/";
		final VideoApiServer api = new VideoApiServer(base);
		server.createContext("/", exchange -> api.handle(exchange));
		server.start();
		System.setProperty(PROPERTY, base);
		return base;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		// No API key is read or checked, whereas the real service refuses requests that carry
		// none.
		Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
		int status = 200;
		String type = "application/json";
		byte[] body;
		try {
			if (path.equals("/videos")) {
				body = videos(query).toString().getBytes(StandardCharsets.UTF_8);
			} else if (path.equals("/search")) {
				body = search(query).toString().getBytes(StandardCharsets.UTF_8);
			} else if (path.startsWith("/thumb/")) {
				type = "image/png";
				body = thumbnail;
			} else {
				status = 404;
				body = "{\"error\":{\"code\":404,\"message\":\"Not Found\"}}".getBytes(StandardCharsets.UTF_8);
			}
		} catch (JSONException | NumberFormatException e) {
			status = 400;
			body = ("{\"error\":{\"code\":400,\"message\":" + JSONObject.quote(e.getMessage()) + "}}")
					.getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** videos?id=a,b,... in the order asked, or videos?chart=mostPopular&regionCode=R by view count. */
	private JSONObject videos(Map<String, String> query) throws JSONException {
		String[] parts = query.getOrDefault("part", "snippet").split(",");
		List<JSONObject> found = new ArrayList<JSONObject>();
		if (query.containsKey("id")) {
			for (String id : query.get("id").split(",")) {
				for (JSONObject video : catalogue) {
					if (video.getString("id").equals(id)) {
						found.add(video);
					}
				}
			}
		} else if ("mostPopular".equals(query.get("chart"))) {
			String region = query.getOrDefault("regionCode", "");
			for (JSONObject video : catalogue) {
				JSONArray regions = video.getJSONArray("regions");
				for (int i = 0; i < regions.length(); i++) {
					if (regions.getString(i).equalsIgnoreCase(region)) {
						found.add(video);
					}
				}
			}
			found.sort(Comparator.comparingLong((JSONObject video) -> video.optLong("viewCount")).reversed());
		}
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject video : found) {
			JSONObject item = new JSONObject().put("id", video.getString("id"));
			// Unknown part names are skipped silently; the real service answers such a request
			// with an error.
			for (String part : parts) {
				if (part.equals("snippet")) {
					item.put("snippet", snippet(video));
				} else if (part.equals("contentDetails")) {
					item.put("contentDetails", new JSONObject().put("duration", video.getString("duration")));
				} else if (part.equals("statistics")) {
					JSONObject statistics = new JSONObject();
					for (String count : new String[] {"viewCount", "likeCount", "dislikeCount", "favoriteCount", "commentCount"}) {
						statistics.put(count, String.valueOf(video.getLong(count)));
					}
					item.put("statistics", statistics);
				}
			}
			items.add(item);
		}
		return page(items, query);
	}

	/** search?q=TEXT: the videos whose title or description holds every word of TEXT, case ignored. */
	private JSONObject search(Map<String, String> query) throws JSONException {
		// Items keep catalogue order and match by substring, unlike the real search, which ranks
		// its results by relevance.
		String[] words = query.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject video : catalogue) {
			String text = (video.getString("title") + " " + video.getString("description")).toLowerCase(Locale.ROOT);
			boolean all = true;
			for (String word : words) {
				all &= text.contains(word);
			}
			if (all) {
				JSONObject id = new JSONObject().put("videoId", video.getString("id"));
				items.add(new JSONObject().put("id", id).put("snippet", snippet(video)));
			}
		}
		return page(items, query);
	}

	/** The first maxResults (default 5) of items; nextPageToken only when more remain. */
	private static JSONObject page(List<JSONObject> items, Map<String, String> query) throws JSONException {
		int max = Integer.parseInt(query.getOrDefault("maxResults", "5"));
		JSONObject page = new JSONObject();
		if (items.size() > max) {
			// The token is always page2 and pageToken is never read, so asking for the next page
			// repeats the first; the real service hands out tokens that advance.
			page.put("nextPageToken", "page2");
		}
		return page.put("items", new JSONArray(items.subList(0, Math.max(0, Math.min(max, items.size())))));
	}

	private JSONObject snippet(JSONObject video) throws JSONException {
		JSONObject snippet = new JSONObject();
		for (String field : new String[] {"publishedAt", "channelId", "title", "description", "channelTitle"}) {
			snippet.put(field, video.getString(field));
		}
		String thumb = base + "thumb/" + video.getString("id") + ".png";
		// Only the medium size is given; the real service also lists other sizes such as default
		// and high.
		JSONObject medium = new JSONObject().put("url", thumb).put("width", 320).put("height", 180);
		return snippet.put("thumbnails", new JSONObject().put("medium", medium));
	}

	private static Map<String, String> parse(String rawQuery) {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return query;
	}

	private static byte[] read(String name) throws IOException {
		try (InputStream in = VideoApiServer.class.getResourceAsStream(name)) {
			return in.readAllBytes();
		}
	}

}
