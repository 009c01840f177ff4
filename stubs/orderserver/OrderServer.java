/*
 * Stand-in for the game's order server (U8_ORDER_URL). A POST of form fields with a productId and a
 * price above 0 gets a new order and an extension computed from it; anything else gets 400.
 */
package orderserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import com.sun.net.httpserver.HttpServer;

public class OrderServer {

	/** Port 0 picks a free one. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		AtomicLong lastOrder = new AtomicLong(System.currentTimeMillis());
		server.createContext("/", exchange -> {
			Map<String, String> form = new HashMap<String, String>();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : body.split("&")) {
				String[] keyValue = pair.split("=", 2);
				form.put(keyValue[0], keyValue.length < 2 ? "" : URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
			}
			String productId = form.getOrDefault("productId", "");
			String price = form.getOrDefault("price", "");
			byte[] reply;
			if ("POST".equals(exchange.getRequestMethod()) && !productId.isEmpty() && price.matches("0*[1-9][0-9]*")) {
				String orderID = String.valueOf(lastOrder.incrementAndGet());
				String extension = Integer.toHexString((orderID + ":" + productId + ":" + price).hashCode());
				reply = ("{\"orderID\":\"" + orderID + "\",\"extension\":\"" + extension + "\"}").getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, reply.length);
			} else {
				reply = "no order".getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(400, reply.length);
			}
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("order server on http://localhost:" + server.getAddress().getPort() + "/");
	}
}
