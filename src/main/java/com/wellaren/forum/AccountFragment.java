package com.wellaren.forum;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.UserSession;
import com.wellaren.task.BaseAsyncTask;
import com.wars.in.regards.world.R;

import it.gmariotti.cardslib.library.prototypes.CardWithList;
import it.gmariotti.cardslib.library.prototypes.DefaultListObject;

/** The forum's account screen (ARG_MODULE_ID): the account card and its row actions. */
public final class AccountFragment extends Fragment implements CardWithList.RowClickListener {
	UserSession session;
	ApplicationContext context;
	private long moduleId;
	private ViewGroup cardFrame;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = (ApplicationContext) getActivity().getApplicationContext();
		moduleId = getArguments().getLong("ARG_MODULE_ID");
		session = context.sessionManager.getSession(moduleId);
		cardFrame = (ViewGroup) inflater.inflate(R.layout.forum_account, container, false);
		new BaseAsyncTask() {
			@Override
			protected Object doInBackground() {
				return context.sessionManager.loadSettings(moduleId);
			}

			@Override
			protected void onPostExecute(Object result) {
				if (isAdded()) {
					showCard();
				}
			}
		}.execute();
		return cardFrame;
	}

	@Override
	public void onResume() {
		super.onResume();
		showCard();
	}

	void showCard() {
		cardFrame.removeAllViews();
		cardFrame.addView(new AccountCardList(this, getActivity()).build(this));
	}

	@Override
	public void onRowClick(DefaultListObject row) {
		String action = ((AccountCard) row).action;
		String url = context.moduleManager.getModule(moduleId).url;
		if (action.equals("SIGNIN")) {
			startActivity(new Intent(getActivity(), ForumSignInActivity.class).putExtra("ARG_MODULE_ID", moduleId));
		} else if (action.equals("SIGNUP")) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url + "/signup")));
		} else if (action.equals("PROFILE")) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(url + "/profile?user=" + Uri.encode(session.profile.userName))));
		} else if (action.equals("SIGNOUT")) {
			context.sessionManager.signOut(moduleId);
			showCard();
		} else {
			Bundle args = new Bundle();
			args.putLong("ARG_MODULE_ID", moduleId);
			args.putString("ARG_BOX_ID", action.equals("MESSAGE") ? "inbox" : "conversations");
			Fragment fragment = new MessageListFragment();
			fragment.setArguments(args);
			getFragmentManager().beginTransaction().replace(R.id.main_content_frame, fragment)
					.addToBackStack(null).commit();
		}
	}
}
