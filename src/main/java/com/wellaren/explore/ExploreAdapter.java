/*
 * Binds each ExploreItem to a row showing a formatted title, an image and a checked or unchecked
 * box. Rows are inflated once and then recycled through a holder kept in the view's tag. The
 * owning fragment supplies the theme setting that picks the title color and the resources used to
 * resolve it.
 */
package com.wellaren.explore;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.util.ErrorLogger;
import com.wellaren.text.TextFormatter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.wars.in.regards.world.R;

public final class ExploreAdapter extends ArrayAdapter<ExploreItem> {
	private Context context;
	/**
	 * Used only to read the theme setting and resources while binding rows.
	 */
	final ExploreFragment fragment;

	public ExploreAdapter(ExploreFragment fragment, Context context) {
		// The resource id is 0 because getView inflates its own row layout and never uses the base
		// adapter's default view.
		super(context, 0);
		this.fragment = fragment;
		this.context = context;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExploreItem item = getItem(position);

		ExploreRowHolder viewHolder = null;
		// A new row does its findViewById lookups once and caches them in the holder; a recycled
		// row reads the holder back from its tag.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.explore_podcast_row, null);
			viewHolder = new ExploreRowHolder();
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.title);
			viewHolder.icon = (SimpleDraweeView) convertView
					.findViewById(R.id.icon);
			viewHolder.checkbox = (ImageView) convertView
					.findViewById(R.id.checkbox);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ExploreRowHolder) convertView.getTag();
		}

		// The icon view is optional, so a layout without it still binds.
		if (viewHolder.icon != null) {
			if (item.imageUrl != null) {
				// If parsing or loading the URI throws, the error is logged and the default
				// drawable is shown, so the row never keeps a recycled row's old image.
				try {
					Uri uri = Uri.parse(item.imageUrl);
					viewHolder.icon.setImageURI(uri);
				} catch (Exception e) {
					ErrorLogger.log(e);
					viewHolder.icon.setImageResource(R.drawable.ic_app_menu_feed);
				}
			} else {
				// Setting the default image here also clears any image left on a recycled row.
				viewHolder.icon.setImageResource(R.drawable.ic_app_menu_feed);
			}
		}

		viewHolder.title.setText(TextFormatter.format(context, item.title));
		
		// The match is exact and case-sensitive, so any value other than "DARK" gives light-theme
		// text.
		if (fragment.applicationContext.configManager.config.PrimaryBgColor.equals("DARK")) {
			viewHolder.title.setTextColor(fragment.getResources().getColor(R.color.main_text_dark));
		} else {
			viewHolder.title.setTextColor(fragment.getResources().getColor(R.color.main_text_light));
		}

		// Both branches set the image and the tint, because a recycled row may still show the
		// previous item's state.
		if (item.checked) {
			viewHolder.checkbox.setImageResource(R.drawable.ic_check_box_grey600_24dp);
			viewHolder.checkbox.setColorFilter(Color.argb(200, 60, 178, 239));
		} else {
			viewHolder.checkbox.setImageResource(R.drawable.ic_check_box_outline_blank_grey600_24dp);
			viewHolder.checkbox.setColorFilter(Color.argb(200, 200, 200, 200));
		}
		
		return convertView;
	}
}
