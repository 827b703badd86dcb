/*
 * Stand-in for Firebase Auth (not served by a registry): plain sign-in with no provider service.
 * This file: the signed-in user of this process.
 */
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Null when signed out. */
    @Nullable
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /** A credential with a token signs in the user that provider and token name; the Task completes on the main thread. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        FirebaseUser user = null;
        if (credential.token != null && !credential.token.isEmpty()) {
            String key = credential.provider + ":" + credential.token;
            user = new FirebaseUser(UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
            currentUser = user;
        }
        FirebaseUser signedIn = user;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (signedIn != null) source.setResult(() -> signedIn);
            else source.setException(new IllegalArgumentException("The supplied auth credential has no token."));
        });
        return source.getTask();
    }
}
