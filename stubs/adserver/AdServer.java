package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Stand-in for the ad SDK's ad server, which is gone: an HTTP server on a free loopback port.
 * /ad answers Main's request with the ad that ads.properties beside this file holds for its
 * placement_id (an empty answer when there is none); /banner.png serves the image creative.
 */
public class AdServer {

	/**
	 * Starts the server and returns the address of its ad request, for AdConfig.setServer.
	 */
	public static String start() throws IOException {
		Properties ads = new Properties();
		try (InputStream in = AdServer.class.getResourceAsStream("ads.properties")) {
			ads.load(in);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/ad", exchange -> {
			String id = "";
			for (String param : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
				if (param.startsWith("placement_id=")) {
					id = param.substring("placement_id=".length());
				}
			}
			System.out.println("ad server: " + exchange.getRequestURI());
			send(exchange, ads.getProperty(id, "").getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/banner.png", exchange -> {
			try (InputStream in = AdServer.class.getResourceAsStream("banner.png")) {
				send(exchange, in.readAllBytes());
			}
		});
		server.start();
		return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/ad";
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
