/*
 * Encrypts or decrypts a byte array with a keystream derived from the key. Because the state is
 * rebuilt for each call, passing the output of process back through process restores the input.
 */
package com.baidu.homework.common.utils;

// RC4 stream cipher; every call to process restarts the keystream from the key.
public class Rc4Cipher {
    private byte[] key = null;
    private int index = 0;
    private byte[] sbox = null;
    private int swapIndex = 0;

    public Rc4Cipher(String key) {
        // Key bytes come from the platform default charset.
        this.key = key.getBytes();
    }

    private void crypt(byte[] message, int off, int len, byte[] out, int outOff) {
        // Both ranges are checked before any byte is written, so a short buffer leaves out
        // untouched.
        if (off + len > message.length) {
            throw new RuntimeException("input buffer too short");
        } else if (outOff + len > out.length) {
            throw new RuntimeException("output buffer too short");
        } else {
            int i;
            for (i = 0; i < len; i++) {
                this.index = (this.index + 1) & 255;
                // sbox holds signed bytes, and masking with 255 keeps the low 8 bits of the sum.
                // So 10 plus (byte)-56 gives -46 & 255 = 210, the same as 10 + 200.
                this.swapIndex = (this.swapIndex + this.sbox[this.index]) & 255;
                byte tmp = this.sbox[this.index];
                this.sbox[this.index] = this.sbox[this.swapIndex];
                this.sbox[this.swapIndex] = tmp;
                out[i + outOff] = (byte) (message[i + off] ^ this.sbox[(this.sbox[this.index] + this.sbox[this.swapIndex]) & 255]);
            }
        }
    }

    private void initState(byte[] key) {
        this.index = 0;
        this.swapIndex = 0;
        if (this.sbox == null) {
            this.sbox = new byte[256];
        }
        for (int i = 0; i < 256; i++) {
            this.sbox[i] = (byte) i;
        }
        int keyIndex = 0;
        int j = 0;
        for (int i = 0; i < 256; i++) {
            // Key bytes are masked to 0..255 and cycled by keyIndex; an empty key throws
            // ArrayIndexOutOfBoundsException on key[0].
            j = ((key[keyIndex] & 255) + this.sbox[i]) + j;
            j &= 255;
            byte tmp = this.sbox[j];
            this.sbox[j] = this.sbox[i];
            this.sbox[i] = tmp;
            keyIndex++;
            keyIndex %= key.length;
        }
    }

    private void initKey() {
        initState(this.key);
    }

    public byte[] process(byte[] block) {
        initKey();
        byte[] output = new byte[block.length];
        crypt(block, 0, block.length, output, 0);
        return output;
    }
}
