/*
 * Turns accelerometer and magnetometer readings into shake, still and orientation callbacks for
 * one MotionListener. The constructor looks up the default sensors. startListening registers this
 * object at UI rate for each sensor found, and stopListening unregisters them. When a magnetometer
 * exists, each accelerometer event is checked for a shake and parked in gravityValues; the next
 * magnetic event pairs that reading with the field to give angles in degrees. Without a
 * magnetometer, the accelerometer alone drives both shake detection and a scaled tilt. Gyroscope
 * events match neither type check in onSensorChanged, so they trigger no callback.
 */
package com.syronix.appfactory.common.camera.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.syronix.appfactory.common.camera.PhotoId;

public class CameraMotionSensor implements SensorEventListener {

    private SensorManager sensorManager;
    private Sensor magnetometer;//磁场
    private Sensor gyroscope;//陀螺仪
    private Sensor accelerometer;//加速度传感器

    /**
     * Per-event scratch copies of the latest readings; each is zeroed right after it has been
     * used.
     */
    private float[] magneticValues = new float[3];
    private float[] accelValues = new float[3];
    /**
     * Holds the last accelerometer reading until a magnetic event consumes it and zeroes it. A
     * magnetic event with no accelerometer event since the previous one therefore works from
     * zeros.
     */
    private float[] gravityValues = new float[3];

    /**
     * Output buffers for SensorManager.getRotationMatrix and getOrientation, reused on every
     * magnetic event.
     */
    float[] rotationMatrix = new float[9];
    float[] inclinationMatrix = new float[9];
    float[] orientationValues = new float[3];


    private MotionListener motionListener;
    /**
     * Time of the last detected shake, compared against a 300 ms window before onStill is
     * reported.
     */
    private long lastShakeTime = 0;
    /**
     * Previous accelerometer reading used to form the change vector. These start at zero, so the
     * first event's change is the whole reading.
     */
    private float lastAccelX, lastAccelY, lastAccelZ;
    /**
     * Despite the name, this is updated on magnetometer events, or on accelerometer events when
     * there is no magnetometer.
     */
    private long lastGyroTime;
    private boolean hasAccelerometer = false;

    public interface MotionListener {
        void onShake();

        void onStill();

        void onOrientationChanged(float angleX, float angleY, float angleZ);
    }

    /**
     * Sensors that the device lacks stay null. A failure while getting the sensor service leaves
     * the accelerometer flag false.
     */
    public CameraMotionSensor(Context context, PhotoId photoId) {
        this.photoId = photoId;
        try {
            sensorManager = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
            if (sensorManager != null) {
                this.accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (accelerometer != null) {
                    this.hasAccelerometer = true;
                }
            }
        } catch (Exception e) {
            this.hasAccelerometer = false;
        }
        // Looked up in a separate try so a failure here cannot clear the accelerometer result
        // above.
        try {
            if (sensorManager != null) {
                this.magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                this.gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            }
        } catch (Exception ignored) {
        }
    }

    public boolean isAccelerometerAvailable() {
        return hasAccelerometer;
    }

    public void setMotionListener(MotionListener listener) {
        this.motionListener = listener;
    }

    /**
     * Registers only the sensors that were found, so a device without a magnetometer receives
     * accelerometer events only.
     */
    public void startListening() {
        if (sensorManager != null) {
            if (accelerometer != null)
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            if (magnetometer != null)
                sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
            if (gyroscope != null)
                sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_UI);
        }
        startTime = System.currentTimeMillis();
    }

    public void stopListening() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this, accelerometer);
            sensorManager.unregisterListener(this, magnetometer);
            sensorManager.unregisterListener(this, gyroscope);
        }
    }

    PhotoId photoId;
    private long startTime = 0;

    public boolean hasMagnetometer() {
        return magnetometer != null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The branch is chosen on every event, based on whether a magnetometer was found at
        // construction.
        if (hasMagnetometer()) {
            long cur = System.currentTimeMillis();
            // In this branch lastGyroTime moves only on magnetic events, so deltaT is the number
            // of milliseconds since the last magnetic event.
            long deltaT = cur - lastGyroTime;
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                for (int i = 0; i < 3; i++) {
                    this.accelValues[i] = event.values[i];
                }
                float ax = accelValues[0], ay = accelValues[1], az = accelValues[2];
                float dax = ax - lastAccelX;
                float day = ay - lastAccelY;
                float daz = az - lastAccelZ;

                lastAccelX = ax;
                lastAccelY = ay;
                lastAccelZ = az;

                // Shake speed is the length of the change vector, divided by elapsed milliseconds
                // and multiplied by 8000. Example: a change of (0.3, 0.4, 0) over 40 ms gives 0.5
                // / 40 * 8000 = 100, which reaches the threshold of 70 and counts as a shake.
                double shakeSpeed = Math.sqrt(dax * dax + day * day + daz * daz) / deltaT * 8000;
                if (shakeSpeed >= 70) {

                    if (motionListener != null) {
                        motionListener.onShake();
                    }
                    lastShakeTime = System.currentTimeMillis();
                } else {
                    long cur2 = System.currentTimeMillis();
                    // Below-threshold readings within 300 ms of a shake report neither shake nor
                    // still.
                    if (motionListener != null && (cur2 - lastShakeTime > 300)) {
                        motionListener.onStill();
                    }
                }

                // Hands the reading to the magnetic branch through gravityValues and clears the
                // scratch copy.
                for (int i = 0; i < 3; i++) {
                    gravityValues[i] = accelValues[i];
                    accelValues[i] = 0;
                }
            }

            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                lastGyroTime = cur;
                for (int i = 0; i < 3; i++) {
                    this.magneticValues[i] = event.values[i];
                }

                // Combines the parked gravity reading with the field. getOrientation yields
                // azimuth, pitch and roll in radians, which the next lines convert to degrees in
                // place.
                SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, gravityValues, magneticValues);
                SensorManager.getOrientation(rotationMatrix, orientationValues);

                orientationValues[0] = (float) Math.toDegrees((double) orientationValues[0]);
                orientationValues[1] = (float) Math.toDegrees((double) orientationValues[1]);
                orientationValues[2] = (float) Math.toDegrees((double) orientationValues[2]);


                if (motionListener != null) {
                    motionListener.onOrientationChanged(orientationValues[0], orientationValues[1], orientationValues[2]);
                }
                // Both inputs are cleared, so each orientation update needs a fresh field reading
                // and uses whatever gravity reading has arrived since.
                for (int i = 0; i < 3; i++) {
                    magneticValues[i] = 0;
                    gravityValues[i] = 0;
                }
            }
        } else {
            // In the accelerometer-only branch lastGyroTime is updated on each accelerometer
            // event, so deltaT is the gap between consecutive accelerometer events.
            long cur = System.currentTimeMillis();
            long deltaT = cur - lastGyroTime;

            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                lastGyroTime = cur;
                for (int i = 0; i < 3; i++) {
                    this.accelValues[i] = event.values[i];
                }
                float ax = accelValues[0], ay = accelValues[1], az = accelValues[2];
                float dax = ax - lastAccelX;
                float day = ay - lastAccelY;
                float daz = az - lastAccelZ;
                lastAccelX = ax;
                lastAccelY = ay;
                lastAccelZ = az;

                double shakeSpeed = Math.sqrt(dax * dax + day * day + daz * daz) / deltaT * 8000;
                if (shakeSpeed >= 70) {
                    if (motionListener != null) {
                        motionListener.onShake();
                    }
                    lastShakeTime = System.currentTimeMillis();
                } else {
                    long cur2 = System.currentTimeMillis();
                    if (motionListener != null && (cur2 - lastShakeTime > 300)) {
                        motionListener.onStill();
                    }
                }
                for (int i = 0; i < 3; i++) {
                    gravityValues[i] = accelValues[i];
                    accelValues[i] = 0;
                }
                // The z, y and x gravity components are passed, in that order, as angleX, angleY
                // and angleZ, each multiplied by 10.
                if (motionListener != null) {
                    motionListener.onOrientationChanged(scaleTiltAngle(gravityValues[2]),
                            scaleTiltAngle(gravityValues[1]),
                            scaleTiltAngle(gravityValues[0]));
                }
            }
        }
    }

    /**
     * Multiplies by 10 and caps only the upper side at 90. For example, 3 gives 30, 9.81 gives
     * 98.1 which is capped to 90, and -5 gives -50 unchanged.
     */
    private float scaleTiltAngle(float angle) {
        float maxTileAngle = 10;
        float maxAngle = 90;
        float result = maxTileAngle * angle;
        if (result > maxAngle) {
            result = maxAngle;
        }
        return result;

    }


    /**
     * Accuracy changes are ignored; readings are used as they arrive.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
