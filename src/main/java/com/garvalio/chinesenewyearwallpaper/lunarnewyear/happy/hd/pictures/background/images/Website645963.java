/*
 * Hosts a WebView that first shows one of three things: a bundled asset page named by an intent
 * extra, the saved WebView state, or a default URL from resources. The inner WebViewClient tracks
 * the current and last routed URLs and sends tel, sms, mailto, geo, market, vnd.youtube and app
 * links to other apps through intents. It also turns load errors on the current page into a blank
 * page plus a retry dialog, and drives the refresh item's loading state. The inner WebChromeClient
 * answers geolocation prompts, asking for runtime location permission when needed;
 * onRequestPermissionsResult completes the stored WebView callback. Lifecycle methods pause and
 * resume the WebView and cookie syncing.
 */
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Website645963 extends AndromoActivity {
    /**
     * Both location permissions, requested together under request code 1, which
     * onRequestPermissionsResult matches.
     */
    private static String[] LOCATION_PERMISSIONS;
    /**
     * Shared static helper that answers isParentReachable.
     */
    private static AndromoActivity.NavigationHelper andromoHelper;
    /**
     * Set in onCreate and set to null when the render process is gone, so later uses check for
     * null.
     */
    WebView webView;
    /**
     * Refresh menu item; its action view is expanded while a page loads and collapsed in
     * onPageFinished.
     */
    MenuItem refreshItem;
    /**
     * Last URL whose load started, excluding about:blank, so after an error it still names the
     * failed page for refresh and Retry.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause; the retry dialog is only shown while it is true.
     */
    private boolean resumed;
    /**
     * -1 means unresolved; onCreate resolves it through PlacementResolver only while it is still
     * -1.
     */
    int placementId = -1;
    private int pendingState = -1;
    /**
     * When true, links that are not internal leave the WebView through IntentFactory and
     * IntentLauncher. sms and smsto links then take that path too instead of the sms branch.
     */
    private boolean openExternally = false;
    /**
     * Remembers a load in progress so a menu created mid-load starts in the loading state.
     */
    private boolean pageLoading = false;
    /**
     * Enables WebView geolocation in onCreate; when false, every page geolocation prompt is
     * denied.
     */
    private boolean geolocationEnabled = false;
    /**
     * One flag drives pinch zoom, zoom support, overview mode and wide viewport in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * Geolocation callback and origin held while the permission request or rationale dialog is
     * open; onRequestPermissionsResult answers and clears them.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    public Website645963() {
    }

    // Calls a no-argument WebView method by reflection, ignoring any failure.
    private void invokeWebViewMethod(String methodName) {
        // Does nothing once the WebView has been destroyed and set to null.
        if (this.webView != null) {
            try {
                Method method = WebView.class.getMethod(methodName);
                method.invoke(this.webView);
            } catch (InvocationTargetException | IllegalAccessException | NoSuchMethodException ignored) {
            }
        }

    }

    // Returns true when the decoded path of the page URL has no parent-directory segments.
    private static boolean isAssetPagePath(String pageUrl) {
        // Uri.getPath returns the decoded path, so an encoded %2E%2E segment is rejected as well;
        // "/a/../b" fails while "/a/b.html" passes.
        String path = Uri.parse(pageUrl).getPath();
        if (path == null) {
            return false;
        }
        for (String segment : path.split("/")) {
            if ("..".equals(segment)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Called when a page starts and from onCreateOptionsMenu; onPageFinished performs the matching
     * collapse.
     */
    protected final void updateRefreshMenu() {
        if (this.refreshItem != null) {
            MenuItemCompat.expandActionView(this.refreshItem);
        }

    }

    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Website645963_activity_title);
    }

    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isParentReachable() {
        return andromoHelper.isParentReachable(this, "material");
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.placementId == -1) {
            this.placementId = PlacementResolver.resolve(this);
        }
        this.setToolbarTitle(R.string.Website645963_activity_title);
        // CookieSyncManager must be created here before getInstance is used in onResume, onPause
        // and onPageFinished.
        CookieSyncManager.createInstance(this);
        this.webView = this.findViewById(R.id.webView1);
        // Both clients are installed before any load below, so the first page already runs through
        // their callbacks.
        this.webView.setWebChromeClient(new Website645963.ChromeClient());
        if (this.geolocationEnabled) {
            this.webView.getSettings().setGeolocationEnabled(true);
        }

        this.webView.setWebViewClient(new Website645963.UrlWebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        // Database storage path inside the app's own data directory, built from the package name.
        this.webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Mixed-content and third-party cookie settings exist only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        }

        // Plugin state is set only above API 7.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // The on-screen zoom buttons stay hidden whether zoom is on or off.
        this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(this.zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
        // Downloads go to an app that can view the URL with its MIME type; when none exists,
        // IntentLauncher.openUrl receives the URL instead.
        this.webView.setDownloadListener(new DownloadListener() {
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Intent i = new Intent("android.intent.action.VIEW");
                i.setDataAndType(Uri.parse(url), mimeType);

                try {
                    Website645963.this.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    IntentLauncher.openUrl(Website645963.this.webView.getContext(), url);
                }

            }
        });
        String navigationPage = "";
        Intent intent = this.getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images.NAVIGATION_PAGE");
        }

        if (navigationPage != null && !navigationPage.equals("") && isAssetPagePath("file:///android_asset/Website645963" + navigationPage)) {
            String pageUrl = "file:///android_asset/Website645963" + navigationPage;
            this.webView.loadUrl(pageUrl);
        } else if (savedInstanceState != null) {
            this.webView.restoreState(savedInstanceState);
        } else {
            this.webView.loadUrl(this.getString(R.string.Website645963_webview_content));
        }

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        this.refreshItem = menu.findItem(R.id.refresh);
        // A load that started before the menu existed could not expand the item, so it is expanded
        // here.
        if (this.pageLoading) {
            this.updateRefreshMenu();
        }

        return super.onCreateOptionsMenu(menu);
    }

    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first; the activity handles it only when none is left.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            if (this.webView != null) {
                // Loading currentUrl instead of calling reload matters after an error: the WebView
                // then shows about:blank, while currentUrl still holds the failed page.
                if (this.currentUrl != null) {
                    this.webView.loadUrl(this.currentUrl);
                } else {
                    this.webView.reload();
                }
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onPause() {
        super.onPause();
        // Pauses the WebView by reflection and stops cookie syncing; clearing resumed keeps retry
        // dialogs from opening while paused.
        this.invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        this.resumed = false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a pending geolocation callback is handled here; every other
        // result goes to the superclass.
        if (requestCode != 1 || this.pendingGeoCallback == null || this.pendingGeoOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        boolean hasPermission = false;
        // Granted only when every result is PERMISSION_GRANTED. An empty result array counts as
        // denied.
        if (grantResults.length > 0) {
            hasPermission = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                    break;
                }
            }
        }

        // Answers the WebView with retain false, so the choice is not remembered for later
        // prompts. Clearing the pending fields afterwards stops a later result from answering the
        // same prompt again.
        this.pendingGeoCallback.invoke(this.pendingGeoOrigin, hasPermission, false);
        this.pendingGeoCallback = null;
        this.pendingGeoOrigin = null;
    }

    public void onResume() {
        super.onResume();
        // Mirrors onPause: resumes the WebView and cookie syncing and allows retry dialogs again.
        this.invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        this.resumed = true;
    }

    public void onSaveInstanceState(Bundle outState) {
        if (this.webView != null) {
            // Stores the WebView history in the bundle that onCreate later passes to restoreState.
            this.webView.saveState(outState);
        }

    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    protected void setContentView() {
        this.setContentView(R.layout.webview_main);
    }

    static {
        LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        andromoHelper = new AndromoActivity.NavigationHelper();
    }

    final class ChromeClient extends WebChromeClient {
        private ChromeClient() {
        }

        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size, so an estimate of 5,000,000 bytes yields a quota of
            // 10,000,000.
            quotaUpdater.updateQuota(2L * estimatedSize);
        }

        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Three outcomes: allow at once when both permissions are held, ask for them
            // otherwise, and deny when geolocation is disabled.
            if (Website645963.this.geolocationEnabled) {
                if (ContextCompat.checkSelfPermission(Website645963.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Website645963.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                } else {
                    // Stored before asking so that onRequestPermissionsResult or the dialog can
                    // answer this prompt later.
                    Website645963.this.pendingGeoCallback = callback;
                    Website645963.this.pendingGeoOrigin = origin;
                    // When neither permission needs a rationale, the system request is made
                    // directly. Otherwise an explanatory dialog comes first, and its OK button
                    // makes the request.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Website645963.this, "android.permission.ACCESS_FINE_LOCATION") && !ActivityCompat.shouldShowRequestPermissionRationale(Website645963.this, "android.permission.ACCESS_COARSE_LOCATION")) {
                        ActivityCompat.requestPermissions(Website645963.this, Website645963.LOCATION_PERMISSIONS, 1);
                    } else {
                        String message = Website645963.this.getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                                // The negative button denies; the positive button asks the system.
                                switch (which) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        Website645963.this.pendingGeoCallback.invoke(Website645963.this.pendingGeoOrigin, false, false);
                                        break;
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Website645963.this, Website645963.LOCATION_PERMISSIONS, 1);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(Website645963.this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener);
                        // Dismissing the dialog without pressing a button also denies the prompt.
                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public final void onCancel(DialogInterface dialog) {
                                Website645963.this.pendingGeoCallback.invoke(Website645963.this.pendingGeoOrigin, false, false);
                            }
                        });
                        builder.create().show();
                    }
                }
            } else {
                callback.invoke(origin, false, false);
            }

        }
    }

    final class UrlWebViewClient extends WebViewClient {
        /**
         * URL last routed by handleUrl or the intent helpers; an intercepted about:blank uses it
         * to replay the previous navigation.
         */
        String lastUrl = "";

        private UrlWebViewClient() {
        }

        /**
         * Reacts only to errors for currentUrl, so failed loads of other URLs do not trigger the
         * dialog.
         */
        private void showRetryDialog(final WebView view, final String failedUrl) {
            if (Website645963.this.currentUrl != null && Website645963.this.currentUrl.equals(failedUrl)) {
                // The blank page replaces the error page. onPageStarted skips about:blank, so
                // currentUrl keeps the failed URL for Retry and refresh.
                view.loadUrl("about:blank");
                // No dialog is shown while the activity is paused or finishing.
                if (Website645963.this.resumed && !Website645963.this.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Website645963.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            if (Website645963.this.currentUrl != null) {
                                view.loadUrl(Website645963.this.currentUrl);
                            }

                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }

        }

        public final void onLoadResource(WebView view, String url) {
        }

        public final void onPageFinished(WebView view, String url) {
            // Ends the loading state begun in onPageStarted.
            Website645963.this.pageLoading = false;
            if (Website645963.this.refreshItem != null) {
                MenuItemCompat.collapseActionView(Website645963.this.refreshItem);
            }

            CookieSyncManager.getInstance().sync();
            // Clearing history after the blank page loads leaves canGoBack false, so the back key
            // goes to the activity.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }

        }

        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!url.equals("about:blank")) {
                Website645963.this.currentUrl = url;
            }

            Website645963.this.pageLoading = true;
            Website645963.this.updateRefreshMenu();
        }

        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            this.showRetryDialog(view, failingUrl);
        }

        /**
         * Newer error callback; it passes the request URL so the same current-page check applies.
         */
        @TargetApi(Build.VERSION_CODES.N)
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            error.getErrorCode();
            this.showRetryDialog(view, request.getUrl().toString());
        }

        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // The dead WebView is destroyed and dropped. Returning true tells the system the app
            // handled the crash, so the process is not killed. After this, methods that check
            // webView for null skip their WebView work.
            if (Website645963.this.webView != null) {
                Website645963.this.webView.destroy();
                Website645963.this.webView = null;
            }

            return true;
        }

        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return this.handleUrl(view, request.getUrl());
        }

        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is recorded and blocked.
            if (url != null && !url.equals("")) {
                Uri uri = Uri.parse(url);
                return this.handleUrl(view, uri);
            } else {
                this.lastUrl = url;
                return true;
            }
        }

        /**
         * Routes a URL by scheme in a fixed order: app links; tel; sms and smsto (only when not
         * opening externally); mailto, geo, market and vnd.youtube; then the external mode; then
         * the webkit asset page and about:blank; and finally an ordinary load. Returns true when
         * the WebView must not load the URL itself.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            // App links go to IntentLauncher; a failed launch shows a toast with the link's
            // display name.
            if (UriChecks.isAppLink(uri)) {
                if (!IntentLauncher.launchUri(Website645963.this, uri)) {
                    Toast.makeText(Website645963.this.getApplicationContext(), Website645963.this.getString(R.string.failed_to_open_url, UriChecks.displayName(uri)), Toast.LENGTH_SHORT).show();
                }

                this.lastUrl = uri.toString();
                return true;
            } else {
                boolean isExternalUri;
                if ("tel".equals(scheme)) {
                    // Phone links open the dialer with the number rather than placing a call.
                    this.startIntentOrToast("android.intent.action.DIAL", IntentFactory.rewriteUri(UriChecks.dialUri(uri), 5432), R.string.dialer_not_available);
                    return true;
                } else if (!Website645963.this.openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                    this.launchExternalIntent(IntentFactory.rewriteUri(uri, 5432), scheme);
                    return true;
                } else if ("mailto".equals(scheme)) {
                    this.startIntentOrToast("android.intent.action.VIEW", IntentFactory.rewriteUri(uri, 5418), R.string.no_email_clients_configured);
                    return true;
                } else if ("geo".equals(scheme)) {
                    this.startIntentOrToast("android.intent.action.VIEW", IntentFactory.rewriteUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                    return true;
                } else if ("market".equals(scheme)) {
                    this.startIntentOrToast("android.intent.action.VIEW", IntentFactory.rewriteUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                    return true;
                } else if ("vnd.youtube".equals(scheme)) {
                    this.startIntentOrToast("android.intent.action.VIEW", IntentFactory.rewriteUri(uri, 5383), R.string.no_app_found_to_open_url);
                    return true;
                } else if (Website645963.this.openExternally) {
                    String externalUrl = null;
                    Uri externalUri = null;
                    // Any failure while preparing or opening the external link falls through to the error toasts below.
                    openAttempt:
                    {
                        try {
                            if (UriChecks.isInternal(uri)) {
                                this.lastUrl = url;
                                return false;
                            }
                            externalUri = IntentFactory.toExternalUri(uri);
                            externalUrl = externalUri.toString();
                        } catch (Exception e) {
                            // A conversion failure skips the open attempt, leaving externalUri
                            // null.
                            break openAttempt;
                        }
                        try {
                            try {
                                IntentLauncher.openUrl(view.getContext(), externalUrl);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(Website645963.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                            }
                            // Recorded and consumed even when no app could open the link, since
                            // the toast already reported it.
                            this.lastUrl = externalUrl;
                            return true;
                        } catch (Exception e) {
                        }
                    }
                    // Failure toasts: when an external URI was built, it becomes lastUrl; the
                    // other cases record the original URL. Every case blocks the WebView load.
                    if (UriChecks.isInternal(uri)) {
                        Toast.makeText(Website645963.this.getApplicationContext(), Website645963.this.getString(R.string.failed_to_open_url, UriChecks.formatDisplayName(UriChecks.displayName(uri))), Toast.LENGTH_SHORT).show();
                    } else if (externalUri != null) {
                        Toast.makeText(Website645963.this.getApplicationContext(), Website645963.this.getString(R.string.failed_to_open_url, UriChecks.displayName(externalUri)), Toast.LENGTH_SHORT).show();
                        this.lastUrl = externalUrl;
                        return true;
                    } else {
                        Toast.makeText(Website645963.this.getApplicationContext(), Website645963.this.getString(R.string.failed_to_open_url, UriChecks.displayName(uri)), Toast.LENGTH_SHORT).show();
                    }

                    this.lastUrl = url;
                    return true;
                } else if ("file:///android_asset/webkit/".equals(url)) {
                    return false;
                } else if ("about:blank".equalsIgnoreCase(url)) {
                    Uri webUri = Uri.parse(this.lastUrl);
                    if (webUri != null) {
                        String uriScheme = webUri.getScheme();
                        isExternalUri = "andromo".equals(uriScheme) || "tel".equals(uriScheme) || "mailto".equals(uriScheme) || "geo".equals(uriScheme) || "market".equals(uriScheme) || "vnd.youtube".equals(uriScheme) || "sms".equals(uriScheme) || "smsto".equals(uriScheme);
                    } else {
                        isExternalUri = false;
                    }

                    if (!isExternalUri) {
                        view.loadUrl(this.lastUrl);
                    } else {
                        this.handleUrl(view, webUri);
                    }

                    return true;
                } else {
                    // Ordinary URLs are recorded and left to the WebView.
                    this.lastUrl = url;
                    return false;
                }
            }
        }

        /**
         * Records the URL before launching so an about:blank replay can repeat it. A launch
         * failure shows messageId unless it is 0 and returns false.
         */
        private boolean startIntentOrToast(String action, Uri uri, int messageId) {
            this.lastUrl = uri.toString();

            try {
                Intent intent = new Intent(action, uri);
                Website645963.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                if (messageId != 0) {
                    Toast.makeText(Website645963.this.getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
                }

                return false;
            }
        }

        /**
         * Like startIntentOrToast, but the intent comes from IntentLauncher.createIntent for the
         * scheme, and a failure always shows the generic no-app message.
         */
        private boolean launchExternalIntent(Uri uri, String scheme) {
            this.lastUrl = uri.toString();

            try {
                Intent intent = IntentLauncher.createIntent(uri, scheme);
                Website645963.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(Website645963.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
    }
}
