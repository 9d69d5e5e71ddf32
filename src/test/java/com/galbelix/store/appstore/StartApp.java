package com.galbelix.store.appstore;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galbelix.store.provider.source.net.request.factory.RequestFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see README): installs -Dinstalled=PACKAGE:VERSIONCODE:VERSIONNAME,... on the
 * TV, starts the launcher activity, or -Dactivity=CLASS as {@code am start -n} would, with
 * -Dstore=URL (or -Dstore=local: a stand-in started here) as the store's base URL, presses
 * -Dkeys=K1,K2,... and prints the intents started for other apps, the last toast, and the top
 * screen's texts, web pages and PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class StartApp {
    @Test
    public void run() throws Exception {
        String store = System.getProperty("store", "");
        if (store.equals("local")) TvDriver.store();
        else if (!store.isEmpty()) RequestFactory.setBaseUrl(RuntimeEnvironment.getApplication(), store);
        for (String app : System.getProperty("installed", "").split(",")) {
            String[] parts = app.split(":");
            if (parts.length == 3) TvDriver.install(parts[0], Integer.parseInt(parts[1]), parts[2]);
        }
        TvDriver tv = new TvDriver();
        String activity = System.getProperty("activity", "");
        if (activity.isEmpty()) {
            tv.startLauncher();
        } else {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            tv.start(new Intent().setClassName(pkg, activity.startsWith(".") ? pkg + activity : activity));
        }
        String keys = System.getProperty("keys", "");
        if (!keys.isEmpty()) tv.press(keys.split(","));
        for (Intent intent : tv.external) {
            System.out.println("INTENT " + intent.getAction() + " data=" + intent.getData() + " type=" + intent.getType()
                    + " component=" + intent.getComponent());
        }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        System.out.println("SCREEN " + tv.activity().getClass().getName());
        for (String text : tv.texts()) System.out.println("TEXT " + text);
        printWeb(tv.activity().getWindow().getDecorView());
        String png = System.getProperty("png", "target/screen.png");
        tv.shot(png);
        System.out.println("PNG " + png);
    }

    /** Robolectric draws no web page: one line WEB url for each WebView, the URL it loaded. */
    private static void printWeb(View v) {
        if (v instanceof WebView) System.out.println("WEB " + ((WebView) v).getUrl());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printWeb(((ViewGroup) v).getChildAt(i));
        }
    }
}
