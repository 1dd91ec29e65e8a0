/*
 * Tests the city picker's locate row. Locating fills the city label, and the located city is kept
 * for later picks until the app is left. A denied permission turns the row into a retry prompt.
 * The located city code comes from the location.cityCode system property.
 */
package com.rallenor.indinfo;

import android.Manifest;
import android.widget.TextView;

import com.rallenor.indinfo.helper.LocationHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LocationTest extends AppTestCase {

    @Before
    public void open() {
        // The cache is cleared through a static call, so without this it would carry over from an
        // earlier test.
        LocationHelper.clearCachedCity();
        openMain();
    }

    @After
    public void restoreLocation() {
        System.setProperty("location.cityCode", "257");
    }

    private String city() {
        return ((TextView) activity.findViewById(R.id.city)).getText().toString();
    }

    @Test
    public void locatesTheCityAndServesItFromTheCacheUntilExit() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        pickRow(0);
        waitFor(() -> city().equals("广州"));

        // A new code is set, yet row 0 below still gives 广州, which shows that the city came from
        // the cache and not from a new locate.
        System.setProperty("location.cityCode", "131");
        pickRow(2);
        assertEquals("上海", city());
        pickRow(0);
        waitFor(() -> true);
        assertEquals("广州", city());

        // Two back presses leave the app, which drops the cache, so the next locate reads the new
        // code and gives 北京.
        activity.onBackPressed();
        activity.onBackPressed();
        openMain();
        pickRow(0);
        waitFor(() -> city().equals("北京"));
    }

    @Test
    public void deniedLocatingTellsThePickerItFailed() {
        pickRow(0);
        denyAskedPermissions();
        waitFor(() -> true);
        assertEquals("", city());
        activity.findViewById(R.id.city).performClick();
        assertEquals("定位失败，点击重试", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0]);
    }
}
