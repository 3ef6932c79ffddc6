/*
 * Checks the wallet screens reached from the "me" tab: the overview list, whose item 0 is a header
 * with chart, balance, toggle and buttons, then bills, the daily report with its date picker and
 * tab pages, bank cards and withdrawals. Most screens open from the header's buttons through
 * button(); screens asked for with a result are started from the recorded intent and their result
 * is passed back by hand. The amounts rest on the backend seed, chiefly a balance of 570.00 and
 * one bank card ending in 3445. Chart checks draw the chart view on a plain Canvas and read what
 * Robolectric's shadow canvas recorded.
 */
package com.talvira.personcenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.aigestudio.wheelpicker.WheelPicker;
import com.talvira.personcenter.view.personInfo.wallet.BankCard.Bank.BankActivity;
import com.talvira.personcenter.view.personInfo.wallet.BankCard.BankCardActivity;
import com.talvira.personcenter.view.personInfo.wallet.BankCard.add.AddBankCardActivity;
import com.talvira.personcenter.view.personInfo.wallet.WalletActivity;
import com.talvira.personcenter.view.personInfo.wallet.WalletAdepter;
import com.talvira.personcenter.view.personInfo.wallet.bill.BillActivity;
import com.talvira.personcenter.view.personInfo.wallet.bill.detail.BillDetailActivity;
import com.talvira.personcenter.view.personInfo.wallet.cash.CashActivity;
import com.talvira.personcenter.view.personInfo.wallet.cash.detail.CashDetailActivity;
import com.talvira.personcenter.view.personInfo.wallet.cash.record.CashRecordActivity;
import com.talvira.personcenter.view.personInfo.wallet.dailyReport.DailyReportActivity;
import com.talvira.stubs.backend.BackendServer;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet: overview, bills, daily report, bank cards and withdrawals. */
public class WalletTest extends PersonCenterTestBase {

    /** The wallet with its header (chart, balance, buttons) loaded. */
    private Activity openWallet() throws Exception {
        // 570.00 is the seed balance; waiting for it means the header has bound the loaded account
        // before any of its buttons is used.
        Activity wallet = open(openMine(), "pc_main_minefragment_tv_centerwallet");
        assertTrue(wallet instanceof WalletActivity);
        waitUntil(() -> rowText(row(wallet, "pc_wallet_recyclerview", 0), "pc_item_wallet_chart_money_tv_money").equals("570.00"));
        return wallet;
    }

    /**
     * Takes the header row anew from row(), which lays the list out first, so the button is
     * attached and laid out before the click.
     */
    private static Activity button(Activity wallet, String id) throws Exception {
        row(wallet, "pc_wallet_recyclerview", 0).findViewById(id(wallet, id)).performClick();
        return follow(wallet);
    }

    @Test
    public void overviewShowsBalanceTotalsAndRecentBills() throws Exception {
        Activity wallet = openWallet();
        // With the seed data the total income equals the balance; the list holds five items, the
        // header at 0 and bills from 1.
        assertEquals("总收入￥570.00", rowText(row(wallet, "pc_wallet_recyclerview", 0), "pc_item_wallet_chart_money_tv_total_ispay"));
        assertEquals(5, count(wallet, "pc_wallet_recyclerview"));
        // the chart labels each month's point with its amount in yuan, after the twelve month names
        WalletAdepter adapter = (WalletAdepter) ((RecyclerView) wallet.findViewById(id(wallet, "pc_wallet_recyclerview"))).getAdapter();
        // The loop below reads getMoneys(), which stays null until the chart data has arrived.
        waitUntil(() -> adapter.getMoneys() != null);
        Canvas canvas = new Canvas();
        row(wallet, "pc_wallet_recyclerview", 0).findViewById(id(wallet, "pc_item_wallet_chart_view")).draw(canvas);
        for (int i = 0; i < 12; i++) {
            // Text event 12 + i is month i's amount with two decimals, so a value of 20 would read
            // "20.00".
            assertEquals(String.format("%.2f", adapter.getMoneys().get(i)), shadowOf(canvas).getDrawnTextEvent(12 + i).text);
        }
        // The bill row shows income with a leading plus and two decimals; tapping it opens that
        // bill's detail.
        assertEquals("+¥20.00", rowText(row(wallet, "pc_wallet_recyclerview", 1), "pc_item_bill_tv_money"));
        row(wallet, "pc_wallet_recyclerview", 1).performClick();
        Activity detail = follow(wallet);
        assertTrue(detail instanceof BillDetailActivity);
        assertEquals("患者李四图文咨询", text(detail, "pc_billdetail_tv_title"));
    }

    @Test
    public void toolbarsStayOpaqueAfterTheForgottenPasswordScreen() throws Exception {
        Activity login = startApp();
        click(login, "onFindMyPasswordButtonClick");
        Activity find = follow(login);
        // The forgotten-password screen's toolbar background has alpha 0, and it is finished
        // before the wallet opens. Android drawables loaded from one resource share their state
        // until mutate() is called, which is how an alpha set on one screen can show on another;
        // the wallet's must read 255, fully opaque.
        assertEquals(0, find.findViewById(id(find, "toolbar")).getBackground().getAlpha());
        find.finish();
        Activity wallet = openWallet();
        assertEquals(255, wallet.findViewById(id(wallet, "toolbar")).getBackground().getAlpha());
    }

    @Test
    public void eachSetOfAmountsGetsItsOwnScale() throws Exception {
        Activity wallet = openWallet();
        WalletAdepter adapter = (WalletAdepter) ((RecyclerView) wallet.findViewById(id(wallet, "pc_wallet_recyclerview"))).getAdapter();
        // this year's payouts (none) are drawn first, then its incomes, which are higher
        row(wallet, "pc_wallet_recyclerview", 0).findViewById(id(wallet, "pc_item_wallet_chart_money_tv_change_checkpay")).performClick();
        waitUntil(() -> adapter.getMoneys().stream().allMatch(m -> m == 0F));
        View chart = row(wallet, "pc_wallet_recyclerview", 0).findViewById(id(wallet, "pc_item_wallet_chart_view"));
        chart.draw(new Canvas());
        row(wallet, "pc_wallet_recyclerview", 0).findViewById(id(wallet, "pc_item_wallet_chart_money_tv_change_checkpay")).performClick();
        // The second tap switches back to incomes, and the wait holds until at least one month is
        // positive.
        waitUntil(() -> adapter.getMoneys().stream().anyMatch(m -> m > 0F));
        chart = row(wallet, "pc_wallet_recyclerview", 0).findViewById(id(wallet, "pc_item_wallet_chart_view"));
        Canvas canvas = new Canvas();
        chart.draw(canvas);
        // Twelve circles, one per month; each centre must lie between 0 and the chart's height, so
        // the incomes must fit the chart even though the all-zero payouts were drawn just before.
        assertEquals(12, shadowOf(canvas).getCirclePaintHistoryCount());
        for (int i = 0; i < 12; i++) {
            float y = shadowOf(canvas).getDrawnCircle(i).centerY;
            assertTrue("point " + i + " at " + y, y >= 0 && y <= chart.getHeight());
        }
    }

    @Test
    public void monthlyBillsListThisMonth() throws Exception {
        Activity bills = button(openWallet(), "pc_wallet_item_btn_bill");
        assertTrue(bills instanceof BillActivity);
        waitUntil(() -> count(bills, "pc_bill_recyclerView") >= 2);
        assertEquals("患者李四图文咨询", rowText(row(bills, "pc_bill_recyclerView", 0), "pc_item_bill_tv_type"));
        row(bills, "pc_bill_recyclerView", 0).performClick();
        assertEquals("患者李四图文咨询", text(follow(bills), "pc_billdetail_tv_title"));
    }

    @Test
    public void dailyReportShowsTodaysIncomes() throws Exception {
        Activity report = button(openWallet(), "pc_wallet_item_btn_bank_card");
        assertTrue(report instanceof DailyReportActivity);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(report, "pc_dailyreport_date"));
        assertEquals(4, ((TabLayout) report.findViewById(id(report, "pc_dialyreport_tab_layout"))).getTabCount());
        // the first tab lists every income of the day: two received, one cancelled, one unsettled
        waitUntil(() -> count(report, "pc_dailyreport_fragment_recylerview") == 4);
        // the picker shows the wheels of a date only; a day some years back has no incomes, on
        // every tab and on the first again when its page is made anew
        tap(report, "pc_dailyreport_date");
        for (String wheel : new String[]{"year", "month", "day"}) {
            assertEquals(View.VISIBLE, report.findViewById(id(report, wheel + "_wheel_picker")).getVisibility());
        }
        for (String wheel : new String[]{"hour", "minute", "second"}) {
            assertEquals(View.GONE, report.findViewById(id(report, wheel + "_wheel_picker")).getVisibility());
        }
        WheelPicker years = (WheelPicker) report.findViewById(id(report, "year_wheel_picker"));
        // The year wheel's position before the tap; a smaller position afterwards means an earlier
        // year is chosen.
        int thisYear = years.getCurrentItemPosition();
        // a tap on the top row of the year wheel; the wheel scrolls to it as the screen is drawn
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at y = 1, the top edge, half way across the wheel.
        years.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, years.getWidth() / 2, 1, 0));
        years.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, years.getWidth() / 2, 1, 0));
        waitUntil(() -> {
            ((View) years.getParent()).draw(new Canvas());
            return years.getCurrentItemPosition() < thisYear;
        });
        tap(report, "ok_action");
        // A yyyy-MM-dd string of an earlier year sorts before the current four-digit year, since
        // its year digits come first and are smaller.
        assertTrue(text(report, "pc_dailyreport_date").compareTo(new SimpleDateFormat("yyyy").format(new Date())) < 0);
        TabLayout tabs = (TabLayout) report.findViewById(id(report, "pc_dialyreport_tab_layout"));
        tabs.getTabAt(3).select();
        // the first tab's page goes once the pager, drawn, has scrolled to the fourth
        View pager = report.findViewById(id(report, "pc_dailyreport_viewpager"));
        waitUntil(() -> {
            ((View) pager.getParent()).draw(new Canvas());
            // Besides the first page going, the fourth tab's page must show the empty state for
            // the picked day.
            return page(report, 0) == null && isEmpty(report, 3);
        });
        tabs.getTabAt(0).select();
        waitUntil(() -> {
            ((View) pager.getParent()).draw(new Canvas());
            // The reverse move: the fourth page must go and the rebuilt first page must be the
            // empty one.
            return page(report, 3) == null && isEmpty(report, 0);
        });
        // today picked again while the fourth tab's page is gone: back, it shows today's unsettled one
        tap(report, "pc_dailyreport_date");
        tap(report, "ok_action");
        tabs.getTabAt(3).select();
        waitUntil(() -> {
            ((View) pager.getParent()).draw(new Canvas());
            View page = page(report, 3);
            // One item: the single unsettled income among today's four.
            return page != null && ((RecyclerView) page.findViewById(id(report, "pc_dailyreport_fragment_recylerview"))).getAdapter().getItemCount() == 1;
        });
    }

    /** The view of the page of that tab, or null while it has none. */
    private static View page(Activity report, int tab) {
        // FragmentPagerAdapter tags each page "android:switcher:" + pager view id + ":" + item id,
        // the item id being the position unless the adapter overrides getItemId; a page under any
        // other tag is not found and gives null here.
        Fragment page = ((FragmentActivity) report).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + id(report, "pc_dailyreport_viewpager") + ":" + tab);
        // FragmentPagerAdapter detaches the pages it drops, so the fragment can still be found
        // while its view is null; that null is what "page gone" means in the tests.
        return page == null ? null : page.getView();
    }

    /** The page of that tab has loaded an empty list. */
    private static boolean isEmpty(Activity report, int tab) {
        View view = page(report, tab);
        // A missing page gives false; an empty page needs the "pa" view hidden and empty_ll shown,
        // both at once.
        return view != null && view.findViewById(id(report, "pa")).getVisibility() == View.GONE
                && view.findViewById(id(report, "empty_ll")).getVisibility() == View.VISIBLE;
    }

    @Test
    public void bankCardIsAddedWithAPickedBankAndDeleted() throws Exception {
        Activity cards = button(openWallet(), "pc_wallet_item_btn_card");
        assertTrue(cards instanceof BankCardActivity);
        waitUntil(() -> count(cards, "pc_bankcard_button_recyclerview") == 1);
        tap(cards, "pc_bankcard_button_add");
        Activity add = follow(cards);
        assertTrue(add instanceof AddBankCardActivity);
        // The holder name is already shown before anything is typed.
        assertEquals("王明", text(add, "pc_addbankcard_tv_name"));
        tap(add, "pc_addbankcard_tv_bankname");
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity banks = start(BankActivity.class, pick);
        // Row 2 of the bank list is the bank asserted below; the row tap must set the result
        // intent that is read right after.
        row(banks, "pc_bank_recyclerview", 2).performClick();
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        assertEquals("招商银行", text(add, "pc_addbankcard_tv_bankname"));
        type(add, "pc_addbankcard_tv_bankcardnumber", "6225880112345678");
        tap(add, "pc_addbankcard_btn_save");
        waitUntil(add::isFinishing);
        // A fresh BankCardActivity, so the two cards come from its own load after the save.
        Activity again = start(BankCardActivity.class, new Intent(app, BankCardActivity.class));
        waitUntil(() -> count(again, "pc_bankcard_button_recyclerview") == 2);
        // Deleting row 0 removes the seeded card: the one left afterwards is the added bank, so
        // new cards are listed after it.
        row(again, "pc_bankcard_button_recyclerview", 0).findViewById(id(again, "pc_del_tv")).performClick();
        waitUntil(() -> count(again, "pc_bankcard_button_recyclerview") == 1);
        // One more fresh screen shows the delete reached the backend and was not only taken off
        // the open list.
        Activity last = start(BankCardActivity.class, new Intent(app, BankCardActivity.class));
        waitUntil(() -> count(last, "pc_bankcard_button_recyclerview") == 1);
        assertEquals("招商银行", rowText(row(last, "pc_bankcard_button_recyclerview", 0), "pc_item_bank_card_tv_bankname"));
    }

    @Test
    public void withdrawalChecksItsLimitsAndShowsInTheRecords() throws Exception {
        Activity cash = button(openWallet(), "pc_wallet_item_btn_cash");
        assertTrue(cash instanceof CashActivity);
        assertEquals("账户总额：￥570.00", text(cash, "pc_cash_tv_amount_money"));
        // With no card chosen, the go button is refused even before an amount is typed.
        tap(cash, "pc_cash_btn_go");
        expectNotice("请选择银行卡");
        pickCard(cash);
        assertEquals("银行卡（3445)", text(cash, "pc_cash_tv_bank_number"));
        // Each pair is the typed amount and its notice: empty, a lone dot that is no number, 99.9
        // just under the 100 minimum, and 570.01 one cent over the 570.00 balance.
        String[][] cases = {{"", "请输入提现金额"}, {".", "请输入正确的提现金额"}, {"99.9", "小于100元不能提现"}, {"570.01", "余额不足"}};
        for (String[] c : cases) {
            type(cash, "pc_cash_et_docash", c[0]);
            tap(cash, "pc_cash_btn_go");
            expectNotice(c[1]);
        }
        tap(cash, "pc_cash_tv_setall");
        assertEquals("570.00", text(cash, "pc_cash_et_docash"));
        type(cash, "pc_cash_et_docash", "150");
        tap(cash, "pc_cash_btn_go");
        waitUntil(cash::isFinishing);
        expectNotice("申请提现成功");
        Activity after = start(WalletActivity.class, new Intent(app, WalletActivity.class));
        // A fresh wallet must show 570.00 − 150 = 420.00 once it has loaded.
        waitUntil(() -> rowText(row(after, "pc_wallet_recyclerview", 0), "pc_item_wallet_chart_money_tv_money").equals("420.00"));

        // The record screen is opened by handing the options item straight to the activity, with
        // no toolbar menu involved; cash is finishing by now but still starts it.
        cash.onOptionsItemSelected(new RoboMenuItem(id(cash, "action_record")));
        Activity records = follow(cash);
        assertTrue(records instanceof CashRecordActivity);
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        // Row 0 carries this month as yyyy-MM and the amount written as 150.0; row 1 is the
        // withdrawal itself and opens its detail.
        assertEquals(month + "提现:150.0", rowText(row(records, "pc_cash_record_recyclerview", 0), "title_text_view"));
        row(records, "pc_cash_record_recyclerview", 1).performClick();
        Activity detail = follow(records);
        assertTrue(detail instanceof CashDetailActivity);
        // A new withdrawal waits for review and names the bank, the card's last four digits and
        // the holder.
        assertEquals("待审核", text(detail, "pc_cash_detial_tv_status"));
        assertEquals("中国工商银行(3445)王明", text(detail, "pc_cash_detial_tv_bankkname"));
    }

    @Test
    public void aRefusedWithdrawalIsReported() throws Exception {
        Activity cash = button(openWallet(), "pc_wallet_item_btn_cash");
        pickCard(cash);
        // Registers a handler for the withdrawal order that fails with a server message; the app
        // must show its own failure notice, not that message.
        backend.handle("POST", "doctor/payaccount/addDrawMoneyOrder", call -> { throw BackendServer.fail("系统繁忙"); });
        type(cash, "pc_cash_et_docash", "150");
        tap(cash, "pc_cash_btn_go");
        expectNotice("申请提现失败");
        assertFalse(cash.isFinishing());
    }

    /** Picks the first bank card from the card list that the withdrawal screen opens. */
    private static void pickCard(Activity cash) throws Exception {
        tap(cash, "pc_cash_rl");
        // The card list was asked for with a result and is started from that intent; tapping row 0
        // sets the result passed back below.
        Intent pick = shadowOf(cash).getNextStartedActivityForResult().intent;
        Activity cards = start(BankCardActivity.class, pick);
        row(cards, "pc_bankcard_button_recyclerview", 0).performClick();
        shadowOf(cash).receiveResult(pick, Activity.RESULT_OK, shadowOf(cards).getResultIntent());
    }

}
