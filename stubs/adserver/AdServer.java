// Stand-in for the ad server at http://adserver.example/, which can't be had here: a small
// HTTP server on this machine. It answers AdXMLGenerator.aspx with the ads XML that it was
// started with, takes the RequestedAdStatusUpdater.aspx status reports, and prints each
// request that it gets.
//
// Run: java -cp target/classes adserver.AdServer PORT ADS.xml
// and start the app with -Dadserver.url=http://localhost:PORT/
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdServer {
	private final HttpServer server;
	private final byte[] adsXml;
	private final List<String> requests = new CopyOnWriteArrayList<String>();

	/** Serves adsXml on the loopback address; port 0 takes a free port. */
	public AdServer(int port, String adsXml) throws IOException {
		this.adsXml = adsXml.getBytes(StandardCharsets.UTF_8);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String request = exchange.getRequestURI().toString();
		System.out.println("ad server stand-in: " + exchange.getRequestMethod() + " " + request);
		requests.add(request);
		String path = exchange.getRequestURI().getPath();
		boolean ads = path.endsWith("/AdXMLGenerator.aspx");
		byte[] body = ads ? adsXml : new byte[0];
		int status = ads || path.endsWith("/RequestedAdStatusUpdater.aspx") ? 200 : 404;
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The address to give as adserver.url. */
	public String url() {
		return "http://localhost:" + server.getAddress().getPort() + "/";
	}

	/** Each request received so far, as its path and query. */
	public List<String> requests() {
		return requests;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		String adsXml = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
		AdServer server = new AdServer(Integer.parseInt(args[0]), adsXml);
		System.out.println("ad server stand-in listening at " + server.url());
	}
}
