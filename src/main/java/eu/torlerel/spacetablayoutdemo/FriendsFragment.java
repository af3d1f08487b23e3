/*
 * Loads a Facebook page into a WebView, scrapes up to 100 profile ids from its list items, looks
 * their names up through the Graph API and shows them in a list whose entries past the first three
 * open only when a purchase tier is unlocked. loadFriends starts the chain: the web client
 * animates a progress dialog and scrolls the page, and a timer then injects JavaScript that hands
 * the page HTML to HtmlBridge. HtmlBridge starts FriendsParseTask, which refills the shared
 * AppState.profiles list on a background thread, calls fetchNames, and finally dismisses the
 * dialog. The flags stopped, progressStarted, pageFinishedHandled and waitingHtml coordinate these
 * timers and threads. createProgressDialog must run before any page event, because every later
 * step updates progressBar.
 */
package eu.torlerel.spacetablayoutdemo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zouhair.viewers.CircleProgressBar;
import com.zouhair.viewers.R;

import eu.torlerel.spacetablayoutdemo.wvmp.LoginActivity;
import eu.torlerel.spacetablayoutdemo.wvmp.PurchaseStore;
import eu.torlerel.spacetablayoutdemo.wvmp.common.AppState;
import eu.torlerel.spacetablayoutdemo.wvmp.common.FriendProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsFragment extends Fragment {

    View rootView;

    /**
     * Created and shown by loadFriends and dismissed in showResults, so a parse that finishes
     * needs loadFriends to have set it first.
     */
    Dialog loadingDialog;


    WebView webView;
    /**
     * Replaced with a fresh task in processHTML, because an AsyncTask instance can be executed
     * only once.
     */
    FriendsParseTask parseTask;
    /**
     * Scrolled to the bottom again and again while the page loads, and hidden once fetchNames has
     * filled in the names.
     */
    ScrollView friendScroll;


    /**
     * Holds the purchased unlock tiers, the Graph access token and the session that logout clears.
     */
    PurchaseStore settings;

    com.sromku.simple.fb.SimpleFacebook facebook;

    /**
     * Assigned in createProgressDialog and updated from the web client, HtmlBridge and
     * FriendsParseTask, so those callbacks need the dialog to exist.
     */
    private CircleProgressBar progressBar;

    PagerTabsActivity pagerActivity;
    /**
     * Bound to AppState.profiles itself, so the parse task's changes to that list appear only
     * after notifyDataSetChanged.
     */
    public eu.torlerel.spacetablayoutdemo.wvmp.adapter.PeopleAdapter peopleAdapter;
    public ListView peopleList;

    /**
     * Only ever cleared here; fetchNames declares local arrays with the same names that shadow
     * these fields.
     */
    List<String> firstIds;
    List<String> secondIds;

    /**
     * Set in onDestroyView and polled by the timers, fetchNames and showResults so they quit once
     * the view is gone.
     */
    boolean stopped = false;
    boolean resetDone = false;
    boolean parsed = false;

    /**
     * Accepts ids such as "100004" or "-12.5" and rejects ones such as "john.doe"; fetchNames uses
     * it to skip non-numeric ids.
     */
    String numberPattern = "-?\\d+(\\.\\d+)?";

    /**
     * progressStarted lets onPageStarted start the progress timer once per load,
     * pageFinishedHandled lets onPageFinished run once per view, and waitingHtml stays true until
     * the HTML-extracting script is injected.
     */
    boolean progressStarted = false;
    boolean pageFinishedHandled = false;
    boolean waitingHtml = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_know_people, null);
        // Every flag and list is reset so that a recreated view starts a new load cycle from the
        // beginning.
        resetDone = false;
        stopped = false;
        pageFinishedHandled = false;
        parsed = false;
        progressStarted = false;
        waitingHtml = false;
        firstIds = new ArrayList<String>();
        secondIds = new ArrayList<String>();


        settings = new PurchaseStore(getActivity());
        facebook = com.sromku.simple.fb.SimpleFacebook.getInstance(getActivity());

        webView = (WebView) rootView.findViewById(R.id.webview_know);
        parseTask = new FriendsParseTask();
        friendScroll = (ScrollView) rootView.findViewById(R.id.scroll_facebook_friend);
        pagerActivity = (PagerTabsActivity) getActivity();

        peopleList = (ListView) rootView.findViewById(R.id.player_list5);
        // The adapter and the click handler both index into AppState.profiles, so list positions
        // equal profile indices.
        peopleAdapter = new eu.torlerel.spacetablayoutdemo.wvmp.adapter.PeopleAdapter(pagerActivity, AppState.profiles);
        peopleList.setAdapter(peopleAdapter);


        peopleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Tiers by position: 0 to 2 always open, 3 to 14 need isUnlocked15, 15 to 24 need
                // isUnlocked25, and 25 or more need isUnlocked50. For example, position 20 opens
                // only with isUnlocked25 and otherwise shows the store.
                FriendProfile p = AppState.profiles.get(position);
                if(position < 3){
                    showFriendDialog(R.style.thirdanimation, p);
                }else if(position < 15){
                      if(settings.isUnlocked15()){
                          showFriendDialog(R.style.thirdanimation, p);
                      }else{
                          pagerActivity.showStrangersStore();
                      }
                }else if(position < 25){
                    if(settings.isUnlocked25()){
                        showFriendDialog(R.style.thirdanimation, p);
                    }else{
                        pagerActivity.showStrangersStore();
                    }
                }else if(position >= 25){
                    if(settings.isUnlocked50()){
                        showFriendDialog(R.style.thirdanimation, p);
                    }else{
                        pagerActivity.showStrangersStore();
                    }
                }
            }
        });


        return  rootView;
    }



    /**
     * Marks the settings as refreshed and redraws the list once a Facebook publish completes.
     */
    com.sromku.simple.fb.listeners.OnPublishListener facebookListener = new com.sromku.simple.fb.listeners.OnPublishListener() {
        @Override
        public void onComplete(String postId) {
            onFacebookCall(postId);
        }

        public void onFacebookCall(String str) {
            Log.e("facebok", "facebook call");
            // The flag and the list refresh are posted to the UI thread, where adapter changes
            // must be made.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    settings.setRefreshed(true);
                    peopleAdapter.notifyDataSetChanged();
                }
            });
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands login and publish results back to SimpleFacebook, which completes its pending
        // request from them.
        facebook.onActivityResult(requestCode, resultCode, data);
    }

    /** The page timers and the name requests stop with the view: they need the activity. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopped = true;
    }



    private void showFriendDialog(int animation, FriendProfile friend) {

        // custom dialog

        final Dialog dialog = new Dialog(pagerActivity);
        // Android requires window features to be requested before the content view is set, hence
        // this order.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = animation;
        dialog.setContentView(R.layout.dialogue_user_new);

        // set the custom dialog components
        LinearLayout l = (LinearLayout) dialog.findViewById(R.id.layout);
        LinearLayout l1 = (LinearLayout) dialog.findViewById(R.id.layout_mutual);

        ImageView image = (ImageView) dialog.findViewById(R.id.image);
        ImageView image1 = (ImageView) dialog.findViewById(R.id.image1);

        TextView text = (TextView) dialog.findViewById(R.id.text);
        TextView text1 = (TextView) dialog.findViewById(R.id.text1);
        TextView text2 = (TextView) dialog.findViewById(R.id.text_mutual);

        // A mutual friend gets the second layout, with the mutual friend's name and the picture in
        // image1; any other profile gets the first layout, with the picture in image.
        if (friend.isMutual()) {

            l.setVisibility(View.GONE);
            l1.setVisibility(View.VISIBLE);
            text1.setText(friend.getMutualName() + " is Mutual Friend");
            text2.setText(friend.getName());


            // The Graph picture endpoint is given the profile id and asked for a 300 by 300 image.
            Glide.with(getActivity())
                    .load("https://graph.facebook.com/" + friend.getId() + "/picture?type=large&height=300&width=300")
                    .into(image1);


        } else {

            l.setVisibility(View.VISIBLE);
            l1.setVisibility(View.GONE);

            Glide.with(getActivity())
                    .load("https://graph.facebook.com/" + friend.getId() + "/picture?type=large&height=300&width=300")
                    .into(image);


        }
        Log.e("image", "image   https://graph.facebook.com/" + friend.getId() + "/picture?type=large&height=280&width=300");

        // text sits in the plain layout, so in the mutual case it fills a view that has just been
        // hidden.
        text.setText(friend.getName());


        dialog.show();
    }


    public void loadFriends(){
        loadingDialog = createProgressDialog();
        loadingDialog.show();
        // This local variable shadows the settings field, so the lines below configure the WebView
        // and not the purchase store.
        WebSettings settings = webView.getSettings();
        // A desktop Firefox user agent asks Facebook for the desktop markup that parseFriends
        // searches for its list-item class.
        settings.setUserAgentString("Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0");
        // Enable Javascript
        settings.setBuiltInZoomControls(false);
        // Images are skipped because only the markup is parsed.
        settings.setLoadsImagesAutomatically(false);
        settings.setJavaScriptEnabled(true);
        // Enable Popup Windows
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new FriendsWebClient());
// Now enable our class for javascript to be able to transfer HTML to java function
        webView.addJavascriptInterface(new HtmlBridge(), "HTMLOUT");

        // The page loads only above API level 10; on older levels the progress dialog stays on
        // screen with nothing loading.
        if(Build.VERSION.SDK_INT > 10){
            firstIds.clear();
            secondIds.clear();
            progressStarted = false;
            // waitingHtml arms both timers set up in onPageFinished, and progressStarted is
            // cleared so the next onPageStarted restarts the progress animation.
            waitingHtml = true;
            webView.loadUrl("https://facebook.com/friends/requests");
        }

    }


    public Dialog createProgressDialog() {

        Dialog d = new Dialog(getActivity());
        // The transparent background leaves only the circular bar visible.
        d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.progress);
        // The dialog cannot be cancelled by the user, so showResults dismissing it is the way it
        // closes.
        d.setCancelable(false);
        d.setCanceledOnTouchOutside(false);

        progressBar = (CircleProgressBar) d.findViewById(R.id.segment_bar);
        // The bar starts at 10%; onPageStarted then drops it to 5% before the timed climb.
        progressBar.setProgress(10);

        progressBar.setWidth(getResources().getInteger(R.integer.segment_width));
        progressBar.setWidthProgressBackground(getResources().getInteger(R.integer.segment_other));
        progressBar.setWidthProgressBarLine(getResources().getInteger(R.integer.segment_other));
        progressBar.setText("10%");

        progressBar.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        progressBar.setTextSize(getResources().getInteger(R.integer.progress_text));
        progressBar.setBackgroundColor(Color.LTGRAY);

        progressBar.setProgressColor(ContextCompat.getColor(getActivity(), R.color.new_color));

        return d;
    }


    /**
     * Receives the page HTML from the JavaScript injected in onPageFinished and starts the parse
     * on a worker thread.
     */
    class HtmlBridge {
        boolean handled = false;
        @JavascriptInterface
        public void processHTML(String s) {
            System.out.println("html call");

            if (!handled) {

                System.out.println("html call return");

                // Methods marked with JavascriptInterface are called on a WebView background
                // thread, so progress-bar updates are posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        progressBar.setProgress(45);
                        progressBar.setText("45%");
                    }
                });

                parseTask = new FriendsParseTask();

                // Up to API level 10, execute already runs tasks in parallel; later levels need an
                // explicit thread pool for that.
                if(Build.VERSION.SDK_INT<= 10) {
                    parseTask.execute(s);
                }else{
                    parseTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, s);
                }

                System.out.println("html call execute");
            }

        }
    }


    /**
     * After Facebook logout completes, clears the stored session and the cached id lists, then
     * opens LoginActivity.
     */
    public void logout(Context c) {
        com.sromku.simple.fb.SimpleFacebook.getInstance(getActivity()).logout(new com.sromku.simple.fb.listeners.OnLogoutListener() {
            @Override
            public void onLogout() {
                settings.clearSession();
                AppState.cachedFirstIds.clear();
                AppState.cachedSecondIds.clear();
                Intent i = new Intent(getActivity(), LoginActivity.class);
                startActivity(i);
            }
        });
    }


    private void fetchNames(String url1, String url2) {
        // Makes at most two requests, one per batch of up to 50 ids, and stops early once the view
        // is destroyed.
        for (int i = 0; i < 2 && !stopped; i++) {
            // Batch i is skipped when fewer than i + 1 profiles exist, or when profile i's id is
            // not numeric, so a bad id at index 0 drops the whole first batch.
            if (!(i < AppState.profiles.size()))
                continue;

            if (!AppState.profiles.get(i).getId().matches(numberPattern))
                continue;


            HttpClient client = new DefaultHttpClient();
            HttpContext localContext = new BasicHttpContext();
            HttpGet myHttpget = null;
            HttpResponse response = null;
            // the first request asks for the first 50 ids, the second one for the next 50
            if (i < AppState.profiles.size()) {
                if (i == 0) {
                    // A Graph request of the form ?ids=a,b,c returns one JSON object keyed by each
                    // requested id.
                    myHttpget = new HttpGet("https://graph.facebook.com/?ids=" + url1 + "&access_token=" + settings.getAccessToken());
                } else {
                    myHttpget = new HttpGet("https://graph.facebook.com/?ids=" + url2 + "&access_token=" + settings.getAccessToken());
                }

            }
            try {
                // Any failure in the request drops only this batch; the loop moves on to the next
                // one.
                response = client.execute(myHttpget, localContext);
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


            String result = "";


            BufferedReader inStream = null;
            try {
                // The response body is read line by line and rejoined with newlines into result.
                inStream = new BufferedReader(new InputStreamReader((response.getEntity().getContent())));

                StringBuffer str1 = new StringBuffer();
                String bufferedStrChunk = null;
                while ((bufferedStrChunk = inStream.readLine()) != null) {
                    str1.append(bufferedStrChunk + "\n");
                }
                result = str1.toString();
                if (result == null) continue;


            } catch (IllegalStateException e) {
                e.printStackTrace();
                continue;
            } catch (IOException e) {
                e.printStackTrace();
                continue;
            }
            try {
                System.out.println("result " + result);



                // Splitting the comma lists again gives each id's position inside its batch, which
                // is also its offset in AppState.profiles.
                String[] firstIds = url1.split(",");
                String[] secondIds = url2.split(",");

                System.out.println("name size " + firstIds.length);
                System.out.println("name size 1 " + secondIds.length);

                if (i == 0) {
                    for (int s = 0; s < firstIds.length; s++) {

                        // The whole response is parsed again for each id; ids missing from the
                        // response leave their profile's name empty.
                        JSONObject obj = new JSONObject(result);
                        if(obj.has(firstIds[s])){
                            JSONObject object = obj.getJSONObject(firstIds[s]);
                            String name = object.getString("name");
                            System.out.println("json response " + name);

                            if (name != null) {
                                if (i < AppState.profiles.size()) {
                                    // Batch 0 came from profiles 0 to 49 in page order, so id s
                                    // maps to profile s.
                                    AppState.profiles.get(s).setName(name);
                                    // The first name is the text before the first space: "Ana
                                    // Maria Lopez" gives "Ana", and a name without a space is used
                                    // whole.
                                    if (name.contains(" ") && name.length() > 0) {
                                        AppState.profiles.get(s).setFirstName(name.substring(0, name.indexOf(" ")));
                                    } else {
                                        AppState.profiles.get(s).setFirstName(name);
                                    }

                                }
                            } else {
                                System.out.println("result null");

                                if (i < AppState.profiles.size()) {
                                    AppState.profiles.get(s).setName("");


                                }

                            }

                        }
                    }
                } else if(i == 1) {

                    // Batch 1 came from profiles 50 to 99, so id s maps to profile s + 50, and the
                    // bound check keeps writes inside the list.
                    for (int s = 0; s < secondIds.length; s++) {

                        JSONObject obj = new JSONObject(result);

                        if(obj.has(secondIds[s])){

                            JSONObject object = obj.getJSONObject(secondIds[s]);

                            String name = object.getString("name");
                            System.out.println("json response " + name);

                            if (name != null) {
                                if ((s + 50) < AppState.profiles.size()) {
                                    AppState.profiles.get(s + 50).setName(name);
                                    if (name.contains(" ") && name.length() > 0) {
                                        AppState.profiles.get(s + 50).setFirstName(name.substring(0, name.indexOf(" ")));
                                    } else {
                                        AppState.profiles.get(s + 50).setFirstName(name);
                                    }
                                }
                            } else {
                                System.out.println("result null");
                                if ((s + 50) < AppState.profiles.size()) {
                                    AppState.profiles.get(s + 50).setName("");
                                }
                            }
                        }
                    }
                }


            } catch (JSONException e) {
                System.out.println("exception " + e.toString());
            }

        }



        // Runs after both batches, refreshing the list and hiding the page's scroll view.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                peopleAdapter.notifyDataSetChanged();
                friendScroll.setVisibility(View.GONE);
            }
        });
    }





    // START HTML PARSING

    public class FriendsParseTask extends AsyncTask<String, Void, Void> {

        String pageHtml = "";

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... args) {
            // Runs on a worker thread, so the network calls in fetchNames are allowed here.
            return parseFriends(args);
        }

        /**
         * Runs on the UI thread once parseFriends, including its name lookups, has returned.
         */
        protected void onPostExecute(Void result) {
            showResults(result);
        }

        protected Void parseFriends(String... args) {
            String pageHtml = args[0];
            if (pageHtml != null) {
                // parsed records that some HTML arrived, even when it later turns out to hold no
                // list items.
                parsed = true;

                int beginFacebook = pageHtml.indexOf("<li class=\"friendBrowserListUnit\"");

                // Without any friend list item the page holds no profiles, so the fragment logs
                // the user out.
                if(beginFacebook < 0){

                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            firstIds.clear();
                            secondIds.clear();
                            logout(getActivity());

                        }
                    });
                    return null;
                }

                String strUrl1 = "";
                String strUrl2 = "";
                if (beginFacebook > 0) {
                    // The shared profile list is emptied only once the page is known to contain
                    // list items, and then refilled in page order.
                    AppState.profiles.clear();
                    int count = 0;
                    do {
                        if (beginFacebook > 0 && pageHtml.length() > beginFacebook){

                            String tmpString = pageHtml.substring(beginFacebook);
                            int endUrl = tmpString.indexOf("</li>");
                            String item = tmpString.substring(0, endUrl);
                            int idIndex = item.indexOf("data-profileid");
                            // "data-profileid" has 14 characters, and 2 more skip the ="
                            // characters, so the 24-character window starts at the id. For
                            // data-profileid="12345" data-x the window is 12345" data-x…, the
                            // first space is at 6, and substring(0, 5) gives 12345 without the
                            // quote.
                            String idWindow = item.substring(idIndex + 16, idIndex + 40);

                            int spaceIndex = idWindow.indexOf(" ");
                            String profileId = idWindow.substring(0, spaceIndex - 1);

                            FriendProfile profile = new FriendProfile();

                            int mutualIndex = item.indexOf("is a mutual friend");
                            if (mutualIndex > 0) {
                                // The 70 characters before "is a mutual friend" are expected to
                                // hold the linked name; it is taken between the first > and the
                                // first < in that window.
                                String tmp6 = item.substring(mutualIndex - 70, mutualIndex);
                                int nameStartIndex = tmp6.indexOf(">");

                                int nameEndIndex = tmp6.indexOf("<");

                                if (nameStartIndex > 0 && nameEndIndex > 0) {


                                    String mutualName = tmp6.substring(nameStartIndex + 1, nameEndIndex);

                                    profile.setMutualName(mutualName);
                                    profile.setMutual(true);
                                }
                            } else {
                                // the mutual friend may also be named after the list item, up to the next "<li" or the page's end
                                String tmp = tmpString.substring(endUrl);
                                // Looks after the item's closing tag, up to the next "<li" or the
                                // page's end, for a name followed by "</a> and".
                                int beginNameIndex = tmp.indexOf("<li");
                                String tmp1 = beginNameIndex < 0 ? tmp : tmp.substring(0, beginNameIndex);
                                int m_index = tmp1.indexOf("</a> and");


                                if (m_index > 0) {

                                    // A window from 50 characters before "</a> and" to 5 after is
                                    // searched for the name between its first > and first <.
                                    String mutualStr = tmp1.substring(m_index - 50, m_index + 5);
                                    int nameStartIndex = mutualStr.indexOf(">");

                                    int nameEndIndex = mutualStr.indexOf("<");

                                    if (nameStartIndex > 0 && nameEndIndex > 0) {

                                        String mutualName = mutualStr.substring(nameStartIndex + 1, nameEndIndex);
                                        profile.setMutualName(mutualName);
                                        profile.setMutual(true);
                                    }
                                }
                            }
                            profile.setCount(0);
                            profile.setId(profileId);

                            profile.setName("");


                            // Ids are joined with commas into two batches: profiles 0 to 49 go to
                            // strUrl1 and 50 to 99 to strUrl2, so the 51st id starts strUrl2.
                            if (count < 50) {
                                if (strUrl1.length() == 0) {
                                    strUrl1 = profileId;
                                } else {
                                    strUrl1 += "," + profileId;
                                }

                            } else if (count < 100) {
                                if (strUrl2.length() == 0) {
                                    strUrl2 = profileId;

                                } else {
                                    strUrl2 += "," + profileId;

                                }
                            }

                            profile.setPictureUrl("https://graph.facebook.com/" + profileId + "/picture?type=large");

                            // The rest of the page from this item's "</li>" becomes the new text
                            // to search, so the next indexOf finds the following item.
                            pageHtml = tmpString.substring(endUrl);
                            beginFacebook = pageHtml.indexOf("<li class=\"friendBrowserListUnit\"");

                            // These unlock rules mirror the click listener's tiers: the first 3
                            // always, the first 15 or 25 with those tiers, all with isUnlocked50.
                            if (count < 3) {
                                profile.setUnlocked(true);
                            }
                            if (settings.isUnlocked50()) {
                                profile.setUnlocked(true);
                            }
                            if (settings.isUnlocked25() && count < 25) {
                                profile.setUnlocked(true);
                            }
                            if (settings.isUnlocked15() && count < 15) {
                                profile.setUnlocked(true);
                            }

                            AppState.profiles.add(profile);
                            count++;
                        }

                        if (beginFacebook < 0) {
                            break;
                        }

                        // The loop ends after 100 profiles, which is all that the two Graph
                        // batches can cover.
                        if (count > 99) {
                            break;
                        }
                    } while (true);
                }else {
                    // A marker at index 0 also leads here and logs out; the bridge wraps the HTML
                    // in <html>, so from that path the marker is never at 0.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            firstIds.clear();
                            secondIds.clear();
                            logout(getActivity());

                        }
                    });
                }



                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        progressBar.setProgress(50);
                        progressBar.setText("50%");


                    }
                });



                // Names fill in here; until then each new profile has an empty name.
                fetchNames(strUrl1, strUrl2);

            }

            return null;
        }

        /**
         * Skipped after the view is destroyed, so the dialog and the adapter are touched only
         * while the fragment still has its view.
         */
        protected void showResults(Void result) {

            super.onPostExecute(result);
            if (stopped) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    loadingDialog.dismiss();
                }
            });
            peopleAdapter.notifyDataSetChanged();
            // Records in the shared state that a fetch has finished.
            AppState.friendsFetched = true;
        }
    }


// parsing end




    private class FriendsWebClient extends WebViewClient {

        /**
         * Drives the fake progress from 5% toward 40% while the page loads, and is cancelled by
         * either its own tick or the scroll timer.
         */
        Timer scrollTimer = new Timer();
        int progress = 5;
        int scrollCount = 0;
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
            System.out.println("page started");
            System.out.println("page url " + url);
            // Runs only once per loadFriends call, even though redirects fire onPageStarted again.
            if(!progressStarted) {

                progress = 5;
                scrollTimer = new Timer();
                progressStarted = true;
                progressBar.setProgress(progress);
                progressBar.setText(progress + "%");
                // Every second after a one-second delay the progress rises by 3: 5, 8, …, 38, 41.
                // The tick that finds 41 cancels the timer, about 13 seconds in.
                scrollTimer.scheduleAtFixedRate(new TimerTask() {


                    @Override
                    public void run() {
                        if (stopped) {
                            scrollTimer.cancel();
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {

                                if (progress < 40) {
                                    progress += 3;
                                    progressBar.setProgress(progress);
                                    progressBar.setText(progress + "%");
                                    friendScroll.post(new Runnable() {
                                        public void run() {
                                            friendScroll.fullScroll(ScrollView.FOCUS_DOWN);
                                        }
                                    });
                                } else {
                                    scrollTimer.cancel();
                                }


                            }
                        });
                    }

                }, 1000, 1000);
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return !isFacebookUrl(url);
        }

        private boolean isFacebookUrl(String url) {
            if (url == null) {
                return false;
            }
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // A missing URL, a scheme other than https or a URL without a host counts as not
            // Facebook.
            if (!"https".equalsIgnoreCase(uri.getScheme()) || host == null) {
                return false;
            }
            host = host.toLowerCase(Locale.US);
            return host.equals("facebook.com") || host.endsWith(".facebook.com");
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            System.out.println("page finished");
            Log.e("HTML URL in main", url);
            // pageFinishedHandled is reset only in onCreateView, so the scrolling and the
            // extraction are scheduled once per view.
            if(!pageFinishedHandled) {
                pageFinishedHandled = true;

                // Three scroll requests are queued back to back before the repeating timer takes
                // over.
                friendScroll.post(new Runnable() {
                    public void run() {
                        friendScroll.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                friendScroll.post(new Runnable() {
                    public void run() {
                        friendScroll.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                friendScroll.post(new Runnable() {
                    public void run() {
                        friendScroll.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });


                // Ticks every 900 ms from time 0: while waitingHtml is set it scrolls at 0, 0.9,
                // …, 7.2 s (nine times), and the tick at 8.1 s cancels both timers. scrollCount
                // lives in the client object and is not reset between loads.
                final Timer pageTimer = new Timer();
                pageTimer.scheduleAtFixedRate(new TimerTask() {


                    @Override
                    public void run() {
                        if (stopped) {
                            pageTimer.cancel();
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {

                                if (waitingHtml) {

                                    if (scrollCount < 9) {
                                        friendScroll.post(new Runnable() {
                                            public void run() {
                                                friendScroll.fullScroll(ScrollView.FOCUS_DOWN);
                                            }
                                        });
                                        scrollCount++;
                                        System.out.println("scroll call");
                                    } else {
                                        pageTimer.cancel();
                                        scrollTimer.cancel();
                                    }


                                }


                            }
                        });
                    }

                }, 0, 900);


                // Fires once at 8.8 s, after the scrolling has stopped, so the extraction sees
                // whatever the scrolling made the page load.
                Timer t = new Timer();
                t.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        t.cancel();
                        if (stopped) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {

                                if (waitingHtml) {
                                    // Clearing waitingHtml first lets this injection run at most
                                    // once per load.
                                    waitingHtml = false;


                                    // call this to get HTML
                                    webView.loadUrl("javascript:window.HTMLOUT.processHTML('<html>'+document.body.innerHTML+'</html>');");


                                }


                            }
                        });
                    }

                }, 8800);



            }


        }
    }





}
