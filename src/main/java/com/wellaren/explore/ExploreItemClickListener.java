package com.wellaren.explore;

import android.view.View;
import android.widget.AdapterView;

import com.wellaren.data.Module;

/**
 * Ticks or unticks a podcast; a ticked one has a podcast module, keyed by its feed URL, in the
 * fragment's module table.
 */
final class ExploreItemClickListener implements AdapterView.OnItemClickListener {
	private final ExploreFragment fragment;

	ExploreItemClickListener(ExploreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ExploreItem item = fragment.exploreAdapter.getItem(position);
		item.checked = !item.checked;
		if (item.checked) {
			fragment.moduleTable.put(item.feedUrl, new Module(0, "podcast", item.title, item.feedUrl));
		} else {
			fragment.moduleTable.remove(item.feedUrl);
		}
		fragment.exploreAdapter.notifyDataSetChanged();
	}
}
