// Stand-in for New Taipei City's open-data server: serves a JSON file at the spot list's path.
package tw.gov.ntpc.data;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class DataServer {
	public static final String PATH = "/od/data/api/5B5E62AB-77FB-4F61-A224-DB11EE6C945A";

	public static HttpServer start(String path, byte[] json) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(80), 0);
		server.createContext(path, exchange -> {
			// Any subpath under path gets the same file.
			exchange.sendResponseHeaders(200, json.length);
			exchange.getResponseBody().write(json);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(PATH, Files.readAllBytes(Path.of(args[0])));
	}
}
