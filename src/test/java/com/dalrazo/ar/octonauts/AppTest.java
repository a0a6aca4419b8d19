/*
 * Robolectric tests that check the app's manifest and resources. They cover the launcher entry and
 * its full-screen theme, that every generated resource id maps back to its own name, and the share
 * screen's icons, strings and pressed-state cell background. Every test reads through one
 * application Context, which the color helper also uses.
 */
package com.dalrazo.ar.octonauts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import com.unity3d.player.UnityPlayerActivity;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Robolectric supplies the application from the app's merged manifest and resources, so all
     * lookups below see the built package.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherStartsThePlayerFullScreen() throws Exception {
        PackageManager pm = app.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
        // If no launcher activity is declared, launch is null and the test fails with an exception
        // here, not with an assertion.
        assertEquals(UnityPlayerActivity.class.getName(), launch.getComponent().getClassName());
        ActivityInfo info = pm.getActivityInfo(launch.getComponent(), 0);
        assertEquals(app.getString(R.string.app_name), info.loadLabel(pm).toString());
        assertEquals(R.drawable.app_icon, info.getIconResource());
        assertEquals(R.style.UnityThemeSelector, info.getThemeResource());
        // setup() runs the activity through create, start and resume, so the theme is applied
        // before its attributes are read.
        Activity player = Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup().get();
        // Values come back in array order: index 0 is windowFullscreen and index 1 is
        // windowNoTitle. The false defaults make a missing attribute fail the test.
        TypedArray theme = player.obtainStyledAttributes(new int[] {android.R.attr.windowFullscreen, android.R.attr.windowNoTitle});
        assertTrue(theme.getBoolean(0, false) && theme.getBoolean(1, false));
    }

    @Test
    public void everyIdNamesItsResource() throws Exception {
        Resources res = app.getResources();
        // getClasses yields R's nested types. For example, R.drawable.app_icon must resolve to
        // "package:drawable/app_icon". getInt(null) works because the ids are static fields.
        for (Class<?> type : R.class.getClasses()) {
            for (Field id : type.getFields()) {
                assertEquals(app.getPackageName() + ":" + type.getSimpleName() + "/" + id.getName(), res.getResourceName(id.getInt(null)));
            }
        }
    }

    @Test
    public void shareScreenShowsPlatformsAndPressedCell() {
        assertNotNull(app.getDrawable(R.drawable.ssdk_oks_classic_wechat));
        assertEquals("WeChat", app.getString(R.string.ssdk_wechat));
        assertEquals("Share completed", app.getString(R.string.ssdk_oks_share_completed));
        Drawable cell = app.getDrawable(R.drawable.ssdk_oks_classic_platform_cell_back);
        // The pressed state should select the _sel color, and the empty state set on the following
        // lines should select the _nor color.
        cell.setState(new int[] {android.R.attr.state_pressed});
        assertEquals(color(R.drawable.ssdk_oks_classic_platfrom_cell_back_sel), ((ColorDrawable) cell.getCurrent()).getColor());
        cell.setState(new int[0]);
        assertEquals(color(R.drawable.ssdk_oks_classic_platfrom_cell_back_nor), ((ColorDrawable) cell.getCurrent()).getColor());
    }

    /**
     * The cast requires the id to inflate to a ColorDrawable; any other drawable type throws
     * ClassCastException.
     */
    private int color(int id) {
        return ((ColorDrawable) app.getDrawable(id)).getColor();
    }
}
