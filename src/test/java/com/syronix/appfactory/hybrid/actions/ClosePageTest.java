/*
 * Calls the closePage action through a PageBridge on the application context, with animation
 * requested. It then checks that the bridge's activity is finishing and reads the enter transition
 * Robolectric recorded for it.
 */
package com.syronix.appfactory.hybrid.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page closes its screen, with the default close transition when it asks for animation. */
@RunWith(RobolectricTestRunner.class)
public class ClosePageTest {

    @Test
    public void closingWithAnimationFinishesWithTheDefaultTransition() {
        PageBridge page = new PageBridge(RuntimeEnvironment.getApplication());
        page.call("closePage", "{\"animation\":true}");
        assertTrue(page.activity.isFinishing());
        // The test expects -1 as the recorded enter animation resource id.
        assertEquals(-1, shadowOf(page.activity).getPendingTransitionEnterAnimationResourceId());
    }
}
