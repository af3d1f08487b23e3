package eu.torlerel.spacetablayoutdemo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.zouhair.viewers.CircleProgressBar;
import com.zouhair.viewers.R;

import eu.torlerel.spacetablayout.SpaceTabLayout;
import eu.torlerel.spacetablayoutdemo.wvmp.AlarmReceiver;
import eu.torlerel.spacetablayoutdemo.wvmp.LoginActivity;
import eu.torlerel.spacetablayoutdemo.wvmp.PurchaseStore;
import eu.torlerel.spacetablayoutdemo.wvmp.billing.BillingHelper;
import eu.torlerel.spacetablayoutdemo.wvmp.billing.BillingResult;
import eu.torlerel.spacetablayoutdemo.wvmp.billing.Inventory;
import eu.torlerel.spacetablayoutdemo.wvmp.billing.Purchase;
import eu.torlerel.spacetablayoutdemo.wvmp.common.AppState;
import eu.torlerel.spacetablayoutdemo.wvmp.common.FriendProfile;
import eu.torlerel.spacetablayoutdemo.wvmp.common.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PagerTabsActivity extends android.support.v7.app.AppCompatActivity
{

    SpaceTabLayout tabLayout;
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    com.google.android.gms.ads.AdRequest  adRequest;
    AdCountdownTimer adTimer;
    HtmlParseTask htmlTask;
    private String skuRemoveAds = "com_top_profile_ads";
    private String skuAdmire10 = "com_top_profile_admire_10";
    private String skuAdmire25 = "com_top_profile_admire_25";
    private String skuAdmire50 = "com_top_profile_admire_50";
    private String skuAdmire100 = "com_top_profile_admire_100";
    private String skuAdmire200 = "com_top_profile_admire_200";
    private String skuShow10 = "com_top_profile_show_10";
    private String skuShow25 = "com_top_profile_show_25";
    private String skuShow50 = "com_top_profile_show_50";
    private String skuShow100 = "com_top_profile_show_100";
    private String skuShow200 = "com_top_profile_show_200";
    private String skuKnow15 = "com_top_profile_know_15";
    private String skuKnow25 = "com_top_profile_know_25";
    private String skuKnow50 = "com_top_profile_know_50";
    private String purchasePayload = "";
    private String publicKey = "BASE64_PUBLIC_KEY_PLACEHOLDER";
    List<String> friendIds;
    List<String> friendNames;
    PurchaseStore purchaseStore;
    HashMap<String, String> friendIdSet;
    List<Integer> firstIndexes;
    List<Integer> secondIndexes = new ArrayList<>();
    List<Integer> thirdIndexes = new ArrayList<>();
    List<Integer> fourthIndexes = new ArrayList<>();
    Dialog progressDialog;
    com.sromku.simple.fb.SimpleFacebook facebookHelper;
    android.support.v7.app.ActionBar actionBar;
    public static int shownUserCount = 10;
    public static int pageSize = 10;
    SharedPreferences prefs;
    WebView webView;
    BillingHelper billingHelper;
    Dialog profileDialog;
    CircleProgressBar progressBar;
    static PagerTabsActivity activityInstance;
    AdView bannerAd;
    public FacebookFragment facebookTab;
    public AdmireTab admireTab;
    public FriendsFragment friendsTab;
    public WhoViewedFragment whoViewedTab;
    ArrayList<FriendProfile> friendProfiles;
    List<Fragment> tabList;
    ViewPager viewPager;
    boolean htmlLoaded = false;
    boolean allFriendsLoaded = false;
    boolean purchased = false;
    private boolean billingReady = false;
    boolean stopLoading = false;
    private int friendLimit = 200;
    String numericPattern = "-?\\d+(\\.\\d+)?";
    int fetchCount = 0;
    boolean htmlParsed = false;
    String coverUrl = "";
    int fetchStep = 0;
    boolean pageFinished = false;
    boolean webLoading = false;
    boolean awaitingHtml = false;

    public class AdCountdownTimer extends CountDownTimer {
        public AdCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

        }

        @Override
        @SuppressLint("NewApi")
        @TargetApi(9)
        public void onTick(long millisUntilFinished) {
            if (!purchaseStore.isRemoveAds()) {
                interstitialAd.loadAd(adRequest);
                interstitialAd.show();
            }
        }
    }

    private class ProgressWebViewClient extends WebViewClient {
        Timer loadTimer = new Timer();
        int loadProgress = 5;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            System.out.println("page started");
            System.out.println("page url " + url);
            Log.e("page", "started");
            if (!webLoading) {

                loadProgress = 5;
                loadTimer = new Timer();
                webLoading = true;
                progressBar.setProgress(loadProgress);
                progressBar.setText(loadProgress + "%");
                loadTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (loadProgress < 40 && !htmlParsed) {
                                    loadProgress += 5;
                                    progressBar.setProgress(loadProgress);
                                    progressBar.setText(loadProgress + "%");
                                } else {
                                    loadTimer.cancel();
                                }
                            }
                        });
                    }
                }, 1000, 1500);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            System.out.println("page finished");
            loadTimer.cancel();
            loadProgress = 40;
            if (!pageFinished) {
                progressBar.setProgress(loadProgress);
                progressBar.setText(loadProgress + "%");
                pageFinished = true;

                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (awaitingHtml) {
                                    awaitingHtml = false;
                                    Log.e("page", "finish");
                                    webView.loadUrl("javascript:window.HTMLOUT.processHTML('<html>'+document.body.innerHTML+'</html>');");
                                }
                            }
                        });
                    }
                }, 100);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pager);

        tabList = new ArrayList<>();
        tabList.add(new AdmireTab());
        tabList.add(new WhoViewedFragment());
        tabList.add(new FriendsFragment());
        tabList.add(new FacebookFragment());
        tabList.add(new MoreAppsFragment());
        actionBar = getSupportActionBar();
        actionBar.hide();

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (SpaceTabLayout) findViewById(R.id.spaceTabLayout);
        tabLayout.initialize(viewPager, this.getSupportFragmentManager(), tabList, savedInstanceState);
        purchaseStore = new PurchaseStore(this);
        fetchCount = 0;
        webLoading = false;
        pageFinished = false;
        htmlParsed = false;
        facebookHelper = com.sromku.simple.fb.SimpleFacebook.getInstance(this);
        friendIdSet = new HashMap<>();
        stopLoading = false;
        allFriendsLoaded = false;
        htmlLoaded = false;
        this.adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        this.interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.admob_intersitials));
        this.interstitialAd.loadAd(this.adRequest);
        this.adTimer = new AdCountdownTimer(100000000, 20000);
        this.adTimer.start();
        this.bannerAd = (AdView) findViewById(R.id.adView_main);
        this.bannerAd.loadAd(this.adRequest);
        if (purchaseStore.isRemoveAds()) this.bannerAd.setVisibility(View.INVISIBLE);
        activityInstance = this;
        this.friendIds = new ArrayList<String>();
        this.friendNames = new ArrayList<String>();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        htmlTask = new HtmlParseTask();
        webView = (WebView) findViewById(R.id.webview_facebook);
        friendProfiles = new ArrayList<FriendProfile>();
        for (int i = 0; i < 200; i++) {
            FriendProfile profile = new FriendProfile();
            profile.setPictureUrl("https:");
            profile.setName("");
            AppState.visibleProfiles.add(profile);
        }
        if (!Utils.isConnected(this.getApplicationContext())) {
            Utils.showToast(this, "No connectivity kindly check your internet connection and restart app");
        } else {
            if (AppState.hasUsers) {
                progressDialog = createProgressDialog();
                progressDialog.show();
                configureWebView();
            } else {
                Utils.showToast(this, "No users available");
            }
        }
        initBilling();
        Intent intent = new Intent(this, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        long currentTime = System.currentTimeMillis();
        int interval = 1000 * 60 * 60 * 48;
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, currentTime + interval, interval, pendingIntent);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                if (position == 2) {
                    if (!AppState.friendsFetched) {
                        friendsTab = (FriendsFragment) tabLayout.getFragment(position);
                        friendsTab.loadFriends();
                    }
                } else if (position == 3) {
                    facebookTab = (FacebookFragment) tabLayout.getFragment(position);
                    facebookTab.openFacebook();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adTimer.cancel();
    }

    public void selectSocialTab() {
        viewPager.setCurrentItem(2);
    }

    public Dialog createProgressDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.progress);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        progressBar = ((CircleProgressBar) dialog.findViewById(R.id.segment_bar));
        progressBar.setProgress(10);
        progressBar.setWidth(getResources().getInteger(R.integer.segment_width));
        progressBar.setWidthProgressBackground(getResources().getInteger(R.integer.segment_other));
        progressBar.setWidthProgressBarLine(getResources().getInteger(R.integer.segment_other));
        progressBar.setText("10%");
        progressBar.setTextColor(ContextCompat.getColor(this, R.color.black));
        progressBar.setTextSize(getResources().getInteger(R.integer.progress_text));
        progressBar.setBackgroundColor(Color.LTGRAY);
        progressBar.setProgressColor(ContextCompat.getColor(this, R.color.app_green));

        return dialog;
    }

    public void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        System.out.println("user agent " + webSettings.getUserAgentString());
        webSettings.setUserAgentString("Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0");
        System.out.println("user agent " + webSettings.getUserAgentString());
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadsImagesAutomatically(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new ProgressWebViewClient());
        webView.addJavascriptInterface(new HtmlBridge(), "HTMLOUT");
        if (Build.VERSION.SDK_INT > 10) {
            if (friendIds.size() == friendNames.size() && friendIds.size() > 0) {
                System.out.println("fbid available");
                Handler handler = new Handler();
                webLoading = false;
                awaitingHtml = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("https://www.facebook.com");
                    }
                }, 0);
            } else {
                System.out.println("fbid available not available");
                friendIds.clear();
                friendNames.clear();
                webLoading = false;
                awaitingHtml = true;
                webView.loadUrl("https://www.facebook.com");
            }
        }
    }

    class HtmlBridge {
        boolean handled = false;

        @JavascriptInterface
        public void processHTML(final String html) {
            System.out.println("html call");
            if (!handled) {
                System.out.println("html call return");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(45f);
                        progressBar.setText("45%");
                    }
                });
                htmlTask = new HtmlParseTask();
                if (Build.VERSION.SDK_INT <= 10) {
                    if (!Utils.isConnected(getApplicationContext())) {
                        Utils.showToast(PagerTabsActivity.this, "No connectivity kindly check your internet connection");
                    } else {
                        System.out.println("sdk low");
                        htmlTask.execute(new String[]{html});
                    }
                } else {
                    if (!Utils.isConnected(getApplicationContext())) {
                        Utils.showToast(PagerTabsActivity.this, "No connectivity kindly check your internet connection");
                    } else {
                        System.out.println("sdk high");
                        htmlTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{html});
                    }

                }
                System.out.println("html call execute");
            }
        }
    }

    public class HtmlParseTask extends AsyncTask<String, Void, Void> {
        String lastHtml = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... params) {
            if (params[0] != null) {

                String html = params[0];
                System.out.println("html " + html);
                htmlLoaded = true;
                int start = html.indexOf("InitialChatFriendsList");
                if (start < 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            friendIds.clear();
                            friendNames.clear();
                            logoutFacebook(PagerTabsActivity.this);
                        }
                    });
                    return null;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(50);
                        progressBar.setText("50%");
                    }
                });
                int end = start + 200;
                String source = html.substring(start, end);
                String listToCheck = "\"" + "list" + "\":[";
                if (source.contains(listToCheck)) {
                    int startIndex = html.indexOf(listToCheck, start);
                    String dump = html.substring(startIndex + listToCheck.length(), html.indexOf("]", startIndex));
                    System.out.println("dump " + dump);
                    if (!htmlParsed) {
                        htmlParsed = true;
                        parseFriendList(dump);
                    }
                } else {
                    Log.e("striing", "string not " + listToCheck);
                    int nearEnd = html.indexOf("{", start);
                    String startListCheck = "list:[";
                    start = html.indexOf(startListCheck, nearEnd);
                    String finishListCheck = "]";
                    end = html.indexOf(finishListCheck, start);
                    String dump = html.substring(start + startListCheck.length(), end);
                    if (dump.equals("")) {
                        String anotherStart = "\"" + "ChatSidebarInitialDataPreloader" + "\"";
                        start = html.indexOf(anotherStart);
                        end = html.indexOf("]", start + 26 + "ChatSidebarInitialDataPreloader".length());
                        dump = html.substring(start + 28 + "ChatSidebarInitialDataPreloader".length(), end);
                        if (!htmlParsed) {
                            htmlParsed = true;
                            parseFriendList(dump);
                        }
                    } else {
                        if (!htmlParsed) {
                            htmlParsed = true;
                            parseFriendList(dump);
                        }
                    }
                }
            }
            return null;
        }
    }

    private void parseFriendList(String dump) {
        if (dump != null) {
            friendProfiles.clear();
            friendIdSet.clear();
            AppState.viewers.clear();
            String[] array;
            List<String> uniqueIds = new ArrayList<>();
            List<String> uniqueNames = new ArrayList<>();
            array = dump.split(",");
            int count = 0;
            String ids50 = "";
            String ids100 = "";
            String ids150 = "";
            String ids200 = "";
            for (String id : array) {
                if (stopLoading) {
                    break;
                }
                if (id != null && id.length() >= 4) {
                    String fixed = id.substring(1, id.length() - 3);
                    if (!uniqueIds.contains(fixed)) {
                        FriendProfile profile = new FriendProfile();
                        FriendProfile viewer = new FriendProfile();
                        profile.setPosition(count);
                        viewer.setPosition(count);
                        profile.setId(fixed);
                        viewer.setId(fixed);
                        profile.setPictureUrl("https://graph.facebook.com/" + fixed + "/picture?type=large");
                        viewer.setPictureUrl("https://graph.facebook.com/" + fixed + "/picture?type=large");
                        if (fixed.length() > 10) {
                            if (!friendIdSet.containsKey(fixed)) {
                                friendIdSet.put(fixed, fixed);
                                // Ids are batched by 50 for the Graph API name lookups
                                if (count < 50) {
                                    if (ids50.length() == 0) {
                                        ids50 = fixed;
                                    } else
                                        ids50 = ids50 + "," + fixed;
                                } else if (count < 100) {
                                    if (ids100.length() == 0) {
                                        ids100 = fixed;
                                    } else
                                        ids100 = ids100 + "," + fixed;
                                } else if (count < 150) {
                                    if (ids150.length() == 0) {
                                        ids150 = fixed;
                                    } else
                                        ids150 = ids150 + "," + fixed;
                                } else if (count < 200) {
                                    if (ids200.length() == 0) {
                                        ids200 = fixed;
                                    } else
                                        ids200 = ids200 + "," + fixed;
                                }
                                friendProfiles.add(profile);
                                AppState.viewers.add(viewer);
                                count++;

                            }
                        }
                        if (count >= friendLimit) {
                            break;
                        }
                    }
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(50f);
                    progressBar.setText("50%");
                }
            });
            fetchStep = 0;
            for (int i = 0; i < 4; i++) {
                if (stopLoading) {
                    break;
                }
                if (i >= friendProfiles.size() || !(friendProfiles.get(i).getId().matches(numericPattern))) {
                    continue;
                }
                HttpClient httpClient = new DefaultHttpClient();
                BasicHttpContext mHttpContext = new BasicHttpContext();
                HttpResponse mHttpResponse;
                String responseString = "";
                if (i < friendProfiles.size()) {
                    HttpGet httpGet = null;
                    if (i == 0) {
                        httpGet = new HttpGet("https://graph.facebook.com/?ids=" + ids50 + "&access_token=" + purchaseStore.getAccessToken());
                    } else if (i == 1) {
                        httpGet = new HttpGet("https://graph.facebook.com/?ids=" + ids100 + "&access_token=" + purchaseStore.getAccessToken());
                    } else if (i == 2) {
                        httpGet = new HttpGet("https://graph.facebook.com/?ids=" + ids150 + "&access_token=" + purchaseStore.getAccessToken());
                    } else if (i == 3) {
                        httpGet = new HttpGet("https://graph.facebook.com/?ids=" + ids200 + "&access_token=" + purchaseStore.getAccessToken());
                    }
                    try {
                        mHttpResponse = httpClient.execute(httpGet, mHttpContext);
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                        continue;
                    } catch (IOException e) {
                        e.printStackTrace();
                        continue;
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    try {
                        String line = "";
                        BufferedReader rd = new BufferedReader(new InputStreamReader(mHttpResponse.getEntity().getContent()));
                        while ((line = rd.readLine()) != null) {
                            responseString += line + "\n";
                        }
                    } catch (IllegalStateException e1) {
                        e1.printStackTrace();
                        continue;
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        continue;
                    }
                    if (responseString == null) {
                        continue;
                    }
                    try {
                        String[] ids50Array = ids50.split(",");
                        String[] ids100Array = ids100.split(",");
                        String[] ids150Array = ids150.split(",");
                        String[] ids200Array = ids200.split(",");
                        System.out.println("namelist 50 " + ids100);
                        System.out.println("name result  " + responseString);
                        if (i == 0) {
                            for (int j = 0; j < ids50Array.length; j++) {
                                JSONObject object = new JSONObject(responseString);
                                if (object.has(ids50Array[j])) {
                                    JSONObject details = object.getJSONObject(ids50Array[j]);
                                    String name = details.getString("name");
                                    friendProfiles.get(j).setId(ids50Array[j]);
                                    friendProfiles.get(j).setPictureUrl("https://graph.facebook.com/" + ids50Array[j] + "/picture?type=large");
                                    System.out.println(j + " " + name);
                                    if (name != null) {
                                        if (i < friendProfiles.size()) {
                                            uniqueNames.add(name);
                                            friendProfiles.get(j).setName(name);
                                            AppState.viewers.get(j).setName(name);
                                        }
                                    } else {
                                        if (i < friendProfiles.size()) {
                                            friendProfiles.get(j).setName("");
                                            AppState.viewers.get(j).setName("");
                                            uniqueNames.add("");
                                        }
                                    }
                                } else {
                                    System.out.println("name not found");
                                }
                            }
                        } else if (i == 1) {
                            for (int j = 0; j < ids100Array.length; j++) {
                                JSONObject object = new JSONObject(responseString);
                                if (object.has(ids100Array[j])) {
                                    JSONObject details = object.getJSONObject(ids100Array[j]);
                                    friendProfiles.get(j + 50).setId(ids100Array[j]);
                                    friendProfiles.get(j + 50).setPictureUrl("https://graph.facebook.com/" + ids100Array[j] + "/picture?type=large");
                                    String name = details.getString("name");
                                    System.out.println(j + " " + name);
                                    if (name != null) {
                                        if (i < friendProfiles.size()) {
                                            uniqueNames.add(name);
                                            friendProfiles.get(j + 50).setName(name);
                                            AppState.viewers.get(j + 50).setName(name);
                                        }
                                    } else {
                                        if (i < friendProfiles.size()) {
                                            friendProfiles.get(j + 50).setName("");
                                            AppState.viewers.get(j + 50).setName("");
                                            uniqueNames.add("");
                                        }
                                    }
                                }
                            }
                        }
                        if (i == 2) {
                            for (int j = 0; j < ids150Array.length; j++) {
                                JSONObject object = new JSONObject(responseString);
                                if (object.has(ids150Array[j])) {
                                    JSONObject details = object.getJSONObject(ids150Array[j]);
                                    String name = details.getString("name");
                                    friendProfiles.get(j + 100).setId(ids150Array[j]);
                                    friendProfiles.get(j + 100).setPictureUrl("https://graph.facebook.com/" + ids150Array[j] + "/picture?type=large");
                                    System.out.println(j + " " + name);
                                    if (name != null) {
                                        if (i < friendProfiles.size()) {
                                            uniqueNames.add(name);
                                            friendProfiles.get(j + 100).setName(name);
                                            AppState.viewers.get(j + 100).setName(name);
                                        }
                                    } else {
                                        if (i < friendProfiles.size()) {
                                            friendProfiles.get(j + 100).setName("");
                                            AppState.viewers.get(j + 100).setName("");
                                            uniqueNames.add("");
                                        }
                                    }
                                } else {
                                    System.out.println("name not found");
                                }
                            }
                        }
                        if (i == 3) {
                            for (int j = 0; j < ids200Array.length; j++) {
                                JSONObject object = new JSONObject(responseString);
                                if (object.has(ids200Array[j])) {
                                    JSONObject details = object.getJSONObject(ids200Array[j]);
                                    String name = details.getString("name");
                                    friendProfiles.get(j + 150).setId(ids200Array[j]);
                                    friendProfiles.get(j + 150).setPictureUrl("https://graph.facebook.com/" + ids200Array[j] + "/picture?type=large");
                                    System.out.println(j + " " + name);
                                    if (name != null) {
                                        if (i < friendProfiles.size()) {
                                            uniqueNames.add(name);
                                            friendProfiles.get(j + 150).setName(name);
                                            AppState.viewers.get(j + 150).setName(name);
                                        }
                                    } else {
                                        if (i < friendProfiles.size()) {
                                            friendProfiles.get(j + 150).setName("");
                                            AppState.viewers.get(j + 150).setName("");
                                            uniqueNames.add("");
                                        }
                                    }
                                } else {
                                    System.out.println("name not found");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        System.out.println("exception " + e.toString());
                        continue;
                    }
                    if (i < friendProfiles.size()) {
                        uniqueIds.add(friendProfiles.get(i).getId());
                    }
                    if (i == friendProfiles.size() - 1) {
                        allFriendsLoaded = true;
                    }
                    fetchStep++;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress((fetchStep * 10) + 60f);
                            progressBar.setText((fetchStep * 10) + 60 + "%");
                        }
                    });
                }
            }
            if (uniqueIds.size() > 0 && uniqueNames.size() > 0) {
                friendIds.clear();
                friendNames.clear();
                friendIds.addAll(uniqueIds);
                friendNames.addAll(uniqueNames);
            }
            firstIndexes = Utils.range(0, Math.min(19, friendProfiles.size() - 1));
            if (friendProfiles.size() > 20 && friendProfiles.size() <= 50) {
                secondIndexes = Utils.range(20, friendProfiles.size() - 1);
            } else if (friendProfiles.size() > 50 && friendProfiles.size() <= 100) {
                secondIndexes = Utils.range(20, 49);
                thirdIndexes = Utils.range(50, friendProfiles.size() - 1);
            } else if (friendProfiles.size() > 100 && friendProfiles.size() <= 200) {
                secondIndexes = Utils.range(20, 49);
                thirdIndexes = Utils.range(50, 99);
                fourthIndexes = Utils.range(100, friendProfiles.size() - 1);
            }
            AppState.visibleProfiles.clear();
            for (int i = 0; i < firstIndexes.size(); i++) {
                System.out.println("index " + String.valueOf(firstIndexes.get(i)));
                friendProfiles.get(firstIndexes.get(i)).setPosition(i);
                AppState.visibleProfiles.add(friendProfiles.get(firstIndexes.get(i)));
            }
            for (int i = 0; i < secondIndexes.size(); i++) {
                System.out.println("index " + String.valueOf(secondIndexes.get(i)));
                friendProfiles.get(secondIndexes.get(i)).setPosition(i + 20);
                AppState.visibleProfiles.add(friendProfiles.get(secondIndexes.get(i)));
            }
            for (int i = 0; i < thirdIndexes.size(); i++) {
                System.out.println("index " + String.valueOf(thirdIndexes.get(i)));
                friendProfiles.get(thirdIndexes.get(i)).setPosition(i + 50);
                AppState.visibleProfiles.add(friendProfiles.get(thirdIndexes.get(i)));
            }
            for (int i = 0; i < fourthIndexes.size(); i++) {
                System.out.println("index " + String.valueOf(fourthIndexes.get(i)));
                friendProfiles.get(fourthIndexes.get(i)).setPosition(i + 100);
                AppState.visibleProfiles.add(friendProfiles.get(fourthIndexes.get(i)));
            }

            int length = AppState.visibleProfiles.size();
            System.out.println("name size " + length);
            for (int i = 0; i < length; i++) {
                System.out.println("adapter show " + purchaseStore.isShowingAll());
                if (purchaseStore.isAdmire200()) {
                    AppState.visibleProfiles.get(i).setVisible(true);
                } else if (purchaseStore.isAdmire100() && i < 100) {
                    AppState.visibleProfiles.get(i).setVisible(true);
                } else if (purchaseStore.isAdmire50() && i < 50) {
                    AppState.visibleProfiles.get(i).setVisible(true);
                } else if (purchaseStore.isAdmire25() && i < 25) {
                    AppState.visibleProfiles.get(i).setVisible(true);
                } else if (purchaseStore.isAdmire10() && i < 10) {
                    if (purchaseStore.isShowingAll()) {
                        AppState.visibleProfiles.get(i).setVisible(false);
                    } else {
                        AppState.visibleProfiles.get(i).setVisible(true);
                    }
                } else if (i < 10) {
                    if (purchaseStore.isShowingAll()) {
                        AppState.visibleProfiles.get(i).setVisible(false);
                    } else {
                        AppState.visibleProfiles.get(i).setVisible(true);
                    }
                }
                if (i > 14 && i < 20) {
                    System.out.println("from facebook " + purchaseStore.isFacebookSourceFirst());
                    if (!purchaseStore.isFacebookSourceFirst()) {
                        if (purchaseStore.isAdmire25()) {
                            AppState.visibleProfiles.get(i).setVisible(true);
                        } else {
                            AppState.visibleProfiles.get(i).setVisible(false);
                        }
                    }
                }
                if (i > 9 && i < 15) {
                    System.out.println("from facebook " + purchaseStore.isFacebookSourceSecond());
                    if (!purchaseStore.isFacebookSourceSecond()) {
                        if (purchaseStore.isAdmire25()) {
                            AppState.visibleProfiles.get(i).setVisible(true);
                        } else {
                            AppState.visibleProfiles.get(i).setVisible(false);
                        }
                    }
                }

            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    System.out.println("call ui from html");
                    admireTab = (AdmireTab) tabLayout.getFragment(0);
                    admireTab.adapter.notifyDataSetChanged();
                    admireTab.contentLayout.setVisibility(View.VISIBLE);
                    whoViewedTab = (WhoViewedFragment) tabLayout.getFragment(1);
                    whoViewedTab.viewerAdapter.notifyDataSetChanged();
                    progressDialog.dismiss();
                }
            });
        }
    }

    public void initBilling() {
        billingHelper = new BillingHelper(this, publicKey);
        billingHelper.setDebugLogEnabled(true);
        billingHelper.startSetup(new BillingHelper.SetupListener() {
            @Override
            public void onSetupFinished(BillingResult result) {
                if (!result.isSuccess()) {
                    billingReady = false;
                } else {
                    billingReady = true;
                    billingHelper.queryInventoryAsync(inventoryListener);
                }
            }
        });
    }

    BillingHelper.InventoryListener inventoryListener = new BillingHelper.InventoryListener() {
        @Override
        public void onInventoryReceived(BillingResult result, Inventory inventory) {
            if (result.isFailure()) {
                return;
            }
            if (!billingReady) {
                return;
            }
            List<Purchase> purchases = inventory.getAllPurchases();
            if (purchases != null && purchases.size() > 0) {
                if (inventory.hasPurchase(skuShow10)) {
                    purchases.add(inventory.getPurchase(skuShow10));
                    if (!purchaseStore.isShow10()) {
                        purchaseStore.setShow10(true);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            whoViewedTab = (WhoViewedFragment) tabLayout.getFragment(1);
                            whoViewedTab.viewerAdapter.notifyDataSetChanged();
                        }
                    });
                }
                if (inventory.hasPurchase(skuShow25)) {
                    purchases.add(inventory.getPurchase(skuShow25));
                    if (!purchaseStore.isShow25()) {
                        purchaseStore.setShow25(true);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            whoViewedTab = (WhoViewedFragment) tabLayout.getFragment(1);
                            whoViewedTab.viewerAdapter.notifyDataSetChanged();
                        }
                    });
                }
                if (inventory.hasPurchase(skuShow50)) {
                    purchases.add(inventory.getPurchase(skuShow50));
                    if (!purchaseStore.isShow50()) {
                        purchaseStore.setShow50(true);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            whoViewedTab = (WhoViewedFragment) tabLayout.getFragment(1);
                            whoViewedTab.viewerAdapter.notifyDataSetChanged();
                        }
                    });
                }
                if (inventory.hasPurchase(skuShow100)) {
                    purchases.add(inventory.getPurchase(skuShow100));
                    if (!purchaseStore.isShow100()) {
                        purchaseStore.setShow100(true);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            whoViewedTab = (WhoViewedFragment) tabLayout.getFragment(1);
                            whoViewedTab.viewerAdapter.notifyDataSetChanged();
                        }
                    });
                }
                if (inventory.hasPurchase(skuShow200)) {
                    purchases.add(inventory.getPurchase(skuShow200));
                    if (!purchaseStore.isShow200()) {
                        purchaseStore.setShow200(true);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            whoViewedTab = (WhoViewedFragment) tabLayout.getFragment(1);
                            whoViewedTab.viewerAdapter.notifyDataSetChanged();
                        }
                    });
                }
                if (inventory.hasPurchase(skuAdmire10)) {
                    purchases.add(inventory.getPurchase(skuAdmire10));
                    if (!purchaseStore.isAdmire10()) {
                        purchaseStore.setAdmire10(true);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            admireTab = (AdmireTab) tabLayout.getFragment(0);
                            admireTab.adapter.notifyDataSetChanged();
                        }
                    });
                }
                if (inventory.hasPurchase(skuAdmire25)) {
                    purchases.add(inventory.getPurchase(skuAdmire25));
                    if (!purchaseStore.isAdmire25()) {
                        purchaseStore.setAdmire25(true);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            admireTab = (AdmireTab) tabLayout.getFragment(0);
                            admireTab.adapter.notifyDataSetChanged();
                        }
                    });
                }
                if (inventory.hasPurchase(skuAdmire50)) {
                    purchases.add(inventory.getPurchase(skuAdmire50));
                    if (!purchaseStore.isAdmire50()) {
                        purchaseStore.setAdmire50(true);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            admireTab = (AdmireTab) tabLayout.getFragment(0);
                            admireTab.adapter.notifyDataSetChanged();
                        }
                    });
                }
                if (inventory.hasPurchase(skuAdmire100)) {
                    purchases.add(inventory.getPurchase(skuAdmire100));
                    if (!purchaseStore.isAdmire100()) {
                        purchaseStore.setAdmire100(true);
                    }
                }
                if (inventory.hasPurchase(skuAdmire200)) {
                    purchases.add(inventory.getPurchase(skuAdmire200));
                    if (!purchaseStore.isAdmire200()) {
                        purchaseStore.setAdmire200(true);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            admireTab = (AdmireTab) tabLayout.getFragment(0);
                            admireTab.adapter.notifyDataSetChanged();
                        }
                    });
                }
                if (inventory.hasPurchase(skuKnow15)) {
                    purchases.add(inventory.getPurchase(skuKnow15));
                    if (!purchaseStore.isKnow15()) {
                        purchaseStore.setKnow15(true);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            friendsTab = (FriendsFragment) tabLayout.getFragment(2);
                            friendsTab.peopleAdapter.notifyDataSetChanged();
                        }
                    });
                }
                if (inventory.hasPurchase(skuKnow25)) {
                    purchases.add(inventory.getPurchase(skuKnow25));
                    if (!purchaseStore.isKnow25()) {
                        purchaseStore.setKnow25(true);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            friendsTab = (FriendsFragment) tabLayout.getFragment(2);
                            friendsTab.peopleAdapter.notifyDataSetChanged();
                        }
                    });
                }
                if (inventory.hasPurchase(skuKnow50)) {
                    purchases.add(inventory.getPurchase(skuKnow50));
                    if (!purchaseStore.isKnow50()) {
                        purchaseStore.setKnow50(true);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            friendsTab = (FriendsFragment) tabLayout.getFragment(2);
                            friendsTab.peopleAdapter.notifyDataSetChanged();
                        }
                    });
                }
                if (inventory.hasPurchase(skuRemoveAds)) {
                    purchases.add(inventory.getPurchase(skuRemoveAds));
                    if (!purchaseStore.isRemoveAds()) {
                        purchaseStore.setRemoveAds(true);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bannerAd.setVisibility(View.GONE);
                        }
                    });
                }
            }
            if (purchases.size() > 0) {
                purchased = true;
            }
        }
    };
    BillingHelper.PurchaseListener purchaseListener = new BillingHelper.PurchaseListener() {
        @Override
        public void onPurchaseFinished(BillingResult result, Purchase purchase) {
            if (billingHelper == null) return;
            if (result.isFailure()) {
                return;
            }
            if (!savePurchasePayload(purchase)) {
                Utils.showToast(PagerTabsActivity.this, "Error purchasing. Authenticity verification failed.");
                return;
            }
            if (purchase.getSku().equals(skuAdmire10)) {
                purchaseStore.setAdmire10(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        admireTab = (AdmireTab) tabLayout.getFragment(0);
                        admireTab.adapter.notifyDataSetChanged();
                    }
                });
                Utils.showToast(PagerTabsActivity.this, "Thank you for purchase");
            } else if (purchase.getSku().equals(skuAdmire25)) {
                purchaseStore.setAdmire25(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        admireTab = (AdmireTab) tabLayout.getFragment(0);
                        admireTab.adapter.notifyDataSetChanged();
                    }
                });
                Utils.showToast(PagerTabsActivity.this, "Thank you for purchase");
            } else if (purchase.getSku().equals(skuAdmire50)) {
                purchaseStore.setAdmire50(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        admireTab = (AdmireTab) tabLayout.getFragment(0);
                        admireTab.adapter.notifyDataSetChanged();
                    }
                });
                Utils.showToast(PagerTabsActivity.this, "Thank you for purchase");
            } else if (purchase.getSku().equals(skuAdmire100)) {
                purchaseStore.setAdmire100(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        admireTab = (AdmireTab) tabLayout.getFragment(0);
                        admireTab.adapter.notifyDataSetChanged();
                    }
                });
                Utils.showToast(PagerTabsActivity.this, "Thank you for purchase");
            } else if (purchase.getSku().equals(skuAdmire200)) {
                purchaseStore.setAdmire200(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        admireTab = (AdmireTab) tabLayout.getFragment(0);
                        admireTab.adapter.notifyDataSetChanged();
                    }
                });
                Utils.showToast(PagerTabsActivity.this, "Thank you for purchase");
            } else if (purchase.getSku().equals(skuShow10)) {
                purchaseStore.setShow10(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        whoViewedTab = (WhoViewedFragment) tabLayout.getFragment(1);
                        whoViewedTab.viewerAdapter.notifyDataSetChanged();
                    }
                });
            } else if (purchase.getSku().equals(skuShow25)) {
                purchaseStore.setShow25(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        whoViewedTab = (WhoViewedFragment) tabLayout.getFragment(1);
                        whoViewedTab.viewerAdapter.notifyDataSetChanged();
                    }
                });
            } else if (purchase.getSku().equals(skuShow50)) {
                purchaseStore.setShow50(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        whoViewedTab = (WhoViewedFragment) tabLayout.getFragment(1);
                        whoViewedTab.viewerAdapter.notifyDataSetChanged();
                    }
                });
            } else if (purchase.getSku().equals(skuShow100)) {
                purchaseStore.setShow100(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        whoViewedTab = (WhoViewedFragment) tabLayout.getFragment(1);
                        whoViewedTab.viewerAdapter.notifyDataSetChanged();
                    }
                });
            } else if (purchase.getSku().equals(skuShow200)) {
                purchaseStore.setShow200(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        whoViewedTab = (WhoViewedFragment) tabLayout.getFragment(1);
                        whoViewedTab.viewerAdapter.notifyDataSetChanged();
                    }
                });
            } else if (purchase.getSku().equals(skuKnow15)) {
                purchaseStore.setKnow15(true);
                for (int i = 0; i < (AppState.profiles.size() > 15 ? 15 : AppState.profiles.size()); i++) {
                    AppState.profiles.get(i).setVisible(true);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        friendsTab = (FriendsFragment) tabLayout.getFragment(2);
                        friendsTab.peopleAdapter.notifyDataSetChanged();
                    }
                });
            } else if (purchase.getSku().equals(skuKnow25)) {
                purchaseStore.setKnow25(true);
                for (int i = 0; i < (AppState.profiles.size() > 24 ? 25 : AppState.profiles.size()); i++) {
                    AppState.profiles.get(i).setVisible(true);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        friendsTab = (FriendsFragment) tabLayout.getFragment(2);
                        friendsTab.peopleAdapter.notifyDataSetChanged();
                    }
                });
            } else if (purchase.getSku().equals(skuKnow50)) {
                purchaseStore.setKnow50(true);
                for (int i = 0; i < AppState.profiles.size(); i++) {
                    AppState.profiles.get(i).setVisible(true);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        friendsTab = (FriendsFragment) tabLayout.getFragment(2);
                        friendsTab.peopleAdapter.notifyDataSetChanged();
                    }
                });
            } else if (purchase.getSku().equals(skuRemoveAds)) {
                purchaseStore.setRemoveAds(true);
            }

        }
    };

    boolean savePurchasePayload(Purchase purchase) {
        purchasePayload = purchase.getPayload();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        facebookHelper.onActivityResult(requestCode, resultCode, data);

        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void logoutFacebook(final Context context) {
        com.sromku.simple.fb.SimpleFacebook.getInstance(this).logout(new com.sromku.simple.fb.listeners.OnLogoutListener() {
            @Override
            public void onLogout() {
                purchaseStore.clearSession();
                finish();
                friendProfiles.clear();
                AppState.visibleProfiles.clear();
                Intent intent = new Intent(PagerTabsActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    public void showProfileDialog(final FriendProfile profile) {
        coverUrl = "";
        profileDialog = new Dialog(this, R.style.PauseDialog);
        profileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        profileDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        profileDialog.setCanceledOnTouchOutside(false);
        profileDialog.setCancelable(false);
        profileDialog.setContentView(R.layout.dialog_profile);
        Button done = (Button) profileDialog.findViewById(R.id.button_done);
        final TextView name = (TextView) profileDialog.findViewById(R.id.text_user_stranger);
        name.setText(profile.getName());
        final ImageView userPhoto = (ImageView) profileDialog.findViewById(R.id.image);
        final ImageView coverImage = (ImageView) profileDialog.findViewById(R.id.image_cover);
        Glide.with(this)
                .load("https://graph.facebook.com/" + profile.getId() + "/picture?type=large")
                .placeholder(R.drawable.lock_icon)
                .into(userPhoto);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                profileDialog.dismiss();
            }
        });
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                HttpResponse mHttpResponse = null;
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpGet httpGet = new HttpGet("https://graph.facebook.com/" + profile.getId() + "?fields=cover&access_token=" + purchaseStore.getAccessToken());
                    mHttpResponse = httpClient.execute(httpGet);
                    if (mHttpResponse.getStatusLine().getStatusCode() == 200) {
                        String coverResult = EntityUtils.toString(mHttpResponse.getEntity());
                        JSONObject object = new JSONObject(coverResult);
                        if (object.has("cover")) {
                            String value = object.getString("cover");
                            if (value.equals("null")) {
                                coverUrl = null;
                            } else {
                                JSONObject details = object.optJSONObject("cover");
                                if (details.has("source")) {
                                    coverUrl = details.getString("source");
                                } else coverUrl = null;
                            }

                        } else {
                            coverUrl = null;
                        }
                    }

                } catch (Exception e) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                Glide.with(PagerTabsActivity.this).load(coverUrl).centerCrop().placeholder(R.drawable.cover_backgound).into(coverImage);
            }

        }.execute();


        profileDialog.show();
    }

    public void showAdmireStore() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_admire);
        TextView heading = (TextView) dialog.findViewById(R.id.textview_title);
        heading.setText("Admire Store");
        LinearLayout cancelLayout = (LinearLayout) dialog.findViewById(R.id.cancel);
        LinearLayout top10 = (LinearLayout) dialog.findViewById(R.id.top_10);
        LinearLayout top25 = (LinearLayout) dialog.findViewById(R.id.top_25);
        LinearLayout top50 = (LinearLayout) dialog.findViewById(R.id.top_50);
        LinearLayout top100 = (LinearLayout) dialog.findViewById(R.id.top_100);
        LinearLayout top200 = (LinearLayout) dialog.findViewById(R.id.top_200);
        LinearLayout removeAdsLayout = (LinearLayout) dialog.findViewById(R.id.remove_ads);
        if (purchaseStore.isAdmire10()) {
            top10.setVisibility(View.GONE);
        }
        if (purchaseStore.isAdmire25()) {
            top10.setVisibility(View.GONE);
            top25.setVisibility(View.GONE);
        }
        if (purchaseStore.isAdmire50()) {
            top10.setVisibility(View.GONE);
            top25.setVisibility(View.GONE);
            top50.setVisibility(View.GONE);
        }
        if (purchaseStore.isAdmire100()) {
            top10.setVisibility(View.GONE);
            top50.setVisibility(View.GONE);
            top100.setVisibility(View.GONE);
        }
        if (purchaseStore.isAdmire200()) {
            top10.setVisibility(View.GONE);
            top25.setVisibility(View.GONE);
            top50.setVisibility(View.GONE);
            top100.setVisibility(View.GONE);
            top200.setVisibility(View.GONE);
        }
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        top10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (billingReady) {
                    if (!purchaseStore.isAdmire10()) {
                        billingHelper.launchPurchaseFlow(PagerTabsActivity.this, skuAdmire10, 10001, purchaseListener, purchasePayload);
                    } else {
                        Utils.showToast(PagerTabsActivity.this, "You have already purchased");
                    }
                } else
                    Utils.showToast(PagerTabsActivity.this, "You can't use this purchase.");
                dialog.dismiss();
            }
        });
        top25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (billingReady) {
                    if (!purchaseStore.isAdmire25()) {
                        billingHelper.launchPurchaseFlow(PagerTabsActivity.this, skuAdmire25, 10001, purchaseListener, purchasePayload);
                    } else {
                        Utils.showToast(PagerTabsActivity.this, "You have already purchased");
                    }
                } else
                    Utils.showToast(PagerTabsActivity.this, "You can't use this purchase.");
                dialog.dismiss();
            }
        });
        top50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (billingReady) {
                    if (!purchaseStore.isAdmire50()) {
                        billingHelper.launchPurchaseFlow(PagerTabsActivity.this, skuAdmire50, 10001, purchaseListener, purchasePayload);
                    } else {
                        Utils.showToast(PagerTabsActivity.this, "You have already purchased");
                    }
                } else
                    Utils.showToast(PagerTabsActivity.this, "You can't use this purchase.");
                dialog.dismiss();
            }
        });
        top100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (billingReady) {
                    if (!purchaseStore.isAdmire100()) {
                        billingHelper.launchPurchaseFlow(PagerTabsActivity.this, skuAdmire100, 10001, purchaseListener, purchasePayload);
                    } else {
                        Utils.showToast(PagerTabsActivity.this, "You have already purchased");
                    }
                } else
                    Utils.showToast(PagerTabsActivity.this, "You can't use this purchase.");
                dialog.dismiss();
            }
        });
        top200.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (billingReady) {
                    if (!purchaseStore.isAdmire200()) {
                        billingHelper.launchPurchaseFlow(PagerTabsActivity.this, skuAdmire200, 10001, purchaseListener, purchasePayload);
                    } else {
                        Utils.showToast(PagerTabsActivity.this, "You have already purchased");
                    }
                } else
                    Utils.showToast(PagerTabsActivity.this, "You can't use this purchase.");
                dialog.dismiss();
            }
        });

        removeAdsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (billingReady) {
                    if (!purchaseStore.isRemoveAdsOwned()) {
                        billingHelper.launchPurchaseFlow(PagerTabsActivity.this, skuRemoveAds, 10001, purchaseListener, purchasePayload);
                    } else {
                        Utils.showToast(PagerTabsActivity.this, "You have already purchased");
                    }
                } else
                    Utils.showToast(PagerTabsActivity.this, "You can't use this purchase.");

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showStrangersStore() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_strangers);
        final TextView thirtyfiveUser = (TextView) dialog.findViewById(R.id.thirtyfive_user);
        final TextView fiftyUser = (TextView) dialog.findViewById(R.id.fifty_user);
        final TextView hundredUser = (TextView) dialog.findViewById(R.id.hundred_user);
        LinearLayout shareFb = (LinearLayout) dialog.findViewById(R.id.share_fb_layout);
        LinearLayout rateFive = (LinearLayout) dialog.findViewById(R.id.rate_five_layout);
        LinearLayout thirtyfiveUserLayout = (LinearLayout) dialog.findViewById(R.id.thirtyfive_user_layout);
        LinearLayout fiftyUserLayout = (LinearLayout) dialog.findViewById(R.id.fifty_user_layout);
        LinearLayout hundredUserLayout = (LinearLayout) dialog.findViewById(R.id.hundred_user_layout);
        LinearLayout removeAdsLayout = (LinearLayout) dialog.findViewById(R.id.remove_ads_layout);
        removeAdsLayout.setVisibility(View.GONE);
        shareFb.setVisibility(View.GONE);
        rateFive.setVisibility(View.GONE);
        thirtyfiveUser.setText(getResources().getString(R.string.purchase_dialog_15_users));
        fiftyUser.setText(getResources().getString(R.string.purchase_dialog_25_users));
        hundredUser.setText(getResources().getString(R.string.purchase_dialog_50_users_strangers));
        if (AppState.profiles.size() < 50) {
            hundredUser.setVisibility(View.GONE);
            hundredUserLayout.setVisibility(View.GONE);
        }
        if (purchaseStore.isKnow15()) {
            thirtyfiveUser.setVisibility(View.GONE);
        }
        if (purchaseStore.isKnow25()) {
            thirtyfiveUser.setVisibility(View.GONE);
            fiftyUser.setVisibility(View.GONE);
        }
        if (purchaseStore.isKnow50()) {
            thirtyfiveUser.setVisibility(View.GONE);
            fiftyUser.setVisibility(View.GONE);
        }
        removeAdsLayout.setVisibility(View.GONE);
        thirtyfiveUserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (billingReady) {
                    if (!purchaseStore.isKnow15()) {
                        if (billingHelper != null)
                            billingHelper.launchPurchaseFlow(PagerTabsActivity.this, skuKnow15, 10001, purchaseListener, purchasePayload);
                        else
                            Utils.showToast(PagerTabsActivity.this, getResources().getString(R.string.purchase_error));
                    } else
                        Utils.showToast(PagerTabsActivity.this, getResources().getString(R.string.purchase_done_already));
                } else
                    Utils.showToast(PagerTabsActivity.this, getResources().getString(R.string.purchase_can_not));

                dialog.dismiss();

            }
        });
        fiftyUserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (billingReady) {
                    if (!purchaseStore.isKnow25()) {
                        if (billingHelper != null)
                            billingHelper.launchPurchaseFlow(PagerTabsActivity.this, skuKnow25, 10001, purchaseListener, purchasePayload);
                        else
                            Utils.showToast(PagerTabsActivity.this, getResources().getString(R.string.purchase_error));
                    } else
                        Utils.showToast(PagerTabsActivity.this, getResources().getString(R.string.purchase_done_already));
                } else
                    Utils.showToast(PagerTabsActivity.this, getResources().getString(R.string.purchase_can_not));
                dialog.dismiss();

            }
        });
        hundredUserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (billingReady) {
                    if (!purchaseStore.isKnow50()) {
                        if (billingHelper != null)
                            billingHelper.launchPurchaseFlow(PagerTabsActivity.this, skuKnow50, 10001, purchaseListener, purchasePayload);
                        else
                            Utils.showToast(PagerTabsActivity.this, getResources().getString(R.string.purchase_error));
                    } else
                        Utils.showToast(PagerTabsActivity.this, getResources().getString(R.string.purchase_done_already));
                } else
                    Utils.showToast(PagerTabsActivity.this, getResources().getString(R.string.purchase_can_not));
                dialog.dismiss();

            }
        });

        if (AppState.profiles.size() > 15) {
            dialog.show();
        } else {

            if (billingReady) {
                if (!purchaseStore.isKnow15()) {
                    if (billingHelper != null)
                        billingHelper.launchPurchaseFlow(PagerTabsActivity.this, skuKnow15, 10001, purchaseListener, purchasePayload);
                    else
                        Utils.showToast(PagerTabsActivity.this, getResources().getString(R.string.purchase_error));
                } else
                    Utils.showToast(PagerTabsActivity.this, getResources().getString(R.string.purchase_done_already));
            } else
                Utils.showToast(PagerTabsActivity.this, getResources().getString(R.string.purchase_can_not));
        }
    }

    public void showStalkersStore() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_admire);
        TextView heading = (TextView) dialog.findViewById(R.id.textview_title);
        heading.setText("Stalkers Store");
        LinearLayout cancelLayout = (LinearLayout) dialog.findViewById(R.id.cancel);
        LinearLayout top10 = (LinearLayout) dialog.findViewById(R.id.top_10);
        LinearLayout top25 = (LinearLayout) dialog.findViewById(R.id.top_25);
        LinearLayout top50 = (LinearLayout) dialog.findViewById(R.id.top_50);
        LinearLayout top100 = (LinearLayout) dialog.findViewById(R.id.top_100);
        LinearLayout top200 = (LinearLayout) dialog.findViewById(R.id.top_200);
        LinearLayout removeAdsLayout = (LinearLayout) dialog.findViewById(R.id.remove_ads);
        if (purchaseStore.isRemoveAds()) {
            removeAdsLayout.setVisibility(View.GONE);
        }
        if (purchaseStore.isShow10()) {
            top10.setVisibility(View.GONE);
        }
        if (purchaseStore.isShow25()) {
            top10.setVisibility(View.GONE);
            top25.setVisibility(View.GONE);
        }
        if (purchaseStore.isShow50()) {
            top10.setVisibility(View.GONE);
            top25.setVisibility(View.GONE);
            top50.setVisibility(View.GONE);
        }
        if (purchaseStore.isShow100()) {
            top10.setVisibility(View.GONE);
            top50.setVisibility(View.GONE);
            top100.setVisibility(View.GONE);
        }
        if (purchaseStore.isShow200()) {
            top10.setVisibility(View.GONE);
            top25.setVisibility(View.GONE);
            top50.setVisibility(View.GONE);
            top100.setVisibility(View.GONE);
            top200.setVisibility(View.GONE);
        }
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        top10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (billingReady) {
                    if (!purchaseStore.isShow10()) {
                        billingHelper.launchPurchaseFlow(PagerTabsActivity.this, skuShow10, 10001, purchaseListener, purchasePayload);
                    } else {
                        Utils.showToast(PagerTabsActivity.this, "You have already purchased");
                    }
                } else
                    Utils.showToast(PagerTabsActivity.this, "You can't use this purchase.");
                dialog.dismiss();
            }
        });
        top25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (billingReady) {
                    if (!purchaseStore.isShow25()) {
                        billingHelper.launchPurchaseFlow(PagerTabsActivity.this, skuShow25, 10001, purchaseListener, purchasePayload);
                    } else {
                        Utils.showToast(PagerTabsActivity.this, "You have already purchased");
                    }
                } else
                    Utils.showToast(PagerTabsActivity.this, "You can't use this purchase.");
                dialog.dismiss();
            }
        });
        top50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (billingReady) {
                    if (!purchaseStore.isShow50()) {
                        billingHelper.launchPurchaseFlow(PagerTabsActivity.this, skuShow50, 10001, purchaseListener, purchasePayload);
                    } else {
                        Utils.showToast(PagerTabsActivity.this, "You have already purchased");
                    }
                } else
                    Utils.showToast(PagerTabsActivity.this, "You can't use this purchase.");
                dialog.dismiss();
            }
        });
        top100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (billingReady) {
                    if (!purchaseStore.isShow100()) {
                        billingHelper.launchPurchaseFlow(PagerTabsActivity.this, skuShow100, 10001, purchaseListener, purchasePayload);
                    } else {
                        Utils.showToast(PagerTabsActivity.this, "You have already purchased");
                    }
                } else
                    Utils.showToast(PagerTabsActivity.this, "You can't use this purchase.");
                dialog.dismiss();
            }
        });
        top200.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (billingReady) {
                    if (!purchaseStore.isShow200()) {
                        billingHelper.launchPurchaseFlow(PagerTabsActivity.this, skuShow200, 10001, purchaseListener, purchasePayload);
                    } else {
                        Utils.showToast(PagerTabsActivity.this, "You have already purchased");
                    }
                } else
                    Utils.showToast(PagerTabsActivity.this, "You can't use this purchase.");
                dialog.dismiss();
            }
        });

        removeAdsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (billingReady) {
                    if (!purchaseStore.isRemoveAdsOwned()) {
                        billingHelper.launchPurchaseFlow(PagerTabsActivity.this, skuRemoveAds, 10001, purchaseListener, purchasePayload);
                    } else {
                        Utils.showToast(PagerTabsActivity.this, "You have already purchased");
                    }
                } else
                    Utils.showToast(PagerTabsActivity.this, "You can't use this purchase.");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        tabLayout.saveState(outState);
        super.onSaveInstanceState(outState);
    }

}
