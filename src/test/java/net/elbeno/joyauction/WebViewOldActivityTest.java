/*
 * Starts WebViewOldActivity with a kind and url extra plus one item's keys, then drives it the way
 * a page would. It works through the WebViewClient and WebChromeClient that ShadowWebView
 * captures, and through the object registered as the Android JavaScript interface. The tests cover
 * what each kind loads and shows, page calls that save login state or open the map, links the
 * screen handles itself, office-file downloads, back and close, the login screen closing itself,
 * dialogs and purchases. Robolectric renders no page, so each test calls onPageFinished or
 * shouldOverrideUrlLoading itself wherever the activity waits for a page.
 */
package net.elbeno.joyauction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.elbeno.joyauction.data.MyPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import sitestub.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class WebViewOldActivityTest {
    private static final String DETAIL = "http://m.auction-info.example/android/sub_map.html";

    private WebViewOldActivity activity;
    private WebView webView;
    private WebViewClient client;
    private WebViewOldActivity.WebAppInterface page;

    /**
     * Builds a fresh activity on every call and rebinds every field, so a test may open the screen
     * twice; the item keys are the same each time.
     */
    private void open(String kind, String url) {
        Intent intent = new Intent().putExtra("kind", kind).putExtra("url", url)
                .putExtra("atno", "1001").putExtra("ono", "2").putExtra("x", "127.033").putExtra("y", "37.499");
        activity = Robolectric.buildActivity(WebViewOldActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.webview);
        client = shadowOf(webView).getWebViewClient();
        // This is the object the activity registered under the name Android, which a page's script
        // calls.
        page = (WebViewOldActivity.WebAppInterface) shadowOf(webView).getJavascriptInterface("Android");
    }

    private ShadowWebView web() {
        return shadowOf(webView);
    }

    @Before
    public void setUp() throws Exception {
        Site.start();
    }

    @Test
    public void specialLoadsTheItemDetailAndLoginHidesTheBottomBar() {
        open("special", DETAIL);
        // For the special kind, the item keys are added to the url extra as a query, in the order
        // atno, ono, x, y.
        assertEquals(DETAIL + "?atno=1001&ono=2&x=127.033&y=37.499", web().getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.close_button_bottom).getVisibility());

        open("login", "http://m.auction-info.example/android/member/login.html?isnotauto=1");
        assertEquals("http://m.auction-info.example/android/member/login.html?isnotauto=1", web().getLastLoadedUrl());
        // The login kind hides both bottom bars and shows the top close button instead.
        assertEquals(View.GONE, activity.findViewById(R.id.web_back_linearlayout_button_bottom).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.close_button_bottom).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.close_button).getVisibility());
    }

    @Test
    public void pageCallsStoreTheLoginAndOpenTheMap() {
        open("login", "http://m.auction-info.example/android/member/login.html?isnotauto=1");
        // The arguments to login are the id, a club value, the remaining days and two detail
        // flags; each is stored in MyPreferences, as the asserts below read back.
        page.login("kim", "2", "30", "1", "0");
        page.autoLogin("kim", "1");
        assertTrue(MyPreferences.getLogined(activity));
        assertTrue(MyPreferences.getAutoLogined(activity));
        assertEquals("kim", MyPreferences.getLoginId(activity));
        assertEquals("2", MyPreferences.getBMClub(activity));
        assertEquals("30", MyPreferences.getRemaindDays(activity));
        assertEquals("1", MyPreferences.getChangeDetails(activity));
        assertEquals("0", MyPreferences.getReplyDetails(activity));
        // remain_days on its own overwrites the day count that login saved.
        page.remain_days("12");
        assertEquals("12", MyPreferences.getRemaindDays(activity));

        // map starts MapWebViewActivity with the url as its extra; building that activity from the
        // same intent shows that it loads this url with JavaScript on.
        page.map("http://m.auction-info.example/android/map.html?x=127.033");
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapWebViewActivity.class.getName(), map.getComponent().getClassName());
        MapWebViewActivity mapActivity = Robolectric.buildActivity(MapWebViewActivity.class, map).setup().get();
        // MapWebViewActivity sets its WebView directly as the content, so the WebView is the first
        // child of android.R.id.content.
        WebView shown = (WebView) ((android.view.ViewGroup) mapActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://m.auction-info.example/android/map.html?x=127.033", shadowOf(shown).getLastLoadedUrl());
        assertTrue(shown.getSettings().getJavaScriptEnabled());

        page.web_close();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksTheScreenTakesOver() {
        open("special", DETAIL);
        // Registers a text/plain target, so an ACTION_SEND intent resolves in this test's package
        // manager.
        ResolveInfo share = new ResolveInfo();
        share.activityInfo = new ActivityInfo();
        share.activityInfo.packageName = "com.example.share";
        share.activityInfo.name = "ShareActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), share);
        client.onPageFinished(webView, DETAIL + "?atno=1001&ono=2&x=127.033&y=37.499");

        // kakaoLink shares the title, then the picture url on the next line, together with a share
        // page link carrying the item's atno and ono.
        page.kakaoLink("http://m.auction-info.example/img/1001.jpg", "역삼동 아파트");
        String text = shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("역삼동 아파트\nhttp://m.auction-info.example/img/1001.jpg"));
        assertTrue(text, text.contains("https://m.share-page.example/android/kakaoshare.html?atno=1001&ono=2"));

        // send_kakao_base puts the given text first, followed by a line with the item link.
        activity.send_kakao_base("경매 물건 소개");
        text = shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("경매 물건 소개\n물건 확인: https://developers.kakao.com"));

        // An intent: url with the kakaolink scheme is caught and sent as the same text share
        // instead of being loaded.
        assertTrue(client.shouldOverrideUrlLoading(webView, "intent:kakaolink://send?x=1"));
        text = shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("kakaoshare.html?atno=1001&ono=2"));

        // A tel: link opens the dialer with the number through ACTION_DIAL, which needs no call
        // permission.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:0212345678"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0212345678", dial.getDataString());

        // The upper-case .PDF link still opens as application/pdf on the same url.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://m.auction-info.example/files/Notice.PDF"));
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/pdf", pdf.getType());
        assertEquals("http://m.auction-info.example/files/Notice.PDF", pdf.getDataString());
        // With checkActivities on and no viewer registered, the link is still consumed but nothing
        // starts. The flag is turned off again afterwards, so later starts in this test go
        // through.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue("no viewer: nothing opens", client.shouldOverrideUrlLoading(webView, "http://m.auction-info.example/files/Notice.PDF"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(activity.getApplication()).checkActivities(false);

        // Any other page link returns false, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://m.auction-info.example/android/search.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anOfficeFileIsDownloadedOnceAndOpenedThroughTheFileProvider() throws Exception {
        // Counts the requests, so the test can show that the second open used the saved file.
        AtomicInteger fetches = new AtomicInteger();
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", exchange -> {
            fetches.incrementAndGet();
            byte[] body = "HWP document".getBytes(StandardCharsets.UTF_8);
            // Any path that contains Missing answers 404, which exercises the failed download.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().contains("Missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        files.start();
        try {
            // as on a device, the public Download folder lies under external storage
            File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            downloads.mkdirs();
            // Points external storage at the Download folder's parent, so the activity's downloads
            // land in the folder checked below.
            ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
            open("special", DETAIL);
            // A failed download shows a toast, starts nothing and leaves no file. The names follow
            // the saved form: Plan%20A.hwp becomes aaplan20a.hwp, with an aa prefix, in lower case
            // and without the %, so Missing.hwp would have been aamissing.hwp.
            assertTrue(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1:" + files.getAddress().getPort() + "/files/Missing.hwp"));
            Site.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("파일을 다운로드하지 못했습니다.", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(new File(downloads, "aamissing.hwp").exists());
            String url = "http://127.0.0.1:" + files.getAddress().getPort() + "/files/Plan%20A.hwp";
            int fetchedFirst = 0;
            // Each of the two opens starts a chooser that wraps an ACTION_VIEW intent for the hwp
            // type.
            for (int time = 1; time <= 2; time++) {
                assertTrue(client.shouldOverrideUrlLoading(webView, url));
                Site.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
                Intent chooser = shadowOf(activity).getNextStartedActivity();
                Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                // The file is offered through the FileProvider under its download path, not as a
                // file uri.
                assertEquals("content://net.elbeno.joyauction.fileprovider/download/aaplan20a.hwp", view.getDataString());
                assertEquals("application/haansofthwp", view.getType());
                // Records the fetch count after the first open; it must not grow on the second
                // open.
                fetchedFirst = time == 1 ? fetches.get() : fetchedFirst;
            }
            assertTrue(fetchedFirst > 0);
            assertEquals("the second time opens the saved file", fetchedFirst, fetches.get());
            File saved = new File(downloads, "aaplan20a.hwp");
            assertEquals("HWP document", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        } finally {
            files.stop(0);
        }
    }

    @Test
    public void backWalksThePageHistoryAndLeavesAtTheFirstPage() {
        open("special", DETAIL);
        // Pushes two history entries and reports each as finished, the way a page load would, so
        // the WebView can go back once.
        String first = web().getLastLoadedUrl(), next = "http://m.auction-info.example/android/photo.html?atno=1001";
        for (String url : new String[] {first, next}) {
            web().pushEntryToHistory(url);
            client.onPageFinished(webView, url);
        }

        // Back with history goes back one page, returns true and keeps the activity open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web().getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // Robolectric's WebView loads nothing, so the return to the first page is reported by
        // hand; back pressed there returns false and finishes the activity.
        client.onPageFinished(webView, first);

        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachBackAndCloseButtonLeavesTheFirstPage() {
        // Each of the four back and close buttons, on a fresh activity at its first page, finishes
        // the activity.
        for (int button : new int[] {R.id.web_back_linearlayout_button, R.id.web_back_linearlayout_button_bottom,
                R.id.close_button, R.id.close_button_bottom}) {
            open("special", DETAIL);
            client.onPageFinished(webView, web().getLastLoadedUrl());
            activity.findViewById(button).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void theLoginScreenClosesOnceLoggedInOrOut() {
        open("login", "http://m.auction-info.example/android/member/login.html?isnotauto=1");
        // The portal page reached after login isn't overridden, but the WebView is hidden while it
        // loads. When that page finishes, the user is marked logged in and the screen closes.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://m.auction-portal.example/index.html"));
        assertEquals(View.GONE, webView.getVisibility());
        client.onPageFinished(webView, "http://m.auction-portal.example/index.html");
        assertTrue(MyPreferences.getLogined(activity));
        assertTrue(activity.isFinishing());

        // When the logout page finishes, the logged-in flag is cleared and the screen closes as
        // well.
        open("login", "http://m.auction-portal.example/proc/logout.php");
        client.onPageFinished(webView, "http://m.auction-portal.example/proc/logout.php");
        assertFalse(MyPreferences.getLogined(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLoadErrorAndThePageDialogsShowTheirMessages() {
        open("special", DETAIL);
        // ERROR_HOST_LOOKUP maps to its own message, shown in an alert.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "unknown host", DETAIL);
        assertEquals("서버 또는 프록시 호스트 이름 조회 실패",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        Map<String, Boolean> answers = new HashMap<>();
        JsResult.ResultReceiver receiver = result -> answers.put("confirmed", result.getResult());
        // JsResult has no public constructor, so it is built by reflection with a receiver that
        // records whether the page's confirm was accepted.
        JsResult confirm = ReflectionHelpers.callConstructor(JsResult.class, ClassParameter.from(JsResult.ResultReceiver.class, receiver));
        // Returning true means the client handles the confirm, so the WebView waits for this
        // dialog instead of showing its own.
        assertTrue(shadowOf(webView).getWebChromeClient().onJsConfirm(webView, DETAIL, "삭제할까요?", confirm));
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("삭제할까요?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Pressing OK must confirm the JsResult, which shows up as true in the receiver after the
        // looper runs.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonMap("confirmed", true), answers);
    }

    /**
     * Buys pcode as user kim. payment starts the flow, then a successful purchase of
     * product<pcode> with token token-<pcode> is delivered by calling onPurchasesUpdated directly
     * with an OK result.
     */
    private void purchase(String pcode) throws Exception {
        open("special", DETAIL);
        MyPreferences.setLoginId(activity, "kim");
        page.payment(pcode, "");
        activity.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"product" + pcode + "\","
                        + "\"purchaseToken\":\"token-" + pcode + "\",\"purchaseState\":1}", "signature")));
    }

    @Test
    public void aPurchaseIsSentToThePaymentServerAndTheUnpaidAnswerShowsTheFailure() throws Exception {
        // The site server answers without success, so a failure toast appears.
        purchase("21");
        Site.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("결제 내역 전송 실패(관리자에게 문의하세요)", ShadowToast.getTextOfLatestToast());
        // The latest entry in SiteServer.payments is this purchase's post, which carries the
        // pcode, the token, a money value of 99000 for pcode 21, and the login id.
        Map<String, String> sent = SiteServer.payments.get(SiteServer.payments.size() - 1);
        assertEquals("21", sent.get("pcode"));
        assertEquals("token-21", sent.get("token"));
        assertEquals("99000", sent.get("money"));
        assertEquals("kim", sent.get("id"));
    }

    @Test
    public void aPaidAnswerOpensThePaymentList() throws Exception {
        // Frees port 80 so that this server can answer the payment path with success instead.
        Site.stop();
        HttpServer paid = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        paid.createContext("/android/mypage/pay_proc_api.php", exchange -> {
            // 7 is the byte count of the body "success"; the fixed length has to match what is
            // written.
            exchange.sendResponseHeaders(200, 7);
            exchange.getResponseBody().write("success".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        paid.start();
        try {
            purchase("11");
            // A success answer loads the payment list page and shows no toast.
            Site.waitFor(() -> web().getLastLoadedUrl().endsWith("payment_list.html"));
            assertEquals("http://m.auction-portal.example/android/mypage/payment_list.html", web().getLastLoadedUrl());
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            paid.stop(0);
        }
    }
}
