package com.wellaren.forum;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wellaren.data.forum.ForumMessage;
import com.wellaren.text.TextFormatter;
import com.wars.in.regards.world.R;

import java.util.List;

/** A box's rows: sender and subject. */
final class ForumMessageAdapter extends ArrayAdapter<ForumMessage> {
	final MessageListFragment owner;
	private final int layout;

	ForumMessageAdapter(MessageListFragment owner, Context context, List<ForumMessage> list, int layout) {
		super(context, layout, list);
		this.owner = owner;
		this.layout = layout;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null)
			view = owner.getLayoutInflater().inflate(layout, parent, false);
		ForumMessage message = getItem(position);
		((TextView) view.findViewById(R.id.sender)).setText(message.userName);
		((TextView) view.findViewById(R.id.subject)).setText(TextFormatter.format(getContext(), message.subject));
		return view;
	}
}
