/*
 * Runs a WebView screen whose start URL, and for some modes its query, come from the launching
 * intent, and ties the pages to native features. A JavaScript bridge named Android lets pages
 * close the screen, store login data in MyPreferences, open a map screen, share through KakaoLink
 * and start a Play Billing purchase. After a purchase, handlePurchase sends the token to the
 * server and consumes it if the server reports success. MyWebClient keeps historyList, which
 * getBackCheck reads to decide where back goes. It also sends tel:, office-document and share
 * links to native code, and MyDownloadFileFromURL fetches documents not already in Downloads.
 * onCreate must set mKind and mFirstUrl before any page loads, because the page callbacks read
 * them.
 */
package net.elbeno.joyauction;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.ButtonObject;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.kakao.message.template.TextTemplate;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import net.elbeno.joyauction.data.MyPreferences;
import net.elbeno.joyauction.http.AsyncHttpRequestor;
import net.elbeno.joyauction.http.HttpPostRunnable;

/**
 * The activity itself is a PurchasesUpdatedListener, but the BillingClient built in startBilling
 * reports to the purchasesUpdatedListener field. The override below is reached when doBillingFlow
 * calls it directly.
 */
public class WebViewOldActivity extends AppCompatActivity implements PurchasesUpdatedListener
{
    private WebView m_webView;
    private Handler mHandler = new Handler();
    /**
     * Static handle to the most recently created instance. startBilling launches the billing flow
     * on it from inside the billing callbacks.
     */
    public static Activity mActivity;

    /**
     * Set by web_historyadd and cleared by web_historyback. getBackCheck reads it to append
     * back=on or back=off when it reloads the sub-map page.
     */
    private boolean mIsPopup = false;
    /**
     * Changed by the JavaScript bridge and reset to 1 each time a page finishes loading.
     */
    private int mBackCount = 0;
    /**
     * URL of the last page that finished loading. Both share paths read its atno and ono query
     * parameters from here.
     */
    private String mCurrentUrl = "";
    private Context mContext;
    /**
     * App-side trail of finished page URLs, kept by onPageFinished. It restarts with a single
     * entry when a section page loads, and getBackCheck's branches depend on whether it holds one,
     * two or three entries.
     */
    private List<String> historyList= new ArrayList<String>();

    private String mKind;
    private String mUrl;
    /**
     * Downloaded file name, derived in shouldOverrideUrlLoading and read later by
     * MyDownloadFileFromURL for both the write path and the open path. With one shared slot, a
     * second document link clicked mid-download changes the name the running task uses.
     */
    private String mFileName;
    private String mX;
    private String mY;
    private String mATNO;
    private String mONO;
    /**
     * The URL loaded in onCreate. It never changes afterwards, so the logout check in the page
     * callbacks tests the starting page, not the current one.
     */
    private String mFirstUrl;

    // 인앱결제
    String skuID700 = "test0001"; // 상품아이디
    /**
     * These two IDs and the two SkuDetails fields below are not read by any method in this class.
     */
    String skuID2100 = "test0002";

    SkuDetails skuDetails700;
    SkuDetails skuDetails2100;

    /**
     * startBilling maps pcode "11" to skuID11, "12" to skuID12, and so on. Only the product for
     * pcode "12" is queried as a subscription.
     */
    String skuID11 = "product11";
    String skuID12 = "product32";
    String skuID21 = "product21";
    String skuID22 = "product22";
    String skuID23 = "product23";
    String skuID31 = "product31";
    /**
     * Product code of the last payment request. handlePurchase uses it to pick the price it
     * reports, so it must be set before any purchase callback arrives.
     */
    private String mPcode;

    private BillingClient mBillingClient;
    private ProgressDialog mDialog;
    /**
     * Dialog id passed to showDialog and dismissDialog. onCreateDialog builds the download
     * progress dialog for it.
     */
    public static final int progress_bar_type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_old);
        mIsPopup = false;
        mActivity = this;
        mContext = this;

        historyList.clear();

        // The top and bottom back buttons follow the same history rules as the hardware back key.
        findViewById(R.id.web_back_linearlayout_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBackCheck();
            }
        });

        findViewById(R.id.web_back_linearlayout_button_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBackCheck();
            }
        });


        // The close buttons finish the screen at once, whatever history is held.
        findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.close_button_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        m_webView = findViewById(R.id.webview);
        m_webView.setWebViewClient(new MyWebClient(this));
        m_webView.setWebChromeClient(new MyWebChromeClient());

        // Pages reach WebAppInterface as window.Android. Only its @JavascriptInterface methods are
        // callable, and the WebView calls them on its own background thread, not the UI thread.
        m_webView.addJavascriptInterface(new WebAppInterface(this), "Android");

        Intent i = getIntent();
        // The kind extra must be present, because the mode checks below call equals on it.
        mKind = i.getStringExtra("kind");

        WebSettings websettings = m_webView.getSettings();
        websettings.setJavaScriptEnabled(true);
        websettings.setBuiltInZoomControls(true);
        websettings.setDisplayZoomControls(false);
        websettings.setLoadWithOverviewMode(false);
        websettings.setUseWideViewPort(false);

        // In login mode, onPageFinished closes the screen when the index page or the logout flow
        // finishes loading, so the bottom back and close buttons are hidden.
        if (mKind.equals("login")) {
            m_webView.clearCache(true);
            m_webView.getSettings().setDomStorageEnabled(true);
            websettings.setDatabaseEnabled(true);
            // 이전버튼은 보이지 않게 하고, 이전화면으로 이동 안되게,
            // 로그아웃시(로그아웃 페이지 나오면) 무조건 메인화면으로, 로그인 성공시(로그인 후 메인화면 보일때) 무조건 메인화면으로.
            findViewById(R.id.web_back_linearlayout_button_bottom).setVisibility(View.GONE);
            findViewById(R.id.close_button_bottom).setVisibility(View.GONE);
        } else {
            m_webView.getSettings().setDomStorageEnabled(true);
            websettings.setDatabaseEnabled(true);
            m_webView.clearCache(true);
        }

        // With multiple windows unsupported, links that ask for a new window load in this same
        // WebView.
        websettings.setSupportMultipleWindows(false);
        websettings.setAllowUniversalAccessFromFileURLs(true);
        m_webView.getSettings().setJavaScriptEnabled(true);
        m_webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        m_webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        m_webView.getSettings().setTextZoom(100);
        // setDisabledActionModeMenuItems exists only from API 24. MENU_ITEM_NONE leaves every
        // text-selection menu item enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            websettings.setDisabledActionModeMenuItems(WebSettings.MENU_ITEM_NONE);
        }
        // For example, url ".../view.html" with atno "7" and ono "1" becomes
        // ".../view.html?atno=7&ono=1&x=...&y=...". The url extra must therefore carry no query of
        // its own.
        if (mKind.equals("special")) {
            mATNO = i.getStringExtra("atno");
            mONO = i.getStringExtra("ono");
            mX = i.getStringExtra("x");
            mY = i.getStringExtra("y");
            mUrl = i.getStringExtra("url");
            mUrl = mUrl + "?atno=" + mATNO + "&ono=" + mONO + "&x=" + mX + "&y=" + mY;
        } else {
            mUrl = i.getStringExtra("url");
        }

        // Kept so that onPageFinished and shouldOverrideUrlLoading can recognise a screen that was
        // opened on the logout script.
        mFirstUrl = mUrl;
        m_webView.loadUrl(mUrl);
    }

    /**
     * Decides where back goes and returns whether the key was consumed. A true result means the
     * WebView had history and one of the branches handled it. A false result means there was no
     * WebView history, and the method has either reloaded the first tracked page or called finish.
     * onKeyDown passes this value straight back to the framework.
     */
    boolean getBackCheck()
    {
        if(m_webView.canGoBack() == true) {
            WebBackForwardList mWebBackForwardList = m_webView.copyBackForwardList();
            // canGoBack guarantees the current index is at least 1, so index minus 1 is the
            // previous entry.
            String historyURI = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl();  // previous history item

            // A local file page is never stepped back into. Clearing the history leaves the user
            // on the current page, and the next back press takes the no-history branch.
            if (historyURI.startsWith("file://")) {
                m_webView.clearHistory();
            } else if (historyList.size() >= 2 && historyList.get(1).contains("http://m.auction-portal.example/android/sub_map.html")) {
                if (historyList.size() == 3) {
                    if (mIsPopup) {
                        m_webView.loadUrl(historyList.get(1) + "&back=on");
                    } else {
                        // Appending with an ampersand assumes the stored map URL already has a
                        // query string.
                        m_webView.loadUrl(historyList.get(1) + "&back=off");
                    }
                } else if (historyList.size() == 2) {
                    m_webView.loadUrl(historyList.get(0));
                    historyList.clear();
                    m_webView.clearHistory();
                }
                if (historyList.size() >= 2) {
                    historyList.remove(historyList.size() - 1);
                    if (historyList.size() == 2) {
                        historyList.remove(historyList.size() - 1);
                    }
                    m_webView.clearHistory();
                }
            } else if(historyList.size() == 1){
                finish();
            } else {
                m_webView.goBack();
            }

            return true;
        }
        else {
            // With no WebView history, two tracked pages mean the first one is reloaded as a fresh
            // start. Any other count closes the screen.
            if (historyList.size() == 2) {
                m_webView.loadUrl(historyList.get(0));
                m_webView.clearHistory();
                historyList.clear();
            } else
                finish();

            return false;
        }
    }

    /**
     * Bridge methods run on the WebView's JavaScript thread. Those that change shared fields such
     * as mIsPopup or mPcode do so from that thread.
     */
    public class WebAppInterface
    {
        Context mContext;

        WebAppInterface(Context c)
        {
            mContext = c;
        }

        @JavascriptInterface
        public void web_close() {
            finish();
        }

        /**
         * Called by a page when it opens an in-page popup. getBackCheck then reloads the map page
         * with back=on.
         */
        @JavascriptInterface
        public void web_historyadd() {
            mBackCount++;
            mIsPopup = true;
        }

        @JavascriptInterface
        public void web_historyback() {
            mBackCount--;
            mIsPopup = false;
        }

        /**
         * Opens the map in MapWebViewActivity, passing the URL given by the page as its url extra.
         */
        @JavascriptInterface
        public void map(String url) {
            Intent intent = new Intent(mContext, MapWebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }

        /**
         * The listing numbers come from the atno and ono parameters of the last finished page, not
         * from the page's arguments. Only the image and title are taken from the call.
         */
        @JavascriptInterface
        public void kakaoLink(String imageUrl, String title) {
            Uri uri = Uri.parse(mCurrentUrl);
            String atno = uri.getQueryParameter("atno");
            String ono = uri.getQueryParameter("ono");
            String url = "https://m.share-page.example/android/kakaoshare.html?atno=" + atno + "&ono=" + ono;
            send_kakao_custom(imageUrl, title, url);
        }

        /**
         * Only the second argument is read: "1" turns auto-login on, and any other value turns it
         * off.
         */
        @JavascriptInterface
        public void autoLogin(String x, String y) {
            if (y.equals("1")) {
                MyPreferences.setAutoLogined(mContext, true);
            } else {
                MyPreferences.setAutoLogined(mContext, false);
            }
        }

        /**
         * Marks the user as logged in and stores every value the page passes. The preference
         * setters run on the bridge thread.
         */
        @JavascriptInterface
        public void login(String loginId, String clubCode, String remainDays, String changeDetails, String replyDetails) {
            MyPreferences.setLogined(mContext, true);
            MyPreferences.setLoginId(mContext, loginId);
            MyPreferences.setBMClub(mContext, clubCode);
            MyPreferences.setRemainDays(mContext, remainDays);
            MyPreferences.setChangeDetails(mContext, changeDetails);
            MyPreferences.setReplyDetails(mContext, replyDetails);
        }

        @JavascriptInterface
        public void lecture(String x, String y, String z) {
        }

        /**
         * Only pcode is used. Billing is asynchronous, so this returns to the page before the
         * purchase UI appears.
         */
        @JavascriptInterface
        public void payment(String pcode, String p) {
            startBilling(pcode);
        }

        /**
         * Lets a page refresh the stored remaining-days value without a full login call.
         */
        @JavascriptInterface
        public void remain_days(String days) {
            MyPreferences.setRemainDays(mContext, days);
        }
    }

    /**
     * Each call builds and connects a new BillingClient and replaces mBillingClient. Once
     * connected, it maps pcode to one product ID and queries its details, then launches the
     * purchase flow for the first product returned. An unknown pcode gives an empty query list, so
     * no flow starts.
     */
    private void startBilling(String pcode) {
        mPcode = pcode;
        mBillingClient = BillingClient.newBuilder(mContext).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Google Play 에 등록했던 상품 아이디 리스트를 넣는다.
                    List<String> skuList = new ArrayList<>();
                    if (pcode.equals("11")) {
                        skuList.add(skuID11);
                    } else if (pcode.equals("12")) {
                        skuList.add(skuID12);
                    } else if (pcode.equals("21")) {
                        skuList.add(skuID21);
                    } else if (pcode.equals("22")) {
                        skuList.add(skuID22);
                    } else if (pcode.equals("23")) {
                        skuList.add(skuID23);
                    } else if (pcode.equals("31")) {
                        skuList.add(skuID31);
                    }

                    // Product "12" is looked up as a subscription and every other code as a
                    // one-time in-app product. A product registered under the other type is not
                    // returned by the query.
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    if (pcode.equals("12")) {
                        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
                    } else {
                        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    }

                    mBillingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    // Process the result.
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                        // The loop breaks after the first entry, so at most one
                                        // purchase flow is launched per request.
                                        for (SkuDetails skuD : skuDetailsList) {
                                            String sku = skuD.getSku();
                                            String price = skuD.getPrice();
                                            BillingFlowParams billingParams = BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuD)
                                                    .build();
                                            // The launch result is read into resultCode but not
                                            // acted on here. Failures surface later through
                                            // purchasesUpdatedListener.
                                            BillingResult responseCode = mBillingClient.launchBillingFlow(mActivity, billingParams);
                                            int resultCode = responseCode.getResponseCode();
                                            break;
                                        }
                                    }
                                }
                            });
                }
            }

            // Nothing is retried here. The next payment call builds a new client and connects
            // again.
            @Override
            public void onBillingServiceDisconnected() {
                // Try to restart the connection on the next request to
                // Google Play by calling the startConnection() method.
            }
        });
    }

    /**
     * Receives results from the purchase flow started in startBilling. Only an OK result with a
     * purchase list reaches handlePurchase, and a cancelled flow or any other error is ignored.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult,
                                       List<Purchase> purchases) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // Handle an error caused by a user cancelling the purchase flow.
            } else {
                // Handle any other error codes.
            }
        }
    };

    ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
            billingResult.getResponseCode();
        }
    };

    /**
     * Follows the same OK path as purchasesUpdatedListener. doBillingFlow feeds it the purchases
     * returned by a query, so owned items go through handlePurchase as well.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases)
    {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
                // 소비되면 (consume 되면) 다시 재구매 가능
            }
        }
    }

    /**
     * Launches a purchase on this activity with mBillingClient, which must already be connected.
     * If the item is already owned, the in-app purchases are queried, sent to the server and
     * consumed so the item can be bought again.
     */
    private void doBillingFlow(SkuDetails skuDetails)
    {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        BillingResult responseCode = mBillingClient.launchBillingFlow(this, params);
        int resultCode = responseCode.getResponseCode();
        if (resultCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
            mBillingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                    WebViewOldActivity.this.onPurchasesUpdated(billingResult, purchases);
                }
            });
        }
    }

    /**
     * Reports the purchase before consuming it, so an item the server did not record stays
     * unconsumed. The reported price comes from mPcode, for example "22" gives "200000", and an
     * unrecognised code sends "0".
     */
    private void handlePurchase(final Purchase purchase)
    {
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

        // The toast appears only when Play confirms the consume. Other results show nothing.
        ConsumeResponseListener listener = new ConsumeResponseListener()
        {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken)
            {
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                {
                    Toast.makeText(mContext, "billing send token to server", Toast.LENGTH_SHORT).show();
                }
            }
        };

        String purchaseToken = purchase.getPurchaseToken();
        String price = "0";
        if (mPcode.equals("11")) {
            price = "70000";
        } else if (mPcode.equals("12")) {
            price = "220000";
        } else if (mPcode.equals("21")) {
            price = "99000";
        } else if (mPcode.equals("22")) {
            price = "200000";
        } else if (mPcode.equals("23")) {
            price = "99000";
        } else if (mPcode.equals("31")) {
            price = "229000";
        }

        String userid = MyPreferences.getLoginId(mContext);
        // The HTTP callbacks may run off the main thread, so every UI step is posted to mHandler.
        // That handler was created with the activity on the main thread.
        AsyncHttpRequestor.requestInAppToken(mPcode, purchaseToken, price, userid, new HttpPostRunnable.Callback() {
            @Override
            public void OnSucess(String result) {
                // Any response body containing "success" counts as accepted. Only then is the
                // purchase consumed and the payment list page shown.
                if (result.contains("success")) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mBillingClient.consumeAsync(consumeParams, listener);
                            m_webView.loadUrl("http://m.auction-portal.example/android/mypage/payment_list.html");
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, "결제 내역 전송 실패(관리자에게 문의하세요)", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void OnStart() {

            }

            // A transport failure shows the same message as a rejected report, and the purchase
            // stays unconsumed.
            @Override
            public void OnException(String message) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "결제 내역 전송 실패(관리자에게 문의하세요)", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Sends a plain text KakaoLink message with a fixed web link and button. Success and failure
     * callbacks are both empty, so the result is not reported.
     */
    public void send_kakao_base(String message){
        // 텍스트 형식 메시지 세팅
        TextTemplate params = TextTemplate.newBuilder(
                message,
                LinkObject.newBuilder()
                        .setWebUrl("https://developers.kakao.com")
                        .setMobileWebUrl("https://developers.kakao.com")
                        .build())
                .setButtonTitle("물건 확인")
                .build();

        // 메시지 요청
        KakaoLinkService.getInstance().sendDefault(this, params,
                new ResponseCallback<KakaoLinkResponse>() {
                    @Override
                    public void onFailure(ErrorResult errorResult) { }

                    @Override
                    public void onSuccess(KakaoLinkResponse result) { }
                });
    }

    /**
     * Builds a feed message with the title and image, plus two buttons: one opening linkUrl and
     * one opening the home page. The description is empty, and the send result is ignored.
     */
    public void send_kakao_custom(String imageUrl, String title, String linkUrl){
        //커스텀 메시지 세팅
        FeedTemplate params = FeedTemplate
                .newBuilder(ContentObject.newBuilder(title,
                        imageUrl,
                        LinkObject.newBuilder()
                                .setWebUrl("https://developers.kakao.com")
                                .setMobileWebUrl("https://developers.kakao.com")
                                .build())
                        .setDescrption("")
                        .build())
                .addButton(new ButtonObject("상세보기",
                        LinkObject.newBuilder().setWebUrl(linkUrl).setMobileWebUrl(linkUrl).build()))
                .addButton(new ButtonObject("홈페이지",
                        LinkObject.newBuilder().setWebUrl("https://www.share-page.example").setMobileWebUrl("https://www.share-page.example").build()))
                .build();

        //메시지 요청
        KakaoLinkService.getInstance().sendDefault(this, params, new ResponseCallback<KakaoLinkResponse>() {
            @Override
            public void onFailure(ErrorResult errorResult) { }

            @Override
            public void onSuccess(KakaoLinkResponse result) { }
        });
    }

    class MyWebClient extends WebViewClient
    {
        private android.app.Activity baseActivity;

        public MyWebClient(Activity activity) {
            this.baseActivity = activity;
        }

        /**
         * Maps each WebViewClient error constant to a Korean message and passes it to goError. Any
         * unlisted code falls to the general network message.
         */
        public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webview, errorCode, description, failingUrl);

            switch (errorCode) {
                case ERROR_AUTHENTICATION:
                    goError(webview, "서버에서 사용자 인증 실패");                         //    (-4)
                    break;
                case ERROR_BAD_URL:
                    goError(webview, "잘못된 URL");                                     //    (-12)
                    break;
                case ERROR_CONNECT:
                    goError(webview, "서버로 연결 실패");                                 //    (-6)
                    break;
                case ERROR_FAILED_SSL_HANDSHAKE:
                    goError(webview, "SSL handshake 수행 실패");                        //    (-11)
                    break;
                case ERROR_FILE:
                    goError(webview, "일반 파일 오류");                                   //    (-13)
                    break;
                case ERROR_FILE_NOT_FOUND:
                    goError(webview, "파일을 찾을 수 없습니다.");                             //    (-14)
                    break;
                case ERROR_HOST_LOOKUP:
                    goError(webview, "서버 또는 프록시 호스트 이름 조회 실패");                   //    (-2)
                    break;
                case ERROR_IO:
                    goError(webview, "서버에서 읽거나 서버로 쓰기 실패");                       //    (-7)
                    break;
                case ERROR_PROXY_AUTHENTICATION:
                    goError(webview, "프록시에서 사용자 인증 실패");                           //    (-5)
                    break;
                case ERROR_REDIRECT_LOOP:
                    goError(webview, "너무 많은 리디렉션");                                 //    (-9)
                    break;
                case ERROR_TIMEOUT:
                    goError(webview, "연결 시간 초과");                                    //    (-8)
                    break;
                case ERROR_TOO_MANY_REQUESTS:
                    goError(webview, "페이지 로드중 너무 많은 요청 발생");                    //    (-15)
                    break;
                case ERROR_UNKNOWN:
                    goError(webview, "알려지지 않은 오류");                                //    (-1)
                    break;
                case ERROR_UNSUPPORTED_AUTH_SCHEME:
                    goError(webview, "지원되지 않는 인증 체계");                //    (-3)
                    break;
                case ERROR_UNSUPPORTED_SCHEME:
                    goError(webview, "지원되지 않는 스킴");                     //    (-10)
                    break;
                default:
                    goError(webview, "네트워크 연결이 원활하지 않습니다..");
                    break;
            }
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
        }

        /**
         * Runs after every finished load and updates three kinds of state: mCurrentUrl, login
         * status in preferences, and historyList. In login mode, reaching the index page or
         * finishing a screen opened on logout ends the activity before the trail is touched.
         */
        @Override
        public void onPageFinished(WebView view, String url)
        {
            mBackCount = 1;
            mCurrentUrl = url;

            // Reaching the sub-map page is treated as proof of login, whatever mode the screen was
            // opened in.
            if (url.contains("http://m.auction-portal.example/android/sub_map.html")) {
                MyPreferences.setLogined(mContext, true);
            }

            if (url.contains("http://m.auction-portal.example/index.html") && mKind.equals("login")) {
                m_webView.clearCache(true);
                MyPreferences.setLogined(mContext, true);
                finish();
            } else if (mFirstUrl.contains("http://m.auction-portal.example/proc/logout.php") && mKind.equals("login")) {
                m_webView.clearCache(true);
                MyPreferences.setLogined(mContext, false);
                finish();
            } else {
                // Section entry pages restart the trail, so back from inside a section returns to
                // its entry page. For example, [home, detail] followed by a search page becomes
                // [search], and any other page is appended.
                if (historyList.size() == 0) {
                    historyList.add(url);
                } else if (url.contains("http://m.auction-portal.example/android/search") ||
                        url.contains("http://m.auction-portal.example/android/court.html") ||
                        url.contains("http://m.auction-portal.example/android/schedule.html") ||
                        url.contains("http://m.auction-portal.example/android/subway.html") ||
                        url.contains("http://m.auction-portal.example/android/issue.html") ||
                        url.contains("http://m.auction-portal.example/android/search_fav.html") ||
                        url.contains("http://m.auction-portal.example/android/search_new.html") ||
                        url.contains("http://m.auction-portal.example/android/search_small.html") ||
                        url.contains("http://m.auction-portal.example/android/half.html") ||
                        url.contains("http://m.auction-portal.example/android/search_npl.html") ||
                        url.contains("http://m.auction-portal.example/android/dev_info.html") ||
                        url.contains("http://m.auction-portal.example/android/list_y.html") ||
                        url.contains("http://m.auction-portal.example/android/dongsan/search.html") ||
                        url.contains("http://m.auction-portal.example/android/car.html") ||
                        url.contains("http://m.auction-portal.example/android/gongmae/search.html") ||
                        url.contains("http://m.auction-portal.example/android/edu/gongturak.html") ||
                        url.contains("http://m.auction-portal.example/android/element/edu_req.html") ||
                        url.contains("http://m.auction-portal.example/android/customer/notice.html") ||
                        url.contains("http://m.auction-portal.example/android/consulting/consulting1.html") ||
                        url.contains("http://m.auction-portal.example/android/consulting/consulting2.html") ||
                        url.contains("http://m.auction-portal.example/android/community/news.html") ||
                        url.contains("http://m.auction-portal.example/android/community/expert.html") ||
                        url.contains("http://m.auction-portal.example/android/customer/faq.html") ||
                        url.contains("http://m.auction-portal.example/android/customer/error.html")) {
                    historyList.clear();
                    historyList.add(url);
                } else {
                    historyList.add(url);
                }
            }
        }

        /**
         * Returning true means the URL was handled natively and the WebView does not load it.
         * Returning false lets the WebView load it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                return true;
            }

            // In login mode the target page is one that ends the activity, so the WebView is
            // hidden rather than shown loading it.
            if ((url.contains("http://m.auction-portal.example/index.html") || mFirstUrl.contains("http://m.auction-portal.example/proc/logout.php")) && mKind.equals("login")) {
                m_webView.setVisibility(View.GONE);
            }

            // Matching on the lower-cased copy makes the extension checks ignore case.
            String lcurl = url.toLowerCase();
            // PDFs go to an external viewer by URL. If no app can handle them, the click is
            // dropped silently.
            if (lcurl.endsWith(".pdf")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), "application/pdf");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            } else if (lcurl.endsWith(".doc") || lcurl.endsWith(".docx") ||
                    lcurl.endsWith(".ppt") || lcurl.endsWith(".pptx") ||
                    lcurl.endsWith(".xls") || lcurl.endsWith(".xlsx") ||
                    lcurl.endsWith(".hwp") || lcurl.endsWith(".hwpx")) {
                try {
                    // Example: ".../Doc%20A.HWP" gives "doc20a.hwp", lower-cased with the percent
                    // signs removed. The index taken from url also works on lcurl because
                    // lower-casing keeps the length.
                    mFileName = lcurl.substring(url.lastIndexOf('/') + 1);
                    mFileName = mFileName.replace("%", "");
                    File file;
                    // Files are stored as Downloads/aa plus the name. MyDownloadFileFromURL
                    // rebuilds the same path, so the two must stay in step.
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/aa"+mFileName);

                    // A file already downloaded is opened straight away. Otherwise the download
                    // task fetches it and opens it in onPostExecute.
                    if (file.exists()) {
                        // The authority must match the FileProvider declared for the app, or
                        // getUriForFile throws and the outer catch swallows it.
                        Uri path = FileProvider.getUriForFile(mContext, "net.elbeno.joyauction.fileprovider", file);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        String filePath = file.getAbsolutePath();
                        String fileExt = filePath.substring(filePath.lastIndexOf("."), filePath.length());
                        if (fileExt.endsWith(".doc") || fileExt.endsWith(".docx")) {
                            intent.setDataAndType(path, "application/msword");
                        } else if (fileExt.endsWith(".ppt") || fileExt.endsWith(".pptx")) {
                            intent.setDataAndType(path, "application/vnd.ms-powerpoint");
                        } else if (fileExt.endsWith(".xls") || fileExt.endsWith(".xlsx")) {
                            intent.setDataAndType(path, "application/vnd.ms-excel");
                        } else if (fileExt.endsWith(".hwp") || fileExt.endsWith(".hwpx")) {
                            intent.setDataAndType(path, "application/haansofthwp");
                        } else {
                            intent.setDataAndType(path, "application/*");
                        }
                        Intent chooser = Intent.createChooser(intent, "Open File");
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                        }
                    } else {
                        // The task reads mFileName when it runs, so the name set just above must
                        // not change before then.
                        new MyDownloadFileFromURL().execute(url);
                    }
                } catch (Exception ee) {
                }
            } else if (lcurl.startsWith("intent:kakaolink")) {
                Uri uri = Uri.parse(mCurrentUrl);
                String atno = uri.getQueryParameter("atno");
                String ono = uri.getQueryParameter("ono");
                String shareUrl = "https://m.share-page.example/android/kakaoshare.html?atno=" + atno + "&ono=" + ono;
                send_kakao_custom("", "옥션몰 경매 물건 소개\n옥션몰에서 경매 물건을 편리하게 검색할 수 있습니다.", shareUrl);
            } else {
                return false;
            }

            return true;
        }

        /**
         * The newer overload delegates to the string version, so both API paths apply the same
         * rules.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webview,  WebResourceRequest request) {
            return shouldOverrideUrlLoading(webview, request.getUrl().toString());
        }

        /**
         * Left and right on a D-pad step through the WebView's own history, bypassing historyList.
         */
        @Override
        public boolean shouldOverrideKeyEvent (WebView view, KeyEvent event) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && m_webView.canGoBack()) {
                m_webView.goBack();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && m_webView.canGoForward()) {
                m_webView.goForward();
                return true;
            }
            return false;
        }
    }

    /**
     * Streams the URL into Downloads/aa plus mFileName while the progress dialog shows
     * percentages, then opens the file with a chooser. doInBackground returns null on success or
     * the exception text on failure.
     */
    class MyDownloadFileFromURL extends AsyncTask<String, String, String> {
        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // showDialog calls onCreateDialog for id 0 the first time, which sets mDialog before
            // any progress update uses it.
            showDialog(progress_bar_type);
        }
        /**
         * Downloading file in background thread
         * */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                OutputStream output = new FileOutputStream(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/aa"+mFileName);

                byte data[] = new byte[8192];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    // Percent is total times 100 divided by the reported length. For example, 4096
                    // of 16384 bytes publishes "25".
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();
            } catch (Exception e) {
                // Any failure becomes the task result, and onPostExecute treats a non-null result
                // as a failed download.
                return e.toString();
            }
            return null;
        }

        /**
         * Updating progress bar
         * */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            mDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         * Dismiss the progress dialog after the file was downloaded
         * **/
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            dismissDialog(progress_bar_type);

            // Same path as the one written in doInBackground.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/aa"+mFileName);
            // file_url holds the error of a failed download: its partial file is not kept or opened
            if (file_url != null) {
                file.delete();
                Toast.makeText(mContext, "파일을 다운로드하지 못했습니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            // Opens the new file the same way as the already-downloaded branch in
            // shouldOverrideUrlLoading: FileProvider URI, MIME type by extension, then a chooser.
            Uri path = FileProvider.getUriForFile(mContext, "net.elbeno.joyauction.fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String filePath = file.getAbsolutePath();
            String fileExt = filePath.substring(filePath.lastIndexOf("."), filePath.length());
            Log.d("PSY", "fileExt: " + fileExt);
            if (fileExt.endsWith(".doc") || fileExt.endsWith(".docx")) {
                intent.setDataAndType(path, "application/msword");
            } else if (fileExt.endsWith(".ppt") || fileExt.endsWith(".pptx")) {
                intent.setDataAndType(path, "application/vnd.ms-powerpoint");
            } else if (fileExt.endsWith(".xls") || fileExt.endsWith(".xlsx")) {
                intent.setDataAndType(path, "application/vnd.ms-excel");
            } else if (fileExt.endsWith(".hwp") || fileExt.endsWith(".hwpx")) {
                intent.setDataAndType(path, "application/haansofthwp");
            } else {
                intent.setDataAndType(path, "application/*");
            }
            Intent chooser = Intent.createChooser(intent, "Open File");
            try {
                startActivity(chooser);
            } catch (ActivityNotFoundException e) {
            }
        }

    }

    /**
     * Replaces the page's alert and confirm boxes with native dialogs. Page script stays blocked
     * until the JsResult is confirmed or cancelled, so every button must resolve it.
     */
    class MyWebChromeClient extends WebChromeClient {
        /**
         * The dialog cannot be cancelled, so OK is the only way out and always confirms the
         * result.
         */
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
        {
            new android.app.AlertDialog.Builder(mContext).setTitle("")
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            result.confirm();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();

            return true;
        }

        /**
         * OK resolves the page's confirm() to true through result.confirm, and Cancel resolves it
         * to false through result.cancel.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, final String message, final JsResult result)
        {
            new android.app.AlertDialog.Builder(mContext)
                    .setTitle("")
                    .setMessage(message)
                    .setPositiveButton( android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            result.confirm();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            result.cancel();
                        }
                    })
                    .create()
                    .show();
            return true;
        }
    }

    /**
     * Replaces the failed page with a blank one that shows a not-connected notice. The dialog's OK
     * button does nothing beyond closing, so the blank page stays until the user navigates.
     */
    public void goError(WebView webView, final String msg) {
        webView.loadUrl("about:blank");
        webView.loadUrl("javascript:document.body.innerHTML='<center><br><br><br><br><br><br><br><br>연결 안 됨'");

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alert.setMessage(msg);
        alert.setCancelable(false);
        alert.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return true;
    }

    /**
     * The home button uses the WebView's own history, not the historyList rules that getBackCheck
     * applies.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home: {
                if (m_webView.canGoBack())
                    m_webView.goBack();
                else
                    finish();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the back key is intercepted. When getBackCheck returns false, the key also passes to
     * the framework's default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK))
        {
            return getBackCheck();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Id 0 builds a horizontal dialog with a 0 to 100 range, matching the percentages that
     * MyDownloadFileFromURL publishes. It is stored in mDialog so onProgressUpdate can update it.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type: // we set this to 0
                mDialog = new ProgressDialog(this);
                mDialog.setMessage("PDF 파일을 다운로드 중입니다...");
                mDialog.setIndeterminate(false);
                mDialog.setMax(100);
                mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mDialog.setCancelable(true);
                mDialog.show();
                return mDialog;
            default:
                return null;
        }
    }
}
