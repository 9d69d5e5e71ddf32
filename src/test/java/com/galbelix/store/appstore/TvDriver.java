package com.galbelix.store.appstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import com.galbelix.store.provider.core.interactor.download.DownloadManager;
import com.galbelix.store.provider.dal.phrike.PhrikeAppEntity;
import com.galbelix.store.provider.source.net.request.factory.RequestFactory;
import com.galbelix.store.standin.StoreServer;

import b.b.a.a.c.f.a_2;

/**
 * The host's part, as a TV does it: starts an activity, follows every activity that is started,
 * presses remote keys on the focused window and runs the main looper after each.
 */
public class TvDriver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents for other apps (installer, launched apps, uninstall), in the order they were started. */
    public final List<Intent> external = new ArrayList<>();

    /** A TV has no touch screen: its windows are never in touch mode. */
    public TvDriver() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }
    private static StoreServer store;

    /**
     * The store stand-in, started once on a free local port; points the app's base URL setting at
     * it, so call it before starting an activity.
     */
    public static StoreServer store() {
        try {
            if (store == null) store = StoreServer.startOn(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        RequestFactory.setBaseUrl(RuntimeEnvironment.getApplication(), store.getBaseUrl());
        // no download left by an earlier test in this JVM: the static manager goes, stopping its tasks
        try {
            Field instance = DownloadManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            DownloadManager old = (DownloadManager) instance.get(null);
            if (old != null) {
                for (PhrikeAppEntity entity : old.getAll()) old.remove(entity.getDownloadId());
            }
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return store;
    }

    /** Installs an app on the emulated TV, with a launcher activity and an activity that views text files. */
    public static void install(String pkg, int code, String version) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = code;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        ComponentName viewer = new ComponentName(pkg, pkg + ".View");
        pm.addActivityIfNotPresent(viewer);
        IntentFilter text = IntentFilter.create(Intent.ACTION_VIEW, "text/*");
        text.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(viewer, text);
    }

    /** Starts the launcher activity, as the TV's launcher does. */
    public TvDriver startLauncher() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        intent.setClassName(intent.getPackage(), found.get(0).activityInfo.name);
        return start(intent);
    }

    /** Starts the given activity, as {@code am start -n} does. */
    public TvDriver start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) top().pause().stop();
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        settle();
        return this;
    }

    public Activity activity() {
        return top().get();
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** Runs the main looper, lets background work finish, and follows started and finished activities. */
    public TvDriver settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = stack.isEmpty() ? null : shadowOf(activity()).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                start(next);
                return this;
            }
            if (next != null) external.add(next);
            for (int j = stack.size() - 1; j >= 0; j--) {
                if (stack.get(j).get().isFinishing()) {
                    boolean wasTop = j == stack.size() - 1;
                    ActivityController<? extends Activity> gone = stack.remove(j);
                    gone.pause().stop().destroy();
                    if (wasTop && !stack.isEmpty()) top().restart().resume();
                }
            }
            SystemClock.sleep(25);
            waitForRequests();
            realSleep(25);
        }
        return this;
    }

    /** Lets real time pass too, as it does between a user's key presses, for work on other threads. */
    private static void realSleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Waits (up to 5 s) until the requests to the store on their way have ended. */
    public static void waitForRequests() {
        for (int i = 0; i < 1000 && a_2.running() > 0; i++) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The window that has the focus: the showing dialog, else the top activity. */
    private View window() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : activity().getWindow().getDecorView();
    }

    /**
     * Presses remote keys by name (DPAD_UP, DPAD_DOWN, DPAD_LEFT, DPAD_RIGHT, DPAD_CENTER, BACK, MENU);
     * WAIT:SECONDS keeps the app running that long instead.
     */
    public TvDriver press(String... keys) {
        for (String key : keys) {
            if (key.trim().startsWith("WAIT:")) {
                long end = System.currentTimeMillis() + 1000 * Long.parseLong(key.trim().substring(5));
                while (System.currentTimeMillis() < end) settle();
                continue;
            }
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + key.trim());
            Dialog d = dialog();
            boolean handled = d != null ? d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code))
                    : activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            if (d != null) d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            else activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            int direction = direction(code);
            if (!handled && direction != 0) {
                View focused = window().findFocus();
                View next = focused == null ? null : focused.focusSearch(direction);
                if (next != null) next.requestFocus(direction);
            }
            settle();
        }
        return this;
    }

    private static int direction(int code) {
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_UP: return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN: return View.FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT: return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return View.FOCUS_RIGHT;
            default: return 0;
        }
    }

    /** The visible texts of the top screen and of its showing dialog, one a line. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(activity().getWindow().getDecorView(), out);
        if (dialog() != null) collect(dialog().getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Saves the top screen (and its dialog) as a PNG. */
    public void shot(String path) throws Exception {
        View decor = activity().getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        decor.draw(c);
        if (dialog() != null) dialog().getWindow().getDecorView().draw(c);
        try (FileOutputStream o = new FileOutputStream(path)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
