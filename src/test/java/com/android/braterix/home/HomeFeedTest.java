package com.android.braterix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.braterix.library.model.HomeModel;
import com.braterix.library.model.home.HomeAttention;
import com.braterix.library.model.home.HomeHot;
import com.braterix.standin.StandIn;
import com.trello.rxlifecycle3.RxLifecycle;

import io.reactivex.Observable;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home feed, the user lists and the opinion search through their presenters and the stand-in;
 * their screens (home.HomeFragment and the lists, home.UserListActivity, home.OpinionSearchActivity)
 * come into the build with the topic and user screens that they open.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    private static StandIn sStandIn;
    private final List<Object[]> mCalls = new ArrayList<>();

    @BeforeClass
    public static void start() throws Exception {
        String info = "{\"recommend_id\":%d,\"info_id\":%d,\"item_type\":0,\"user_id\":7,\"brief\":\"b\"}";
        put("api/recommend/index.json", "{\"status\":1,\"data\":{\"infos\":[" + String.format(info, 5, 105) + "," + String.format(info, 4, 104) + "]}}");
        put("api/recommend/infos.json", "{\"status\":1,\"data\":[" + String.format(info, 3, 103) + "]}");
        put("api/home/hot.json", "{\"status\":1,\"data\":{\"topics\":[{\"topic_id\":1,\"title\":\"BTC\"}]}}");
        put("api/info/list.json", "{\"status\":1,\"data\":[" + String.format(info, 0, 201) + "," + String.format(info, 0, 202) + "]}");
        put("api/home/attention.json", "{\"status\":1,\"data\":{\"infos\":[" + String.format(info, 0, 301) + "]}}");
        put("api/attention/infos.json", "{\"status\":1,\"data\":[" + String.format(info, 0, 300) + "]}");
        put("api/square/recommend.json", "{\"status\":1,\"data\":[{\"user_id\":7,\"nickname\":\"Lena\"},{\"user_id\":8}]}");
        sStandIn = StandIn.start(sFolder.getRoot());
    }

    @AfterClass
    public static void stop() throws Exception {
        sStandIn.shutdown();
    }

    private static void put(String path, String json) throws Exception {
        File file = new File(sFolder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void theRecommendHotAndFollowListsLoadAndLoadMorePages() throws Exception {
        HomePresenter recommend = new HomePresenter(view(HomeContract.View.class));
        recommend.getData(1, 10, 0, null, true);
        assertEquals(2, ((HomeModel) await("setData")[0]).infos.size());
        // the next page goes on from the last row's recommend id
        recommend.getData(2, 10, 4, null, false);
        Object[] page = await("setData");
        assertEquals(1, ((List<?>) page[0]).size());
        assertEquals(2, page[1]);
        assertEquals("4", last("api/recommend/infos").query.get("lt_recommend_id"));

        HotAllPresenter hot = new HotAllPresenter(view(HotAllContract.View.class));
        hot.getData(null);
        assertEquals("BTC", ((HomeHot) await("setData")[0]).topics.get(0).title);
        hot.getInfoData(2, 10, null);
        assertEquals(2, ((List<?>) await("setInfoData")[0]).size());

        AttentionPresenter follow = new AttentionPresenter(view(AttentionContract.View.class));
        follow.getData("all", 0, 1, 10, "tk");
        assertEquals(301, ((HomeAttention) await("setAllData")[0]).infos.get(0).infoId);
        follow.getData("all", 301, 2, 10, "tk");
        assertEquals(2, await("setData")[1]);
        assertEquals("301", last("api/attention/infos").query.get("lt_info_id"));
    }

    @Test
    public void theUserListsLoadTheirUsers() throws Exception {
        UserListPresenter users = new UserListPresenter(view(UserListContract.View.class));
        users.getData(1, 1, 20, null);
        assertEquals(2, ((List<?>) await("setData")[0]).size());
        assertEquals("20", last("api/square/recommend").query.get("page_size"));
    }

    @Test
    public void anOpinionSearchAsksForTheKeywordAndTheUser() throws Exception {
        OpinionSearchPresenter search = new OpinionSearchPresenter(view(OpinionSearchContract.View.class));
        search.getData(7, "BTC", 1, 10, null);
        assertEquals(2, ((List<?>) await("setData")[0]).size());
        StandIn.Request request = last("api/info/list");
        assertEquals("BTC", request.query.get("title"));
        assertEquals("7", request.query.get("user_id"));
        // without a user the search runs over everyone's opinions
        search.getData(0, "BTC", 1, 10, null);
        await("setData");
        assertFalse(last("api/info/list").query.containsKey("user_id"));
    }

    /** A screen that records what its presenter tells it. */
    private <T> T view(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("getLifecycleTransformer")) return RxLifecycle.bind(Observable.never());
            synchronized (mCalls) {
                Object[] call = new Object[(args == null ? 0 : args.length) + 1];
                call[0] = method.getName();
                if (args != null) System.arraycopy(args, 0, call, 1, args.length);
                mCalls.add(call);
            }
            return null;
        }));
    }

    /** The arguments of the next call of that name, waiting for the stand-in's answer. */
    private Object[] await(String name) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (mCalls) {
                for (Object[] call : mCalls) {
                    if (call[0].equals(name)) {
                        mCalls.clear();
                        Object[] args = new Object[call.length - 1];
                        System.arraycopy(call, 1, args, 0, args.length);
                        return args;
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + name + " in " + mCalls.size() + " calls");
    }

    private static StandIn.Request last(String path) {
        StandIn.Request found = null;
        for (StandIn.Request request : sStandIn.requests()) {
            if (request.path.equals(path)) found = request;
        }
        return found;
    }
}
