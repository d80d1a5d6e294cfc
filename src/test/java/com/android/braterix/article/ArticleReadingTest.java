/*
 * One test walks the reading flow against the data served by `Reading.start()`. It covers the
 * hot-tab `ArticleFragment` list, a tag list opened from `TagActivity`, and `DetailActivity` for
 * article 11. It checks the started intents, the query values of the requests, and the title,
 * author, body and comment rows shown. `Reading.until` waits by idling the main looper, and
 * `Reading.tap` lays a list out before tapping a row.
 */
package com.android.braterix.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.braterix.standin.StandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleReadingTest {

    private static StandIn sStandIn;

    @BeforeClass
    public static void start() throws Exception {
        sStandIn = Reading.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        sStandIn.shutdown();
    }

    @Test
    public void theListsOpenAnArticleWhoseDetailShowsItsBodyAndComments() throws Exception {
        // the hot tab's list shows every article and opens the one tapped
        ArticleFragment hot = ArticleFragment.newInstance(false, true);
        // `Reading.host` adds the fragment with `commitNow`, so its view exists as soon as this
        // returns.
        FragmentActivity host = Reading.host(hot);
        RecyclerView rows = hot.getView().findViewById(R.id.rv_article_list);
        // Waits for six rows; tapping row 1 must start `DetailActivity` with id 12.
        Reading.until(() -> rows.getAdapter().getItemCount() == 6);
        Reading.tap(rows, 1, 0);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(12, open.getLongExtra("id", 0));

        // a tag's list: the first two articles go to the banner, the ad comes after three
        TagActivity tags = Robolectric.buildActivity(TagActivity.class).setup().get();
        // The button starts `ArticleListActivity`; that started intent is what the next screen is
        // built from.
        tags.findViewById(R.id.fl_basis_but).performClick();
        ArticleListActivity tag = Robolectric.buildActivity(ArticleListActivity.class,
                shadowOf(tags).getNextStartedActivity()).setup().get();
        RecyclerView tagRows = tag.findViewById(R.id.rv_article_list);
        Reading.until(() -> tagRows.getAdapter().getItemCount() == 5);
        // `Reading.last` takes the latest `api/article/all` request, and its `tag` must match the
        // button's tag.
        assertEquals("基础分析", Reading.last(sStandIn, "api/article/all").query.get("tag"));
        Reading.tap(tagRows, 0, 0);
        assertEquals(13, shadowOf(tag).getNextStartedActivity().getLongExtra("id", 0));

        // the article: title, author, body and comments
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("id", 11L).putExtra("title", "文章详情")).setup().get();
        RecyclerView comments = detail.findViewById(R.id.rv_comment_list);
        // Waiting for one comment row also means the article's data has arrived, so the title and
        // author checks below can read it.
        Reading.until(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("11", Reading.last(sStandIn, "api/article/info").query.get("article_id"));
        assertEquals("比特币的故事", ((TextView) detail.findViewById(R.id.tv_article_title)).getText().toString());
        assertEquals("老王", ((TextView) detail.findViewById(R.id.tv_user_name)).getText().toString());
        WebView body = detail.findViewById(R.id.wv_article_view);
        // The body is given to the WebView as HTML through `loadDataWithBaseURL`, not as a URL.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("正文第一段"));
    }
}
