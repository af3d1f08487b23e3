/*
 * Shows the login layout and starts the Facebook login through SimpleFacebook when the button is
 * pressed. On success it saves the token in PurchaseStore, opens PagerTabsActivity and finishes
 * itself. onActivityResult must forward every result to SimpleFacebook, because that is how the
 * login flow returns to onLogin.
 */
package eu.torlerel.spacetablayoutdemo.wvmp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.zouhair.viewers.R;

import eu.torlerel.spacetablayoutdemo.PagerTabsActivity;

/**
 * The launcher: signs in with Facebook, keeps the access token and opens the main screen.
 */
public class LoginActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.button_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only onLogin is overridden; other outcomes of the login fall back to the
                // listener's own behaviour.
                SimpleFacebook.getInstance(LoginActivity.this).login(new OnLoginListener() {
                    @Override
                    public void onLogin(String accessToken) {
                        // The token is stored before the next screen starts, so that screen can
                        // read it from PurchaseStore.
                        new PurchaseStore(LoginActivity.this).setAccessToken(accessToken);
                        startActivity(new Intent(LoginActivity.this, PagerTabsActivity.class));
                        // Finishing removes the login screen from the back stack, so Back from the
                        // main screen does not return here.
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the result of the Facebook login screen never reaches
        // SimpleFacebook and onLogin is not called.
        SimpleFacebook.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }
}
