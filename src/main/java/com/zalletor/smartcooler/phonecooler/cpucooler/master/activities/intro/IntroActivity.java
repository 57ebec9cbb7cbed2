/*
 * Intro screen that pages through the tip fragments, with a TabLayout as the page indicator. The
 * boolean extra KEY_FIRST picks the chrome. When it is true, a Skip text is shown that opens
 * MainActivity. When it is false or absent, a toolbar with an up arrow is shown that just closes
 * this screen. getDataFromIntent must run after setContentView, because it looks up views in that
 * layout.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.intro;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.MainActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.adapter.ViewPagerTipsAdapter;

public class IntroActivity extends AppCompatActivity{
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Intent extra name; callers pass true to get the Skip path.
     */
    public static final  String KEY_FIRST = "first";
    private Toolbar toolbar;
    private TextView  tvSkip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        getDataFromIntent();
        initView();
    }
    private void getDataFromIntent(){
        if(getIntent().getBooleanExtra(KEY_FIRST,false)){
            tvSkip = (TextView) findViewById(R.id.tvSkip);
            tvSkip.setVisibility(View.VISIBLE);
            tvSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finishing after starting MainActivity keeps this screen out of the back
                    // stack.
                    startActivity(new Intent(IntroActivity.this,MainActivity.class));
                    IntroActivity.this.finish();
                }
            });
        }else {
            toolbar = (Toolbar) findViewById(R.id.toolBar);
            toolbar.setVisibility(View.VISIBLE);
            setSupportActionBar(toolbar);
            if(getSupportActionBar()!=null){
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }
    private void initView(){
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        ViewPagerTipsAdapter viewPagerTipsAdapter = new ViewPagerTipsAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerTipsAdapter);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // The second argument makes the tabs rebuild if the adapter's data changes.
        tabLayout.setupWithViewPager(viewPager,true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The up arrow only ends this activity; it does not start any parent screen.
        if(item.getItemId()==android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
