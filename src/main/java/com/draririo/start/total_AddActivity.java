/*
 * Shows the stored entry list in a vertical RecyclerView under an action bar titled "More", whose
 * home button closes the screen.
 */
package com.draririo.start;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import com.draririo.makevideowithmusicfromimages.pro.R;

public class total_AddActivity extends ActionBarActivity {

	ImageView add1,add2;
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // The up arrow in the action bar arrives as android.R.id.home and simply finishes the
	    // activity.
	    if (item.getItemId() == android.R.id.home) {
	        finish();
	        return true;
	    }
	    return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.total_activity_add);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("More");

		RecyclerView recList = (RecyclerView) findViewById(R.id.total_card_list);
		recList.setHasFixedSize(true);
		LinearLayoutManager llm = new LinearLayoutManager(this);
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		recList.setLayoutManager(llm);

		// Any exception while the adapter is built is ignored, which leaves the list without an
		// adapter.
		try {
			// throws when the list has not been loaded
			total_Data.getAdds().size();
			total_Adapter_Add adap = new total_Adapter_Add(
					total_AddActivity.this, recList, total_Data.getAdds());
			recList.setAdapter(adap);
		} catch (Exception e) {

		}
	
	}

}
