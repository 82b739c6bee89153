/*
 * Runs a search screen with a query field, a search button and a result list. The button and the
 * keyboard action each get a listener that holds this fragment, so both can call startSearch.
 * startSearch hides the keyboard and starts ExploreSearchTask with this fragment. Taps on list
 * rows go to ExploreItemClickListener. Helper classes reach the package-private fields directly,
 * including the query input, adapter, list, progress dialog and flags. onCreate must run before
 * onViewCreated, because onViewCreated reads applicationContext for the theme and for analytics.
 */
package com.wellaren.explore;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Module;
import com.wellaren.util.ErrorLogger;
import com.wellaren.itunes.ITunesSearchResponse;
import com.wellaren.manager.AppContextManager;
import com.wars.in.regards.world.R;

import info.hoang8f.widget.FButton;

import java.util.Hashtable;
import java.util.List;

public final class ExploreFragment extends Fragment {
	private TextView emptyView;
	ApplicationContext applicationContext;
	AutoCompleteTextView queryInput;
	ExploreAdapter exploreAdapter;
	ListView listView;
	ProgressDialog progressDialog;
	Hashtable<String, Module> moduleTable = new Hashtable<String, Module>();
	ITunesSearchResponse searchResponse;
	private ProgressBar progressBar;
	private FButton searchButton;
	private List<Module> modules = null;
	private Module module = null;

	boolean searching = false;
	private AdapterView.OnItemClickListener itemClickListener = new ExploreItemClickListener(this);

	boolean loading = false;

	// Hides the soft keyboard and runs the search in the background
	void startSearch() {
		((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
		// The task receives this fragment so it can use the fragment's shared fields.
		new ExploreSearchTask(this).execute();
	}

	/**
	 * The null check covers calls made before any dialog was shown. Any exception from dismiss is
	 * logged and swallowed, so the caller carries on.
	 */
	void dismissProgressDialog() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Each call builds a new dialog and overwrites the field. Pair every show with a dismiss
	 * before showing again, because only the newest dialog can be dismissed through this class.
	 */
	void showProgressDialog() {
		try {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// The back key can cancel the dialog, but touching outside it cannot.
			progressDialog.setCancelable(true);
			progressDialog.setIndeterminate(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(getString(R.string.progress_title));
			progressDialog.show();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application object must be an ApplicationContext; otherwise this cast throws a
		// ClassCastException.
		applicationContext = (ApplicationContext) getActivity().getApplicationContext();
		AppContextManager.initialize(applicationContext);
		module = applicationContext.moduleManager.getDefaultModule();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.explore_feed, null);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		emptyView = (TextView) view.findViewById(R.id.empty);
		listView = (ListView) view.findViewById(R.id.list);
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		searchButton = (FButton) view.findViewById(R.id.search);
		queryInput = (AutoCompleteTextView) view.findViewById(R.id.query);
		// Uses the same exact "DARK" match as the adapter, so the input colors agree with the row
		// text colors.
		if (applicationContext.configManager.config.PrimaryBgColor.equals("DARK"))
		{
			queryInput.setTextColor(this.getActivity().getResources().getColor(R.color.white));
			queryInput.setHintTextColor(this.getActivity().getResources().getColor(R.color.gray));
		}
		else
		{
			queryInput.setTextColor(this.getActivity().getResources().getColor(R.color.black));
			queryInput.setHintTextColor(this.getActivity().getResources().getColor(R.color.dark_gray));
		}

		// The button and the keyboard action both receive this fragment, so either one can start a
		// search.
		searchButton.setOnClickListener(new ExploreSearchClickListener(this));
		queryInput.setOnEditorActionListener(new ExploreEditorActionListener(this));

		// A transparent cache color hint lets the list background show through while scrolling.
		listView.setCacheColorHint(Color.TRANSPARENT);
		// The adapter gets the application context as its Context. It reads this fragment's
		// applicationContext configuration each time it binds a row.
		exploreAdapter = new ExploreAdapter(this, applicationContext);
		// A divider height of 0 removes the separators between rows.
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(itemClickListener);

		// This runs on every view creation, so a view that is created again is tracked again.
		applicationContext.analyticsManager.trackScreen("ExploreSource");
	}
}
