package com.dalreno.paint;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildSmokeTest {
    @Test
    public void appNameResolves() {
        assertEquals("Paint", androidx.test.core.app.ApplicationProvider.getApplicationContext().getString(R.string.app_name));
    }
}
