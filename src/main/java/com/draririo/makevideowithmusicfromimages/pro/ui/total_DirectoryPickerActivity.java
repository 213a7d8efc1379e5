/*
 * Browses the file system one directory per activity instance and returns a chosen directory path
 * to the caller. It starts at external storage, or at a START_DIRECTORY extra that names an
 * existing directory, and lists entries filtered by the ONLY_DIRECTORY and SHOW_HIDDEN_DIRECTORY
 * flags. Tapping a directory opens a new instance of this activity for result with the same flags.
 * Choosing a level finishes it with RESULT_OK and the path, and each parent forwards that result
 * up through onActivityResult, so the whole stack unwinds to the first caller. onCreate must run
 * initExtra, initView and initData in that order.
 */
package com.draririo.makevideowithmusicfromimages.pro.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.draririo.makevideowithmusicfromimages.pro.R;
import com.draririo.makevideowithmusicfromimages.pro.adapters.total_DirectoryPickerListAdapter;
import com.draririo.makevideowithmusicfromimages.pro.logic.total_DirectoryManager;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_GlobalConstants;

import java.io.File;
import java.util.ArrayList;

public class total_DirectoryPickerActivity extends ActionBarActivity {
    /**
     * Current level, defaulting to external storage; it stays unchanged unless the START_DIRECTORY
     * extra names a real directory.
     */
    private File mStartDirectory;

    private TextView mPathView;
    private TextView mChooseView;
    private ListView mListView;

    private total_DirectoryPickerListAdapter mListAdapter;

    // extra variables
    private boolean mOnlyDirectory = true;
    private boolean mShowHiddenDirectory = false;

    /**
     * Init activity data when create
     */
    private void initData() {
        // An unreadable directory gets a toast and its list is never filled, but the choose label
        // still lets the user pick it.
        if (!mStartDirectory.canRead()) {
            Toast.makeText(this, R.string.total_directory_picker_could_not_read_folder_content, Toast.LENGTH_LONG).show();
            return;
        }

        // listFiles() returns null if the path is not a directory or an I/O error occurs; that
        // value goes to the filter as is.
        File[] listFiles = mStartDirectory.listFiles();
        total_DirectoryManager directoryManager = new total_DirectoryManager();
        ArrayList<File> filterFileList = directoryManager.filterFileAndHiddenFile(
                listFiles,
                mOnlyDirectory,
                mShowHiddenDirectory);
        // The adapter needs notifyDataSetChanged so the list view redraws with the new entries.
        mListAdapter.setDirectoryList(filterFileList);
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Init extra when create
     */
    private void initExtra() {
        // init start directory
        mStartDirectory = Environment.getExternalStorageDirectory();
        // getExtras() is null when the activity is launched through the static
        // startActivityForResult, which adds no extras, so all defaults hold.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            mOnlyDirectory = extras.getBoolean(total_GlobalConstants.ONLY_DIRECTORY, true);
            mShowHiddenDirectory = extras.getBoolean(total_GlobalConstants.SHOW_HIDDEN_DIRECTORY, false);
            String startDirectoryPath = extras.getString(total_GlobalConstants.START_DIRECTORY);
            if (startDirectoryPath != null) {
                File startFile = new File(startDirectoryPath);

                // For example, a path to a plain file or a path that does not exist fails this
                // check, so the external storage root is used.
                if (startFile.isDirectory()) {
                    mStartDirectory = startFile;
                }
            }
        }
    }

    /**
     * init view
     */
    private void initView() {
        // init action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The Up arrow shown here is handled in onOptionsItemSelected by finishing without a
        // result.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(R.string.total_directory_picker_title);

        setContentView(R.layout.total_directory_picker);

        // Add adView
        AdView adView = (AdView) this.findViewById(R.id.total_total_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // show path to user
        mPathView = (TextView) findViewById(R.id.total_path_view);
        // mStartDirectory is already set by initExtra, which is why initExtra must run first.
        mPathView.setText("Path: " + mStartDirectory.getAbsolutePath());

        // setup list view and adapter
        mListAdapter = new total_DirectoryPickerListAdapter(this);
        mListView = (ListView) findViewById(R.id.total_list_view);
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView parent, View view,
                                    int position, long id) {
                File selectedFile = mListAdapter.getItem(position);
                // Plain files, which appear only when mOnlyDirectory is false, are ignored on tap;
                // only directories open a deeper level.
                if (selectedFile.isDirectory()) {
                    String selectedDirectoryPath = selectedFile.getAbsolutePath();

                    // we have to change start directory and reopen it
                    Intent intent = new Intent(total_DirectoryPickerActivity.this,
                            total_DirectoryPickerActivity.class);
                    // Both flags are passed on so every nested level filters its entries the same
                    // way as this one.
                    intent.putExtra(total_GlobalConstants.START_DIRECTORY, selectedDirectoryPath);
                    intent.putExtra(total_GlobalConstants.ONLY_DIRECTORY, mOnlyDirectory);
                    intent.putExtra(total_GlobalConstants.SHOW_HIDDEN_DIRECTORY, mShowHiddenDirectory);

                    // The deeper level is stacked on this one, and its result comes back in
                    // onActivityResult.
                    total_DirectoryPickerActivity.this.startActivityForResult(
                            intent,
                            total_GlobalConstants.DIRECTORY_PICK_REQUEST_CODE);
                }
            }

        });

        // view chooses view
        String lbl = mStartDirectory.getName();
        // getName() is empty for the file system root "/", so the label shows " / " instead of
        // empty quotes.
        if (TextUtils.isEmpty(lbl)) {
            lbl = " / ";
        }
        mChooseView = (TextView) findViewById(R.id.total_choose_view);
        mChooseView.setText("Choose '" + lbl + "'");
        mChooseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the current level's path, not a tapped list entry.
                returnDirectory(mStartDirectory.getAbsolutePath());
            }
        });
    }

    /**
     * Return chosen directory to calling activity
     *
     * @param chooseDirectory
     */
    private void returnDirectory(String chooseDirectory) {
        Intent intent = new Intent();
        intent.putExtra(total_GlobalConstants.CHOOSE_DIRECTORY, chooseDirectory);
        // RESULT_OK and the CHOOSE_DIRECTORY extra are what a parent picker checks in
        // onActivityResult.
        this.setResult(Activity.RESULT_OK, intent);

        this.finish();
    }

    /**
     * Start this activity
     *
     * @param activity
     * @param requestCode
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        // No extras are set, so the picker opens at the external storage root with directories
        // only and hidden entries not shown.
        Intent intent = new Intent();

        intent.setClass(activity, total_DirectoryPickerActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If the child picker finishes without RESULT_OK, through Up or Back, this picker stays
        // open at its level.
        if (requestCode == total_GlobalConstants.DIRECTORY_PICK_REQUEST_CODE &&
                resultCode == Activity.RESULT_OK) {
            // Forwards the child's path unchanged. For example, with levels root, A and B,
            // choosing in B returns B's path to A, A returns it to root, and root returns it to
            // the caller.
            String chosenDirectory = (String) data.getExtras().get(total_GlobalConstants.CHOOSE_DIRECTORY);

            returnDirectory(chosenDirectory);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: initView reads mStartDirectory set by initExtra, and initData fills
        // the adapter created in initView.
        initExtra();
        initView();
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishing without setResult gives the parent RESULT_CANCELED, so nothing is
                // forwarded.
                this.finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        // Both lifecycle overrides only delegate to the superclass and add no behaviour.
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
