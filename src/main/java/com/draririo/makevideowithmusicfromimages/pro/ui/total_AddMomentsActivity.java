/*
 * Shows the screen for adding moments: a list from total_AddMomentsListAdapter, with an ad banner
 * loaded once when the screen is built. Tapping a row passes its position to gotoSelectedPage,
 * which opens the photo selection screen for position 2 only. When the activity is destroyed, it
 * calls total_CommonUtils.cleanGlobalDataAndConfig, so that shared data is tied to this screen's
 * lifetime.
 */
package com.draririo.makevideowithmusicfromimages.pro.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.draririo.makevideowithmusicfromimages.pro.R;
import com.draririo.makevideowithmusicfromimages.pro.adapters.total_AddMomentsListAdapter;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_CommonUtils;

public class total_AddMomentsActivity extends ActionBarActivity {

    private ListView mListView;

    /**
     * Goto Select photos Activity
     */
    private void gotoSelectedPage(int position) {
        // Only index 2 acts; a tap on index 0, 1 or 3 falls to default and nothing happens.
        switch (position) {
            case 2:
                // add data from photo
                total_SelectPhotosActivity.start(this);
                break;

            default:
                break;
        }

    }

    /**
     * Init view
     */
    private void initView() {
        getSupportActionBar().setTitle(R.string.total_add_moments_title);
        setContentView(R.layout.total_add_moments);

        // Add adView
        AdView adView = (AdView) this.findViewById(R.id.total_total_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        mListView = (ListView) findViewById(R.id.total_list_view);
        mListView.setAdapter(new total_AddMomentsListAdapter(this));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // The raw adapter position is passed on unchanged, so the switch cases must match
                // the adapter's row order.
                gotoSelectedPage(position);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs each time this activity is destroyed, after the framework's own teardown.
        total_CommonUtils.cleanGlobalDataAndConfig();
    }
}
