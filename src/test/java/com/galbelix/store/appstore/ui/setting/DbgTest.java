package com.galbelix.store.appstore.ui.setting;

import android.content.Intent;
import com.galbelix.store.appstore.TvDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class DbgTest {
    @Test
    public void dbg() {
        TvDriver tv = new TvDriver().start(new Intent(RuntimeEnvironment.getApplication(), CommonSettingActivity.class));
        System.out.println("FOCUS " + tv.activity().getWindow().getDecorView().findFocus());
        System.out.println("TOUCH " + tv.activity().getWindow().getDecorView().isInTouchMode());
        android.view.View f = tv.activity().getWindow().getDecorView().findFocus();
        System.out.println("BG " + ((android.view.ViewGroup) f).getChildAt(0));
        tv.press("DPAD_CENTER");
        System.out.println("ACT " + tv.activity());
        System.out.println("FOCUS2 " + tv.activity().getWindow().getDecorView().findFocus());
    }
}
