/*
 * Runs the response classes against a MockWebServer bound to the port of ApiConfig.BASE_URL,
 * started before and shut down after each test. Each call is an RxJava Observable subscribed
 * through a TestObserver. waitFor sleeps and idles the main looper until a value or an error
 * arrives. The tests cover a success envelope unwrapped into BaseResponse data, a status 0 body
 * and an HTTP 403 each turned into an ApiException, and an upload that reports progress and then
 * its result.
 */
package com.braterix.library.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.braterix.library.ApiConfig;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.UploadObserver;
import com.braterix.library.error.ApiException;
import com.braterix.library.model.User;
import com.braterix.library.model.topic.ImageModel;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResponseTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        // The build points braterix.server at a free port; ApiConfig keeps it for the whole run
        server.start(InetAddress.getByName("127.0.0.1"), HttpUrl.get(ApiConfig.BASE_URL).port());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    // Lets the main looper run until done holds (the answers arrive on the main thread)
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Runs at most 500 rounds of 10 ms, about five seconds, then returns anyway, so the
        // caller's assertions fail if nothing arrived.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Subscribes at once and returns after a value or an error; completion alone is not waited
     * for.
     */
    private static <T> TestObserver<T> await(Observable<T> observable) throws Exception {
        TestObserver<T> observer = observable.test();
        waitFor(() -> observer.valueCount() + observer.errorCount() > 0);
        return observer;
    }

    @Test
    public void successEnvelopeReachesTheSubscriberAsData() throws Exception {
        // status 1 marks success. token sits beside data in the envelope, and user_id and nickname
        // fill userId and nickname.
        server.enqueue(new MockResponse().setBody("{\"status\":1,\"token\":\"t1\",\"data\":{\"user_id\":7,\"nickname\":\"amy\"}}"));

        TestObserver<BaseResponse<User>> observer = await(new UserResponse().login("amy", "pw", "d1"));

        observer.assertNoErrors();
        BaseResponse<User> response = observer.values().get(0);
        assertEquals(7, response.data.userId);
        assertEquals("amy", response.data.nickname);
        assertEquals("t1", response.token);
        // The login arguments travel as the query parameters user_id, pwd and verify_token.
        assertEquals("/api/user/login?user_id=amy&pwd=pw&verify_token=d1", server.takeRequest().getPath());
    }

    @Test
    public void errorsBecomeTheApiExceptionsThatTheCallersTest() throws Exception {
        // Two responses are queued and consumed in order by the two calls below: first a status 0
        // body carrying code and msg, then an HTTP 403 whose body has an error field.
        server.enqueue(new MockResponse().setBody("{\"status\":0,\"code\":2,\"msg\":\"请先注册\"}"));
        server.enqueue(new MockResponse().setResponseCode(403).setBody("{\"error\":\"禁止访问\"}"));

        ApiException unregistered = (ApiException) await(new UserResponse().oauthLogin("wx", "o1")).errors().get(0);
        assertEquals(2, unregistered.code);
        assertEquals("请先注册", unregistered.getMessage());
        // onError gives back the server's msg unchanged as the text to show.
        assertEquals("请先注册", HttpExceptionUtils.onError(unregistered));

        ApiException forbidden = (ApiException) await(new UserResponse().oauthLogin("wx", "o1")).errors().get(0);
        // For an HTTP failure, the code is the HTTP status and the message comes from the body's
        // error field.
        assertEquals(403, forbidden.code);
        assertEquals("禁止访问", HttpExceptionUtils.onError(forbidden));
    }

    @Test
    public void uploadReportsItsProgressThenItsResult() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":1,\"data\":{\"original\":{\"url\":\"a/1.png\",\"width\":640}}}"));
        // The 64 KiB file of zeros is passed as both file arguments, so the request body must
        // exceed 128 KiB.
        File original = new File(RuntimeEnvironment.getApplication().getCacheDir(), "original.png");
        try (FileOutputStream out = new FileOutputStream(original)) {
            out.write(new byte[64 * 1024]);
        }
        List<Integer> progress = new ArrayList<>();
        List<ImageModel> result = new ArrayList<>();
        new UploadResponse().multipleImg(new UploadObserver<BaseResponse<ImageModel>>() {
            @Override
            public void onUpLoadSuccess(BaseResponse<ImageModel> response) {
                result.add(response.data);
            }

            @Override
            public void onUpLoadFail(Throwable e) {
                // Any upload failure fails the test from inside the observer.
                throw new AssertionError(e);
            }

            @Override
            public void onProgress(int percent) {
                progress.add(percent);
            }
        }, original, original, "t1");

        // The result arrives on the main thread, so the wait must idle the looper.
        waitFor(() -> !result.isEmpty());
        assertEquals("a/1.png", result.get(0).original.url);
        assertEquals(640, result.get(0).original.width);
        // The last progress value must be 100, whatever values came before it.
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        assertTrue(server.takeRequest().getBodySize() > 2 * 64 * 1024);
    }
}
