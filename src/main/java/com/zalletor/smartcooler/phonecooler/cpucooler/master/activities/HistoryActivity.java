/*
 * Shows the stored history entries in a two-line list and lets the user wipe them. onCreate wires
 * the list, its empty view and the Clear button, then calls showHistory. showHistory reads every
 * entry through HistoryUtils and sets a fresh adapter. Clear calls the same method after clearing,
 * so the list is rebuilt from storage rather than edited in place. Whether temperatures show in
 * Celsius or Fahrenheit is read from MySettings each time the list is built.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.model.History;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.HistoryUtils;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.MySettings;

/**
 * Lists the recorded drops, each in the chosen unit with how long ago it was, and clears them.
 */
public class HistoryActivity extends AppCompatActivity {
    private ListView lvHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        lvHistory = (ListView) findViewById(R.id.lvHistory);
        // When the adapter has no rows, ListView hides itself and shows tvEmpty instead, both on
        // first open with no history and right after Clear.
        lvHistory.setEmptyView(findViewById(R.id.tvEmpty));
        findViewById(R.id.btnClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryUtils.clearAllHistory(HistoryActivity.this);
                showHistory();
            }
        });
        showHistory();
    }

    private void showHistory() {
        // Read once per build and captured by the adapter, so rows drawn later keep this unit
        // until showHistory runs again.
        final boolean isCelsius = MySettings.isCelsius(this);
        lvHistory.setAdapter(new ArrayAdapter<History>(this, android.R.layout.simple_list_item_2,
                android.R.id.text1, HistoryUtils.getAllHistory(this)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base ArrayAdapter inflates or reuses the row and puts the item's toString in
                // text1; both texts are then overwritten, line one with the drop in the chosen
                // unit, line two with the time since it.
                View view = super.getView(position, convertView, parent);
                History history = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(getString(R.string.dropped) + " "
                        + (isCelsius ? history.getStrTemperature() : history.getStrTemperatureInF()));
                ((TextView) view.findViewById(android.R.id.text2)).setText(history.getDistanceTimeToNow(getContext()));
                return view;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and just closes the
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
