/*
 * Asks AudioRecord once, at construction, for the smallest capture buffer that the format's rate,
 * channel mask and encoding allow.
 */
package com.dradenor.msaudiosdk.recorder;

import android.media.AudioRecord;

final class AudioBufferSize {
    private final int minBufferSize;

    AudioBufferSize(AudioFormat audioFormat) {
        this.minBufferSize = AudioRecord.getMinBufferSize(
                audioFormat.getSampleRate(),
                audioFormat.getChannelConfig(),
                audioFormat.getEncoding()
        );
    }

    int getMinBufferSize() {
        return minBufferSize;
    }
}
