package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Google's messaging service (Firebase Cloud Messaging, reached through Google Play
 * services, which these machines lack) as the giver of this installation's registration token.
 * It registers the optional FirebaseInstanceIdInternal component that FirebaseMessaging asks for
 * the token (the manifest's ComponentDiscoveryService lists it): the token is made once, at
 * random, and kept in the app's preferences until it is deleted; its listeners are told of a new
 * one. Called members only.
 */
public class TokenRegistrar implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseInstanceIdInternal.class)
                .add(Dependency.required(Context.class))
                .factory(container -> new InstanceToken(container.get(Context.class)))
                .build());
    }

    static class InstanceToken implements FirebaseInstanceIdInternal {

        private static final String PREFERENCES_NAME = "messaging_service_token";
        private static final String KEY_TOKEN = "token";

        private final SharedPreferences preferences;
        private final List<NewTokenListener> listeners = new CopyOnWriteArrayList<>();

        InstanceToken(Context context) {
            preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        }

        @Override
        public String getId() {
            // Always throws here; the real component gives the installation's id.
            throw new UnsupportedOperationException("not called by FirebaseMessaging");
        }

        /**
         * @return the installation's token, made on the first request after none or a deletion
         */
        @Override
        public synchronized String getToken() {
            String token = preferences.getString(KEY_TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                preferences.edit().putString(KEY_TOKEN, token).apply();
                for (NewTokenListener listener : listeners) {
                    listener.onNewToken(token);
                }
            }
            return token;
        }

        @Override
        public Task<String> getTokenTask() {
            return Tasks.forResult(getToken());
        }

        @Override
        public synchronized void deleteToken(String senderId, String scope) {
            // senderId and scope are ignored, so the one token goes; the real service deletes only
            // that sender's and scope's token.
            preferences.edit().remove(KEY_TOKEN).apply();
        }

        @Override
        public void addNewTokenListener(NewTokenListener listener) {
            listeners.add(listener);
        }
    }
}
