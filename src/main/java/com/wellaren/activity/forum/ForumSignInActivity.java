package com.wellaren.activity.forum;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Toast;

import com.wellaren.context.ApplicationContext;
import com.wellaren.manager.AsyncResult;
import com.wellaren.task.BaseAsyncTask;
import com.wars.in.regards.world.R;

/** Signs in to the forum of ARG_MODULE_ID; finishes once signed in. */
public class ForumSignInActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_sign_in);
		setTitle(R.string.sign_in);
		ApplicationContext context = (ApplicationContext) getApplicationContext();
		long moduleId = getIntent().getLongExtra("ARG_MODULE_ID", 0);
		findViewById(R.id.sign_in_button).setOnClickListener(clicked -> {
			String name = ((EditText) findViewById(R.id.user_name)).getText().toString();
			String password = ((EditText) findViewById(R.id.password)).getText().toString();
			new BaseAsyncTask() {
				@Override
				protected Object doInBackground() {
					return context.sessionManager.signIn(moduleId, name, password);
				}

				@Override
				protected void onPostExecute(Object data) {
					AsyncResult<?> result = (AsyncResult<?>) data;
					if (result.success) {
						finish();
					} else {
						Toast.makeText(ForumSignInActivity.this, result.message, Toast.LENGTH_LONG).show();
					}
				}
			}.execute();
		});
	}
}
