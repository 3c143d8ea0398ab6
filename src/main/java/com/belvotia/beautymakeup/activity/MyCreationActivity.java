/*
 * Lists the creations folder, sorts the files by last-modified time with the newest first, and
 * hands their absolute paths to Gallery_Adapter for the grid.
 */
package com.belvotia.beautymakeup.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.belvotia.beautymakeup.AdsHandler;
import com.belvotia.beautymakeup.R;
import com.belvotia.beautymakeup.adapter.Gallery_Adapter;
import com.belvotia.beautymakeup.beautyeditor.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * Grid of the pictures saved by the effects screen, newest first.
 */
public class MyCreationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_creation_activity);
		AdsHandler.adsHandler.showFacebookBanner((LinearLayout) findViewById(R.id.adView));
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Every entry of the folder is listed, subfolders included.
		File[] files = new File(Utils.CREATION_FOLDER_NAME).listFiles();
		// listFiles returns null when the folder is missing or unreadable; the empty list then
		// gives an empty grid.
		ArrayList<File> saved = new ArrayList<>(files == null ? Collections.<File>emptyList() : Arrays.asList(files));
		Collections.sort(saved, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				// The arguments are swapped, b before a, so the order is descending.
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		ArrayList<String> paths = new ArrayList<>();
		for (File file : saved) {
			paths.add(file.getAbsolutePath());
		}
		((GridView) findViewById(R.id.grid_view)).setAdapter(new Gallery_Adapter(this, paths));
	}
}
