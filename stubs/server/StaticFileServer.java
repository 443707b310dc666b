// Stand-in for the app's remote servers (the audio file server of variables.urlServerAudioPath
// and the magazine's feed host), which cannot be reached here. It is a plain static file server
// on 127.0.0.1: GET /some/path answers with the bytes of <folder>/some/path and its
// Content-Length, or 404. A request in proxy form (GET http://host/path, as sent when the
// JVM's http.proxyHost points here) is answered from the same folder by its path.
//
// Run: java stubs/server/StaticFileServer.java <folder> <port>
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StaticFileServer {

	private final HttpServer server;

	/** Serves folder on 127.0.0.1 at port; 0 picks a free port. */
	public StaticFileServer(final File folder, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> serve(folder.getCanonicalFile(), exchange));
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static void serve(File root, HttpExchange exchange) throws IOException {
		File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
		boolean inside = file.getPath().startsWith(root.getPath() + File.separator);
		if (!inside || !file.isFile() || !exchange.getRequestMethod().equals("GET")) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, file.length());
		try (OutputStream body = exchange.getResponseBody()) {
			Files.copy(file.toPath(), body);
		}
	}

	public static void main(String[] args) throws IOException {
		StaticFileServer s = new StaticFileServer(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Serving " + args[0] + " at http://127.0.0.1:" + s.port());
	}
}
