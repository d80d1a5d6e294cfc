/*
 * Drives sharing end to end under Robolectric. The object returned by Reading.start() is created
 * once for the class and shut down after the last test. The tests open real activities, wait for
 * their lists to fill, and tap share buttons and rows through Reading's helpers. They then read
 * the newest popup window and toast from the Robolectric shadows. A video share, a quick news
 * poster share and a share panel built directly from a bitmap are each followed until the sharing
 * call reports failure.
 */
package com.android.braterix.view.shares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.article.Reading;
import com.android.braterix.information.ListActivity;
import com.android.braterix.videos.VideoDetailActivity;
import com.braterix.standin.StandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Shared by every test in the class, so it is started once before all of them and shut down
     * once after.
     */
    private static StandIn sStandIn;

    @BeforeClass
    public static void start() throws Exception {
        sStandIn = Reading.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        sStandIn.shutdown();
    }

    /**
     * Returns the application's most recently shown popup window, or null if none has been shown;
     * callers read it right after the step that opens one.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void aVideosLinkAndAQuickNewsPosterGoToTheSharingService() throws Exception {
        // a video's link: the panel opens, a platform is tapped, the sharing stand-in refuses
        VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent().putExtra("video_id", 9L)).setup().get();
        // One comment in the list shows that the video's data has loaded, which must happen before
        // the share button is pressed.
        Reading.until(() -> ((RecyclerView) video.findViewById(R.id.rv_comment_list)).getAdapter().getItemCount() == 1);
        video.findViewById(R.id.ll_share_but).performClick();
        // Taps the first platform row in the share panel's list.
        Reading.tap((RecyclerView) popup().getContentView().findViewById(R.id.rv_content_list), 0, 0);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        // a quick news item's poster: its title, counts and QR code, made into the shared picture
        ListActivity news = Robolectric.buildActivity(ListActivity.class).setup().get();
        Reading.until(() -> news.findViewById(R.id.rv_infor_list) != null
                && ((RecyclerView) news.findViewById(R.id.rv_infor_list)).getAdapter().getItemCount() == 3);
        Reading.tap((RecyclerView) news.findViewById(R.id.rv_infor_list), 0, R.id.ll_share_but);
        // The poster popup is built only after the tap, so the wait covers both the popup
        // appearing and its QR image view existing.
        Reading.until(() -> popup() != null && popup().getContentView().findViewById(R.id.iv_qr_img) != null);
        PopupWindow poster = popup();
        assertEquals("央行降准", ((TextView) poster.getContentView().findViewById(R.id.tv_title_view)).getText().toString());
        assertEquals("利好 3", ((TextView) poster.getContentView().findViewById(R.id.tv_rise_text)).getText().toString());
        assertNotNull(((ImageView) poster.getContentView().findViewById(R.id.iv_qr_img)).getDrawable());
        // the picture is drawn from the laid-out poster
        Reading.until(() -> poster.getContentView().findViewById(R.id.ll_content_layout).getWidth() > 0);
        int toasts = ShadowToast.shownToastCount(); // the video's share left the same text as the latest toast
        poster.getContentView().findViewById(R.id.ll_weixin_but).performClick();
        // Exactly one new toast proves that the poster share itself reported, not the earlier
        // video share.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPictureGivenToTheSharePanelGoesToTheSharingService() {
        ListActivity host = Robolectric.buildActivity(ListActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        // The 10x10 bitmap is what the panel shares. The listener records each callback name in
        // order, so the assertion below checks both which callbacks fired and their sequence.
        new SharePopupView(host, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)).setShareListener(new SharePopupView.OnShareListener() {
            public void onStart() { heard.add("start"); }
            public void onSuccessful() { heard.add("successful"); }
            public void onFailing() { heard.add("failing"); }
            public void onCancel() { heard.add("cancel"); }
        }).open();
        Reading.tap((RecyclerView) popup().getContentView().findViewById(R.id.rv_content_list), 0, 0);
        // onStart followed by onFailing, with neither onSuccessful nor onCancel, is the sequence
        // expected when the sharing call fails.
        assertEquals(Arrays.asList("start", "failing"), heard);
    }
}
