/*
 * Shows a grid of images, one per file path in the list given to the two-argument constructor.
 * Each cell decodes its file and shows a 110 by 110 thumbnail, reusing recycled cells through a
 * ViewHolder kept in the view's tag. The static allItems points at the same list as the most
 * recently built adapter, so it is shared by every instance.
 */
package com.belvotia.beautymakeup.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvotia.beautymakeup.R;

import java.util.ArrayList;

public class Gallery_Adapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList<String> items = new ArrayList<String>();
	static ArrayList<String> allItems = new ArrayList<String>();
	
	
	public Gallery_Adapter(Context context, ArrayList<String> names) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.items = names;
		allItems = names;
	}
	
	/**
	 * With this constructor items stays the empty list set at its declaration, so getCount returns
	 * 0 and inflater is never set.
	 */
	public Gallery_Adapter(Context context) {
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public String getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.custom_gallery_grid_item, null);
			holder.imageview = (ImageView) convertView.findViewById(R.id.grid_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The file is decoded in full for every bind, then cut down to 110 by 110.
		holder.imageview.setImageBitmap(ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(items.get(position)),110, 110));
		
		return convertView;
	}
	
	/**
	 * Caches the cell's ImageView so a recycled view skips findViewById.
	 */
	class ViewHolder {
		ImageView imageview;
	}
}
