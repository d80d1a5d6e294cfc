package com.braterix.standin;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * A plain stand-in of the app's backend, for tests and runs on this machine (127.0.0.1).
 *
 * HTTP: every path, GET or POST, answers with the file that the data folder holds for it: the path
 * itself (for example "files/book.pdf"), or else the path plus ".json" ("api/article/all" reads
 * "api/article/all.json"). The file is the whole answer, envelope included. A path without a file
 * answers the success envelope with no data, {"status":1,"code":1,...}; a payment or purchase path
 * without a file answers unpaid, {"status":0,"code":0,...}; a missing image or file (under "img/" or
 * "files/") answers 404. Each request is logged with its method,
 * path, query and form fields.
 *
 * Web sockets: a connection on "/notice/sub/sys-all,user-7" joins the channels "notice/sub/sys-all"
 * and "notice/sub/user-7". A text that a client sends goes to the other clients of its channels;
 * push, or a POST of the text to "/standin/push/" + channel, sends one to every client of a channel.
 */
public class StandIn {

    /** One request as the stand-in got it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;

        Request(String method, String path, Map<String, String> query, Map<String, String> form) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
        }

        @Override
        public String toString() {
            return method + " /" + path + " query=" + query + " form=" + form;
        }
    }

    private static final String PUSH = "standin/push/";
    private static final String JSON = "application/json; charset=utf-8";
    private static final Pattern NAME = Pattern.compile(" name=\"([^\"]*)\"");
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    /** The payment and purchase paths, and the checks whose success means paid. */
    private static final Set<String> UNPAID = new HashSet<>(Arrays.asList(
            "api/article/buy", "api/book/buy", "api/calculate/buy", "api/course/buy",
            "api/package/buy", "api/reference/buy", "api/strategy/buy", "api/treasure/buy",
            "api/reward/send", "api/user/reward", "api/gift/send", "api/red-packet/create",
            "api/red-packet/grab", "api/wallet/exchange", "api/wallet/extract-apply",
            "api/reference/has-buy", "api/course/read-permission", "api/strategy/authority",
            "api/welfare/authority"));

    private final MockWebServer mServer = new MockWebServer();
    private final List<Request> mRequests = new CopyOnWriteArrayList<>();
    private final Map<String, Set<WebSocket>> mChannels = new HashMap<>();
    private volatile File mData;
    private volatile PrintStream mOut;

    /**
     * Starts the stand-in with the given data folder on the port of braterix.server, which the build
     * sets for the tests and ApiConfig keeps for the whole run, or else on a free port that it then
     * sets there. Shut it down after the test class, so that the next one may take the port.
     */
    public static StandIn start(File data) throws IOException {
        String server = System.getProperty("braterix.server");
        return start(data, server != null ? HttpUrl.get(server).port() : 0);
    }

    public static StandIn start(File data, int port) throws IOException {
        SERVER_LOG.setLevel(Level.WARNING);
        StandIn standIn = new StandIn();
        standIn.mData = data;
        standIn.mServer.setDispatcher(standIn.new Answers());
        standIn.mServer.start(InetAddress.getByName("127.0.0.1"), port);
        System.setProperty("braterix.server", standIn.url());
        return standIn;
    }

    /** Arguments: the data folder (default stubs/backend/data) and the port (default 8360). */
    public static void main(String[] args) throws Exception {
        File data = new File(args.length > 0 ? args[0] : "stubs/backend/data");
        StandIn standIn = start(data, args.length > 1 ? Integer.parseInt(args[1]) : 8360);
        standIn.mOut = System.out;
        System.out.println("Backend stand-in on " + standIn.url() + ", data " + data.getAbsolutePath());
        Thread.currentThread().join();
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getPort();
    }

    /** Every request that the app sent, oldest first. */
    public List<Request> requests() {
        return mRequests;
    }

    /**
     * Sends the text to every client of the channel, waiting up to 5 s for a first one to join, and
     * gives the number of clients reached.
     */
    public int push(String channel, String text) throws InterruptedException {
        Set<WebSocket> sockets;
        synchronized (mChannels) {
            long end = System.currentTimeMillis() + 5000;
            while (members(Arrays.asList(channel)).isEmpty() && System.currentTimeMillis() < end) {
                mChannels.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            sockets = members(Arrays.asList(channel));
        }
        for (WebSocket socket : sockets) {
            socket.send(text);
        }
        return sockets.size();
    }

    public void shutdown() throws IOException {
        mServer.shutdown();
    }

    private Set<WebSocket> members(List<String> channels) {
        synchronized (mChannels) {
            Set<WebSocket> sockets = new HashSet<>();
            for (String channel : channels) {
                Set<WebSocket> members = mChannels.get(channel);
                if (members != null) {
                    sockets.addAll(members);
                }
            }
            return sockets;
        }
    }

    private static MockResponse envelope(int status, int count) {
        String msg = status == 1 ? "ok" : "未支付";
        return new MockResponse().setHeader("Content-Type", JSON).setBody("{\"status\":" + status
                + ",\"code\":" + status + ",\"msg\":\"" + msg + "\",\"count\":" + count + ",\"data\":null}");
    }

    private static Map<String, String> fields(HttpUrl url) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (int i = 0; i < url.querySize(); i++) {
            fields.put(url.queryParameterName(i), url.queryParameterValue(i));
        }
        return fields;
    }

    /** The fields of a url-encoded or multipart form; a file part shows as "(file)". */
    private static Map<String, String> form(RecordedRequest request) {
        String type = String.valueOf(request.getHeader("Content-Type"));
        String body = request.getBody().clone().readUtf8();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            return fields(HttpUrl.get("http://127.0.0.1/?" + body));
        }
        Map<String, String> form = new LinkedHashMap<>();
        if (type.startsWith("multipart/") && type.contains("boundary=")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : body.split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher name = NAME.matcher(part);
                if (head > 0 && name.find() && name.start() < head && part.endsWith("\r\n")) {
                    boolean file = part.substring(0, head).contains("filename=");
                    form.put(name.group(1), file ? "(file)" : part.substring(head + 4, part.length() - 2));
                }
            }
        }
        return form;
    }

    private final class Answers extends Dispatcher {
        @Override
        public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
            HttpUrl url = request.getRequestUrl();
            String path = String.join("/", url.pathSegments());
            if (path.startsWith(PUSH)) {
                return envelope(1, push(path.substring(PUSH.length()), request.getBody().readUtf8()));
            }
            Request logged = new Request(request.getMethod(), path, fields(url), form(request));
            mRequests.add(logged);
            PrintStream out = mOut;
            if (out != null) {
                out.println(logged);
            }
            if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
                int slash = path.lastIndexOf('/') + 1;
                List<String> channels = new ArrayList<>();
                for (String name : path.substring(slash).split(",")) {
                    channels.add(path.substring(0, slash) + name);
                }
                return new MockResponse().withWebSocketUpgrade(new Client(channels));
            }
            File file = new File(mData, path);
            if (!file.isFile()) {
                file = new File(mData, path + ".json");
            }
            if (!file.isFile() && (path.startsWith("img/") || path.startsWith("files/"))) {
                return new MockResponse().setResponseCode(404);
            }
            if (!file.isFile()) {
                return envelope(UNPAID.contains(path) ? 0 : 1, 0);
            }
            String type = file.getName().endsWith(".json") ? JSON : URLConnection.guessContentTypeFromName(file.getName());
            try {
                return new MockResponse().setHeader("Content-Type", type != null ? type : "application/octet-stream")
                        .setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
            } catch (IOException e) {
                return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
            }
        }
    }

    /** One web socket connection and the channels it joined. */
    private final class Client extends WebSocketListener {
        private final List<String> mNames;

        Client(List<String> names) {
            mNames = names;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (mChannels) {
                for (String name : mNames) {
                    if (!mChannels.containsKey(name)) {
                        mChannels.put(name, new HashSet<WebSocket>());
                    }
                    mChannels.get(name).add(webSocket);
                }
                mChannels.notifyAll();
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            for (WebSocket other : members(mNames)) {
                if (other != webSocket) {
                    other.send(text);
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            leave(webSocket);
            webSocket.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            leave(webSocket);
        }

        private void leave(WebSocket webSocket) {
            synchronized (mChannels) {
                for (String name : mNames) {
                    mChannels.get(name).remove(webSocket);
                }
            }
        }
    }
}
