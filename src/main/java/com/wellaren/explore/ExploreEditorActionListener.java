package com.wellaren.explore;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Starts the search on the keyboard's search action; other actions are left to the view.
 */
final class ExploreEditorActionListener implements TextView.OnEditorActionListener {
	private final ExploreFragment fragment;

	ExploreEditorActionListener(ExploreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (actionId != EditorInfo.IME_ACTION_SEARCH) {
			return false;
		}
		fragment.startSearch();
		return true;
	}
}
