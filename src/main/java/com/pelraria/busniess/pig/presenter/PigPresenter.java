package com.pelraria.busniess.pig.presenter;

import android.app.Activity;

/**
 * Keeps the callback that receives a new avatar's path.
 */
public class PigPresenter {
    private AvatarCallback avatarCallback;

    public PigPresenter(Activity activity) {
    }

    public void setAvatarCallback(AvatarCallback avatarCallback) {
        this.avatarCallback = avatarCallback;
    }

    public void release() {
        avatarCallback = null;
    }

    public interface AvatarCallback {
        void onAvatar(String path);
    }
}
