// Stands in for every outside server the app talks to: the REST API (go.app.example/api/v1/), the blog RSS
// (www.app.example/blog/), the S3 upload buckets and photo hosts, and the socket.io chat (chat-server.example).
// One entry point: start(restPort, chatPort) from tests, or main() from the command line. All on 127.0.0.1.
package com.zenlera.fayr.stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.concurrent.Executors;

/**
 * The running stand-in servers. REST, blog and files share one HTTP port; the chat has its own.
 */
public final class StubServers {

    public static final int DEFAULT_REST_PORT = 8480;
    public static final int DEFAULT_CHAT_PORT = 8481;
    /** System property naming the blog data file; default stubs/server/blog.json under the working directory. */
    public static final String BLOG_FILE_PROPERTY = "fayr.stub.blogFile";

    private final HttpServer http;
    private final ChatServer chat;

    private StubServers(HttpServer http, ChatServer chat) {
        this.http = http;
        this.chat = chat;
    }

    /** Starts all stand-ins; a port of 0 takes any free port. */
    public static StubServers start(int restPort, int chatPort) {
        Store store = new Store();
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), restPort), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Rest rest = new Rest(store);
        AccountApi.register(rest, store);
        CalendarApi.register(rest, store);
        RecordsApi.register(rest, store);
        FeedbackApi.register(rest, store);
        http.createContext(Rest.PREFIX, rest);
        http.createContext("/blog", new BlogFeed(Path.of(System.getProperty(BLOG_FILE_PROPERTY, "stubs/server/blog.json"))));
        http.createContext("/", new FileStore());
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        }));
        ChatServer chat = new ChatServer(store, chatPort == 0 ? freePort() : chatPort);
        http.start();
        try {
            chat.start();
        } catch (RuntimeException e) {
            http.stop(0);
            throw e;
        }
        return new StubServers(http, chat);
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int restPort() {
        return http.getAddress().getPort();
    }

    public int chatPort() {
        return chat.port;
    }

    /** Base of the REST API, in place of https://go.app.example/api/v1/. */
    public String apiBaseUrl() {
        return "http://127.0.0.1:" + restPort() + Rest.PREFIX;
    }

    /** Base of the blog site, in place of https://www.app.example/. */
    public String blogBaseUrl() {
        return "http://127.0.0.1:" + restPort() + "/";
    }

    /** S3 endpoint and photo host, in place of the AWS endpoint and https://uploads.example/ (and the other image hosts). */
    public String filesBaseUrl() {
        return "http://127.0.0.1:" + restPort() + "/";
    }

    /** The chat server, in place of https://chat-server.example/. */
    public String chatUrl() {
        return "http://127.0.0.1:" + chatPort() + "/";
    }

    /**
     * Stops at once. The chat server's event loops wind down in the background (netty waits about two seconds
     * for quiet), so a fixed chat port is free again only a few seconds later.
     */
    public void stop() {
        http.stop(0);
        new Thread(chat::stop, "stub-chat-stop").start();
    }

    public static void main(String[] args) {
        int rest = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_REST_PORT;
        int chatPort = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_CHAT_PORT;
        StubServers servers = start(rest, chatPort);
        System.out.println("REST API : " + servers.apiBaseUrl());
        System.out.println("Blog RSS : " + servers.blogBaseUrl() + "blog/?format=rss");
        System.out.println("Files/S3 : " + servers.filesBaseUrl());
        System.out.println("Chat     : " + servers.chatUrl());
        System.out.println("Phone validation codes are printed below as they are sent.");
        Runtime.getRuntime().addShutdownHook(new Thread(servers::stop));
    }
}
