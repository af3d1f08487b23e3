// Stand-in for the Simple Facebook sign-in library: signs in, signs out and publishes at once, offline.
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;

import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;
import com.sromku.simple.fb.listeners.OnPublishListener;

import java.util.UUID;

public class SimpleFacebook {

    private static SimpleFacebook instance;

    private SimpleFacebook() {
    }

    public static synchronized SimpleFacebook getInstance(Activity activity) {
        if (instance == null) {
            instance = new SimpleFacebook();
        }
        return instance;
    }

    public void login(OnLoginListener listener) {
        // Calls back at once, on the caller's thread, with a random token; the library first runs
        // Facebook's sign-in flow.
        listener.onLogin("stand-in-" + UUID.randomUUID());
    }

    public void logout(OnLogoutListener listener) {
        listener.onLogout();
    }

    public void publish(Feed feed, boolean withDialog, OnPublishListener listener) {
        listener.onComplete(UUID.randomUUID().toString());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing to do: no real sign-in flow is started.
    }
}
