/*
 * Shows one randomly chosen app from a hard-coded list of eight. initView builds the list, picks
 * an index and fills the icon, name and text views from that entry. It also makes the root view
 * open the entry's link through AppManager.onClickApp when tapped. A new pick happens each time
 * the activity is created.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.activites;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.model.MoreGame;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.AppManager;

import java.util.ArrayList;
import java.util.Random;

public class GameActivity extends Activity {

    /**
     * Kept as a field so the click listener can read the chosen entry after initView returns.
     */
    private ArrayList<MoreGame> list;
    private View root;
    private ImageView ivIcon;
    private TextView tvName;
    private TextView tvDev;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        initView();
    }

    private void initView() {
        list = new ArrayList<>();

        // Same entries as the DiscoveryActivity list; a change to one list does not reach the
        // other.
        list.add(new MoreGame("God of Era", "https://play.google.com/store/apps/details?id=com.Zonmob.GodofEra", R.drawable.ic_more_godofera, "Epic Heroes War"));
        list.add(new MoreGame("Block Puzzle Jewel", "https://play.google.com/store/apps/details?id=com.ziky.blockpuzzle.jewel.blockblack.blockgame", R.drawable.ic_more_blockpuzzle, "Jelly Jam Mania 1010"));
        list.add(new MoreGame("Stickman Revenge", "https://play.google.com/store/apps/details?id=com.zikysoft.stickmanrevenge&referrer=utm_source%3Dother_source%26utm_medium%3Dmore_games%26utm_campaign%3Dphone_cooler_v1", R.drawable.ic_more_stickman_revenge, "I come to revenge"));
        list.add(new MoreGame("Happy Fruit Splash - Match 3", "https://play.google.com/store/apps/details?id=com.ziky.fruitsplash.match3&referrer=utm_source%3Dother_source%26utm_medium%3Dmore_games%26utm_campaign%3Dphone_cooler_v1", R.drawable.ic_more_noihoaqua, "Draw to win"));
        list.add(new MoreGame("Zombie Defense: Hero Tower", "https://play.google.com/store/apps/details?id=com.zikysoft.ZombieDefense.HeroTower&referrer=utm_source%3Dother_source%26utm_medium%3Dmore_games%26utm_campaign%3Dphone_cooler_v1", R.drawable.ic_more_thuthanhxacsong, "The end of the day is coming"));
        list.add(new MoreGame("Square Jump Plus", "https://play.google.com/store/apps/details?id=com.Zikysoft.Geometry.Dash.SquareJump&referrer=utm_source%3Dother_source%26utm_medium%3Dmore_games%26utm_campaign%3Dphone_cooler_v1", R.drawable.ic_more_square_jump, "The hardest game ever!"));
        list.add(new MoreGame("Fidget Spinner", "https://play.google.com/store/apps/details?id=com.fidgetspinner.figet.spinnyfidget.figetspinner.fingerspinner.spinnerhandfinger&referrer=utm_source%3Dother_source%26utm_medium%3Dmore_games%26utm_campaign%3Dphone_cooler_v1", R.drawable.ic_more_fidget_spinner, "Best Stress Relief Toy"));
        list.add(new MoreGame("Brightest LED Flashlight", "https://play.google.com/store/apps/details?id=com.damchot.flashlight.brightest.freetorch.ledlight&referrer=utm_source%3Dother_source%26utm_medium%3Dmore_games%26utm_campaign%3Dphone_cooler_v1", R.drawable.ic_more_flashlight, "Shine like stars in the sky"));

        Random r = new Random();
        // nextInt(8) yields 0 to 7, so pos is always a valid index while the list is non-empty; an
        // empty list would make nextInt throw. It is final so the anonymous listener below can
        // capture it.
        final int pos = r.nextInt(list.size());

        ivIcon = (ImageView) findViewById(R.id.ivIcon);
        // getIcon returns the R.drawable value passed in each constructor call above.
        ivIcon.setImageResource(list.get(pos).getIcon());

        tvName = (TextView) findViewById(R.id.tvName);
        tvName.setText(list.get(pos).getName());

        tvDev = (TextView) findViewById(R.id.tvDev);
        tvDev.setText(list.get(pos).getDev());

        // The listener goes on vRoot, so a tap on that view opens the app, not only a tap on the
        // icon or text.
        root = findViewById(R.id.vRoot);

        /* Click on App */
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the store URL, whereas BatteryOpenActivity passes a package name to the
                // same helper.
                AppManager.onClickApp(GameActivity.this, list.get(pos).getLink());
            }
        });
    }
}
