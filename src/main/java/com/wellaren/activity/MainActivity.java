package com.wellaren.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.wellaren.activity.auth.AuthActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Module;
import com.wellaren.explore.ExploreFragment;
import com.wellaren.forum.AccountFragment;
import com.wellaren.manager.ActivityTracker;
import com.wars.in.regards.world.R;

import java.util.List;

/**
 * The launcher: shows the default module's screen; the menu lists every module and "Sign in".
 */
public class MainActivity extends AppCompatActivity {
	private ApplicationContext context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = (ApplicationContext) getApplicationContext();
		setContentView(R.layout.activity_main);
		boolean dark = context.theme.settings.PrimaryBgColor.equals("DARK");
		findViewById(R.id.main_content_frame).setBackgroundResource(
				dark ? R.color.main_background_dark : R.color.main_background_light);
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor(context.theme.settings.ActionBarBgColor)));
		if (savedInstanceState == null) {
			showModule(context.moduleManager.getDefaultModule());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.setCurrentActivity(this);
	}

	/** A forum gets its account screen, the explore module the podcast search. */
	void showModule(Module module) {
		Fragment fragment;
		if ("forum".equals(module.type)) {
			fragment = new AccountFragment();
			Bundle args = new Bundle();
			args.putLong("ARG_MODULE_ID", module.id);
			fragment.setArguments(args);
		} else {
			fragment = new ExploreFragment();
		}
		setTitle(module.title);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_content_frame, fragment).commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		List<Module> modules = context.moduleManager.modules;
		for (int i = 0; i < modules.size(); i++) {
			menu.add(Menu.NONE, i, i, modules.get(i).title);
		}
		menu.add(Menu.NONE, modules.size(), modules.size(), R.string.sign_in);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		List<Module> modules = context.moduleManager.modules;
		int id = item.getItemId();
		if (id < modules.size()) {
			showModule(modules.get(id));
			return true;
		} else if (id == modules.size()) {
			startActivity(new Intent(this, AuthActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
