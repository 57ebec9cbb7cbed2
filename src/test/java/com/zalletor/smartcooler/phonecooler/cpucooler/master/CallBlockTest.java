/*
 * Covers call block before and after purchase: the unpaid tile's offer, the managing screen that
 * lists contacts or call log entries with lock toggles and filters, and the phone-state receiver
 * that ends calls from locked numbers. Contacts and calls come from HostProvider, registered under
 * both authorities before each test and cleared first because its rows are static. Locks are read
 * back through ModelCallLock, so what the UI toggles and what the test asserts go through the same
 * store.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master;

import android.content.Intent;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.widget.TextView;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.MainActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.MoreSettings;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.model.CallLock;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.model.ModelCallLock;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.view.CallLockManageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Call block, behind its purchase.
 */
public class CallBlockTest extends AppTest {
    /**
     * Stored with spaces; the ringing test dials it without them.
     */
    private static final String ANN = "0901 234 567";

    @Before
    public void contactsAndCalls() {
        // Rows are static and would otherwise carry over from the previous test.
        HostProvider.clear();
        Robolectric.setupContentProvider(HostProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(HostProvider.class, CallLog.AUTHORITY);
        HostProvider.add(ContactsContract.AUTHORITY, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "Ann",
                ContactsContract.CommonDataKinds.Phone.NUMBER, ANN);
        HostProvider.add(ContactsContract.AUTHORITY, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "Bob",
                ContactsContract.CommonDataKinds.Phone.NUMBER, "0907 654 321");
        // The call date is in epoch milliseconds and falls in the year the call-log test matches.
        HostProvider.add(CallLog.AUTHORITY, CallLog.Calls.NUMBER, "0988 000 111", CallLog.Calls.DATE, 1700000000000L);
    }

    @Test
    public void unpaidTileShowsTheOfferAndThePurchaseAnswersUnpaid() {
        offerAnswersUnpaid(R.id.vCallBlock, R.string.call_block);
    }

    private CallLockManageActivity manage() {
        // The purchase flag must be set before the tile is clicked, or the tile shows the offer
        // instead.
        MoreSettings.putCallBlock(app, true);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.vCallBlock);
        // Builds the managing screen from the intent the tile started.
        CallLockManageActivity manage = (CallLockManageActivity) startNext();
        idle(0);
        return manage;
    }

    private List<String> rows(CallLockManageActivity manage) {
        RecyclerView list = (RecyclerView) manage.findViewById(R.id.rvCallLockManage);
        // Lets the list lay out; findViewHolderForAdapterPosition gives null for rows not laid
        // out, so this reads only lists short enough to fit.
        idle(100);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.tvPhoneNumberItemCallLockManage)).getText().toString());
        }
        return rows;
    }

    private void tapLock(CallLockManageActivity manage, int row) {
        RecyclerView list = (RecyclerView) manage.findViewById(R.id.rvCallLockManage);
        idle(100);
        // Each tap toggles the row's lock on or off.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.imglockItemCallLockManage).performClick();
    }

    private List<String> locked() {
        List<String> numbers = new ArrayList<>();
        // A new ModelCallLock reads the stored locks afresh each time.
        for (CallLock callLock : new ModelCallLock(app).getListCallLock()) {
            numbers.add(callLock.getPhoneNumber());
        }
        return numbers;
    }

    @Test
    public void boughtTileOpensContactsToLockAndUnlock() {
        CallLockManageActivity manage = manage();
        assertEquals(List.of(ANN, "0907 654 321"), rows(manage));

        // Tapping Ann's row twice locks then unlocks her number.
        tapLock(manage, 0);
        assertEquals(List.of(ANN), locked());
        tapLock(manage, 0);
        assertTrue(locked().isEmpty());
    }

    @Test
    public void modeAndSearchFilterTheList() {
        CallLockManageActivity manage = manage();
        tapLock(manage, 0);
        AppCompatSpinner mode = (AppCompatSpinner) manage.findViewById(R.id.spModeCallLockManage);
        // Mode 1 keeps locked numbers only, mode 2 unlocked ones only, and mode 0 all.
        mode.setSelection(1);
        assertEquals(List.of(ANN), rows(manage));
        mode.setSelection(2);
        assertEquals(List.of("0907 654 321"), rows(manage));
        mode.setSelection(0);
        idle(0);

        MenuItem search = ((Toolbar) manage.findViewById(R.id.toolbarCallLockManage)).getMenu()
                .findItem(R.id.action_search_callloc_manage);
        ((SearchView) search.getActionView()).setQuery(" BOB ", false);
        assertEquals(List.of("0907 654 321"), rows(manage));
        ((SearchView) search.getActionView()).setQuery("", false);
        assertEquals(2, rows(manage).size());
    }

    @Test
    public void callLogRowsCarryTheirDate() {
        CallLockManageActivity manage = manage();
        // Switches the list to call log entries, whose row is the number, " - ", then a dd/MM/yyyy
        // HH:mm date.
        shadowOf(manage).clickMenuItem(R.id.action_choose_from_calllog_calllock_manage);
        List<String> rows = rows(manage);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).matches("0988 000 111 - \\d\\d/\\d\\d/2023 \\d\\d:\\d\\d"));
    }

    /**
     * Delivers a ringing call and gives back what the receiver printed: Android 15 has no endCall,
     * so a try to end the call prints that failure.
     */
    private String ring(String number) {
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.err is swapped for a buffer so the receiver's printed failure can be read.
        System.setErr(new PrintStream(printed, true));
        try {
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                    .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
            idle(0);
        } finally {
            // Restored in finally, so a failing broadcast does not leave later tests printing into
            // the buffer.
            System.setErr(err);
        }
        return printed.toString();
    }

    @Test
    public void ringingCallFromALockedNumberIsEnded() {
        new ModelCallLock(app).addCallLock(new CallLock("Ann", ANN));
        // The other number and a call with no number must not try to end; the digits-only form of
        // Ann's number must, so matching ignores the spaces.
        assertFalse(ring("0907654321").contains("endCall"));
        assertFalse(ring(null).contains("endCall"));
        assertTrue(ring("0901234567").contains("endCall"));
    }
}
