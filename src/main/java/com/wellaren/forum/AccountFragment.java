package com.wellaren.forum;

import android.support.v4.app.Fragment;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.UserSession;

/** SKELETON: the forum's account screen (ARG_MODULE_ID). */
public final class AccountFragment extends Fragment {
	UserSession session;
	ApplicationContext context;
}
