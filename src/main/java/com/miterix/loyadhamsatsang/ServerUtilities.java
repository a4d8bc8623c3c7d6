package com.miterix.loyadhamsatsang;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

/**
 * Talks to the notes server about this device's push registration.
 */
public final class ServerUtilities {

    /**
     * Sends regId to the notes server; once the server has answered, GCMRegistrar remembers that
     * the server holds this id.
     */
    static void register(Context context, String regId) {
        String answer = new ServiceHandler().makeServiceCall(
                "http://notes.example/admin/index.php/webservice/register?reg_id=" + regId, 1);
        if (answer != null) {
            GCMRegistrar.setRegisteredOnServer(context, true);
        }
    }
}
