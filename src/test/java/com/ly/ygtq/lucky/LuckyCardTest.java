/*
 * Drives the scratch-card feature from a launched main screen. openList reaches the card list
 * through the float-icon channel jump, and started turns the intent the app queued into a live
 * activity; tapCard and openCard do the same for a card's details screen. scratch feeds a
 * synthetic touch stroke to the coating view, then advance gives the app time to react before
 * dialogs, toasts and the backend's coin count are checked. Today's scratch counter sits in shared
 * preferences under the key from scratchCountKey, so tests can preset or read it.
 */
package com.ly.ygtq.lucky;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ly.ygtq.AppTest;
import com.ly.ygtq.MainActivity;
import com.ly.ygtq.R;
import com.ly.ygtq.activity.LuckyCardActivity;
import com.ly.ygtq.activity.LuckyCardDetailsActivity;
import com.ly.ygtq.fragment.LuckyFragment;
import com.ly.ygtq.utils.FloatIconUtils;
import com.ly.ygtq.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scratch cards: the list, the reward video after show_ad cards, scratching and the reward. */
public class LuckyCardTest extends AppTest {

    /**
     * Controller of the list from the last openList call. Tests use it to cycle, recreate or
     * destroy that list, so openList must run first.
     */
    private ActivityController<LuckyCardActivity> listScreen;

    /** The list opened by the float icon "幸运卡" (channel 13) on the main screen. */
    private LuckyCardActivity openList() {
        MainActivity main = launch();
        // A popup shown on launch is closed so it does not cover the main screen during the jump.
        if (dialog() != null) dialog().dismiss();
        // The jump only records the start request. Robolectric does not run it, so started builds
        // the list from the recorded intent.
        FloatIconUtils.jumpChannel(main, 1, 13, "");
        listScreen = started(LuckyCardActivity.class);
        return listScreen.get();
    }

    /** Shows the next screen of the given type that the app started, as the system would. */
    private <T extends Activity> ActivityController<T> started(Class<T> type) {
        // getNextStartedActivity removes each intent it returns. Intents for other classes are
        // skipped and lost, so an unrelated earlier start does not block the match.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Intents without a component are skipped rather than compared.
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                // The app's own intent is used, so the extras it set reach the screen. setup runs
                // the screen up to resumed and visible.
                ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
                settle();
                return screen;
            }
        }
        // Reached when the queue empties without a match, as when a click started nothing.
        throw new AssertionError(type.getSimpleName() + " did not start");
    }

    private static RecyclerView cards(LuckyCardActivity list) {
        return list.findViewById(R.id.rcv_lucky_list);
    }

    private static View card(LuckyCardActivity list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // throws a NullPointerException for such a position.
        return cards(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private ActivityController<LuckyCardDetailsActivity> tapCard(View card) {
        // The click only records a start, which started picks up after settle.
        card.performClick();
        settle();
        return started(LuckyCardDetailsActivity.class);
    }

    private LuckyCardDetailsActivity openCard(LuckyCardActivity list) {
        return tapCard(card(list, 0)).get();
    }

    /** One stroke over the top share of the coating, row by row. */
    private static void scratch(LuckyCardDetailsActivity card, float share) {
        View cover = card.findViewById(R.id.scratch_view);
        // One timestamp serves every event of the stroke, between the down and the up.
        long t = SystemClock.uptimeMillis();
        cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Rows are 30 px apart and run down to height times share. With a 300 px coating and share
        // 0.8, y takes the values 0, 30 … 240, which is nine rows. Share 1 reaches the bottom
        // edge.
        for (int y = 0; y <= cover.getHeight() * share; y += 30) {
            for (int x = 0; x <= cover.getWidth(); x += 30) {
                // Even rows (y / 30 even) go left to right and odd rows go right to left, so the
                // stroke snakes without jumping back. x steps of 30 px run from 0 to the full
                // width inclusive.
                cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, y / 30 % 2 == 0 ? x : cover.getWidth() - x, y, 0));
            }
        }
        cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private String scratchCountKey() {
        // Uses the default locale and today's date, so the key changes at midnight. A user with id
        // 7 gets SCRATCH_NUM_ followed by today's yyyy-MM-dd, then _7.
        return "SCRATCH_NUM_" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date())
                + "_" + app.getCurrentUser().getId();
    }

    @Test
    public void listShowsCardsCountdownScheduleAndLocksUsedCards() {
        LuckyCardActivity list = openList();
        int count = cards(list).getAdapter().getItemCount();
        // Both 6 and 8 cards are accepted, so the check does not depend on which list size is
        // current.
        assertTrue(count == 6 || count == 8);
        // The countdown must be three pairs of digits, such as 03:07:45.
        assertTrue(((TextView) list.findViewById(R.id.tv_lucky_list_countdown)).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));

        click(list, R.id.ll_countdown);
        assertTrue(texts(dialog().getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "刮刮卡每天5次刷新", "00:00", "刷新6张", "12:00", "刷新8张", "21:00")));
        dialog().dismiss();

        // A card once scratched is locked after the list reloads.
        scratch(openCard(list), 1);
        // Two seconds pass so the app shows its result dialog for the fully scratched card. The
        // dialog is closed before the list comes back.
        advance(2000);
        dialog().dismiss();
        settle();
        // This lifecycle cycle makes the list reload as it would on return from the details
        // screen.
        listScreen.pause().stop().restart().start().resume();
        advance(100);
        // After the reload, the first card's lock overlay only raises the not-yet-refreshed toast.
        card(list, 0).findViewById(R.id.fl_lucky_item_lock).performClick();
        assertEquals("还没到刷新时间哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterShowAdCardsARewardVideoComesFirst() {
        LuckyCardActivity list = openList();
        // Today's counter is preset to 5 before any card opens.
        SharedPreferencesUtil.saveData(app, scratchCountKey(), 5);

        LuckyCardDetailsActivity card = openCard(list);
        // Opening a card at a count of 5 shows the video toast and resets the counter to 0. The
        // card's coin text is still filled in.
        assertEquals("视频结束后才能继续刮奖", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SharedPreferencesUtil.getData(app, scratchCountKey(), -1));
        assertFalse(((TextView) card.findViewById(R.id.tv_lucky_card_coin)).getText().toString().isEmpty());
    }

    @Test
    public void scratchingPast70PercentClaimsTheCard() {
        LuckyCardActivity list = openList();
        LuckyCardDetailsActivity card = openCard(list);
        // The coins are read before scratching, so the reward is the difference.
        int before = app.getCurrentUser().getCoin_now();

        // 0.8 of the coating is scratched here, while leavingHalfScratchedAsksFirst stops at 0.3.
        scratch(card, 0.8f);
        advance(2000);

        Dialog reward = dialog();
        // The backend's count is the reference, and the local user must match it. With 120 coins
        // before and 150 after, the dialog must contain 30.
        int now = backend.coins(app.getCurrentUser().getId());
        assertTrue(now > before);
        assertEquals(now, app.getCurrentUser().getCoin_now());
        // The getData default is 0, so one claim must bring today's counter from 0 (absent) to 1.
        assertEquals(1, SharedPreferencesUtil.getData(app, scratchCountKey(), 0));
        assertTrue(((TextView) reward.findViewById(R.id.tv_popupwindow_reward)).getText().toString().contains(String.valueOf(now - before)));
        click(reward, R.id.tv_popupwindow_reward_close);
        assertTrue(card.isFinishing());
    }

    @Test
    public void theSameCardAgainWasScratchedAlready() {
        LuckyCardActivity list = openList();
        LuckyCardDetailsActivity card = openCard(list);
        // The first details intent is kept so that exactly the same card can be opened again
        // later.
        Intent sameCard = card.getIntent();
        scratch(card, 1);
        advance(2000);
        dialog().dismiss();
        settle();

        // The screen is built straight from the saved intent, which skips the list and its reload.
        LuckyCardDetailsActivity again = Robolectric.buildActivity(LuckyCardDetailsActivity.class, sameCard).setup().get();
        settle();
        scratch(again, 1);
        advance(2000);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("已经刮过这一张了"));
        click(dialog(), R.id.btn_confirm);
        assertTrue(again.isFinishing());
    }

    @Test
    public void leavingHalfScratchedAsksFirst() {
        LuckyCardDetailsActivity card = openCard(openList());
        scratch(card, 0.3f);
        // With only 0.3 scratched, back must leave the screen open and show a popup instead.
        card.onBackPressed();
        settle();
        assertFalse(card.isFinishing());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("卡片还没有刮完"));
    }

    @Test
    public void aRecreatedListKeepsOneListPage() {
        openList();
        // recreate destroys and rebuilds the activity along with its restored fragments. Exactly
        // one LuckyFragment must remain, not a restored one plus a new one.
        listScreen.recreate();
        settle();
        int pages = 0;
        for (Fragment page : listScreen.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof LuckyFragment) pages++;
        }
        assertEquals(1, pages);
    }

    @Test
    public void theListGuideStaysOnTheFirstCardWhenTheListReloads() {
        LuckyCardActivity list = openList();
        // Ten seconds give the guide animation time to appear on the first card.
        advance(10_000);
        assertEquals(View.VISIBLE, card(list, 0).findViewById(R.id.iv_anim).getVisibility());
        listScreen.pause().stop().restart().start().resume();
        advance(100);
        // After the reload, only position 0 may show the guide, and every other row must have it
        // GONE.
        for (int i = 0; i < cards(list).getAdapter().getItemCount(); i++) {
            assertEquals("card " + i, i == 0 ? View.VISIBLE : View.GONE, card(list, i).findViewById(R.id.iv_anim).getVisibility());
        }
    }

    @Test
    public void pendingGuideMessagesDoNotOutliveTheScreens() {
        LuckyCardActivity list = openList();
        ActivityController<LuckyCardDetailsActivity> card = tapCard(card(list, 0));
        // Back on an untouched card finishes the screen at once, with no popup.
        card.get().onBackPressed();
        assertTrue(card.get().isFinishing());
        // Both screens are destroyed before the clock moves, so any message still queued for them
        // would fall due after destruction.
        card.pause().stop().destroy();
        listScreen.pause().stop().destroy();
        // 12 s is longer than the card's 10 s guide delay.
        advance(12000);
        // the card's 10 s guide went with its screen and never ran
        assertFalse((boolean) SharedPreferencesUtil.getData(app, "LUCKY_DETAIL_YINDAO_SHOWED_" + app.getCurrentUser().getId(), false));
    }
}
