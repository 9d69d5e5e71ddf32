/*
 * Registers a runtime receiver for package additions and removals and turns each broadcast into a
 * CarpoEvent on the RxBus. The EXTRA_REPLACING flag tells installs, updates and uninstalls apart.
 */
package com.galbelix.store.provider.bll.application.configuration.carpo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.galbelix.store.provider.event.bus.RxBus;

/**
 * Turns the system's package added/removed broadcasts into CarpoEvents on the RxBus. Registered
 * once by the application.
 */
public class CarpoReceiver extends BroadcastReceiver {

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // These broadcasts carry a package: data URI, so without this data scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        // From Android 13 a receiver registered at runtime must state its export flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(new CarpoReceiver(), filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(new CarpoReceiver(), filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null) {
            return;
        }
        // For a package: URI the scheme-specific part is the bare package name.
        String packageName = intent.getData().getSchemeSpecificPart();
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        EmCarpoEventType type;
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            // An update sends REMOVED and then ADDED, both with EXTRA_REPLACING true; only the
            // ADDED half becomes UPDATE.
            type = replacing ? EmCarpoEventType.UPDATE : EmCarpoEventType.INSTALL;
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && !replacing) {
            type = EmCarpoEventType.UNINSTALL;
        } else {
            // The removal half of an update; the ADDED broadcast that follows reports it.
            return;
        }
        RxBus.getInstance().post(new CarpoEvent(type, EmCarpoEventResultType.SUCCESS, packageName));
    }
}
