// Stand-in for the Simple Facebook sign-in library: told when a post has been published.
package com.sromku.simple.fb.listeners;

public interface OnPublishListener {
    void onComplete(String postId);
}
