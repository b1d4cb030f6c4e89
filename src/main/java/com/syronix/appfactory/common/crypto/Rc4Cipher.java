/*
 * Implements the RC4 stream cipher, keyed by the string's bytes in the platform default charset.
 * Each apply call reruns key scheduling and XORs the whole input with a fresh keystream, so
 * applying twice with the same key gives back the original bytes.
 */
package com.syronix.appfactory.common.crypto;

public class Rc4Cipher {

	private byte[] state = null;
	private int i = 0, j = 0;
	private byte[] key = null;

	public Rc4Cipher(String key) {
		this.key = key.getBytes();
	}

	private void crypt(byte[] ciphertxt, int cipherstart, int ciphercount, byte[] plaintxt, int plainstart){
		int k;
		if (cipherstart + ciphercount > ciphertxt.length) {
			throw new RuntimeException("input buffer too short");
		}
		if (plainstart + ciphercount > plaintxt.length) {
			throw new RuntimeException("output buffer too short");
		}
		for (int ii = 0; ii < ciphercount; ii = ii + 1) {
			// Masking with & 0xff wraps the indices and also maps negative signed byte values to
			// the right 0–255 offsets.
			i = ((i + 1) & 0xff);
			j = ((j + state[i]) & 0xff);

			byte tmp = state[i];
			state[i] = state[j];
			state[j] = tmp;

			k = ciphertxt[(ii + cipherstart)];

			plaintxt[(ii + plainstart)] = ((byte) (k ^ (state[((state[i] + state[j]) & 0xff)])));
		}
	}

	private void initState(byte[] keyBytes) {
		i = 0;
		j = 0;
		if (state == null){
			state = new byte[256];
		}
		for (int ii = 0; ii < 256; ii = ii + 1){
			state[ii] = ((byte) ii);
		}
		int ii = 0;
		// key scheduling uses its own index so that j stays 0 for the output phase
		int jj = 0;
		for (int k = 0; k < 256; k = k + 1){
			int keyByte = keyBytes[ii] & 0xff;
			jj = ((jj + state[k] + keyByte) & 0xff);

			byte tmp = state[k];

			state[k] = state[jj];
			state[jj] = tmp;
			// The key index cycles, so a key shorter than 256 bytes is repeated across the table.
			ii = (ii + 1) % keyBytes.length;
		}
	}

	private void reset() {
		initState(key);
	}

	public byte[] apply(byte[] input) {
		// State and indices are fields, so one instance must not run apply from two threads at
		// once.
		this.reset();
		byte[] dst = new byte[input.length];
		this.crypt(input, 0, input.length, dst,0);
		return dst;
	}

}
