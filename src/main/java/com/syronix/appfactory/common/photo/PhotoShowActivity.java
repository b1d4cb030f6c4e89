/*
 * Shows one decoded picture on its own screen. A caller builds the launch intent through
 * createIntentBuilder, which decodes the base64 text into bytes when the intent is built and packs
 * them into a binder inside a nested bundle; withRotateAngle can add an angle. onCreate reads the
 * bytes back with IntentByteArrayReader under the same two keys and turns them into a bitmap. It
 * then rotates the bitmap if needed and shows it, or closes at once when no bitmap comes out.
 */
package com.syronix.appfactory.common.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.intentbinder.ByteArrayBinder;
import com.baidu.homework.common.intentbinder.IntentByteArrayReader;
import com.syronix.appfactory.R;

/**
 * Shows a picture given as base64 data, turned by the rotate angle; a tap closes it. The bytes go
 * through a ByteArrayBinder, so a large picture does not overflow the intent.
 */
public class PhotoShowActivity extends ZybBaseActivity {

    /**
     * The binder's key inside the bundle and the bundle's key in the intent; onCreate must read
     * with this same pair.
     */
    private static final String INPUT_IMAGE_DATA = "INPUT_IMAGE_DATA";
    private static final String INPUT_IMAGE_BUNDLE = "INPUT_IMAGE_BUNDLE";
    private static final String INPUT_ROTATE_ANGLE = "INPUT_ROTATE_ANGLE";

    public static IntentBuilder createIntentBuilder(Context context, String imageData) {
        return new IntentBuilder(context, imageData);
    }

    public static class IntentBuilder {
        private final Intent intent;

        IntentBuilder(Context context, String imageData) {
            intent = new Intent(context, PhotoShowActivity.class);
            ByteArrayBinder binder = new ByteArrayBinder();
            // Decoding happens here, on the caller's side, so bad input becomes an empty array and
            // the launch itself never fails.
            binder.setByteArray(decode(imageData));
            Bundle bundle = new Bundle();
            bundle.putBinder(INPUT_IMAGE_DATA, binder);
            intent.putExtra(INPUT_IMAGE_BUNDLE, bundle);
        }

        public IntentBuilder withRotateAngle(int rotateAngle) {
            intent.putExtra(INPUT_ROTATE_ANGLE, rotateAngle);
            return this;
        }

        public Intent getIntent() {
            return intent;
        }

        /**
         * Null or malformed base64 gives an empty array, never an exception; onCreate then
         * finishes because no bitmap can come from it.
         */
        private static byte[] decode(String imageData) {
            try {
                return imageData == null ? new byte[0] : Base64.decode(imageData, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                return new byte[0];
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_show);
        byte[] data = IntentByteArrayReader.readByteArray(getIntent(), INPUT_IMAGE_DATA, INPUT_IMAGE_BUNDLE);
        // Missing or empty bytes skip decoding, and BitmapFactory gives null for bytes it can't
        // read, so both cases close the screen below.
        Bitmap bitmap = data == null || data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            finish();
            return;
        }
        int rotateAngle = getIntent().getIntExtra(INPUT_ROTATE_ANGLE, 0);
        // Multiples of 360, including 0 and -360, need no turn; 450 leaves 90 and is turned, 720
        // leaves 0 and is shown as is.
        if (rotateAngle % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotateAngle);
            // The result is a new bitmap sized to fit the turned picture, e.g. 400x300 turned by
            // 90 becomes 300x400.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        ImageView imageView = findViewById(R.id.photo_show_image);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(v -> finish());
    }
}
