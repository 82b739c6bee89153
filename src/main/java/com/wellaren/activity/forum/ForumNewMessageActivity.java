package com.wellaren.activity.forum;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaren.context.ApplicationContext;
import com.wellaren.manager.AsyncResult;
import com.wellaren.task.BaseAsyncTask;
import com.wars.in.regards.world.R;

/** Writes a message; ARG_USER_NAME and ARG_SUBJECT fill recipient and subject. */
public final class ForumNewMessageActivity extends AppCompatActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_new_message);
		((TextView) findViewById(R.id.recipient)).setText(getIntent().getStringExtra("ARG_USER_NAME"));
		((TextView) findViewById(R.id.subject)).setText(getIntent().getStringExtra("ARG_SUBJECT"));
		findViewById(R.id.send).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		final long moduleId = getIntent().getLongExtra("ARG_MODULE_ID", 0);
		final String recipient = text(R.id.recipient), subject = text(R.id.subject), body = text(R.id.body);
		new BaseAsyncTask() {
			@Override
			protected Object doInBackground() {
				return ((ApplicationContext) getApplicationContext()).sessionManager.sendMessage(moduleId, recipient, subject, body);
			}

			@Override
			protected void onPostExecute(Object data) {
				AsyncResult<?> result = (AsyncResult<?>) data;
				if (result.success) {
					setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(ForumNewMessageActivity.this, result.message, Toast.LENGTH_LONG).show();
				}
			}
		}.execute();
	}

	private String text(int id) {
		return ((TextView) findViewById(id)).getText().toString();
	}
}
