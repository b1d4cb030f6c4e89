/*
 * Checks that a zoom level picked on the camera preview is applied again after the camera closes
 * and a newly opened camera starts its preview. A Robolectric shadow of Camera is installed
 * through @Config. Its getParameters and setParameters pass copies, so an edited Parameters object
 * only reaches the camera when it is set. Each camera from cameraWithZoom reports zoom support
 * with four ratios and starts at zoom 0.
 */
package com.syronix.appfactory.common.camera.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.hardware.Camera;

import com.syronix.appfactory.common.camera.PhotoId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The camera preview of the scan screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraPreviewTest.ShadowDeviceCamera.class)
public class CameraPreviewTest {

    /** As on a device, the camera hands out and takes in copies of its parameters. */
    @Implements(Camera.class)
    public static class ShadowDeviceCamera extends ShadowCamera {
        /**
         * The Camera object this shadow belongs to, injected by Robolectric; it is needed to
         * construct new Parameters objects.
         */
        @RealObject
        private Camera camera;

        /**
         * Builds a separate Parameters through its non-public constructor and fills it by
         * flattening the source to its string form and reading that back, so the two share no
         * state.
         */
        private Camera.Parameters copyOf(Camera.Parameters parameters) {
            Camera.Parameters copy = ReflectionHelpers.callConstructor(Camera.Parameters.class,
                    ClassParameter.from(Camera.class, camera));
            copy.unflatten(parameters.flatten());
            return copy;
        }

        @Implementation
        @Override
        protected Camera.Parameters getParameters() {
            // Hands out a copy, so edits to the returned object reach the camera only through
            // setParameters.
            return copyOf(super.getParameters());
        }

        @Implementation
        @Override
        protected void setParameters(Camera.Parameters parameters) {
            // Keeps a copy, so later edits to the caller's object leave the camera's settings
            // unchanged.
            super.setParameters(copyOf(parameters));
        }
    }

    private static Camera cameraWithZoom() {
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // These keys declare zoom as supported, with a maximum index of 3 and one ratio for each
        // index from 0 to 3.
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "3");
        parameters.set("zoom-ratios", "100,150,200,300");
        parameters.setZoom(0);
        camera.setParameters(parameters);
        return camera;
    }

    @Test
    public void aZoomChosenBeforeTheCameraReopensIsSetOnTheNewCamera() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraPreview preview = new CameraPreview(activity, PhotoId.SCAN);
        // Setting these fields directly lets startPreview run without a surface callback.
        preview.surfaceReady = true;
        preview.camera = cameraWithZoom();
        preview.startPreview();
        // Index 2 is the 200 entry in the ratio list.
        preview.setZoomIndex(2);

        // leaving the screen closes the camera; coming back opens a new one at zoom 0
        preview.onPause();
        // A second cameraWithZoom call gives a camera at zoom 0 again, so only the preview can
        // bring back index 2.
        preview.camera = cameraWithZoom();
        preview.startPreview();

        assertEquals(2, preview.camera.getParameters().getZoom());
    }
}
