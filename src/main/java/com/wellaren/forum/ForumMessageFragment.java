/*
 * Shows a single forum message in a WebView that is built in code and placed into a frame of the
 * fragment's layout. onCreate reads the module, box and message ids from the arguments and looks
 * up that module's session. onViewCreated then finds the error view, progress bar and frame and
 * calls setupWebView, which attaches the fragment's chrome, page and download clients and starts a
 * WebLoadTask. The refresh item tears down the WebView and task and runs setupWebView again, while
 * the new-message item sends the user to sign in or opens a compose screen addressed to the
 * message's author. onDestroy cancels the task and destroys the WebView.
 */
package com.wellaren.forum;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellaren.data.forum.ForumMessage;
import com.wellaren.data.forum.UserSession;
import com.wellaren.activity.forum.ForumNewMessageActivity;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.util.ColorUtils;
import com.wellaren.util.ErrorLogger;
import com.wellaren.explore.BaseFragment;
import com.wellaren.manager.ActivityTracker;
import com.wars.in.regards.world.R;

import java.io.File;

public final class ForumMessageFragment extends BaseFragment {

    String baseUrl = "http://wellaren_base";
    ApplicationContext context;
    WebView webView;
    /**
     * Read from the arguments and also passed on to the sign-in and compose activities.
     */
    Long moduleId;
    String boxId;
    String messageId;
    /**
     * Read by the new-message action; while it is null, that action does nothing for a signed-in
     * user.
     */
    ForumMessage message;
    TextView errorView;
    private FrameLayout contentFrame;
    ProgressBar progressBar;
    private WebLoadTask loader;
    private String imageTag = "IMG_WELLAREN";
    /**
     * Session for moduleId; it stays null if reading the arguments in onCreate throws.
     */
    private UserSession session;

    /**
     * Needs errorView and contentFrame already set by onViewCreated, because both are used here.
     * It always builds a fresh WebView, so callers must stop and destroy any previous one first.
     */
    private void setupWebView() {
        webView = new WebView(getActivity());
        // Only "DARK" selects the dark colours, and the theme also sets the error text colour.
        if (context.theme.settings.PrimaryBgColor.equals("DARK")) {
            webView.setBackgroundColor(getResources().getColor(R.color.main_background_dark));
            errorView.setTextColor(getResources().getColor(R.color.main_text_dark));
        } else {
            webView.setBackgroundColor(getResources().getColor(R.color.main_background_light));
            errorView.setTextColor(getResources().getColor(R.color.main_text_light));
        }
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOnTouchListener(new MessageTouchListener(this));
        // DOM storage is turned on only from Eclair MR1, the first level these calls are made on
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1)
            webView.getSettings().setDomStorageEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebChromeClient(new FullscreenChromeClient(this, (AppCompatActivity) getActivity()));
        webView.setWebViewClient(new MessageWebViewClient(this, (AppCompatActivity) getActivity()));
        webView.setDownloadListener(new DownloadStartListener(this));
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        // Form data and passwords are not saved, plugins, pop-up windows, multiple windows, zoom
        // and geolocation are off, and pages lay out at the view's own width. JavaScript stays on.
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setUserAgentString(context.userAgent);
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.OFF);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setSupportMultipleWindows(false);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(false);
        settings.setGeolocationEnabled(false);
        try {
            // Uses external cache storage when present; getExternalCacheDir returns null when it
            // is not, and the internal cache directory is used instead.
            File cacheDir = getActivity().getApplicationContext().getExternalCacheDir();
            if (cacheDir == null)
                cacheDir = getActivity().getApplicationContext().getCacheDir();
            settings.setAppCachePath(new File(cacheDir, "http").getAbsolutePath());
            // 100 * 1048576 bytes is a 100 MiB app-cache limit; the long suffix keeps the product
            // in long arithmetic.
            settings.setAppCacheMaxSize(100 * 1048576L);
            settings.setAppCacheEnabled(true);
            settings.setAllowFileAccess(true);
        } catch (Exception e) {
            // If any cache step throws, the app cache is switched off and the page still loads,
            // only without it.
            settings.setAppCacheEnabled(false);
            ErrorLogger.log(e);
        }
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Clears whatever the frame held, such as an earlier WebView, before the new one is added.
        contentFrame.removeAllViews();
        contentFrame.addView(this.webView);
        // Kept in a field so that refresh and onDestroy can cancel it.
        loader = new WebLoadTask(this, webView);
        loader.execute();
    }

    /**
     * True when at least one installed activity can view the URL; flags 0 applies no extra filter
     * such as MATCH_DEFAULT_ONLY.
     */
    public static boolean isViewIntentHandled(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // State is restored only if a WebView already exists at this point; a failed restore is
        // logged and ignored.
        if (savedInstanceState != null)
            try {
                if (webView != null)
                    webView.restoreState(savedInstanceState);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The Application object is cast to ApplicationContext; almost every other method reads
        // this field.
        context = (ApplicationContext) getActivity().getApplicationContext();
        setHasOptionsMenu(true);
        // A null argument bundle throws here and is only logged, which leaves the ids and session
        // null. A missing ARG_MODULE_ID key gives 0 instead.
        try {
            Bundle args = getArguments();
            moduleId = args.getLong("ARG_MODULE_ID");
            boxId = args.getString("ARG_BOX_ID");
            messageId = args.getString("ARG_MESSAGE_ID");
            session = context.sessionManager.getSession(moduleId.longValue());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.forum_message_option_menu, menu);
        try {
            MenuItem menuRefresh = menu.findItem(R.id.menu_refresh);
            MenuItem menuNewMessage = menu.findItem(R.id.menu_new_message);
            // A white contrast colour means the action bar is dark, so white icons
            // are used. An unparsable ActionBarBgColor lands in the catch, and the menu's own
            // icons stay.
            if (Color.WHITE == ColorUtils.getContrastColor(Color.parseColor(context.theme.settings.ActionBarBgColor))) {
                menuRefresh.setIcon(R.drawable.ic_refresh_white_24dp);
                menuNewMessage.setIcon(R.drawable.ic_mode_edit_white_24dp);
            } else {
                menuRefresh.setIcon(R.drawable.ic_refresh_black_24dp);
                menuNewMessage.setIcon(R.drawable.ic_mode_edit_black_24dp);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container.
        return inflater.inflate(R.layout.forum_message, null);
    }

    @Override
    public final void onDestroy() {
        // cancel(true) lets the running load be interrupted as well as stopping its result.
        if (loader != null)
            loader.cancel(true);
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.menu_refresh: {
            // Refresh stops the old load and WebView, then builds a new WebView and reloads from
            // scratch.
            if (loader != null)
                loader.cancel(true);
            if (webView != null) {
                contentFrame.removeView(webView);
                webView.stopLoading();
                webView.destroy();
            }
            setupWebView();
            break;
        }
        case R.id.menu_new_message: {
            // A signed-out user goes to sign-in, started from the application context. A signed-in
            // user gets the compose screen only when the loaded message has a non-empty author;
            // otherwise nothing happens.
            if (!session.isSignedIn()) {
                Intent intent = new Intent(context, ForumSignInActivity.class);
                intent.putExtra("ARG_MODULE_ID", moduleId);
                context.startActivity(intent);
            } else if (message != null && !TextUtils.isEmpty(message.userName)) {
                Intent intent = new Intent(context, ForumNewMessageActivity.class);
                intent.putExtra("ARG_MODULE_ID", moduleId);
                intent.putExtra("ARG_USER_NAME", message.userName);
                intent.putExtra("ARG_SUBJECT", message.subject);
                // The result for request code 5 arrives in onActivityResult, which only passes it
                // to the superclass.
                startActivityForResult(intent, 5);
            }
            break;
        }
        default:
            break;
        }
        // Handled items still reach the superclass, and its return value is returned rather than
        // true.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // Refresh is re-enabled each time the menu is prepared.
        menu.findItem(R.id.menu_refresh).setEnabled(true);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        // Registers the hosting activity as the current one before the WebView resumes.
        ActivityTracker.setCurrentActivity(getActivity());
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                webView.onResume();
            else
                // Older platforms: call the method through reflection
                try {
                    Class.forName("android.webkit.WebView").getMethod("onResume").invoke(webView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the WebView's history into the bundle that onActivityCreated later passes to
        // restoreState.
        if (webView != null)
            webView.saveState(outState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
    try {
        errorView = (TextView) view.findViewById(R.id.error);
        // The error view starts hidden.
        errorView.setVisibility(View.GONE);
        // A WebView left from an earlier view of this fragment instance is paused, stopped and
        // destroyed before setupWebView replaces it, so the old one does not keep running.
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                webView.onPause();
            else
                try {
                    Class.forName("android.webkit.WebView").getMethod("onPause").invoke(webView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            webView.stopLoading();
            webView.destroy();
        }
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        contentFrame = (FrameLayout) view.findViewById(R.id.webview_content_frame);
        setupWebView();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
