package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebsiteTest {
    /**
     * The asset page the activity loads when no navigation page is given.
     */
    static final String START_PAGE = "file:///android_asset/Website645963/index.html";
    /**
     * The extra key is the activity's package name followed by ".NAVIGATION_PAGE".
     */
    static final String PAGE_EXTRA = Website645963.class.getPackage().getName() + ".NAVIGATION_PAGE";

    static Website645963 startWebsite(String navigationPage) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), Website645963.class);
        // The extra is added only for a non-null page, so startWebsite(null) exercises the default
        // start page.
        if (navigationPage != null) {
            intent.putExtra(PAGE_EXTRA, navigationPage);
        }
        return Robolectric.buildActivity(Website645963.class, intent).setup().get();
    }

    static ShadowWebView web(Website645963 website) {
        return shadowOf(website.webView);
    }

    /**
     * A true result means the activity handled the URL itself, by starting an intent or showing a
     * toast. False lets the WebView load the URL.
     */
    static boolean follow(Website645963 website, String url) {
        return web(website).getWebViewClient().shouldOverrideUrlLoading(website.webView, url);
    }

    @Test
    public void startsAtItsPageAndGoesUpToTheGallery() {
        Website645963 website = startWebsite(null);
        assertEquals(START_PAGE, web(website).getLastLoadedUrl());
        assertTrue((website.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        website.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(Gallery114773.class.getName(), shadowOf(website).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNavigationPageIsLoadedUnlessItLeavesTheSite() {
        assertEquals(START_PAGE, web(startWebsite("/index.html")).getLastLoadedUrl());
        // "/../secret.html" would climb out of the Website645963 folder, so the start page is
        // loaded instead.
        Website645963 website = startWebsite("/../secret.html");
        assertEquals(START_PAGE, web(website).getLastLoadedUrl());
        // An ordinary https link is not taken over and stays inside the WebView.
        assertFalse(follow(website, "https://example.com/page"));
    }

    @Test
    public void linksAreHandedToTheAppsThatTakeThem() {
        Website645963 website = startWebsite(null);
        String[][] routes = {
            {"tel://5550100", Intent.ACTION_DIAL, "tel:5550100"},
            {"mailto:hello@example.com", Intent.ACTION_VIEW, "mailto:hello@example.com"},
            {"geo:39.9,116.4", Intent.ACTION_VIEW, "geo:39.9,116.4"},
            {"market://details?id=x", Intent.ACTION_VIEW, "market://details?id=x"},
            {"sms:5550100", Intent.ACTION_VIEW, "sms:5550100"},
            {"smsto:5550100", Intent.ACTION_SENDTO, "smsto:5550100"},
        };
        for (String[] route : routes) {
            // The URL is used as the assertion message so that a failure names its row.
            assertTrue(route[0], follow(website, route[0]));
            Intent started = shadowOf(website).getNextStartedActivity();
            assertEquals(route[0], route[1], started.getAction());
            assertEquals(route[0], route[2], started.getDataString());
        }
    }

    @Test
    public void withNoAppForALinkAToastSaysSo() {
        // With checkActivities on, Robolectric's startActivity throws ActivityNotFoundException
        // when no activity matches, and that sends the activity into its no-app branch.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Website645963 website = startWebsite(null);
        // A tel link with no dialer gives the dialer-specific toast, while other schemes get the
        // generic one. In both cases the link is still reported handled.
        assertTrue(follow(website, "tel:5550100"));
        assertEquals(website.getString(R.string.dialer_not_available), ShadowToast.getTextOfLatestToast());
        assertTrue(follow(website, "sms:5550100"));
        assertEquals(website.getString(R.string.no_app_found_to_open_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appLinksOpenTheAppsOwnScreens() {
        Website645963 website = startWebsite(null);
        assertTrue(follow(website, "andromo://Gallery114773"));
        assertEquals(Gallery114773.class.getName(), shadowOf(website).getNextStartedActivity().getComponent().getClassName());

        // The path after the host is passed on as the navigation page extra.
        assertTrue(follow(website, "andromo://Website645963/index.html"));
        assertEquals("/index.html", shadowOf(website).getNextStartedActivity().getStringExtra(PAGE_EXTRA));

        // An unknown screen starts nothing, and the toast is formatted with the full URL.
        assertTrue(follow(website, "andromo://NoSuchScreen"));
        assertNull(shadowOf(website).getNextStartedActivity());
        assertEquals(website.getString(R.string.failed_to_open_url, "andromo://NoSuchScreen"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadsGoToAnAppForTheirTypeElseToTheBrowser() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String url = "https://example.com/guide.pdf";
        // A fake browser is registered that views any https URL but declares no MIME type.
        ComponentName browser = new ComponentName("browser", "browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        packages.addIntentFilterForActivity(browser, web);
        Website645963 website = startWebsite(null);
        // With no app for application/pdf, the activity falls back to a view intent with no type,
        // which the browser matches. That intent carries NEW_TASK.
        web(website).getDownloadListener().onDownloadStart(url, "agent", "attachment", "application/pdf", 10);
        Intent started = shadowOf(website).getNextStartedActivity();
        assertEquals(url, started.getDataString());
        assertNull(started.getType());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW, "application/pdf");
        pdf.addCategory(Intent.CATEGORY_DEFAULT);
        pdf.addDataScheme("https");
        // Once the browser also accepts the pdf type, the intent keeps application/pdf.
        packages.addIntentFilterForActivity(browser, pdf);
        web(website).getDownloadListener().onDownloadStart(url, "agent", "attachment", "application/pdf", 10);
        assertEquals("application/pdf", shadowOf(website).getNextStartedActivity().getType());
    }

    @Test
    public void refreshShowsProgressWhileAPageLoadsAndReloadsIt() {
        Website645963 website = startWebsite(null);
        // Pending main-thread work from startup is run before the client is driven by hand.
        shadowOf(Looper.getMainLooper()).idle();
        WebViewClient client = web(website).getWebViewClient();
        String page = "file:///android_asset/Website645963/index.html#news";
        // The refresh item's action view is expanded to show progress while a page loads and
        // collapsed when loading finishes.
        client.onPageStarted(website.webView, page, null);
        assertTrue(website.refreshItem.isActionViewExpanded());
        client.onPageFinished(website.webView, page);
        assertFalse(website.refreshItem.isActionViewExpanded());

        // Loading about:blank directly does not go through the client, so refresh reloads the
        // "#news" page the client last reported, not the blank page.
        website.webView.loadUrl("about:blank");
        website.onOptionsItemSelected(website.refreshItem);
        assertEquals(page, web(website).getLastLoadedUrl());
    }

    @Test
    public void backWalksTheHistoryBeforeLeaving() {
        Website645963 website = startWebsite(null);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // While the WebView has history, back calls goBack once and is consumed. Without history,
        // goBack is not called again and the count stays at 1.
        web(website).setCanGoBack(true);
        assertTrue(website.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, web(website).getGoBackInvocations());
        web(website).setCanGoBack(false);
        website.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, web(website).getGoBackInvocations());

        // A null detail is accepted. After the render process dies, webView is set to null, and
        // the back key must still be handled without touching it.
        web(website).getWebViewClient().onRenderProcessGone(website.webView, null);
        assertNull(website.webView);
        assertTrue(website.onKeyDown(KeyEvent.KEYCODE_BACK, back));
    }

    @Test
    public void aFailedPageIsBlankedAndOfferedAgain() {
        Website645963 website = startWebsite(null);
        WebViewClient client = web(website).getWebViewClient();
        client.onPageStarted(website.webView, START_PAGE, null);
        // The error is for a sub-resource whose URL differs from the page being loaded, so no
        // dialog is shown.
        client.onReceivedError(website.webView, WebViewClient.ERROR_CONNECT, "refused", "https://example.com/other.png");
        assertNull(ShadowDialog.getLatestDialog());

        // An error for the page itself blanks the WebView to about:blank and shows a retry dialog.
        // Its positive button reloads the failed URL once the looper is idled.
        client.onReceivedError(website.webView, WebViewClient.ERROR_CONNECT, "refused", START_PAGE);
        assertEquals("about:blank", web(website).getLastLoadedUrl());
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(START_PAGE, web(website).getLastLoadedUrl());
    }

    @Test
    public void locationIsDeniedToPages() {
        Website645963 website = startWebsite(null);
        // answer[0] starts as true so that a false proves the page was denied. answer[1] records
        // that the callback ran synchronously during the prompt.
        final boolean[] answer = {true, false};
        web(website).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com",
                new GeolocationPermissions.Callback() {
                    @Override
                    public void invoke(String origin, boolean allow, boolean retain) {
                        answer[0] = allow;
                        answer[1] = true;
                    }
                });
        assertTrue(answer[1]);
        assertFalse(answer[0]);
    }
}
