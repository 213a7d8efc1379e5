// Host part, for the start and the tests: a stand-in for the promoted-apps server (an ad service).
// It serves stubs/host/apps on 127.0.0.1: apps.xml, with "${base}" replaced by its own address, and
// the apps' images.
package com.draririo.host;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AppsServer {

	private final HttpServer mServer;

	public AppsServer(File folder) throws Exception {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath().substring(1));
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
			if (body != null && file.getName().endsWith(".xml")) {
				body = new String(body, StandardCharsets.UTF_8).replace("${base}", getBase())
						.getBytes(StandardCharsets.UTF_8);
			}
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (body != null) {
					out.write(body);
				}
			}
		});
		mServer.start();
	}

	public String getBase() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort();
	}
}
