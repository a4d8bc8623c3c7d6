package com.miterix.loyadhamsatsang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Runs the screens under Robolectric against the stand-in web services of stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startWebServices() throws Exception {
        StubServer.running();
    }

    /** Starts screen with intent, then lets its fetches finish. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Waits for the AsyncTasks' background work, then runs what they posted to the main thread. */
    static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens screen while service answers query with one more row after its own, a "false" one. */
    static <T extends Activity> T openEndingInvalid(Class<T> screen, String service, String... query) throws Exception {
        Map<String, String> invalid = new HashMap<>(Map.of("validation", "false"));
        for (int i = 0; i < query.length; i += 2) {
            invalid.put(query[i], query[i + 1]);
        }
        StubServer.running().add(service, invalid);
        try {
            return open(screen);
        } finally {
            StubServer.running().remove(service, invalid);
        }
    }

    static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The intent that from started last, checked to be for screen. */
    static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent intent = next(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Checks that from started screen last, and starts that screen with its layout. */
    static <T extends Activity> T opened(Activity from, Class<T> screen) {
        return open(screen, started(from, screen));
    }

    /** Stores the first sant's first album, as AudioAllKathas and AudioAlbumList do. */
    static void storeFirstAlbum() {
        prefs("Sant_Details").edit().putString("Sant_Id", "1").commit();
        prefs("Audio_Data").edit().putString("Album_Id", "101").commit();
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static ListView list(Activity screen) {
        return screen.findViewById(R.id.listitems);
    }

    /** The text of row's listItem. */
    static String row(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.listItem))
                .getText().toString();
    }

    static void tap(ListView list, int row) {
        list.performItemClick(null, row, row);
    }
}
