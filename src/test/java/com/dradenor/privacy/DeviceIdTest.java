/*
 * Sets ANDROID_ID in Robolectric's secure settings and starts TestHost. NetUtils.getDeviceId must
 * return an empty string until PrivacyPrefs records consent, and the real id after. AdIdProvider
 * is then asked for the ad id. The test checks it is the expected hash and is stored under adid in
 * the ad_id preferences. A second call must return the same value.
 */
package com.dradenor.privacy;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.framework.TestHost;
import com.dradenor.adid.AdIdProvider;
import com.quatanix.app.permission.prefs.PrivacyPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The device id is read only after the privacy consent; the ad id is its MD5, made once and kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceIdTest {

    @Test
    public void deviceIdWaitsForConsent() {
        Application app = RuntimeEnvironment.getApplication();
        // The id is written before TestHost starts, so the only thing that changes between the two
        // getDeviceId calls is the consent.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        TestHost.start(app, false);
        assertEquals("", NetUtils.getDeviceId());

        PrivacyPrefs.setPrivacyConfirmed(app);
        assertEquals("a1b2c3d4", NetUtils.getDeviceId());

        String adId = AdIdProvider.INSTANCE.getAdId(app);
        assertEquals("22c14f311a60486b36f79f3bc962be66", adId); // md5 of the ANDROID_ID
        assertEquals(adId, app.getSharedPreferences("ad_id", Context.MODE_PRIVATE).getString("adid", null));
        // Asked again, the provider returns the stored value unchanged.
        assertEquals(adId, AdIdProvider.INSTANCE.getAdId(app));
    }
}
