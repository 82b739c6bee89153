/*
 * Robolectric tests of the sign-in screen, reached the way a user gets there. Menu item 2 of
 * MainActivity starts AuthActivity, and the test builds AuthActivity from that very intent. The
 * social sign-ins are driven through static account fields on GoogleApiClient and TwitterSignIn,
 * which tests set to choose the outcome and clear afterwards. Form checks read only the latest
 * toast, so each step's toast replaces the one before.
 */
package com.wellaren.auth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.wellaren.TestSupport;
import com.wellaren.activity.MainActivity;
import com.wellaren.activity.auth.AuthActivity;
import com.wellaren.standin.TwitterSignIn;
import com.wars.in.regards.world.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {
	private ActivityController<AuthActivity> controller;
	private AuthActivity a;

	@Before
	public void open() {
		// MainActivity is needed only so the menu click has an activity to record the start on.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(2);
		// getNextStartedActivity takes the intent the menu click started, so AuthActivity gets its
		// real extras.
		controller = Robolectric.buildActivity(AuthActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		a = controller.get();
	}

	@After
	public void reset() {
		// Statics outlive a test in the same JVM. A leftover account would let a later
		// cancellation test sign in.
		GoogleApiClient.account = null;
		TwitterSignIn.account = null;
		controller.pause().stop().destroy(); // unregisters the login fragment from EventBus
	}

	private void click(int id) {
		a.findViewById(id).performClick();
	}

	private void type(int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void showsTheLogoAndSocialButtonsTheSettingsTurnOn() {
		assertNotNull(((ImageView) a.findViewById(R.id.app_logo)).getDrawable());
		// auth_login stays hidden while each social button is shown.
		assertEquals(View.GONE, a.findViewById(R.id.auth_login).getVisibility());
		for (int id : new int[] {R.id.facebook_login, R.id.twitter_login, R.id.google_login}) {
			assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
		}
	}

	@Test
	public void googleSignInFinishesOk() {
		click(R.id.google_login);
		// The resolution was started with request code 0, and the result below must come back with
		// that same code.
		assertEquals(0, shadowOf(a).getLastIntentSenderRequest().requestCode);
		GoogleApiClient.account = "ann@example.com"; // picked in the resolution
		// Delivers RESULT_OK as if the user finished the resolution.
		shadowOf(a).callOnActivityResult(0, AuthActivity.RESULT_OK, null);
		// The activity finishes only after background work, hence the wait.
		TestSupport.waitFor(a::isFinishing);
		assertEquals(AuthActivity.RESULT_OK, shadowOf(a).getResultCode());
	}

	@Test
	public void cancelledGoogleResolutionDoesNotLogIn() {
		click(R.id.google_login);
		GoogleApiClient.account = "ann@example.com";
		// The account is set, yet RESULT_CANCELED must still not sign in; the result code decides.
		shadowOf(a).callOnActivityResult(0, AuthActivity.RESULT_CANCELED, null);
		// Waits for the progress dialog to close before checking that the activity stayed open.
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(a.isFinishing());
	}

	@Test
	public void twitterSignInFinishesOkUnlessCancelled() {
		click(R.id.twitter_login);
		// With no Twitter account set, the first click only shows the cancelled toast.
		assertEquals(a.getString(R.string.auth_login_cancelled_toast), getTextOfLatestToast());
		assertFalse(a.isFinishing());
		TwitterSignIn.account = "ann";
		// This click finishes synchronously, so the result is read without waiting.
		click(R.id.twitter_login);
		assertEquals(AuthActivity.RESULT_OK, shadowOf(a).getResultCode());
	}

	@Test
	public void signupToastsInOrder() {
		// Called directly rather than by a click. Idling the looper runs the posted work, so
		// create_account exists before it is clicked.
		a.onSignUpClicked("", "");
		ShadowLooper.idleMainLooper();
		// On an empty form the user-name check comes first.
		click(R.id.create_account);
		assertEquals(a.getString(R.string.auth_no_username_toast), getTextOfLatestToast());
		type(R.id.signup_username_input, "ann");
		type(R.id.signup_password_input, "abc");
		click(R.id.create_account);
		// A three-character password gives the too-short toast, built from the plural resource
		// with quantity 6 and argument 6.
		assertEquals(a.getResources().getQuantityString(R.plurals.auth_password_too_short_toast,
				6, 6), getTextOfLatestToast());
		type(R.id.signup_password_input, "secret1");
		type(R.id.signup_confirm_password_input, "secret2");
		// Both passwords pass the length check but differ, so the mismatch check is the one that
		// fires.
		click(R.id.create_account);
		assertEquals(a.getString(R.string.auth_mismatch_confirm_password_toast),
				getTextOfLatestToast());
	}

	@Test
	public void helpToastsOnEmptyEmail() {
		a.onLoginHelpClicked();
		ShadowLooper.idleMainLooper();
		// Submitting with the email field untouched gives the no-email toast.
		click(R.id.login_help_submit);
		assertEquals(a.getString(R.string.auth_no_email_toast), getTextOfLatestToast());
	}
}
