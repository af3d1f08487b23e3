// Stand-in for the Simple Facebook sign-in library: told when sign-in has finished.
package com.sromku.simple.fb.listeners;

public interface OnLoginListener {
    void onLogin(String accessToken);
}
