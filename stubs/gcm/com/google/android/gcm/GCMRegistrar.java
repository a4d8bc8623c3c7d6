/*
 * Stand-in for the push messaging client library, which no package registry serves. The real
 * library asks the push service for a registration id; this one makes a local id at once, as the
 * service would hand one, and keeps its state in its own SharedPreferences. No message arrives.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

public final class GCMRegistrar {
    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String REGISTRATION_ID = "regId";
    private static final String ON_SERVER = "onServer";

    private GCMRegistrar() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Every device here can take part. */
    public static void checkDevice(Context context) {
    }

    /** Throws when the manifest does not declare the app's own C2D_MESSAGE permission. */
    public static void checkManifest(Context context) {
        String permission = context.getPackageName() + ".permission.C2D_MESSAGE";
        try {
            context.getPackageManager().getPermissionInfo(permission, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Application does not define permission " + permission);
        }
    }

    /** The id this device holds, or "" when it has none. */
    public static String getRegistrationId(Context context) {
        return preferences(context).getString(REGISTRATION_ID, "");
    }

    public static void register(Context context, String... senderIds) {
        preferences(context).edit()
                .putString(REGISTRATION_ID, UUID.randomUUID().toString())
                .putBoolean(ON_SERVER, false)
                .commit();
    }

    public static void unregister(Context context) {
        preferences(context).edit().remove(REGISTRATION_ID).remove(ON_SERVER).commit();
    }

    public static boolean isRegisteredOnServer(Context context) {
        return preferences(context).getBoolean(ON_SERVER, false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        preferences(context).edit().putBoolean(ON_SERVER, flag).commit();
    }

    /** Nothing is bound to the activity here. */
    public static void onDestroy(Context context) {
    }
}
