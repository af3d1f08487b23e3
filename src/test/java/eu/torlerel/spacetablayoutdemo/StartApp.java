/*
 * Renders the sign-in screen, taps its button and builds the main screen from the intent sign-in
 * started. For each screen it writes a 1080 × 1920 PNG under target/ and prints its visible text.
 * Native graphics mode makes drawing onto the Bitmap produce real pixels.
 */
package eu.torlerel.spacetablayoutdemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zouhair.viewers.R;

import eu.torlerel.spacetablayoutdemo.wvmp.LoginActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command: launches the app under Robolectric, signs in through the stand-in,
 * opens the main screen, saves a PNG of each screen under target/ and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        show(login, "login");
        login.findViewById(R.id.button_login).performClick();
        // Building from the started intent hands the main screen any extras sign-in put in it, as
        // a real launch would.
        PagerTabsActivity main = Robolectric.buildActivity(PagerTabsActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // Runs work posted during start-up, so the capture and the toast read see its result.
        shadowOf(Looper.getMainLooper()).idle();
        show(main, "main");
        System.out.println("progress dialog over it: " + main.progressDialog.isShowing()
                + ", message: " + ShadowToast.getTextOfLatestToast());
    }

    static void show(Activity activity, String name) throws Exception
    {
        View root = activity.getWindow().getDecorView();
        // The decor view has to be measured with exact 1080 × 1920 specs and laid out before
        // drawing; otherwise its views have no size and nothing is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target/ must already exist or
        // FileOutputStream throws; PNG is lossless and ignores the quality value of 100.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println(name + " screen (target/" + name + ".png): " + text);
    }

    /**
     * Walks the tree depth-first, parent before children, and adds the text of each shown,
     * non-empty TextView in brackets. Buttons are TextViews, so tab and button labels are
     * included. isShown also needs every ancestor to be visible, so text under a hidden parent is
     * skipped.
     */
    static void collect(View view, StringBuilder text)
    {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            text.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
