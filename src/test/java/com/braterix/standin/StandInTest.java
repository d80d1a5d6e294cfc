package com.braterix.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StandInTest {

    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    private static StandIn sStandIn;
    private final OkHttpClient mClient = new OkHttpClient();

    @BeforeClass
    public static void start() throws Exception {
        File data = sFolder.getRoot();
        new File(data, "api/article").mkdirs();
        Files.write(new File(data, "api/article/all.json").toPath(),
                "{\"status\":1,\"data\":{\"title\":\"given\"}}".getBytes(StandardCharsets.UTF_8));
        sStandIn = StandIn.start(data);
    }

    private String call(Request.Builder request) throws Exception {
        return mClient.newCall(request.build()).execute().body().string();
    }

    @Test
    public void answersFromTheDataFolderAndLogsWhatWasSent() throws Exception {
        assertEquals(sStandIn.url(), System.getProperty("braterix.server"));
        String url = sStandIn.url() + "/api/article/all?page=2";
        assertEquals("{\"status\":1,\"data\":{\"title\":\"given\"}}", call(new Request.Builder().url(url)));
        String answer = call(new Request.Builder().url(sStandIn.url() + "/api/user/login")
                .post(new FormBody.Builder().add("mobile", "1 2").build()));
        assertTrue(answer, answer.startsWith("{\"status\":1,\"code\":1,"));

        StandIn.Request sent = sStandIn.requests().get(sStandIn.requests().size() - 1);
        assertEquals("POST api/user/login", sent.method + " " + sent.path);
        assertEquals("1 2", sent.form.get("mobile"));
        assertEquals("2", sStandIn.requests().get(sStandIn.requests().size() - 2).query.get("page"));
    }

    @Test
    public void purchaseAnswersUnpaid() throws Exception {
        String answer = call(new Request.Builder().url(sStandIn.url() + "/api/treasure/buy")
                .post(new FormBody.Builder().add("treasure_id", "5").build()));
        assertTrue(answer, answer.startsWith("{\"status\":0,\"code\":0,"));
    }

    @Test
    public void channelPassesMessagesAndPushes() throws Exception {
        BlockingQueue<String> first = new ArrayBlockingQueue<>(4);
        BlockingQueue<String> second = new ArrayBlockingQueue<>(4);
        WebSocket one = open("/notice/sub/sys-all,user-7?c=2", first);
        WebSocket two = open("/notice/sub/sys-all?c=2", second);

        assertEquals(1, sStandIn.push("notice/sub/user-7", "{\"type\":\"notice\"}"));
        assertEquals("{\"type\":\"notice\"}", first.poll(5, TimeUnit.SECONDS));
        two.send("from two");
        assertEquals("from two", first.poll(5, TimeUnit.SECONDS));
        assertEquals(2, sStandIn.push("notice/sub/sys-all", "all"));
        assertEquals("all", first.poll(5, TimeUnit.SECONDS));
        assertEquals("all", second.poll(5, TimeUnit.SECONDS));
        one.cancel();
        two.cancel();
    }

    private WebSocket open(String path, final BlockingQueue<String> received) {
        return mClient.newWebSocket(new Request.Builder().url(sStandIn.url().replace("http", "ws") + path).build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        received.add(text);
                    }
                });
    }
}
