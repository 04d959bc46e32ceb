package com.alnevik.oofbutton;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does: resolves the MAIN/LAUNCHER activity from the manifest, starts
 * it and prints the counter its screen shows. Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo;
        Class<? extends Activity> main = Class.forName(info.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launcher.setClassName(info.packageName, info.name))
                .setup().get();
        TextView counter = activity.findViewById(R.id.text_counter);
        System.out.println(info.name + " shows the counter " + counter.getText());
    }
}
