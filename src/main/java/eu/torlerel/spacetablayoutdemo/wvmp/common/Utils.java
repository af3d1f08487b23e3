package eu.torlerel.spacetablayoutdemo.wvmp.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zouhair.viewers.R;

import java.util.ArrayList;
import java.util.List;

public class Utils
{
    public static final String[] moreAppsTitles = {"Profile Tracker", "Friends Finder", "Photo Saver"};
    public static final String[] moreAppsLinks = {
            "https://play.google.com/store/search?q=profile%20tracker&c=apps",
            "https://play.google.com/store/search?q=friends%20finder&c=apps",
            "https://play.google.com/store/search?q=photo%20saver&c=apps"};
    public static final int[] moreAppsImages = {R.drawable.app_one, R.drawable.app_two, R.drawable.app_three};

    public static boolean isConnected(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Shows the message on the main thread, whichever thread calls. */
    public static void showToast(final Context context, final String message)
    {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    /** The whole numbers from from to to, both ends included, in order. */
    public static List<Integer> range(int from, int to)
    {
        List<Integer> list = new ArrayList<Integer>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    public static String resolveLink(String link)
    {
        return link;
    }
}
