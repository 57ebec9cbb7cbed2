/*
 * Picks one of five hard-coded game entries at random and shows its icon, name and fourth
 * descriptive string. Tapping anywhere on the root view passes that entry's link to
 * AppManager.onClickApp. The entries are written out again here, so editing DiscoveryActivity's
 * list does not change this screen.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.model.MoreGame;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.AppManager;

import java.util.ArrayList;
import java.util.Random;

public class GameActivity extends Activity
{
    private ImageView ivIcon;
    private TextView tvName;
    private TextView tvDev;
    private View root;

    private ArrayList<MoreGame> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        FirebaseAnalytics fba = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,"GAME_ACTIVITY");
        fba.logEvent("GAME_ACTIVITY", bundle);
        
        initView();
    }

    private void initView()
    {
        list = new ArrayList<>();
        list.add(new MoreGame("God of Era", "https://play.google.com/store/apps/details?id=com.Zonmob.GodofEra", R.drawable.ic_more_godofera, "Epic Heroes War"));
        list.add(new MoreGame("Block Puzzle Jewel", "https://play.google.com/store/apps/details?id=com.ziky.blockpuzzle.jewel.blockblack.blockgame", R.drawable.ic_more_blockpuzzle, "Jelly Jam Mania 1010"));
        list.add(new MoreGame("Happy Fruit Splash - Match 3", "https://play.google.com/store/apps/details?id=com.ziky.fruitsplash.match3&referrer=utm_source%3Dother_source%26utm_medium%3Dmore_games%26utm_campaign%3Dphone_cooler_v1", R.drawable.ic_more_noihoaqua, "Draw to win"));
        list.add(new MoreGame("Fidget Spinner", "https://play.google.com/store/apps/details?id=com.fidgetspinner.figet.spinnyfidget.figetspinner.fingerspinner.spinnerhandfinger&referrer=utm_source%3Dother_source%26utm_medium%3Dmore_games%26utm_campaign%3Dphone_cooler_v1", R.drawable.ic_more_fidget_spinner, "Best Stress Relief Toy"));
        list.add(new MoreGame("Block Puzzle Classic", "https://play.google.com/store/apps/details?id=com.ziky.blockpuzzle.jewel.blockgame.classic", R.drawable.ic_more_block_classic, "Classic casual puzzle game"));

        final Random r = new Random();

        // nextInt(5) returns 0 to 4, so any index is valid. The list is never empty, so the call
        // never throws.
        final int pos = r.nextInt(list.size());

        ivIcon = (ImageView) findViewById(R.id.ivIcon);
        ivIcon.setImageResource(list.get(pos).getIcon());

        tvName = (TextView) findViewById(R.id.tvName);
        tvName.setText(list.get(pos).getName());

        tvDev = (TextView) findViewById(R.id.tvDev);
        tvDev.setText(list.get(pos).getDev());

        root = findViewById(R.id.vRoot);

        // pos and list are fixed when the view is built, so the click always opens the entry being
        // shown. The activity does not finish after the tap.
        root.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AppManager.onClickApp(GameActivity.this, list.get(pos).getLink());
            }
        });
    }
}
