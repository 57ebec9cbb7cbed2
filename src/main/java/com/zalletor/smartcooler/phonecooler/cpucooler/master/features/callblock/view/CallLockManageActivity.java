/*
 * Screen for choosing which numbers to lock. It keeps the list source and a display mode in static
 * fields, which LogicCallLockManage reads while it builds the list. Every user action (spinner,
 * search text, source menu) updates that state and asks the presenter for a fresh load. The
 * presenter answers through showListCallLock, which installs the new adapter and switches between
 * the list and an empty-state layout.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.controller.adapter.CallLockManageAdapter;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.controller.presenter.LogicCallLockManage;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.controller.utils.Helper;

public class CallLockManageActivity extends AppCompatActivity implements ViewCallLockManage {
    LinearLayout lnNoContact;
    AppCompatSpinner spMode;
    SwitchCompat swLockAll;
    Toolbar toolbar;
    RecyclerView rvCallLock;
    /**
     * Spinner labels; indexes 0, 1 and 2 map to modes 1, 2 and 3.
     */
    private String[] arrMode = new String[3];
    LogicCallLockManage logicCallLockManage;
    /**
     * Static so that the presenter's background task can read the chosen source; true means
     * contacts, false means the call log.
     */
    public static boolean isShowContact;
    /**
     * 1 shows all entries, 2 only locked ones and 3 only unlocked ones; LogicCallLockManage reads
     * it when its task runs.
     */
    public  static int mode;
    /**
     * Set from the lock-all switch; in this class it only chooses which toast to show.
     */
    public boolean isUnlockAll ;
    /**
     * Set true on create and false once the search text changes; nothing in this class reads it.
     */
    public static boolean isFirst;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_lock_manage);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Helper.setColorStatusBar(this, R.color.blue_toolbar);
        // The static fields keep their values from earlier instances, so each onCreate resets them
        // to the defaults: contacts as the source and mode 1.
        isFirst = true;
        isShowContact = true;
        isUnlockAll = false;
        mode = 1;
        initView();

        // Created after initView, so no spinner, search or menu callback may call the presenter
        // before this line has run.
        logicCallLockManage = new LogicCallLockManage(this, this);
        logicCallLockManage.showListCallLock();
    }

    private void initView() {
        // set toolbar

        toolbar = (Toolbar) findViewById(R.id.toolbarCallLockManage);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.calllock_manage_choose_from_contact);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        swLockAll = (SwitchCompat) findViewById(R.id.swLockAllCallLockManage);
        spMode = (AppCompatSpinner) findViewById(R.id.spModeCallLockManage);
        lnNoContact = (LinearLayout) findViewById(R.id.lnNoneCallLockCallLockManage);
        setDataSpinner();
        rvCallLock = (RecyclerView) findViewById(R.id.rvCallLockManage);
        rvCallLock.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rvCallLock.setLayoutManager(layoutManager);
        swLockAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isUnlockAll = b;
                if (isUnlockAll) {
                    Toast.makeText(CallLockManageActivity.this, R.string.calllock_manage_all_locked, Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(CallLockManageActivity.this, R.string.calllock_manage_all_unlocked, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calllock_manage, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search_callloc_manage);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                isFirst=false;
                // Clearing the search reloads the unfiltered list; any other text reloads with the
                // search filter. Loads started from the spinner or the menu carry no text, so they
                // drop an active search filter.
                if (newText.equals("")) {
                    logicCallLockManage.showListCallLock();
                } else {
                    logicCallLockManage.showListCallLockSearch(newText);
                }
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_choose_from_contact_calllock_manage:
                // Set before the reload so that the background task reads the new source.
                isShowContact = true;
                logicCallLockManage.showListCallLock();
                getSupportActionBar().setTitle(R.string.calllock_manage_choose_from_contact);
                break;
            case R.id.action_choose_from_calllog_calllock_manage:
                isShowContact = false;
                logicCallLockManage.showListCallLock();
                getSupportActionBar().setTitle(R.string.calllock_manage_choose_from_calllog);
                break;

        }

        return super.onOptionsItemSelected(item);
    }


    private void setDataSpinner() {
        arrMode[0] = getString(R.string.calllock_manage_mode_list_all);
        arrMode[1] = getString(R.string.calllock_manage_mode_list_on_only);
        arrMode[2] = getString(R.string.calllock_manage_mode_list_off_only);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, arrMode);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMode.setAdapter(adapter);
        spMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each selection, including one reported for the initial position, stores the mode
                // and then reloads the list with it.
                if (i == 0) {
                    mode = 1;
                } else if (i == 1) {
                    mode = 2;
                } else if (i == 2) {
                    mode = 3;
                }
                logicCallLockManage.showListCallLock();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void showListCallLock(CallLockManageAdapter adapter) {
        rvCallLock.setAdapter(adapter);
        // An empty adapter hides the list and shows the no-contact layout instead.
        if (adapter.getItemCount() == 0) {
            lnNoContact.setVisibility(View.VISIBLE);
            rvCallLock.setVisibility(View.GONE);
        } else {
            lnNoContact.setVisibility(View.GONE);
            rvCallLock.setVisibility(View.VISIBLE);
        }
    }
}
