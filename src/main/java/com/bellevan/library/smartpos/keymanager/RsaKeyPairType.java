/*
 * Holds the bit size, modulus and public exponent of an RSA key on the SDK's side, without parcel
 * code. The modulus array is stored as given, not copied.
 */
package com.bellevan.library.smartpos.keymanager;

/**
 * The public part of an RSA key as KeyManager reports it: size in bits, modulus and public
 * exponent.
 */
public class RsaKeyPairType {
	private int mBits;
	private byte[] mModulus;
	private int mPubExp;

	public int getmBits() {
		return mBits;
	}

	public void setmBits(int mBits) {
		this.mBits = mBits;
	}

	public byte[] getmModulus() {
		return mModulus;
	}

	public void setmModulus(byte[] mModulus) {
		this.mModulus = mModulus;
	}

	public int getmPubExp() {
		return mPubExp;
	}

	public void setmPubExp(int mPubExp) {
		this.mPubExp = mPubExp;
	}
}
