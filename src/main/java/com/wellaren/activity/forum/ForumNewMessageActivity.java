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

/**
 * Writes a message (ARG_MODULE_ID; ARG_USER_NAME and ARG_SUBJECT fill recipient and subject);
 * RESULT_OK once sent.
 */
public final class ForumNewMessageActivity extends AppCompatActivity implements View.OnClickListener {
	private ApplicationContext context;
	private TextView recipientView;
	private TextView subjectView;
	private TextView bodyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = (ApplicationContext) getApplicationContext();
		setContentView(R.layout.forum_new_message);
		recipientView = (TextView) findViewById(R.id.recipient);
		subjectView = (TextView) findViewById(R.id.subject);
		bodyView = (TextView) findViewById(R.id.body);
		recipientView.setText(getIntent().getStringExtra("ARG_USER_NAME"));
		subjectView.setText(getIntent().getStringExtra("ARG_SUBJECT"));
		findViewById(R.id.send).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		final long moduleId = getIntent().getLongExtra("ARG_MODULE_ID", 0);
		final String recipient = recipientView.getText().toString();
		final String subject = subjectView.getText().toString();
		final String body = bodyView.getText().toString();
		new BaseAsyncTask() {
			@Override
			protected Object doInBackground() {
				return context.sessionManager.sendMessage(moduleId, recipient, subject, body);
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
}
