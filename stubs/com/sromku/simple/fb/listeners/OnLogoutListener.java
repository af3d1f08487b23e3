// Stand-in for the Simple Facebook sign-in library: told when sign-out has finished.
package com.sromku.simple.fb.listeners;

public interface OnLogoutListener {
    void onLogout();
}
