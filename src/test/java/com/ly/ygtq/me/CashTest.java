/*
 * Tests cash-out from the take-cash screen and the cash-out records reached through the wallet.
 * apply and choose act on the cash field, which applyForCashWithEachResult sets once the screen is
 * open. The applying test meets each requirement alert in turn by changing the backend profile
 * between attempts, then checks success, sold out and the records page. The records test opens
 * offline, retries online, then lists backend orders and resubmits a rejected one through its
 * details screen.
 */
package com.ly.ygtq.me;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ly.ygtq.R;
import com.ly.ygtq.activity.my.BindMobileActivity;
import com.ly.ygtq.activity.my.MyWalletActivity;
import com.ly.ygtq.activity.my.OrderDetailsActivity;
import com.ly.ygtq.activity.my.RealNameCertificationActivity;
import com.ly.ygtq.activity.my.TakeCashActivity;
import com.ly.ygtq.activity.my.TakeCashRecordsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 and 8: cash-out with each result code, and the cash-out records. */
public class CashTest extends MeBase {

    /**
     * Null until the test opens the screen with next, so apply and choose can only run after that.
     */
    private TakeCashActivity cash;

    private void apply() {
        // Each call waits out the one-second click guard, since the apply button is pressed many
        // times in a row.
        debounce();
        click(cash, R.id.btn_take_cash);
    }

    private void choose(int position) {
        RecyclerView goods = cash.findViewById(R.id.rv_goods);
        // The row must be laid out, or findViewHolderForAdapterPosition returns null.
        goods.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    @Test
    public void applyForCashWithEachResult() {
        meTab();
        // With 200000 coins, the 10000-coin option at position 1 leaves 190000 after a successful
        // application.
        backend.setCoins(uid, 200000);
        click(main, R.id.rl_take_cash);
        cash = next(main, TakeCashActivity.class);
        assertEquals("200000", text(cash, R.id.tv_curr_coin));
        assertEquals(6, ((RecyclerView) cash.findViewById(R.id.rv_goods)).getAdapter().getItemCount());
        // The first option, 3000 coins, is selected by default, and choosing position 1 changes
        // the price to 10000.
        assertEquals("3000", text(cash, R.id.tv_take_cash_gold_coin));
        choose(1);
        assertEquals("10000", text(cash, R.id.tv_take_cash_gold_coin));

        // Each attempt meets the next missing requirement: phone, then WeChat, then real name. The
        // profile is filled on the backend between attempts.
        apply();
        assertEquals("为了您的帐户安全，请先绑定手机号", alertMessage());
        answer(BUTTON_POSITIVE);
        started(cash, BindMobileActivity.class);
        backend.setProfile(uid, "13300133000", null, null);
        apply();
        assertEquals("为了您的帐户安全，请先绑定微信", alertMessage());
        // The negative answer only closes the WeChat alert, so no started screen is checked.
        answer(BUTTON_NEGATIVE);
        backend.setProfile(uid, null, "owx-cash", null);
        apply();
        assertEquals("为了您的帐户安全，请先实名认证", alertMessage());
        answer(BUTTON_POSITIVE);
        started(cash, RealNameCertificationActivity.class);
        backend.setProfile(uid, null, null, "李四");

        apply();
        assertEquals("提现申请提交成功", alertMessage());
        answer(BUTTON_NEGATIVE);
        assertEquals("190000", text(cash, R.id.tv_curr_coin));
        assertEquals(190000, backend.coins(uid));

        // Position 0 is applied for twice. The second attempt shows the sold-out dialog, after
        // which the button is disabled and the coins on screen and on the local user match the
        // backend.
        choose(0);
        apply();
        answer(BUTTON_NEGATIVE);
        apply();
        click(ShadowDialog.getLatestDialog(), R.id.btn_dialog_cash_nominge_ok);
        assertEquals("已售罄", text(cash, R.id.btn_take_cash));
        assertFalse(cash.findViewById(R.id.btn_take_cash).isEnabled());
        assertEquals(String.valueOf(backend.coins(uid)), text(cash, R.id.tv_curr_coin));
        assertEquals(backend.coins(uid), app.getCurrentUser().getCoin_now());

        // Position 2 succeeds, and the positive answer opens the records page with the new entry.
        choose(2);
        apply();
        answer(BUTTON_POSITIVE);
        TakeCashRecordsActivity records = next(cash, TakeCashRecordsActivity.class);
        assertTrue(texts(records.getWindow().getDecorView()).contains("提现5元"));
    }

    @Test
    public void recordsWithStatesEmptyOfflineAndResubmit() {
        meTab();
        // The active network is removed before the wallet opens, so the records page first loads
        // offline. The saved info is restored before retrying.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        click(main, R.id.ll_me_coin);
        MyWalletActivity wallet = next(main, MyWalletActivity.class);
        click(wallet, R.id.tv_take_cash_records);
        TakeCashRecordsActivity records = next(wallet, TakeCashRecordsActivity.class);
        View screen = records.getWindow().getDecorView();
        assertTrue(texts(screen).contains("网络不可用，请检查网络设置"));
        shadowOf(cm).setActiveNetworkInfo(online);
        ArrayList<View> retry = new ArrayList<>();
        // The retry button is found by its text. Once online, the retry loads an empty list and
        // the empty state shows.
        screen.findViewsWithText(retry, "重试", View.FIND_VIEWS_WITH_TEXT);
        retry.get(0).performClick();
        settle();
        assertTrue(texts(screen).contains("暂无数据"));

        // One added order carries a rejection reason, and its id is kept for the resubmit path.
        long rejected = backend.addOrder(uid, "2", 4, "收款账号异常");
        backend.addOrder(uid, "3", 3, null);
        click(wallet, R.id.tv_take_cash_records);
        records = next(wallet, TakeCashRecordsActivity.class);
        screen = records.getWindow().getDecorView();
        assertTrue(texts(screen).containsAll(java.util.Arrays.asList(
                "提现成功", "已驳回", "驳回原因：收款账号异常")));

        RecyclerView list = records.findViewById(R.id.recyclerView);
        // Position 1 holds the rejected order. Its details button opens the details screen, whose
        // request intent is kept for receiveResult.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_order_details).performClick();
        settle();
        Intent request = started(records, OrderDetailsActivity.class);
        OrderDetailsActivity details = next(records, OrderDetailsActivity.class);
        assertEquals("收款账号异常", text(details, R.id.tv_reason));
        // The first submit is refused with the given message and keeps the screen. The second ends
        // with -1 (RESULT_OK), which is handed to the records page so it reloads and shows the
        // order under review.
        backend.refuseNext("my/orderEdit/" + rejected, 2, "请先修改收款账号");
        click(details, R.id.btn_submit_order);
        assertEquals("请先修改收款账号", toast());
        assertFalse(details.isFinishing());
        click(details, R.id.btn_submit_order);
        assertEquals("提交成功", toast());
        assertEquals(-1, shadowOf(details).getResultCode());
        shadowOf(records).receiveResult(request, -1, null);
        settle();
        assertTrue(texts(screen).contains("审核中"));
        assertFalse(texts(screen).contains("已驳回"));
    }
}
