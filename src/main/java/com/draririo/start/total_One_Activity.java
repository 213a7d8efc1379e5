/*
 * Main screen that sets up a navigation drawer, three image buttons and a stack of cards built
 * from the shared entry list. Each button starts one activity: total_MyLapse,
 * total_SelectPhotosActivity or the total_AddActivity list. Each card takes its name and image
 * from the "appname" and "image" keys of one entry in total_Data.
 */
package com.draririo.start;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;

import com.draririo.makevideowithmusicfromimages.pro.R;
import com.draririo.makevideowithmusicfromimages.pro.ui.total_MyLapse;
import com.draririo.makevideowithmusicfromimages.pro.ui.total_SelectPhotosActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class total_One_Activity extends ActionBarActivity implements
		total_NavigationDrawer.NavigationDrawerCallbacks {

	Context con;
	ViewPager mainpager;
	
	private total_NavigationDrawer mNavigationDrawerFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.total_total_total_total_first_one);

		mNavigationDrawerFragment = (total_NavigationDrawer) getSupportFragmentManager()
				.findFragmentById(R.id.total_navigation_drawer);
		// The drawer fragment is looked up from the layout and has to exist there; otherwise setUp
		// is called on null and throws NullPointerException.
		mNavigationDrawerFragment.setUp(R.id.total_navigation_drawer,
				(DrawerLayout) findViewById(R.id.total_drawer_layout));

		ImageView im1 = (ImageView) findViewById(R.id.total_settings);
		im1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent in=new Intent(total_One_Activity.this,total_MyLapse.class);
				startActivity(in);
			}
		});
		
		ImageView im2 = (ImageView) findViewById(R.id.total_setas);
		im2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent in=new Intent(total_One_Activity.this,total_SelectPhotosActivity.class);
				startActivity(in);
			}
		});
		
		ImageView im3 = (ImageView) findViewById(R.id.total_more);
		im3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent in=new Intent(total_One_Activity.this,total_AddActivity.class);
				startActivity(in);
			}
		});
		
		// A missing or empty entry list throws inside this block, either from size() on null or
		// from get(0) on an empty list. The empty catch then leaves the card container without an
		// adapter.
		try {
			ArrayList<HashMap<String, String>> ajay = total_Data.getAdds();

			mCardContainer = (total_CardContainer) findViewById(R.id.layoutview);
			final total_SimpleCardStackAdapter adapter = new total_SimpleCardStackAdapter(this);

			total_CardModel card;
			// Entries are added from the last one down to index 1, and entry 0 is added after
			// them; with three entries the order is 2, 1, 0.
			for (int i = ajay.size() - 1; i > 0; i--) {
				card = new total_CardModel(ajay.get(i).get("appname"), ajay.get(i)
						.get("image"));
				adapter.add(card);
			}

			final total_CardModel firstCard = new total_CardModel(ajay.get(0).get("appname"), ajay.get(0)
					.get("image"));
			// Only the card for entry 0 gets a dismissal listener; liking or disliking it sets the
			// same adapter on the container again.
			firstCard.setOnCardDismissedListener(new total_CardModel.OnCardDismissedListener() {

				@Override
				public void onLike() {
					mCardContainer.setAdapter(adapter);

				}

				@Override
				public void onDislike() {
					mCardContainer.setAdapter(adapter);

				}

			});

			adapter.add(firstCard);
			mCardContainer.setAdapter(adapter);
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Declared after onCreate, but assigned there before any card listener can use it.
	 */
	private total_CardContainer mCardContainer;
	@Override
	public void onNavigationDrawerItemSelected(int position) {
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
