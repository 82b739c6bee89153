/*
 * Loads the next page of messages for a MessageListFragment and updates that fragment's list.
 * onPreExecute hides the empty view and shows the loading indicator, doInBackground asks the
 * session manager for one page, and onPostExecute either creates or extends the adapter and
 * refreshes footer, list and menu state, or shows the empty view with an error toast. The
 * fragment's pageNumber counts the pages already loaded and goes up only on success.
 */
package com.wellaren.forum;

import android.view.View;
import android.widget.Toast;

import com.wellaren.data.forum.ForumMessage;
import com.wellaren.util.ErrorLogger;
import com.wellaren.task.BaseAsyncTask;
import com.wellaren.manager.AsyncResult;
import com.wars.in.regards.world.R;

import java.util.List;

final class MessageLoadTask extends BaseAsyncTask {

    final MessageListFragment owner;

    MessageLoadTask(MessageListFragment owner) {
        this.owner = owner;
    }

    private AsyncResult<List<ForumMessage>> loadMessages() {
        AsyncResult<List<ForumMessage>> result;
        try {
            // Asks for the page after the last loaded one: with pageNumber 0 and pageSize 20, page
            // 1 of up to 20 messages. An exception is logged and gives null, which onPostExecute
            // treats as failure.
            result = this.owner.context.sessionManager.getMessages(this.owner.moduleId, this.owner.boxId, this.owner.pageNumber + 1, this.owner.pageSize);
        } catch (Exception e) {
            ErrorLogger.log(e);
            result = null;
        }
        return result;
    }

    @Override
    protected final void onPreExecute() {
        this.owner.emptyView.setVisibility(View.GONE);
        this.owner.showLoadingIndicator();
    }

    @Override
    protected final void onCancelled() {}

    @Override
    protected final Object doInBackground() {
        return loadMessages();
    }

    @Override
    protected final void onPostExecute(Object data) {
        AsyncResult<List<ForumMessage>> result = (AsyncResult<List<ForumMessage>>) data;
        // If the fragment has been detached by the time the load ends, the result is dropped and
        // the UI is left alone.
        if (this.owner.isAdded()) {
            if (result != null && result.success && result.data.size() >= 0) {
                this.owner.pageNumber++;
                // The first successful page creates the adapter with a card layout chosen by
                // theme; later pages are appended to it.
                if (this.owner.adapter == null) {
                    if (this.owner.context.theme.settings.PrimaryBgColor.equals("DARK")) {
                        this.owner.adapter = new ForumMessageAdapter(this.owner, this.owner.context, result.data, R.layout.forum_message_box_card_dark);
                    } else {
                        this.owner.adapter = new ForumMessageAdapter(this.owner, this.owner.context, result.data, R.layout.forum_message_box_card_light);
                    }
                this.owner.listView.setAdapter(this.owner.adapter);
                } else {
                this.owner.adapter.addAll(result.data);
                // Sets the adapter again if the list has lost it.
                if (this.owner.listView.getAdapter() == null)
                    this.owner.listView.setAdapter(this.owner.adapter);
                }
                // A short page means no more messages: 7 results with pageSize 20 calls
                // markAllLoaded. A full last page leaves loading open, so the next request finds
                // nothing more.
                if (result.data.size() < this.owner.pageSize) {
                this.owner.markAllLoaded();
                }
                if (!this.owner.showFooter)
                this.owner.listView.removeFooterView(this.owner.footerView);
                if (this.owner.adapter == null || this.owner.adapter.getCount() == 0) {
                    this.owner.listView.setVisibility(View.GONE);
                    this.owner.emptyView.setVisibility(View.VISIBLE);
                } else {
                    this.owner.listView.setVisibility(View.VISIBLE);
                    this.owner.emptyView.setVisibility(View.GONE);
                }
                // After the first page the list is moved to the first item below its header.
                if (this.owner.pageNumber == 1)
                    this.owner.listView.setSelectionAfterHeaderView();
                this.owner.updateListState();
                this.owner.updateOptionsMenu();
            } else {
                // On failure the list is hidden and the empty view shown even if earlier pages had
                // loaded; pageNumber is unchanged, so a retry asks for the same page.
                this.owner.listView.setVisibility(View.GONE);
                this.owner.emptyView.setVisibility(View.VISIBLE);
                String message;
                if (result != null && result.message != null && result.message.length() > 0)
                    message = result.message;
                else
                    message = owner.getString(R.string.standard_error_message);
                Toast.makeText(this.owner.getActivity(), message, Toast.LENGTH_LONG).show();
            }
            // Runs on both the success and failure paths, so a success updates the menu twice.
            owner.updateOptionsMenu();
        }
    }
}
