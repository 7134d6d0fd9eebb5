package com.melrivik.core.listener.global;

import android.os.Bundle;

/**
 * Told when a page (activity or fragment) opens, closes, pauses, resumes or is destroyed.
 */
public interface GlobalEventListener {
    void onOpen(Object instance, Bundle bundle);

    void onOpen(Object instance);

    void onClose(Object instance);

    void onPause(Object instance);

    void onResume(Object instance);

    void onClose(Object instance, Bundle bundle);

    void onDestroy(Object instance);
}
