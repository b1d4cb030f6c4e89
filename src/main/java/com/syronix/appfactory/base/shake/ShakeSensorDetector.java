/*
 * Reads the default accelerometer through a lazily created singleton, keeps at most one reading
 * per 50 ms, and turns the change between accepted readings into a scaled rate. When that rate
 * reaches 5000, every registered ShakeListener is called with it. The sensor is registered only
 * when the first listener is added, and nothing here unregisters it.
 */
package com.syronix.appfactory.base.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.baidu.homework.base.AppFlags;
import com.dradenor.base.CallbackList;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Simple shake detector wrapper around the accelerometer. Callbacks fire when a shake
 * is detected.
 */
public class ShakeSensorDetector {

    private long lastTime;
    private float lastX;
    private float lastY;
    private float lastZ;

    private final AtomicInteger listenerCount = new AtomicInteger();
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            long now = System.currentTimeMillis();
            long deltaTime = now - lastTime;
            // Readings under 50 ms after the last accepted one are dropped without updating lastX,
            // lastY or lastZ.
            if (deltaTime < 50) return;
            lastTime = now;
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            float dx = x - lastX;
            float dy = y - lastY;
            float dz = z - lastZ;
            lastX = x;
            lastY = y;
            lastZ = z;
            // Size of the change vector divided by the elapsed milliseconds, times 10000; for
            // example, a change of 25 over 50 ms gives 25 / 50 * 10000 = 5000, exactly the
            // threshold. On the first reading lastTime is 0, so the very large elapsed time keeps
            // the value near zero.
            double acceleration = Math.sqrt(dx * dx + dy * dy + dz * dz) / deltaTime * 10000.0;
            if (acceleration >= 5000.0) {
                notifyListeners(acceleration);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public static ShakeSensorDetector getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private final CallbackList<ShakeListener> callbacks = new CallbackList<>();
    private final SensorManager sensorManager;
    private final Sensor accelerometer;

    private ShakeSensorDetector() {
        sensorManager =
                (SensorManager) AppFlags.getApplication().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public void addListener(ShakeListener listener) {
        // Without a sensor service or an accelerometer, the listener is dropped and not counted.
        if (sensorManager == null || accelerometer == null) return;

        callbacks.add(listener);
        // Only the first successful add registers with the sensor manager; later adds just join
        // the callback list.
        if (listenerCount.getAndIncrement() == 0) {
            sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    private void notifyListeners(double intensity) {
        if (callbacks.size() > 0) {
            for (ShakeListener listener : callbacks) {
                if (listener == null) continue;
                listener.call(intensity);
            }
        }
    }

    public interface ShakeListener {
        void call(double intensity);
    }

    private static final class SingletonHolder {
        private static final ShakeSensorDetector INSTANCE = new ShakeSensorDetector();
    }
}
