/*
 * Lists a fixed catalogue of other apps in a vertical RecyclerView. initView creates an empty list
 * and hands it to RVMoreGameAdapter. It then fills the list with eight hard-coded MoreGame entries
 * and calls notifyDataSetChanged. The home button in the action bar closes the screen.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.adapter.RVMoreGameAdapter;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.model.MoreGame;

import java.util.ArrayList;

public class DiscoveryActivity extends AppCompatActivity {

    private RecyclerView rvMore;
    private RVMoreGameAdapter adapter;
    private ArrayList<MoreGame> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery);

        // The action bar can be absent depending on the theme, hence the null check; the up arrow
        // enabled here is handled in onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initView();
    }

    /**
     * Called once from onCreate after setContentView, since it looks up rv_more_game in that
     * layout.
     */
    private void initView() {
        rvMore = (RecyclerView) findViewById(R.id.rv_more_game);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        rvMore.setHasFixedSize(true);

        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvMore.setLayoutManager(mLayoutManager);

        // The adapter is created with this list while it is still empty; entries are added
        // afterwards, and notifyDataSetChanged at the end tells the adapter to refresh.
        list = new ArrayList<>();
        adapter = new RVMoreGameAdapter(this, list);
        rvMore.setAdapter(adapter);

        // Each entry takes a display name, a store URL, a drawable resource id and a short text
        // line. GameActivity builds the same eight entries again, in the same order.
        list.add(new MoreGame("God of Era", "https://play.google.com/store/apps/details?id=com.Zonmob.GodofEra", R.drawable.ic_more_godofera, "Epic Heroes War"));
        list.add(new MoreGame("Block Puzzle Jewel", "https://play.google.com/store/apps/details?id=com.ziky.blockpuzzle.jewel.blockblack.blockgame", R.drawable.ic_more_blockpuzzle, "Jelly Jam Mania 1010"));
        // From here on the links carry referrer query parameters, percent-encoded so they stay
        // inside a single query value.
        list.add(new MoreGame("Stickman Revenge", "https://play.google.com/store/apps/details?id=com.zikysoft.stickmanrevenge&referrer=utm_source%3Dother_source%26utm_medium%3Dmore_games%26utm_campaign%3Dphone_cooler_v1", R.drawable.ic_more_stickman_revenge, "I come to revenge"));
        list.add(new MoreGame("Happy Fruit Splash - Match 3", "https://play.google.com/store/apps/details?id=com.ziky.fruitsplash.match3&referrer=utm_source%3Dother_source%26utm_medium%3Dmore_games%26utm_campaign%3Dphone_cooler_v1", R.drawable.ic_more_noihoaqua, "Draw to win"));
        list.add(new MoreGame("Zombie Defense: Hero Tower", "https://play.google.com/store/apps/details?id=com.zikysoft.ZombieDefense.HeroTower&referrer=utm_source%3Dother_source%26utm_medium%3Dmore_games%26utm_campaign%3Dphone_cooler_v1", R.drawable.ic_more_thuthanhxacsong, "The end of the day is coming"));
        list.add(new MoreGame("Square Jump Plus", "https://play.google.com/store/apps/details?id=com.Zikysoft.Geometry.Dash.SquareJump&referrer=utm_source%3Dother_source%26utm_medium%3Dmore_games%26utm_campaign%3Dphone_cooler_v1", R.drawable.ic_more_square_jump, "The hardest game ever!"));
        list.add(new MoreGame("Fidget Spinner", "https://play.google.com/store/apps/details?id=com.fidgetspinner.figet.spinnyfidget.figetspinner.fingerspinner.spinnerhandfinger&referrer=utm_source%3Dother_source%26utm_medium%3Dmore_games%26utm_campaign%3Dphone_cooler_v1", R.drawable.ic_more_fidget_spinner, "Best Stress Relief Toy"));
        list.add(new MoreGame("Brightest LED Flashlight", "https://play.google.com/store/apps/details?id=com.damchot.flashlight.brightest.freetorch.ledlight&referrer=utm_source%3Dother_source%26utm_medium%3Dmore_games%26utm_campaign%3Dphone_cooler_v1", R.drawable.ic_more_flashlight, "Shine like stars in the sky"));
        // Without this call the adapter is not told that the list grew after setAdapter.
        adapter.notifyDataSetChanged();
    }

    /**
     * Finishes the activity when the up arrow enabled in onCreate is pressed; any other item falls
     * back to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
