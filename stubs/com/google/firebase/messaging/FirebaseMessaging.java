// Plain stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase push service): no push service runs
// here, so getToken's task completes unsuccessfully.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Task.forException(new IllegalStateException("No push service runs here"));
    }
}
