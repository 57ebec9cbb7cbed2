/*
 * Shows five hard-coded game entries in a vertical RecyclerView, each with a name, store link,
 * icon and a fourth descriptive string. onCreate logs an analytics event, enables the up arrow
 * when an action bar exists, and builds the list in initView. The adapter is given the same list
 * object that is filled afterwards.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.adapter.RVMoreGameAdapter;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.model.MoreGame;

import java.util.ArrayList;

public class DiscoveryActivity extends AppCompatActivity
{
    private RecyclerView rvMore;
    private RVMoreGameAdapter adapter;
    private ArrayList<MoreGame> list;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery);

        FirebaseAnalytics fba = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,"DISCOVERY_ACTIVITY");
        fba.logEvent("DISCOVERY_ACTIVITY", bundle);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        initView();
    }

    private void initView()
    {
        rvMore = (RecyclerView) findViewById(R.id.rv_more_game);

        // Fixed size is declared because the item count never changes after initView.
        rvMore.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvMore.setLayoutManager(mLayoutManager);

        list = new ArrayList<>();
        // The adapter keeps this list reference, so entries added below reach it without a new
        // adapter, as long as notifyDataSetChanged follows.
        adapter = new RVMoreGameAdapter(this, list);
        rvMore.setAdapter(adapter);

        list.add(new MoreGame("God of Era", "https://play.google.com/store/apps/details?id=com.Zonmob.GodofEra", R.drawable.ic_more_godofera, "Epic Heroes War"));
        list.add(new MoreGame("Block Puzzle Jewel", "https://play.google.com/store/apps/details?id=com.ziky.blockpuzzle.jewel.blockblack.blockgame", R.drawable.ic_more_blockpuzzle, "Jelly Jam Mania 1010"));
        list.add(new MoreGame("Happy Fruit Splash - Match 3", "https://play.google.com/store/apps/details?id=com.ziky.fruitsplash.match3&referrer=utm_source%3Dother_source%26utm_medium%3Dmore_games%26utm_campaign%3Dphone_cooler_v1", R.drawable.ic_more_noihoaqua, "Draw to win"));
        list.add(new MoreGame("Fidget Spinner", "https://play.google.com/store/apps/details?id=com.fidgetspinner.figet.spinnyfidget.figetspinner.fingerspinner.spinnerhandfinger&referrer=utm_source%3Dother_source%26utm_medium%3Dmore_games%26utm_campaign%3Dphone_cooler_v1", R.drawable.ic_more_fidget_spinner, "Best Stress Relief Toy"));
        list.add(new MoreGame("Block Puzzle Classic", "https://play.google.com/store/apps/details?id=com.ziky.blockpuzzle.jewel.blockgame.classic", R.drawable.ic_more_block_classic, "Classic casual puzzle game"));

        // Needed because the items were added after setAdapter; without it the list could stay
        // blank until the next layout pass.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Handles the up arrow enabled in onCreate by closing the screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
