/*
 * Installs com.example.tv with version code 5 and name 1.9 in Robolectric's shadow PackageManager.
 * It then checks how PackageInstallChecker turns a package name, an offered version code and an
 * offered version name into an AppStatus. A package the manager lacks is notInstalled. For the
 * installed package, a higher code or a newer name gives update, and anything not newer gives
 * installed.
 */
package com.galbelix.store.provider.util.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.galbelix.store.provider.dal.net.http.entity.base.RankApp.AppStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class PackageInstallCheckerTest {
    @Test
    public void statusComesFromInstalledVersion() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.tv";
        info.versionCode = 5;
        info.versionName = "1.9";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

        assertEquals(AppStatus.notInstalled, PackageInstallChecker.getAppStatus("com.example.other", 1, ""));
        // Code 5 equals the installed code, so installed; code 6 is higher, so update.
        assertEquals(AppStatus.installed, PackageInstallChecker.getAppStatus("com.example.tv", 5, ""));
        assertEquals(AppStatus.update, PackageInstallChecker.getAppStatus("com.example.tv", 6, ""));
        // version names compare number by number: 1.10 is newer than 1.9
        assertEquals(AppStatus.update, PackageInstallChecker.getAppStatus("com.example.tv", 1, "1.10"));
        // Name 1.9 equals the installed name and code 1 is below 5, so nothing newer is offered.
        assertEquals(AppStatus.installed, PackageInstallChecker.getAppStatus("com.example.tv", 1, "1.9"));
        assertTrue(PackageInstallChecker.isNotInstalled("com.example.other"));
        assertFalse(PackageInstallChecker.isNewerVersion("2.0.1", "2.0"));
    }
}
