/*
 * Robolectric tests of PreferenceHelper, using keys from several preference enums after TestHost
 * starts the base library. They cover a search-detail counter kept per day and typed defaults for
 * unset keys. They also check that HWHttpStack's tips flag shares storage with LibPreference.TIPS.
 */
package com.baidu.homework.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.baidu.homework.common.net.http.HWHttpStack;
import com.baidu.homework.framework.TestHost;
import com.dradenor.lib.LibPreference;
import com.quatanix.app.preference.IndexPreference;
import com.syronix.appfactory.common.SearchPreference;
import com.syronix.appfactory.common.UserPreference;
import com.syronix.appfactory.hybrid.actions.EnterSearchDetailAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Preference keys keep their values, typed as their callers read them, one store per key set. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceKeysTest {

    private Application app;

    @Before
    public void startBaseLibrary() {
        app = RuntimeEnvironment.getApplication();
        // Non-QA start, and every preference call below runs only after it.
        TestHost.start(app, false);
    }

    @Test
    public void searchDetailVisitsAreCountedPerDay() {
        EnterSearchDetailAction action = new EnterSearchDetailAction();
        action.onAction(null, null, null);
        action.onAction(null, null, null);
        // Two actions on the same day raise the count from 0 to 2.
        assertEquals(2L, (long) PreferenceHelper.getLong(SearchPreference.PIC_ENTER_DETAIL_COUNT));

        // Backdating the stored time by two days of 86 400 000 ms makes the next action start a
        // new day, which resets the count to 1.
        PreferenceHelper.putLong(SearchPreference.PIC_ENTER_DETAIL_TIME, System.currentTimeMillis() - 86_400_000L * 2);
        action.onAction(null, null, null);
        assertEquals(1L, (long) PreferenceHelper.getLong(SearchPreference.PIC_ENTER_DETAIL_COUNT));
        // The key is saved under its own name in a store named after its enum class, so each key
        // set has its own file.
        assertTrue(app.getSharedPreferences("com.baidu.homework.Preference.SearchPreference", Context.MODE_PRIVATE)
                .contains("PIC_ENTER_DETAIL_COUNT"));
    }

    @Test
    public void unsetKeysGiveTheirTypedDefaults() {
        assertEquals(0L, (long) PreferenceHelper.getLong(UserPreference.USER_UID));
        assertEquals("", PreferenceHelper.getString(UserPreference.USER_SESSION));
        // Defaults are set per key and are not always zero: this one is 1, and HTTPS defaults to
        // true.
        assertEquals(1, PreferenceHelper.getInt(IndexPreference.KEY_QUESTION_ASK_RESULT_ON));
        assertTrue(PreferenceHelper.getBoolean(LibPreference.HTTPS));

        assertFalse(HWHttpStack.getTips());
        HWHttpStack.setTips(true);
        assertTrue(HWHttpStack.getTips());
        // getTips reads the same stored value as LibPreference.TIPS, so a change made through
        // PreferenceHelper is seen there.
        PreferenceHelper.setBoolean(LibPreference.TIPS, false);
        assertFalse(HWHttpStack.getTips());
    }
}
