/*
 * Drives SendXExcellentActivity end to end: content is typed, a type is chosen from its menu, and
 * a coin is chosen and confirmed in CoinChooseDialogFragment. Tapping send then posts to
 * api/message/send-welfare, whose form is checked for content, item_type, tags and token.
 */
package com.android.braterix.topics.create;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.topics.TopicsStandIn;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.standin.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendXExcellentActivityTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private TopicsStandIn mStandIn;

    @Before
    public void start() throws Exception {
        mStandIn = new TopicsStandIn(mFolder.getRoot());
        // Saved before the screen starts, so the send carries token t-1.
        UserInfoUtils.saveUserToken("t-1");
    }

    @After
    public void stop() throws Exception {
        mStandIn.shutdown();
    }

    @Test
    public void aStrategyItemGoesOutWithItsTypeAndChosenCoin() throws Exception {
        SendXExcellentActivity screen = Robolectric.buildActivity(SendXExcellentActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_content_view)).setText("看多");
        TopicsStandIn.tap(screen.findViewById(R.id.iv_type_but));
        // Picks the type entry that the assert below expects to go out as item_type 1.
        TopicsStandIn.tap(screen.findViewById(R.id.ll_review_but));

        TopicsStandIn.tap(screen.findViewById(R.id.iv_coin_but));
        CoinChooseDialogFragment coins = (CoinChooseDialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("fragment_opinion_coin_bottom_dialog");
        RecyclerView list = coins.getDialog().findViewById(R.id.rv_attention_list);
        // Waits for the dialog list to hold both coins of the answer before laying it out.
        TopicsStandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // The list has no window size here, so it is measured and then laid out at 1000 by 1000 by
        // hand; only then does it create child rows that can be tapped.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TopicsStandIn.tap(list.getChildAt(0));
        // The coin choice is taken only on confirm; the tags field below then carries BTC.
        TopicsStandIn.tap(coins.getDialog().findViewById(R.id.b_confirm_but));

        TopicsStandIn.tap(screen.findViewById(R.id.tv_right_but));
        StandIn.Request sent = mStandIn.last("api/message/send-welfare");
        assertEquals("看多", sent.form.get("content"));
        assertEquals("1", sent.form.get("item_type"));
        assertEquals("BTC", sent.form.get("tags"));
        assertEquals("t-1", sent.form.get("token"));
        // A successful send finishes the screen and shows the toast checked next.
        TopicsStandIn.idleUntil(screen::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }
}
