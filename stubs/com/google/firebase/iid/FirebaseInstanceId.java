/*
 * Stand-in for Firebase's instance id (the push service cannot be reached here). The id and token
 * are made on this device when first asked for and dropped by deleteInstanceId, as on the real one.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.util.UUID;

public final class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private String id;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        if (id == null) id = UUID.randomUUID().toString();
        final String current = id;
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getToken() {
                return "token-" + current;
            }
        });
    }

    public synchronized void deleteInstanceId() throws IOException {
        id = null;
    }
}
