package com.wellaren.forum;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.ForumMessage;
import com.wellaren.explore.BaseFragment;
import com.wars.in.regards.world.R;

/**
 * Lists a forum box (ARG_MODULE_ID, ARG_BOX_ID) page by page; a row opens the message.
 */
public final class MessageListFragment extends BaseFragment
		implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	ApplicationContext context;
	long moduleId;
	String boxId;
	/** Pages loaded so far. */
	int pageNumber;
	final int pageSize = 10;
	View emptyView;
	ListView listView;
	View footerView;
	/** False once the last page has come. */
	boolean showFooter = true;
	ForumMessageAdapter adapter;
	private boolean loading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = (ApplicationContext) getActivity().getApplicationContext();
		moduleId = getArguments().getLong("ARG_MODULE_ID");
		boxId = getArguments().getString("ARG_BOX_ID");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.forum_message_list, container, false);
		emptyView = view.findViewById(R.id.empty);
		listView = (ListView) view.findViewById(R.id.list);
		footerView = new ProgressBar(getActivity());
		if (showFooter)
			listView.addFooterView(footerView, null, false);
		// Back from a message: the rows loaded before show again.
		if (adapter != null)
			listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (adapter == null && !loading)
			new MessageLoadTask(this).execute();
	}

	void showLoadingIndicator() {
		loading = true;
		// Before the first page an empty adapter lets the footer's spinner show.
		if (listView.getAdapter() == null)
			listView.setAdapter(new ArrayAdapter<ForumMessage>(getActivity(), 0));
		listView.setVisibility(View.VISIBLE);
	}

	void markAllLoaded() {
		showFooter = false;
	}

	/** A page has come. After a failure loading stays set, so the list end asks no more. */
	void updateListState() {
		loading = false;
	}

	void updateOptionsMenu() {
		getActivity().supportInvalidateOptionsMenu();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
		if (showFooter && !loading && adapter != null && firstVisible + visibleCount >= totalCount)
			new MessageLoadTask(this).execute();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle args = new Bundle();
		args.putLong("ARG_MODULE_ID", moduleId);
		args.putString("ARG_BOX_ID", boxId);
		args.putString("ARG_MESSAGE_ID", adapter.getItem(position).id);
		Fragment fragment = new ForumMessageFragment();
		fragment.setArguments(args);
		getFragmentManager().beginTransaction().replace(R.id.main_content_frame, fragment)
				.addToBackStack(null).commit();
	}
}
