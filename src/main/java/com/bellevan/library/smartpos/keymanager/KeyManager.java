/*
 * Wraps the terminal's key-manager binder service behind integer return codes. Each public method
 * first rejects one device model, then checks its arguments, looks up IServiceManager and
 * IKeyManager afresh and forwards the call. Any result is copied from the service's BytesValue,
 * IntArrayValue or RsaKeyPair into the caller's holder only when the service returns 0. The only
 * shared state is the singleton and the Context captured on the first successful getInstance. A
 * few methods work locally: PKCS#1 v1.5 block building and parsing for RSA sign and verify, DER
 * encoding of an RSA public key, and an ECDH exchange that derives a temporary key and loads it
 * through loadSymKey.
 */
package com.bellevan.library.smartpos.keymanager;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.apiservice.aidl.crypto.RsaKeyPair;
import com.bellevan.apiservice.aidl.data.BytesValue;
import com.bellevan.apiservice.aidl.data.IntArrayValue;
import com.bellevan.apiservice.aidl.device.IDevice;
import com.bellevan.apiservice.aidl.keymanager.IKeyManager;
import com.bellevan.apiservice.aidl.keymanager.KeyConstant;
import com.bellevan.library.smartpos.datautils.BytesTypeValue;
import com.bellevan.library.smartpos.datautils.IntArrayTypeValue;
import com.bellevan.library.smartpos.servicemanager.ServiceManager;
import com.bellevan.library.smartpos.util.BytesUtils;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;

/**
 * One instance serves the whole process and is obtained only through getInstance; apart from the
 * stored context, every method is a pass-through that keeps no state between calls.
 */
public class KeyManager {
	/**
	 * Handed to ServiceManager.getServiceManager on every call. It is the context from the first
	 * successful getInstance and is never replaced, so contexts passed by later callers are
	 * ignored.
	 */
	Context context;
	/**
	 * Created lazily under the class lock in getInstance, and stays null for as long as the
	 * service manager check keeps failing.
	 */
	private static KeyManager instance = null;
	
	private KeyManager(Context mCtx) {
		context = mCtx;
	}
	
	public static KeyManager getInstance(Context context) {
		// Locking on the class makes check-then-create atomic, so two threads calling for the
		// first time cannot build two instances.
		synchronized (KeyManager.class) {
			boolean bIsServiceManager = false;
			// The service check runs on every call, even after the instance exists. A caller
			// therefore gets null whenever the check fails at that moment, although the cached
			// instance itself is kept for later calls.
			bIsServiceManager = ServiceManager.checkServiceManager(context);
			if (!bIsServiceManager) {
				return null;
			}
			
			// Only the first successful caller's context is stored. For example, a later call from
			// a different component still returns the instance bound to the earlier context.
			if (instance == null) {
				instance = new KeyManager(context);
			}
			return instance;
		}
	}

	/**
	 * Deprecated form that takes the protective key type and index already packed into one int.
	 * Unlike the split overload, it applies no range check to that value and forwards it as given.
	 */
	@Deprecated
	public int loadSymKey(int keyType, int keyIndex, int alg, int protectKeyTypeAndIndex, byte[] keyData, int keyDataLen,
					   BytesTypeValue kcvBytesTypeValue) {
		// The model check comes before every argument check, so on that model 21 is returned even
		// when every argument is null.
		if(ServiceManager.getDeviceModel()== ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		// Starts as the internal-error code. This is the value returned when the binder call
		// throws RemoteException, because result is then never reassigned.
		int result = -536674302;
		if (kcvBytesTypeValue == null) {
			return -536674301;
		}
		// keyData must be non-empty and keyDataLen non-zero. keyDataLen is not compared with
		// keyData.length, so a negative or larger length is forwarded unchanged.
		if (keyData == null || keyData.length == 0) {
			return -536674301;
		} else if (keyDataLen == 0) {
			return -536674301;
		}
		try {
			// Both the service manager and the key manager are fetched on every call rather than
			// cached. If either lookup gives null, the method returns the service-unavailable
			// code.
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			BytesValue bytesValue = new BytesValue();
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}

			result = iKeyManager.loadSymKey(keyType, keyIndex, alg, protectKeyTypeAndIndex, keyData, keyDataLen, bytesValue);
			// The caller's holder is written only on success, so after a failure it keeps whatever
			// it held before.
			if (result == 0) {
				kcvBytesTypeValue.setData(bytesValue.getData());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @param keyType         key type please refer to TYPE of IKeyManager
	 *                        <html>
	 *                        <table border="1" width="99%">
	 *                        <tr>
	 *                        <td bgcolor="C0C0C0">KEY_TYPE_XXXX</td>
	 *                        <td bgcolor="C0C0C0">value</td>
	 *                        </tr>
	 *                        <tr>
	 *                        <td>DEK</td>
	 *                        <td>0x01</td>
	 *                        </tr>
	 *                        <tr>
	 *                        <td>MAC</td>
	 *                        <td>0x02</td>
	 *                        </tr>
	 *                        <tr>
	 *                        <td>PIK</td>
	 *                        <td>0x03</td>
	 *                        </tr>
	 *                        <tr>
	 *                        <td>KEK</td>
	 *                        <td>0x04</td>
	 *                        </tr>
	 *                        <tr>
	 *                        <td>PRIMARY_DEK</td>
	 *                        <td>0x05</td>
	 *                        </tr>
	 *                        <tr>
	 *                        <td>KBPK</td>
	 *                        <td>0x09</td>
	 *                        </tr>
	 *                        </table>
	 *                        </html>
	 * @param keyIndex        key index
	 * @param alg             key usage, please refer to ALGORITHM_XXX and ALGORITHM_3DES_XXX
	 *                        <html>
	 *                        <table border="1" width="99%">
	 *                        <tr>
	 *                        <td bgcolor="C0C0C0">TYPE</td>
	 *                        <td bgcolor="C0C0C0">ALGORITHM_XXXX</td>
	 *                        <td bgcolor="C0C0C0">ALGORITHM_3DES_XXXX</td>
	 *                        </tr>
	 *                        <tr>
	 *                        <td>DEK</td>
	 *                        <td>ALGORITHM_DATA_ENCRYPT/DECRYPT</td>
	 *                        <td/>
	 *                        </tr>
	 *                        <tr>
	 *                        <td>MAC</td>
	 *                        <td>ALGORITHM_MAC</td>
	 *                        <td/>
	 *                        </tr>
	 *                        <tr>
	 *                        <td>PIK</td>
	 *                        <td/>
	 *                        <td>ALGORITHM_3DES_PIN</td>
	 *                        </tr>
	 *                        <tr>
	 *                        <td>KEK</td>
	 *                        <td/>
	 *                        <td>ALGORITHM_3DES_KEK</td>
	 *                        </tr>
	 *                        <tr>
	 *                        <td>KBPK</td>
	 *                        <td/>
	 *                        <td>ALGORITHM_3DES_KBPK</td>
	 *                        </tr>
	 *                        </table>
	 *                        </html>
	 * @param protectKeyType  protective key type (0-15), please refer to TYPE of IKeyManager
	 *                        <html>
	 *                        <table border="1" width="99%">
	 *                        <tr>
	 *                        <td bgcolor="C0C0C0">KEY_TYPE_XXXX</td>
	 *                        <td bgcolor="C0C0C0">value</td>
	 *                        </tr>
	 *                        <tr>
	 *                        <td>DEK</td>
	 *                        <td>0x01</td>
	 *                        </tr>
	 *                        <tr>
	 *                        <td>MAC</td>
	 *                        <td>0x02</td>
	 *                        </tr>
	 *                        <tr>
	 *                        <td>PIK</td>
	 *                        <td>0x03</td>
	 *                        </tr>
	 *                        <tr>
	 *                        <td>KEK</td>
	 *                        <td>0x04</td>
	 *                        </tr>
	 *                        <tr>
	 *                        <td>PRIMARY_DEK</td>
	 *                        <td>0x05</td>
	 *                        </tr>
	 *                        <tr>
	 *                        <td>KBPK</td>
	 *                        <td>0x09</td>
	 *                        </tr>
	 *                        </table>
	 *                        </html>
	 * @param protectKeyIndex protective key index (0-255)
	 * @param keyData         key data
	 * @param keyDataLen      Key data length
	 * @param kcvBytesTypeValue       returned kcv
	 * @return code
	 * <html>
	 * <table border="1" width="99%">
	 * <tr>
	 * <td bgcolor="C0C0C0">return value</td>
	 * <td bgcolor="C0C0C0">describe</td>
	 * <td bgcolor="C0C0C0">action</td>
	 * </tr>
	 * <tr>
	 * <td>0</td>
	 * <td>Load key successfully</td>
	 * <td/>
	 * </tr>
	 * <tr>
	 * <td>-536674302(ERR_SDK_INTERNAL)</td>
	 * <td>SDK internal error</td>
	 * <td/>
	 * </tr>
	 * <tr>
	 * <td>-536674303</td>
	 * <td>service not available</td>
	 * <td/>
	 * </tr>
	 * <tr>
	 * <td>-536674301(ERR_PARAM)</td>
	 * <td>parameter error</td>
	 * <td/>
	 * </tr>
	 * <tr>
	 * <td>21</td>
	 * <td>not supported on this device model</td>
	 * <td/>
	 * </tr>
	 * </table>
	 * </html>
	 */
	public int loadSymKey(int keyType, int keyIndex, int alg, int protectKeyType, int protectKeyIndex, byte[] keyData,
					   int keyDataLen, BytesTypeValue kcvBytesTypeValue) {
		// Same flow as the packed overload, plus a range check before packing. The model check and
		// the KCV holder check still come first.
		if(ServiceManager.getDeviceModel()== ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		if (kcvBytesTypeValue == null) {
			return -536674301;
		}
		// Type must be 0..15 and index 0..255 so that the packed value stays unambiguous: the
		// index fills bits 0-7 and the type fills bits 8-11.
		if (protectKeyIndex > 255 || protectKeyIndex < 0 || protectKeyType > 15 || protectKeyType < 0) {
			return -536674301;
		}
		if (keyData == null || keyData.length == 0) {
			return -536674301;
		} else if (keyDataLen == 0) {
			return -536674301;
		}
		// Shift binds tighter than OR, so this reads as (type << 8) | index. For example, type 4
		// with index 3 gives 0x0403 = 1027, and type 9 with index 0 gives 0x0900 = 2304.
		int protectKeyTypeAndIndex = protectKeyType << 8 | protectKeyIndex;
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			BytesValue bytesValue = new BytesValue();
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}
			// The service receives the same packed int it would get from the deprecated overload,
			// so both entry points reach one service method.
			result = iKeyManager.loadSymKey(keyType, keyIndex, alg, protectKeyTypeAndIndex, keyData, keyDataLen, bytesValue);
			if (result == 0) {
				kcvBytesTypeValue.setData(bytesValue.getData());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @param keyType         key type please refer to TYPE of IKeyManager
	 * @param keyIndex        key index
	 * @param alg             key usage, please refer to ALGORITHM_XXX and ALGORITHM_3DES_XXX
	 * @param protectKeyTypeAndIndex protective key type and index
	 * @param keyData         key data
	 * @param keyDataLen      Key data length
	 * @param kcvBytesValue       kcv, the length must be at least 3 bytes; the first 3 bytes of the kcv are written into it
	 * @return code, 7 when kcvBytesValue is shorter than 3 bytes
	 */
	@Deprecated
	public int loadSymKey(int keyType, int keyIndex, int alg, int protectKeyTypeAndIndex, byte[] keyData, int keyDataLen,
					   byte[] kcvBytesValue) {
		// Variant that copies the KCV into a caller-supplied array instead of a BytesTypeValue
		// holder; it takes the protective value already packed.
		if(ServiceManager.getDeviceModel()== ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		BytesValue bytesValue = new BytesValue();
		// This runs before the key data checks, so a short output array wins over invalid key
		// data. kcvBytesValue must not be null, because its length is read directly.
		if (kcvBytesValue.length < 3) {
			return 7;
		}
		if (keyData == null || keyData.length == 0) {
			return -536674301;
		} else if (keyDataLen == 0) {
			return -536674301;
		}
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}

			result = iKeyManager.loadSymKey(keyType, keyIndex, alg, protectKeyTypeAndIndex, keyData, keyDataLen, bytesValue);

			if (result == 0) {
				// Exactly three bytes are copied into positions 0..2 of the caller's array,
				// whatever length the service returned; any bytes beyond index 2 in the caller's
				// array are left as they were.
				System.arraycopy(bytesValue.getData(), 0, kcvBytesValue, 0, 3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @param keyType         key type please refer to TYPE of IKeyManager
	 * @param keyIndex        key index
	 * @param alg             key usage,please refer to ALGORITHM_XXX and ALGORITHM_3DES_XXX
	 * @param protectKeyType  protective key type (0-15)
	 * @param protectKeyIndex protective key index (0-255)
	 * @param keyData         key data
	 * @param keyDataLen      Key data length
	 * @param kcvBytesValue       kcv, the length must be at least 3 bytes; the first 3 bytes of the kcv are written into it
	 * @return code, 7 when kcvBytesValue is shorter than 3 bytes
	 */
	public int loadSymKey(int keyType, int keyIndex, int alg, int protectKeyType, int protectKeyIndex, byte[] keyData,
					   int keyDataLen, byte[] kcvBytesValue) {
		// Combines the split protective arguments with the three-byte array output. The checks run
		// in this order: output array length, key data, protective range.
		if(ServiceManager.getDeviceModel()== ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		BytesValue bytesValue = new BytesValue();
		if (kcvBytesValue.length < 3) {
			return 7;
		}
		if (keyData == null || keyData.length == 0) {
			return -536674301;
		} else if (keyDataLen == 0) {
			return -536674301;
		}

		if (protectKeyIndex > 255 || protectKeyIndex < 0 || protectKeyType > 15 || protectKeyType < 0) {
			return -536674301;
		}
		// Same packing as the other split overloads; for example, type 1 with index 255 gives
		// 0x01FF = 511.
		int protectKeyTypeAndIndex = protectKeyType << 8 | protectKeyIndex;

		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}
			result = iKeyManager.loadSymKey(keyType, keyIndex, alg, protectKeyTypeAndIndex, keyData, keyDataLen, bytesValue);

			if (result == 0) {
				// As in the packed array variant, only bytes 0..2 of the caller's array change,
				// and only when the service returns 0.
				System.arraycopy(bytesValue.getData(), 0, kcvBytesValue, 0, 3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Deprecated TR-31 load that passes only the key block, its length and a KCV holder. No target
	 * key type or index is given, unlike loadTr31KeyByIndex.
	 */
	@Deprecated
	public int loadTr31Key(byte[] keyBlockData, int keyBlockDataLen, BytesTypeValue kcvBytesTypeValue) {
		if(ServiceManager.getDeviceModel()== ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		if (kcvBytesTypeValue == null) {
			return -536674301;
		}
		// The block must be non-empty and its length non-zero. The length is not compared with the
		// array size.
		if (keyBlockData == null || keyBlockData.length == 0) {
			return -536674301;
		} else if (keyBlockDataLen == 0) {
			return -536674301;
		}

		BytesValue bytesValue = new BytesValue();
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}
			result = iKeyManager.loadTr31Key(keyBlockData, keyBlockDataLen, bytesValue);

			if (result == 0) {
				kcvBytesTypeValue.setData(bytesValue.getData());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Loads an RSA public key from a modulus and a public exponent. modulus is not checked for
	 * null or length here.
	 */
	public int loadRsaPubKey(int keyType,int keyIndex,int bits,byte[] modulus, int pubExp) {
		if(ServiceManager.getDeviceModel()== ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		// The caller's keyType is overwritten with 11 before use, so the argument is ignored.
		// Every RSA-by-index call in this class uses the same fixed value.
		keyType=11;
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}
			// The bit length must be a whole number of bytes: 2048 passes, 2049 gives the
			// parameter error. This check runs after the service lookup, so an unavailable service
			// is reported before a bad bit length.
			if(bits%8!=0 ) {
				return -536674301;
			}
			result = iKeyManager.loadRsaPubKey(keyType,keyIndex, bits, modulus, pubExp);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Deprecated DUKPT IPEK load taking the packed protective value. dukptType is never read, and
	 * the service always receives key type 1.
	 */
	@Deprecated
	public int loadDukptIpek(int dukptType, int dukptIndex, int keyLength, int protectKeyTypeAndIndex, byte[] ipekData,
						  byte[] iKsnData, BytesTypeValue kcvBytesTypeValue) {
		if(ServiceManager.getDeviceModel()== ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		if (kcvBytesTypeValue == null) {
			return -536674301;
		}
		// The IPEK and the KSN must both be non-empty; their lengths are not checked further here.
		if (ipekData == null || ipekData.length == 0) {
			return -536674301;
		}
		if (iKsnData == null || iKsnData.length == 0) {
			return -536674301;
		}

		BytesValue bytesValue = new BytesValue();
		try {
			// A local constant replaces the dukptType parameter on the service call.
			int keyType=1;
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());

			if (iKeyManager == null) {
				return -536674303;
			}

			// Resets the counter in the caller's own KSN array. Byte 7 keeps only its top three
			// bits (mask 0xE0), byte 8 becomes 0 and byte 9 becomes 1, so the low 21 bits across
			// bytes 7-9 read as 1. For example, FF FF FF becomes E0 00 01. The array needs at
			// least 10 bytes; otherwise an ArrayIndexOutOfBoundsException escapes, because only
			// RemoteException is caught.
			iKsnData[7] = (byte)(iKsnData[7]&0xE0);
			iKsnData[8]=0;
			iKsnData[9]=1;

			result = iKeyManager.loadDukptIpek(keyType, dukptIndex, keyLength, protectKeyTypeAndIndex, ipekData, iKsnData, bytesValue);
			if (result == 0) {
				kcvBytesTypeValue.setData(bytesValue.getData());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Split-argument DUKPT IPEK load. Like the packed form, it ignores dukptType, sends key type 1
	 * and rewrites the KSN counter in place before the call.
	 */
	public int loadDukptIpek(int dukptType, int dukptIndex, int keyLength, int protectKeyType,int protectKeyIndex, byte[] ipekData,
						  byte[] iKsnData, BytesTypeValue kcvBytesTypeValue) {
		if(ServiceManager.getDeviceModel()== ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		if (kcvBytesTypeValue == null) {
			return -536674301;
		}
		if (ipekData == null || ipekData.length == 0) {
			return -536674301;
		}
		if (iKsnData == null || iKsnData.length == 0) {
			return -536674301;
		}

		BytesValue bytesValue = new BytesValue();
		try {
			int keyType=1;
			// Here the range check sits inside the try block, after the null checks, but it
			// applies the same rule as loadSymKey: type 0..15, index 0..255, packed as type << 8 |
			// index.
			if (protectKeyIndex > 255 || protectKeyIndex < 0 || protectKeyType > 15 || protectKeyType < 0) {
				return -536674301;
			}
			int protectKeyTypeAndIndex = protectKeyType << 8 | protectKeyIndex;

			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());

			if (iKeyManager == null) {
				return -536674303;
			}

			// Because the reset happens before the service call, the caller sees the modified KSN
			// afterwards whether or not the load succeeds.
			iKsnData[7] = (byte)(iKsnData[7]&0xE0);
			iKsnData[8]=0;
			iKsnData[9]=1;

			result = iKeyManager.loadDukptIpek(keyType, dukptIndex, keyLength, protectKeyTypeAndIndex, ipekData, iKsnData, bytesValue);
			if (result == 0) {
				kcvBytesTypeValue.setData(bytesValue.getData());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Deprecated form with no protective key arguments. The protective value is fixed at 0, and
	 * the KSN is passed exactly as given, without the counter reset done by the other two
	 * overloads.
	 */
	@Deprecated
	public int loadDukptIpek(int dukptType, int dukptIndex, int keyLength, byte[] ipekData, byte[] iKsnData, BytesTypeValue kcvBytesTypeValue) {
		if(ServiceManager.getDeviceModel()== ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		int protectKeyTypeAndIndex=0;
		if (kcvBytesTypeValue == null) {
			return -536674301;
		}
		if (ipekData == null || ipekData.length == 0) {
			return -536674301;
		}
		if (iKsnData == null || iKsnData.length == 0) {
			return -536674301;
		}

		BytesValue bytesValue = new BytesValue();
		try {
			int keyType=1;
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}
			// Masking 0 with 0xFF still gives 0, so the service always receives 0 as the
			// protective value from this overload.
			result = iKeyManager.loadDukptIpek(keyType, dukptIndex, keyLength, protectKeyTypeAndIndex & 0xFF, ipekData, iKsnData, bytesValue);
			if (result == 0) {
				kcvBytesTypeValue.setData(bytesValue.getData());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Reads the current KSN of a DUKPT slot into the caller's holder; the holder is written only
	 * on success.
	 */
	public int exportDukptKsn(int dukptType, int dukptIndex, BytesTypeValue ksnBytesTypeValue) {
		if(ServiceManager.getDeviceModel()== ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		if (ksnBytesTypeValue == null) {
			return -536674301;
		}

		BytesValue bytesValue = new BytesValue();
		try {
			// dukptType is overwritten with 1, so the query always uses key type 1, the same type
			// the IPEK loads send.
			dukptType=1;
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());

			if (iKeyManager == null) {
				return -536674303;
			}

			result = iKeyManager.exportDukptKsn(dukptType, dukptIndex, bytesValue);
			if (result == 0) {
				ksnBytesTypeValue.setData(bytesValue.getData());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Asks the service to advance the KSN of a DUKPT slot. Nothing comes back but the service's
	 * return code.
	 */
	public int increaseKSN(int dukptType, int dukptIndex) {
		if(ServiceManager.getDeviceModel()== ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;

		try {
			// Forced to 1 as in exportDukptKsn, so the argument value has no effect.
			dukptType=1;
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}
			result = iKeyManager.increaseKSN(dukptType,dukptIndex);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Generates an RSA key pair inside the service at keyIndex and hands back only the public
	 * parts through rsaKeyPairType.
	 */
	public int genRsaKeyPair(int keyType, int keyIndex, int rsaBits, RsaKeyPairType rsaKeyPairType) {
		if(ServiceManager.getDeviceModel()== ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		if (rsaKeyPairType == null) {
			return -536674301;
		}

		RsaKeyPair rsaKeyPair = new RsaKeyPair();

		try {
			// keyType is forced to 11, like every other RSA-by-index call.
			keyType=11;
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}
			// Only 1024 and 2048 bits are accepted. As in loadRsaPubKey, this runs after the
			// service lookup.
			if (rsaBits != 1024 && rsaBits != 2048) {
				return -536674301;
			}

			result = iKeyManager.genRsaKeyPair(keyType, keyIndex, rsaBits, rsaKeyPair);
			// Only bit length, modulus and public exponent are transferred to the caller's object,
			// and only when the service returns 0. No private component is copied.
			if (result == 0) {
				rsaKeyPairType.setmBits(rsaKeyPair.getmBits());
				rsaKeyPairType.setmModulus(rsaKeyPair.getmModulus());
				rsaKeyPairType.setmPubExp(rsaKeyPair.getmPubExp());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Reads the public parts of the RSA key at keyIndex. keyType is overwritten with 11, so the
	 * argument is ignored.
	 */
	public int readRsaKey(int keyType, int keyIndex, RsaKeyPairType rsaKeyPairType) {
		if(ServiceManager.getDeviceModel()== ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		if (rsaKeyPairType == null) {
			return -536674301;
		}

		RsaKeyPair rsaKeyPair = new RsaKeyPair();

		try {
			keyType=11;
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}

			result = iKeyManager.readRsaKey(keyType, keyIndex, rsaKeyPair);
			// Copies the same three public fields as genRsaKeyPair; on failure rsaKeyPairType is
			// left untouched.
			if (result == 0) {
				rsaKeyPairType.setmBits(rsaKeyPair.getmBits());
				rsaKeyPairType.setmModulus(rsaKeyPair.getmModulus());
				rsaKeyPairType.setmPubExp(rsaKeyPair.getmPubExp());
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}




	/**
	 * Fetches the KCV of an installed key. keyType is forwarded unchanged here, unlike in the RSA
	 * methods.
	 */
	public int getKeyKCV(int keyType, int keyIndex, BytesTypeValue kcvBytesTypeValue) {
		if(ServiceManager.getDeviceModel()== ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		if (kcvBytesTypeValue == null) {
			return -536674301;
		}

		BytesValue bytesValue = new BytesValue();
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}

			result = iKeyManager.getKeyKCV(keyType, keyIndex, bytesValue);
			if (result == 0) {
				kcvBytesTypeValue.setData(bytesValue.getData());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Loads a full RSA key in CRT form (p, q, dp, dq, qinv) together with modulus and public
	 * exponent. None of the byte arrays is checked here; only bits must be a multiple of 8, and
	 * keyType is forced to 11.
	 */
	public int loadRsaKeyPair(int keyType, int keyIndex, int bits, byte[] modulus, int pubExp,byte[] p,byte[] q,byte[] dp,byte[] dq,byte[] qinv) {
		if(ServiceManager.getDeviceModel()== ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		keyType=11;
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}

			if(bits%8!=0 ) {
				return -536674301;
			}
			result = iKeyManager.loadRsaKeyPair(keyType,keyIndex, bits, modulus, pubExp,p,q,dp,dq,qinv);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Lists installed key indexes into the caller's IntArrayTypeValue. maxKeyNum is forwarded with
	 * no range check.
	 */
	public int getInstalledKey(int maxKeyNum, IntArrayTypeValue keyIndex) {
		if(ServiceManager.getDeviceModel()== ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;

		if (keyIndex == null) {
			return -536674301;
		}

		IntArrayValue intArrayValue = new IntArrayValue();

		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}
			result = iKeyManager.getInstalledKey(maxKeyNum, intArrayValue);

			if (result == 0) {
				// The service's int array is stored in the caller's holder only when the call
				// returns 0.
				keyIndex.setmData(intArrayValue.getmData());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Runs the service's RSA public-key operation with the key at keyindex. keyusage is forced to
	 * 11, and padding is forwarded unchanged.
	 */
	public int rsaEncryptByIndex(int keyusage, int keyindex, byte[] data, int datalen, int padding, BytesTypeValue resultBytesTypeValue) {
		if(ServiceManager.getDeviceModel()==ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		if (resultBytesTypeValue == null) {
			return -536674301;
		}
		// data must be non-empty and datalen non-zero. datalen is not compared with data.length.
		if (data == null || data.length == 0) {
			return -536674301;
		} else if (datalen == 0) {
			return -536674301;
		}
		BytesValue bytesValue = new BytesValue();
		try {
			keyusage=11;
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}
			result = iKeyManager.rsaEncryptByIndex(keyusage, keyindex, data, datalen, padding, bytesValue);
			if (result == 0) {
				resultBytesTypeValue.setData(bytesValue.getData());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Private-key counterpart of rsaEncryptByIndex with the same checks. rsaSingByIndex also
	 * reaches this service method directly, with a block it has already padded itself.
	 */
	public int rsaDecryptByIndex(int keyusage, int keyindex, byte[] data, int datalen, int padding, BytesTypeValue resultBytesTypeValue) {
		if(ServiceManager.getDeviceModel()==ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		if (resultBytesTypeValue == null) {
			return -536674301;
		}
		if (data == null || data.length == 0) {
			return -536674301;
		} else if (datalen == 0) {
			return -536674301;
		}
		BytesValue bytesValue = new BytesValue();
		try {
			keyusage=11;
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}
			result = iKeyManager.rsaDecryptByIndex(keyusage, keyindex, data, datalen, padding, bytesValue);
			if (result == 0) {
				resultBytesTypeValue.setData(bytesValue.getData());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Makes the same service call as rsaEncryptByIndex but skips the data and length checks, so
	 * null or empty data is forwarded to the service.
	 */
	public int rsaPublicKeyOperationByIndex(int keyusage, int keyindex, byte[] data, int datalen, int padding, BytesTypeValue resultBytesTypeValue) {
		if(ServiceManager.getDeviceModel()==ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		if (resultBytesTypeValue == null) {
			return -536674301;
		}
		BytesValue bytesValue = new BytesValue();
		try {
			keyusage=11;
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}
			result = iKeyManager.rsaEncryptByIndex(keyusage, keyindex, data, datalen, padding, bytesValue);
			if (result == 0) {
				resultBytesTypeValue.setData(bytesValue.getData());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Makes the same service call as rsaDecryptByIndex, without its input checks; only the output
	 * holder is required.
	 */
	public int rsaPrivateKeyOperationByIndex(int keyusage, int keyindex, byte[] data, int datalen, int padding, BytesTypeValue resultBytesTypeValue) {
		if(ServiceManager.getDeviceModel()==ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		if (resultBytesTypeValue == null) {
			return -536674301;
		}
		BytesValue bytesValue = new BytesValue();
		try {
			keyusage=11;
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}
			result = iKeyManager.rsaDecryptByIndex(keyusage, keyindex, data, datalen, padding, bytesValue);
			if (result == 0) {
				resultBytesTypeValue.setData(bytesValue.getData());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/* DER prefix of the DigestInfo for SHA-1 */
	private byte[] ASN1_HASH_SHA1 = new byte[]{0x30, 0x21, 0x30, 0x09, 0x06,
			0x05, 0x2B, 0x0E, 0x03, 0x02, 0x1A, 0x05, 0x00, 0x04, 0x14};

	/* DER prefix of the DigestInfo for SHA-256 */
	private byte[] ASN1_HASH_SHA256 = new byte[]{0x30, 0x31, 0x30, 0x0D, 0x06, 0x09,
			0x60, (byte)0x86, 0x48,  0x01, 0x65, 0x03, 0x04 , 0x02 , 0x01 , 0x05 , 0x00 , 0x04 , 0x20};

	/**
	 * Builds a PKCS#1 v1.5 type 1 block for a SHA-1 or SHA-256 digest in Java, then has the
	 * service apply the private key at keyindex to it. Unlike most methods here, it has no
	 * device-model check.
	 */
	public int rsaSingByIndex(int keyindex, int typeid, byte[] digest, int padding, BytesTypeValue resultBytesTypeValue) {
		int result = -536674302;
		if (resultBytesTypeValue == null) {
			return -536674301;
		}
		BytesValue bytesValue = new BytesValue();
		try {
			int nb_pad = 0;
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}

			// padding must be 2, and typeid must be 1 (the SHA-1 branch) or 4 (handled by the
			// SHA-256 branch); any other value is a parameter error.
			if((padding!= 2) ||((typeid != 1)&&(typeid != 4))){
				return -536674301;
			}
			RsaKeyPair rsaKeyPair=new RsaKeyPair();
			// The key is read first to learn its bit length, which fixes the block size. A failure
			// code from this read is returned as is.
			int ret = iKeyManager.readRsaKey(11, keyindex, rsaKeyPair);
			if(ret!=0){
				return ret;
			}

			// 256 bytes is exactly the block size of a 2048-bit key. Only the first data_offset
			// bytes are sent to the service.
			byte[] data = new byte[256];
			if (typeid == 1) {
				// Pad count = key bytes - 3 framing bytes (00, 01, 00) - 35, the 15-byte SHA-1
				// prefix plus the 20-byte digest. A 2048-bit key gives 256 - 3 - 35 = 218.
				nb_pad = rsaKeyPair.getmBits()/8 - 3 - 35;

				if (digest.length != 20) {
					return -536674301;
				}

			} else    /* SIG_RSA_SHA256 */ {
				// Here 51 is the 19-byte SHA-256 prefix plus the 32-byte digest. A 2048-bit key
				// gives 256 - 3 - 51 = 202, and a 1024-bit key gives 128 - 54 = 74.
				nb_pad = rsaKeyPair.getmBits()/8 - 3 - 51;

				if (digest.length != 32) {
					return -536674301;
				}
			}
			// At least 8 bytes of 0xFF padding are required. For example, a 512-bit key with
			// SHA-256 gives 64 - 54 = 10 and passes, while 480 bits gives 60 - 54 = 6 and is
			// rejected.
			if (nb_pad < 8) {
				return -536674301;
			}

			/*
                 * PKCS#1 v1.5 block type 1:
                 * 0x00 0x01, nb_pad bytes of 0xFF, 0x00, then DigestInfo prefix and digest
                 * */
			int data_offset = 0;
			// The block is written left to right. data_offset ends equal to the key's byte length;
			// for SHA-256 with 2048 bits, 2 + 202 + 1 + 19 + 32 = 256.
			data[data_offset++] = 0x00;
			data[data_offset++] = 0x01;
			for (int i = 0; i < nb_pad; i++) {
				data[data_offset++] = (byte) 0xFF;
			}
			data[data_offset++] = 0x00;

			// The digest length was already checked against the chosen hash, so each branch copies
			// a fixed number of bytes: 15 + 20 for SHA-1, 19 + 32 for SHA-256.
			if (typeid == 1) {
				System.arraycopy(ASN1_HASH_SHA1, 0, data, data_offset, ASN1_HASH_SHA1.length);
				data_offset += ASN1_HASH_SHA1.length;
				System.arraycopy(digest, 0, data, data_offset, digest.length);
				data_offset += digest.length;
			} else {
				System.arraycopy(ASN1_HASH_SHA256, 0, data, data_offset, ASN1_HASH_SHA256.length);
				data_offset += ASN1_HASH_SHA256.length;
				System.arraycopy(digest, 0, data, data_offset, digest.length);
				data_offset += digest.length;
			}
			// The padded block goes to the private-key operation with a fixed padding argument of
			// 1, not the caller's padding value.
			result = iKeyManager.rsaDecryptByIndex(11, keyindex, data, data_offset, 1, bytesValue);
			if (result == 0) {
				resultBytesTypeValue.setData(bytesValue.getData());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Has the service apply the public key at keyindex to the signature, then parses the recovered
	 * PKCS#1 v1.5 type 1 block in Java and compares its prefix and digest with the expected ones.
	 * It returns 0 only on a full match, and every mismatch gives the parameter error.
	 */
	public int rsaVerifyByIndex(int keyindex, int typeid, byte[] digest, byte[] signatureMsg, int signatureMsgLen, int padding) {
		int result = -536674302;
		BytesValue bytesValue = new BytesValue();
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}

			// Same padding and typeid rule as rsaSingByIndex: padding 2, typeid 1 for SHA-1 or 4
			// for SHA-256.
			if((padding!= 2) ||((typeid != 1)&&(typeid != 4))){
				return -536674301;
			}


			// Recovery uses the service's public-key operation with the same fixed padding
			// argument of 1 used when signing. A non-zero code is returned unchanged.
			result= iKeyManager.rsaEncryptByIndex(11, keyindex, signatureMsg, signatureMsgLen, 1, bytesValue);
			if(result!=0){
				return result;
			}

			int nb_pad = 0;
			byte[] ansSHA1 = new byte[15];
			byte[] ansSHA256 = new byte[19];
			byte[] digestSHA1 = new byte[20];
			byte[] digestSHA256 = new byte[32];

			// The first two bytes must be 00 01. The empty statement means the check passed and
			// the method goes on.
			if(bytesValue.getData()[0]==0x00 && bytesValue.getData() [1] == 0x01){
				;
			} else{
				return -536674301;
			}

			if (typeid == 1) {
				// The pad count is taken from the length of the recovered data, not from the key
				// size. A 256-byte result with SHA-1 gives 256 - 38 = 218.
				nb_pad = bytesValue.getData().length - 3 - 35;

				if (digest.length != 20) {
					return -536674301;
				}

			} else    /* SIG_RSA_SHA256 */ {
				nb_pad = bytesValue.getData().length - 3 - 51;

				if (digest.length != 32) {
					return -536674301;
				}
			}
			// The byte right after the padding, at index nb_pad + 2, must be the 00 separator. For
			// 2048 bits and SHA-256 that is index 204.
			if (nb_pad < 8 || bytesValue.getData()[nb_pad+2]!=0x00) {
				return -536674301;
			}

			// Every byte from index 2 through nb_pad + 1 must be 0xFF; the first byte that differs
			// ends the check.
			for(int i=0;i<nb_pad;i++)
			{
				if(bytesValue.getData()[2+i]!=(byte) 0xFF)
				{
					return -536674301;
				}
			}

			if (typeid == 1) {
				// The SHA-1 prefix starts at 3 + nb_pad and the digest at 18 + nb_pad (3 plus 15
				// prefix bytes). With nb_pad 218 these are 221 and 236, and 236 + 20 = 256 closes
				// the block.
				System.arraycopy(bytesValue.getData(), 3+nb_pad, ansSHA1, 0, ansSHA1.length);
				if(!(Arrays.equals(ASN1_HASH_SHA1,ansSHA1))){
					return -536674301;
				}
				System.arraycopy(bytesValue.getData(), 18+nb_pad, digestSHA1, 0, digestSHA1.length);
				if(!(Arrays.equals(digestSHA1,digest))){
					return -536674301;
				}else{
					return 0;
				}
			} else{
				// For SHA-256 the prefix starts at 3 + nb_pad and the digest at 22 + nb_pad (3
				// plus 19). With nb_pad 202 these are 205 and 224, and 224 + 32 = 256.
				System.arraycopy(bytesValue.getData(), 3+nb_pad, ansSHA256, 0, ansSHA256.length);
				if(!(Arrays.equals(ASN1_HASH_SHA256,ansSHA256))){
					return -536674301;
				}
				System.arraycopy(bytesValue.getData(), 22+nb_pad, digestSHA256, 0, digestSHA256.length);
				if(!(Arrays.equals(digestSHA256,digest))){
					return -536674301;
				}else{
					return 0;
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Symmetric encryption with a stored key. Key type, usage, mode, IV and padding are all
	 * forwarded unchanged, and the IV is not checked here.
	 */
	public int symEncryptByIndex(int keyType, int keyIndex, int keyUsage, int algMode, byte[] initVector, int vectorLen, byte[] data,
								 int dataLen, int padding, BytesTypeValue resultBytesTypeValue) {
		if(ServiceManager.getDeviceModel()==ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		if (resultBytesTypeValue == null) {
			return -536674301;
		}
		if (data == null || data.length == 0) {
			return -536674301;
		} else if (dataLen == 0) {
			return -536674301;
		}
		BytesValue bytesValue = new BytesValue();
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}

			result = iKeyManager.symEncryptByIndex(keyType, keyIndex, keyUsage, algMode, initVector, vectorLen, data, dataLen, padding, bytesValue);

			if (result == 0) {
				resultBytesTypeValue.setData(bytesValue.getData());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Mirror of symEncryptByIndex that calls the service's decrypt, with the same checks and the
	 * same copy-on-success rule.
	 */
	public int symDecryptByIndex(int keyType, int keyIndex, int keyUsage, int algMode, byte[] initVector, int vectorLen, byte[] data,
								 int dataLen, int padding, BytesTypeValue resultBytesTypeValue) {
		if(ServiceManager.getDeviceModel()==ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		if (resultBytesTypeValue == null) {
			return -536674301;
		}
		if (data == null || data.length == 0) {
			return -536674301;
		} else if (dataLen == 0) {
			return -536674301;
		}
		BytesValue bytesValue = new BytesValue();
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}

			result = iKeyManager.symDecryptByIndex(keyType, keyIndex, keyUsage, algMode, initVector, vectorLen, data, dataLen, padding, bytesValue);

			if (result == 0) {
				resultBytesTypeValue.setData(bytesValue.getData());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Computes a MAC with a stored key. mode and macType are forwarded unchanged, and the MAC is
	 * copied out only on success.
	 */
	public int macByIndex(int keyType, int keyIndex, int keyUsage, byte[] initVector, int vectorLen, byte[] data,
						  int dataLen, int mode, int macType, BytesTypeValue macBytesTypeValue) {
		if(ServiceManager.getDeviceModel()==ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		if (macBytesTypeValue == null) {
			return -536674301;
		}
		if (data == null || data.length == 0) {
			return -536674301;
		} else if (dataLen == 0) {
			return -536674301;
		}

		BytesValue bytesValue = new BytesValue();
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}
			result = iKeyManager.macByIndex(keyType, keyIndex, keyUsage, initVector, vectorLen, data, dataLen, mode, macType, bytesValue);

			if (result == 0) {
				macBytesTypeValue.setData(bytesValue.getData());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sets the key group name on the service. groupName is forwarded without a null or empty
	 * check, and only the return code comes back.
	 */
	public int setKeyGroupName(String groupName) {
		if(ServiceManager.getDeviceModel()==ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}
			result = iKeyManager.setKeyGroupName(groupName);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Deprecated load in which the caller supplies an expected KCV and its length instead of
	 * receiving one. kcv, kcvLen and the packed protective value are forwarded unchecked.
	 */
	@Deprecated
	public int loadSymKeyWithKCV(int keyType, int keyIndex, int alg, int protectKeyTypeAndIndex, byte[] keyData, int keyDataLen,
						 byte[] kcv, int kcvLen) {
		if(ServiceManager.getDeviceModel()==ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		if (keyData == null || keyData.length == 0) {
			return -536674301;
		} else if (keyDataLen == 0) {
			return -536674301;
		}
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}

			result = iKeyManager.loadSymKeyWithKCV(keyType, keyIndex, alg, protectKeyTypeAndIndex, keyData, keyDataLen, kcv, kcvLen);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Split-argument form of the KCV-supplied load. kcv is not checked, nothing is copied back,
	 * and the outcome is carried only by the return code.
	 */
	public int loadSymKeyWithKCV(int keyType, int keyIndex, int alg, int protectKeyType, int protectKeyIndex, byte[] keyData, int keyDataLen,
								   byte[] kcv, int kcvLen) {
		if(ServiceManager.getDeviceModel()==ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		if (keyData == null || keyData.length == 0) {
			return -536674301;
		} else if (keyDataLen == 0) {
			return -536674301;
		}
		int protectKeyTypeAndIndex = 0;
		try {
			// Same 0..15 and 0..255 ranges and the same packing as loadSymKey, checked inside the
			// try block.
			if (protectKeyIndex > 255 || protectKeyIndex < 0 || protectKeyType > 15 || protectKeyType < 0) {
				return -536674301;
			}
			protectKeyTypeAndIndex = protectKeyType << 8 | protectKeyIndex;
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}

			result = iKeyManager.loadSymKeyWithKCV(keyType, keyIndex, alg, protectKeyTypeAndIndex, keyData, keyDataLen, kcv, kcvLen);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Deletes one key. Any Exception is caught, so a runtime failure inside the call also leaves
	 * the internal-error code.
	 */
	public int deleteKeyByIndex(int keyType, int keyIndex) {
		if(ServiceManager.getDeviceModel()==ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;

		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}
			result = iKeyManager.deleteKeyByIndex(keyType,keyIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}
	/**
	 * Removes every key through one service call, with only the model and service checks in front
	 * of it.
	 */
	public int deleteAllKey() {
		if(ServiceManager.getDeviceModel()==ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}
			result = iKeyManager.deleteAllKey();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Removes all key groups in the same way; no argument is involved.
	 */
	public int deleteAllKeyGroup() {
		if(ServiceManager.getDeviceModel()==ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}
			result = iKeyManager.deleteAllKeyGroup();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the service's status code for the slot directly, with no output holder.
	 */
	public int getKeyStatus(int keyType,int keyIndex) {
		if(ServiceManager.getDeviceModel()==ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}
			result = iKeyManager.getKeyStatus(keyType,keyIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Loads a TR-31 block into the slot given by keyType and keyIndex, passing kbpkIndex to the
	 * service. kcvValue must be non-null whenever the load can succeed, because it is written
	 * without a check.
	 */
	public int loadTr31KeyByIndex(int keyType, int keyIndex, int kbpkIndex, byte[] tr31KeyBlock, int keyBlockDataLen,
								  BytesTypeValue kcvValue) {
		if(ServiceManager.getDeviceModel()==ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		// Only the block and its length are validated here; kbpkIndex, keyType and keyIndex go
		// through unchanged.
		if (tr31KeyBlock == null || tr31KeyBlock.length == 0) {
			return -536674301;
		} else if (keyBlockDataLen == 0) {
			return -536674301;
		}
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}
			BytesValue kcvBytesValue = new BytesValue();

			result = iKeyManager.loadTr31KeyByIndex(keyType,keyIndex,kbpkIndex,tr31KeyBlock,keyBlockDataLen,kcvBytesValue);
			if(result==0){
				kcvValue.setData(kcvBytesValue.getData());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Creates a fresh EC key pair on secp521r1 on every call with the default provider.
	 * exchangeKeyWithECDH uses it for the device side, so the host key must be on the same curve
	 * for the key agreement to work.
	 */
	private static KeyPair generateKeyPair() throws GeneralSecurityException {
		final ECGenParameterSpec ecSpec = new ECGenParameterSpec("secp521r1");
		final KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC");
		keyPairGenerator.initialize(ecSpec);
		return keyPairGenerator.generateKeyPair();
	}

	/**
	 * Signs input with SHA512withECDSA using the given private key and returns the encoded
	 * signature that Signature produces.
	 */
	private static byte[] sign(final PrivateKey ecPrivate, final byte[] input) throws GeneralSecurityException {
		final Signature signature = Signature.getInstance("SHA512withECDSA");
		signature.initSign(ecPrivate);
		signature.update(input);
		return signature.sign();
	}

	/**
	 * Counterpart of sign: returns true only if encSignature verifies over input under ecPublic. A
	 * malformed signature can raise SignatureException instead of returning false.
	 */
	private static boolean verify(final PublicKey ecPublic, final byte[] input, final byte[] encSignature) throws GeneralSecurityException {
		final Signature signature = Signature.getInstance("SHA512withECDSA");
		signature.initVerify(ecPublic);
		signature.update(input);
		return signature.verify(encSignature);
	}

	/*
	 * Checks the host's SHA256withECDSA signature over its public key and random, generates a
	 * device EC P-521 key pair and an 8-byte device random, derives a temporary KBPK as
	 * SHA-256(Z || 00000001 || hostRandom || deviceRandom) from the ECDH shared secret Z and
	 * loads it as KBPK into slot kbpkindex. The device public key, random and serial number
	 * are returned to the caller.
	 */
	public int exchangeKeyWithECDH(final byte[] hostPubKey, final byte[] hostRandom, final byte[] signature, int kbpkindex, int alg,
							 BytesTypeValue devicePubKey, BytesTypeValue deviceRandom, BytesTypeValue deviceSN) {
		try {
			// The model check sits inside the try, but nothing before it can throw.
			if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
				return 21;
			}
			// hostPubKey must be an X.509 SubjectPublicKeyInfo encoding of an EC key. A malformed
			// one raises InvalidKeySpecException, which the outer catch turns into the
			// internal-error code.
			final X509EncodedKeySpec keySpec = new X509EncodedKeySpec(hostPubKey);
			final KeyFactory keyFactory = KeyFactory.getInstance("EC");
			final PublicKey publicKey = keyFactory.generatePublic(keySpec);

			// Verify Signature
			final byte[] data = new byte[publicKey.getEncoded().length + 8];
			// The signed message is the re-encoded host key followed by exactly the first 8 bytes
			// of hostRandom. A hostRandom shorter than 8 bytes makes arraycopy throw, and that
			// exception is not caught here.
			System.arraycopy(publicKey.getEncoded(), 0, data, 0, publicKey.getEncoded().length);
			System.arraycopy(hostRandom, 0, data, publicKey.getEncoded().length, 8);

			Log.i("FTSDK", " ===> Step: Verify the signature");
			// The host signature is checked with SHA-256 ECDSA, not with the SHA-512 helpers
			// above. A false result ends the exchange with the parameter error before any device
			// key is made.
			final Signature verify = Signature.getInstance("SHA256withECDSA");
			verify.initVerify(publicKey);
			verify.update(data);
			boolean ret = verify.verify(signature);
			Log.d("FTSDK", " ==> Verify Result:" + ret);
			if (!ret) {
				return -536674301;
			}


			Log.i("FTSDK", " ===> Step: Generate Device EC P-521 keypair");
			final KeyPair ecKeyPair = generateKeyPair();
			final PrivateKey devicePrivateKey = ecKeyPair.getPrivate();
			final PublicKey devicePublicKey = ecKeyPair.getPublic();

			// The device public key is written to the caller's holder before the key agreement and
			// the key load, so it is filled even if a later step fails.
			devicePubKey.setData(devicePublicKey.getEncoded());
			Log.d("FTSDK", " ==> PublicKey:" + BytesUtils.bytesToString(devicePublicKey.getEncoded()));



			// 每次随机生成8个字节
			Log.i("FTSDK", " ===> Step: Generate 8-byte Host Random Token");
			// A new 8-byte value from SecureRandom on every call. It reaches the caller through
			// deviceRandom and also feeds the key derivation below.
			SecureRandom random = new SecureRandom();
			byte[] innerToken = new byte[8];
			random.nextBytes(innerToken);
			deviceRandom.setData(innerToken);
			Log.d("FTSDK", " ==> Random Token:" + BytesUtils.bytesToString(innerToken));


			Log.i("FTSDK", " ===> Step: SDK Calculate shared secret Z ");
			final KeyAgreement keyAgreement = KeyAgreement.getInstance("ECDH");
			keyAgreement.init(devicePrivateKey);
			keyAgreement.doPhase(publicKey, true);
			// The agreement runs in one phase, with the host key as the last phase. The encoded
			// form of the resulting SecretKey is used as Z.
			final SecretKey sharedSecret = keyAgreement.generateSecret("AES");


			Log.i("FTSDK", " ===> Step: SDK Create keying input and derive an AES-256 key");
			// Create keying input and derive AES-256 keys
			final byte[] input = new byte[sharedSecret.getEncoded().length + 4 + 8 + 8];
			int offset = 0;
			System.arraycopy(sharedSecret.getEncoded(), offset, input, 0, sharedSecret.getEncoded().length);
			offset += sharedSecret.getEncoded().length;
			System.arraycopy(BytesUtils.hexStringToBytes("00000001"), 0, input, offset, 4);
			offset += 4;
			System.arraycopy(hostRandom, 0, input, 0 + offset, 8);
			offset += 8;
			System.arraycopy(innerToken, 0, input, 0 + offset, 8);
			final MessageDigest md = MessageDigest.getInstance("SHA-256");
			// The SHA-256 digest is always 32 bytes, enough for every key length chosen below.
			byte[] tmpKey = md.digest(input);

			Log.v("FTSDK", " ===> SDK Send:PublicKey + Token + SN");
			IDevice iDevice = null;
			// The binder service is reached only here; all earlier steps run locally.
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			try {
				// A RemoteException from getDevice is printed and leaves iDevice null, which then
				// returns the service-unavailable code.
				iDevice = IDevice.Stub.asInterface(iServiceManager.getDevice());
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			if (iDevice == null) {
				return -536674303;
			}
			try {
				// The serial number string becomes bytes in the platform default charset. A
				// RemoteException here is printed, and the exchange continues without setting
				// deviceSN.
				deviceSN.setData(iDevice.getSerialNumber().getBytes());
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			/************* Load TempKey *******************/
			BytesTypeValue kcvBytesTypeValue = new BytesTypeValue();
			// The key length defaults to 32 and is narrowed by alg: 2 or 4 give 16, 3 or 5 give
			// 24, and 6 or any other value keep 32. For alg 3, only the first 24 of the 32 digest
			// bytes are declared as key data.
			int keylen = 32;
			switch (alg) {
				case 2:
				case 4:
					keylen = 16;
					break;
				case 3:
				case 5:
					keylen = 24;
					break;
				case 6:
					keylen = 32;
					break;
			}

			// Loads the digest at kbpkindex as key type 9 with protective type 0 and index 0,
			// which pack to 0. The split loadSymKey overload runs its own model and argument
			// checks again.
			int iRet = loadSymKey(9, kbpkindex, alg, 0, 0, tmpKey, keylen, kcvBytesTypeValue);
			if (iRet == 0) {
				Log.e("FTSDK", " ==> loadSymKey(KBPK)  Success \n");
			} else {
				Log.e("FTSDK", String.format(" ==> loadSymKey(KBPK) fail errCode =0x%x\n", iRet));
				return iRet;
			}
			// 0 means the key load succeeded; a load error code has already been returned above,
			// and a crypto failure falls through to the internal-error code.
			return 0;
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return -536674302;
	}

	/**
	 * @param keyType not used; the key is always loaded as DUKPT key type (0x01)
	 * @param keyIndex key index
	 * @param alg algorithm, certain algorithms are supported on certain models currently, and must be used strictly corresponding to the models
	 *                <html>
	 *                <table border="1" width="99%">
	 *                <tr>
	 *                <td bgcolor="C0C0C0">Model</td>
	 *                <td bgcolor="C0C0C0">Algorithm</td>
	 *                </tr>
	 *                <tr>
	 *                <td>all models</td>
	 *                <td>ALGORITHM_DATA_ENCRYPT_GM
	 *                or ALGORITHM_MAC_GM</td>
	 *                </tr>
	 *                <tr>
	 *                <td>F2300/F2800/F921C</td>
	 *                <td>ALGORITHM_EMV_EC</td>
	 *                </tr>
	 *                <tr>
	 *                <td>all models</td>
	 *                <td>ALGORITHM_EMV_ENC</td>
	 *                </tr>
	 *                <tr>
	 *                <td>all models</td>
	 *                <td>ALGORITHM_3DES_KBPK or ALGORITHM_3DES_KEK or ALGORITHM_3DES_MAC
	 *                ALGORITHM_DATA_ENCRYPT or ALGORITHM_3DES_PIN</td>
	 *                </tr>
	 *                <tr>
	 *                <td>F21-1B(CAT1)</td>
	 *                <td>ALGORITHM_DATA_ENCRYPT_AES_128_EBC</td>
	 *                </tr>
	 *                <tr>
	 *                <td>F21-1B(CAT1)</td>
	 *                <td>ALGORITHM_DATA_ENCRYPT_AES_192_EBC</td>
	 *                </tr>
	 *                <tr>
	 *                <td>F21-1B(CAT1)</td>
	 *                <td>ALGORITHM_DATA_ENCRYPT_AES_256_EBC</td>
	 *                </tr>
	 *                </table>
	 *                </html>
	 * @param protectKeyType protective key type (0-15)
	 *                <html>
	 *                <table border="1" width="99%">
	 *                <tr>
	 *                <td bgcolor="C0C0C0">KEY_TYPE_XXXX</td>
	 *                <td bgcolor="C0C0C0">value</td>
	 *                </tr>
	 *                <tr>
	 *                <td>DEK</td>
	 *                <td>0x01</td>
	 *                </tr>
	 *                <tr>
	 *                <td>MAC</td>
	 *                <td>0x02</td>
	 *                </tr>
	 *                <tr>
	 *                <td>PIK</td>
	 *                <td>0x03</td>
	 *                </tr>
	 *                <tr>
	 *                <td>KEK</td>
	 *                <td>0x04</td>
	 *                </tr>
	 *                <tr>
	 *                <td>PRIMARY_DEK</td>
	 *                <td>0x05</td>
	 *                </tr>
	 *                <tr>
	 *                <td>KBPK</td>
	 *                <td>0x09</td>
	 *                </tr>
	 *                </table>
	 *                </html>
	 * @param protectKeyIndex protective key index (0-255)
	 * @param ipekData         ipek/bdk key ciphertext
	 * @param iKsnData        ksn, must be 12 bytes; the last four bytes are set to 00000001
	 * @param kcvBytesTypeValue       return KCV
	 * @return code
	 * <html>
	 * <table border="1" width="99%">
	 * <tr>
	 * <td bgcolor="C0C0C0">return value</td>
	 * <td bgcolor="C0C0C0">describe</td>
	 * <td bgcolor="C0C0C0">action</td>
	 * </tr>
	 * <tr>
	 * <td>0</td>
	 * <td>Load key successfully</td>
	 * <td/>
	 * </tr>
	 * <tr>
	 * <td>-536674302(ERR_SDK_INTERNAL)</td>
	 * <td>SDK internal error</td>
	 * <td/>
	 * </tr>
	 * <tr>
	 * <td>-536674303</td>
	 * <td>service not available</td>
	 * <td/>
	 * </tr>
	 * <tr>
	 * <td>-536674301(ERR_PARAM)</td>
	 * <td>parameter error</td>
	 * <td/>
	 * </tr>
	 * <tr>
	 * <td>21</td>
	 * <td>not supported on this device model</td>
	 * <td/>
	 * </tr>
	 * </table>
	 * </html>
	 */
	public int loadDukptAES(int keyType, int keyIndex, int alg, int protectKeyType,
						 int protectKeyIndex, byte[] ipekData, byte[] iKsnData, BytesTypeValue kcvBytesTypeValue) {
		// The caller's keyType is never read; the service always receives the local key type 1
		// declared below.
		if(ServiceManager.getDeviceModel()== ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		if (kcvBytesTypeValue == null) {
			return -536674301;
		}
		if (ipekData == null || ipekData.length == 0) {
			return -536674301;
		}
		if (iKsnData == null || iKsnData.length == 0) {
			return -536674301;
		}

		BytesValue bytesValue = new BytesValue();
		try {
			int keyType1 = 1;//注入DUKPT类型的Key
			if (protectKeyIndex > 255 || protectKeyIndex < 0 || protectKeyType > 15 || protectKeyType < 0) {
				return -536674301;
			}
			int protectKeyTypeAndIndex = protectKeyType << 8 | protectKeyIndex;
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());

			if (iKeyManager == null) {
				return -536674303;
			}
			// The KSN must be exactly 12 bytes. This runs after the service lookup, so an
			// unavailable service is reported first.
			if (iKsnData.length != 12) {
				return -536674301;
			}

			// The caller's array is changed before the call, so its last four bytes stay 00 00 00
			// 01 even if the load fails.
			iKsnData[8] = 0;
			iKsnData[9] = 0;
			iKsnData[10] = 0;
			iKsnData[11] = 1;
			result = iKeyManager.loadDukptAES(keyType1, keyIndex, alg, protectKeyTypeAndIndex, ipekData, iKsnData, bytesValue);
			if (result == 0) {
				kcvBytesTypeValue.setData(bytesValue.getData());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same checks and KSN rewrite as loadDukptAES, but the caller passes kcv and kcvLen in and
	 * nothing is copied back. keyType is ignored here as well.
	 */
	public int loadDukptAES_WithKCV(int keyType, int keyIndex, int alg, int protectKeyType,
							int protectKeyIndex, byte[] ipekData, byte[] iKsnData, byte[] kcv, int kcvLen) {
		if(ServiceManager.getDeviceModel()== ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		if (ipekData == null || ipekData.length == 0) {
			return -536674301;
		}
		if (iKsnData == null || iKsnData.length == 0) {
			return -536674301;
		}

		try {
			int keyType1 = 1;//注入DUKPT类型的Key
			if (protectKeyIndex > 255 || protectKeyIndex < 0 || protectKeyType > 15 || protectKeyType < 0) {
				return -536674301;
			}
			int protectKeyTypeAndIndex = protectKeyType << 8 | protectKeyIndex;
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());

			if (iKeyManager == null) {
				return -536674303;
			}
			if (iKsnData.length != 12) {
				return -536674301;
			}

			// Same in-place rewrite of bytes 8..11 as loadDukptAES, done before the service call.
			iKsnData[8] = 0;
			iKsnData[9] = 0;
			iKsnData[10] = 0;
			iKsnData[11] = 1;
			result = iKeyManager.loadDukptAES_WithKCV(keyType1, keyIndex, alg, protectKeyTypeAndIndex, ipekData, iKsnData, kcv, kcvLen);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Reads the KSN of an AES DUKPT slot. Unlike exportDukptKsn, it has no key type argument at
	 * all.
	 */
	public int DukptAES_exportKsn(int dukptIndex, BytesTypeValue ksnBytesTypeValue) {
		if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
			return 21;
		}
		int result = -536674302;
		if (ksnBytesTypeValue == null) {
			return -536674301;
		}

		BytesValue bytesValue = new BytesValue();
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());

			if (iKeyManager == null) {
				return -536674303;
			}

			result = iKeyManager.DukptAES_exportKsn(dukptIndex, bytesValue);
			if (result == 0) {
				ksnBytesTypeValue.setData(bytesValue.getData());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	public int DukptAES_EncryptByIndex(int keyType, int keyIndex, int keyUsage, int workingKeyAlg, int algMode, byte[] initVector, int vectorLen, byte[] data,
										 int dataLen, int paddingMode, BytesTypeValue resultBytesTypeValue) {
		if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
			return 21;
		}
		int result = -536674302;
		if (resultBytesTypeValue == null) {
			return -536674301;
		}
		if (data == null || data.length == 0) {
			return -536674301;
		} else if (dataLen == 0) {
			return -536674301;
		}
		BytesValue bytesValue = new BytesValue();
		// keyType is overwritten with 1 before the try, so every AES DUKPT encryption uses key
		// type 1 whatever the caller passes.
		keyType = 1;
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}

			result = iKeyManager.DukptAES_EncryptByIndex(keyType, keyIndex, keyUsage, workingKeyAlg, algMode, initVector, vectorLen, data, dataLen, paddingMode, bytesValue);
			if (result == 0) {
				resultBytesTypeValue.setData(bytesValue.getData());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	public int DukptAES_DecryptByIndex(int keyType, int keyIndex, int keyUsage, int workingKeyAlg, int algMode, byte[] initVector, int vectorLen, byte[] data,
										int dataLen, int paddingMode, BytesTypeValue resultBytesTypeValue) {
		if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
			return 21;
		}
		int result = -536674302;
		if (resultBytesTypeValue == null) {
			return -536674301;
		}
		if (data == null || data.length == 0) {
			return -536674301;
		} else if (dataLen == 0) {
			return -536674301;
		}
		BytesValue bytesValue = new BytesValue();
		// Same forced key type 1 as the encrypt path; the other arguments are forwarded unchanged.
		keyType = 1;
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}

			result = iKeyManager.DukptAES_DecryptByIndex(keyType, keyIndex, keyUsage, workingKeyAlg, algMode, initVector, vectorLen, data, dataLen, paddingMode, bytesValue);
			if (result == 0) {
				resultBytesTypeValue.setData(bytesValue.getData());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	public int DukptAES_macByIndex(int keyType, int keyIndex, int keyUsage, int workingKeyAlg, byte[] initVector, int vectorLen, byte[] data,
							  int dataLen, int mode, BytesTypeValue macBytesTypeValue) {
		if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
			return 21;
		}
		int result = -536674302;
		if (macBytesTypeValue == null) {
			return -536674301;
		}
		if (data == null || data.length == 0) {
			return -536674301;
		} else if (dataLen == 0) {
			return -536674301;
		}

		BytesValue bytesValue = new BytesValue();
		// The AES DUKPT MAC also forces key type 1, and it copies the MAC out only on success.
		keyType = 1;
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}
			result = iKeyManager.DukptAES_macByIndex(keyType, keyIndex, keyUsage, workingKeyAlg, initVector, vectorLen, data, dataLen, mode, bytesValue);
			if (result == 0) {
				macBytesTypeValue.setData(bytesValue.getData());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Loads a symmetric key that arrives encrypted under the RSA key at rsaKeyIndex. Only keyData
	 * is checked; the KSN, KCV and mode are forwarded as given.
	 */
	public int loadRsaEncryptedSymKey(int keyType, int keyIndex, int alg, int rsaKeyIndex, byte[] iKsnData, int ksnLen,
							   byte[] keyData, int keyDataLen, byte[] kcv, int kcvLen, int mode) {
		if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
			return 21;
		}
		int result = -536674302;
		if (keyData == null || keyData.length == 0) {
			return -536674301;
		} else if (keyDataLen == 0) {
			return -536674301;
		}
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}
			result = iKeyManager.loadRsaEncryptedSymKey(keyType, keyIndex, alg, rsaKeyIndex, iKsnData, ksnLen, keyData, keyDataLen, kcv, kcvLen, mode);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Forwards a ciphertext key along with an RSA public key given as modulus and exponent.
	 * resultBytesValue must be non-null whenever the service can succeed, because it is written
	 * without a check.
	 */
	public int reEncryptSymKey(int ProtectKeyType ,int ProtectKeyIndex,int TargetKeyAlg, byte[] ctKeyData,
						 int ctKeyDataLen, byte[] modulus, int modulusLen, int pubExp, BytesTypeValue resultBytesValue ,int Flag) {
		if ((ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) ) {
			return 21;
		}

		int result = -536674302;
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}
			BytesValue bytesValue = new BytesValue();
			result = iKeyManager.ReEncryptSymKey(ProtectKeyType, ProtectKeyIndex,TargetKeyAlg, ctKeyData, ctKeyDataLen, modulus, modulusLen, pubExp, bytesValue,Flag);
			if (result == 0) {
				resultBytesValue.setData(bytesValue.getData());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Passes every array straight to the service and copies nothing back itself. A RemoteException
	 * from the service call is caught and printed here, leaving the internal-error code.
	 */
	public int GenerateAndExportIpek(int KeyIndex, byte[] KSN, int KSNLen, byte[] Modulus, int ModulusLen,int PubExp,byte[] EncryptedKey, int[] EncryptedKeyLen, byte[] KCV,int KCVLen,int Flag) throws RemoteException {

		if ((ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) ) {
			return 21;
		}

		int result = -536674302;
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}
			BytesValue bytesValue = new BytesValue();

			result = iKeyManager.GenerateAndExportIpek(KeyIndex, KSN, KSNLen, Modulus, ModulusLen, PubExp, EncryptedKey, EncryptedKeyLen, KCV,KCVLen,Flag);

		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * 公钥格式DER编码
	 * @param keyType 未使用, 固定使用RSA公钥类型
	 * @param keyIndex key索引
	 * @param DERModulusType 2:模数前补一个0x00; 其他值:不补
	 * @param bytesTypeValue DER编码模数和指数
	 * @return int
	 */
	public int getRSAPublicKeyWithDEREncoded(int keyType, int keyIndex, int DERModulusType, BytesTypeValue bytesTypeValue) {
		if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
			return 21;
		}

		int result = -536674302;
		RsaKeyPair rsaKeyPair = new RsaKeyPair();

		try {
			keyType = 11;
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}

			// Reads the stored RSA public parts, then builds SEQUENCE { INTEGER modulus, INTEGER
			// exponent } by hand. On a non-zero read, the holder is left untouched.
			result = iKeyManager.readRsaKey(keyType, keyIndex, rsaKeyPair);
			if (result == 0) {
				byte[] publicModulus = rsaKeyPair.getmModulus();
				int intDERModulusType = 0;
				//intDERModulusType为0，说明后面模数里面前不需要补代码为0x00的项
				if (DERModulusType == 2)
				//intDERModulusType为1，说明后面模数里面前需要补代码为0x00的项1个
					intDERModulusType = 1;
				//后面代码把intDERModulusType这个值加到模数的拷贝位置上

				//先获得模数的长度
				int mBits = rsaKeyPair.getmBits();
				// The modulus length comes from the bit count, not the array length, so a 2048-bit
				// key copies exactly 256 modulus bytes.
				int publicModulusLen = mBits / 8;

				byte[] bytes = null;
				int all02DataLen = 0;
				// The header form depends on the modulus length alone: below 128 a one-byte
				// length, 128..255 the 0x81 form, above 255 the 0x82 form. The length written
				// includes the optional leading zero.
				if (publicModulusLen < 128) {
					//先设置长度只有2个字节
					bytes = new byte[publicModulusLen + 2 + intDERModulusType];
					bytes[0] = 0x02;   //整数类型
					bytes[1] = (byte) (publicModulusLen + intDERModulusType);  //这个数代表模数的长度
					// With the leading zero requested, the copy starts one byte later, and the
					// skipped byte stays 0 because new arrays are zero-filled. For example, a
					// 512-bit key gives 02 41 00 followed by 64 modulus bytes.
					System.arraycopy(rsaKeyPair.getmModulus(), 0, bytes, 2 + intDERModulusType, publicModulusLen);

				}
				if (publicModulusLen >= 128) {
					if (publicModulusLen <= 255) {
						//先设置长度只有3个字节
						bytes = new byte[publicModulusLen + 3 + intDERModulusType];
						bytes[0] = 0x02;   //整数类型
						bytes[1] = (byte) 0x81;  //标识后一位表示长度
						bytes[2] = (byte) (publicModulusLen + intDERModulusType);  //这个数代表模数的长度
						// A 1024-bit key with the leading zero gives 02 81 81 00, then 128 modulus
						// bytes: a 132-byte INTEGER.
						System.arraycopy(rsaKeyPair.getmModulus(), 0, bytes, 3 + intDERModulusType, publicModulusLen);
					}
					if (publicModulusLen > 255) {
						//先设置长度只有4个字节
						bytes = new byte[publicModulusLen + 4 + intDERModulusType];
						bytes[0] = 0x02;   //整数类型
						bytes[1] = (byte) 0x82;  //标识后两位表示长度
						bytes[2] = (byte) ((publicModulusLen + intDERModulusType) >> 8);  //这个数代表模数的长度前字节
						bytes[3] = (byte) (publicModulusLen + intDERModulusType);  //这个数代表模数的长度后字节
						// A 2048-bit key with the leading zero gives 02 82 01 01 00, then 256
						// modulus bytes: 261 bytes in all.
						System.arraycopy(rsaKeyPair.getmModulus(), 0, bytes, 4 + intDERModulusType, publicModulusLen);
					}
				}

				// The hex string is left-padded to an even length so that hexStringToBytes gets
				// whole bytes. For example, 65537 gives 10001, then 010001, encoded as 02 03 01 00
				// 01.
				String sixteen = Integer.toHexString(rsaKeyPair.getmPubExp());
				if (sixteen.length() % 2 != 0)
					sixteen = "0" + sixteen;

				byte[] pubExpTwoData = BytesUtils.hexStringToBytes(sixteen);
				byte[] pubExpByte = new byte[pubExpTwoData.length + 2];
				pubExpByte[0] = 0x02;   //整数类型
				pubExpByte[1] = (byte) pubExpTwoData.length;  //这个数代表指数的长度
				System.arraycopy(pubExpTwoData, 0, pubExpByte, 2, pubExpTwoData.length);

				// The modulus INTEGER followed by the exponent INTEGER forms the SEQUENCE content.
				byte[] all02Data = new byte[bytes.length + pubExpByte.length];
				System.arraycopy(bytes, 0, all02Data, 0, bytes.length);
				System.arraycopy(pubExpByte, 0, all02Data, bytes.length, pubExpByte.length);

				//最后加上SEQUENCE头
				all02DataLen = all02Data.length;
				byte[] allData = null;
				// The SEQUENCE header uses the same three length forms. For 2048 bits with the
				// leading zero and exponent 65537, the content is 261 + 5 = 266 bytes, the header
				// is 30 82 01 0A, and the result is 270 bytes.
				if (all02DataLen < 128) {
					allData = new byte[all02DataLen + 2];
					allData[0] = 0x30;   //固定类型
					allData[1] = (byte) all02DataLen;  //这个数代表全部DER编码长度
					System.arraycopy(all02Data, 0, allData, 2, all02DataLen);
				}
				if (all02DataLen >= 128) {
					if (all02DataLen <= 255) {
						//先设置长度只有3个字节
						allData = new byte[all02DataLen + 3];
						allData[0] = 0x30;   //固定类型
						allData[1] = (byte) 0x81;  //标识后一位表示长度
						allData[2] = (byte) all02DataLen;  //这个数代表全部DER编码长度
						System.arraycopy(all02Data, 0, allData, 3, all02DataLen);
					}
					if (all02DataLen > 255) {
						//先设置长度只有4个字节
						allData = new byte[all02DataLen + 4];
						allData[0] = 0x30;   //固定类型
						allData[1] = (byte) 0x82;  //标识后两位表示长度
						allData[2] = (byte) (all02DataLen >> 8);  //这个数代表全部DER编码长度前字节
						allData[3] = (byte) all02DataLen;  //这个数代表全部DER编码长度后字节
						System.arraycopy(all02Data, 0, allData, 4, all02DataLen);
					}
				}
				// Written only when the key read succeeded; bytesTypeValue is not null-checked.
				bytesTypeValue.setData(allData);
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 校验KDH证书文件
	 * @param KDHCertFile  KDH证书文件
	 * @return 操作结果
	 */
	public boolean verifyKDHCertFile(byte[] KDHCertFile) {

		// The certificate methods test Build.MODEL against the string F100 instead of calling
		// ServiceManager.getDeviceModel. They report that model and every failure as false or null
		// rather than as a code.
		if (Build.MODEL.equals("F100")) {
			return false;
		}

		boolean result = false;
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return false;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());

			if (iKeyManager == null) {
				return false;
			}
			// Uses selector 0 with the file bytes; delKDHCertFile calls the same service method
			// with selector 1 and null.
			result = iKeyManager.managerKDHCert(0, KDHCertFile);

		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 删除KDH证书
	 * @return 操作结果
	 */
	public boolean delKDHCertFile() {

		if (Build.MODEL.equals("F100")) {
			return false;
		}

		boolean result = false;

		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return false;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());

			if (iKeyManager == null) {
				return false;
			}
			// Returns the service's boolean as is; false also covers a missing service and a
			// RemoteException.
			result = iKeyManager.managerKDHCert(1, null);

		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 读取KDH证书文件
	 * @return KDH证书文件 byte[]
	 */
	public byte[] getKDHCertFile() {

		if (Build.MODEL.equals("F100")) {
			return null;
		}

		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return null;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());

			if (iKeyManager == null) {
				return null;
			}

			// The service's array is returned directly. null comes back on that model, for a
			// missing service or after a RemoteException.
			return iKeyManager.readKDHCert();

		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 读取KRD证书文件
	 * @return KRD证书文件 byte[]
	 */
	public byte[] getKRDCertFile() {

		if (Build.MODEL.equals("F100")) {
			return null;
		}

		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return null;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());

			if (iKeyManager == null) {
				return null;
			}

			// Same pattern as getKDHCertFile, using the KRD read.
			return iKeyManager.readKRDCert();

		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	public int installTr34Blob(Bundle bundle, byte[] deviceRandom, int deviceRandomLen, byte[] tr34KeyBlob, int tr34KeyBlobLen, BytesValue kcv) {
//判断是否为F100
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		// Checks run in order: bundle non-null, deviceRandomLen at most 16, then both lengths
		// within their arrays. tr34KeyBlob and deviceRandom are read without null checks, so they
		// must be non-null.
		if (bundle == null) {
			return -536674301;
		}

		if (deviceRandomLen > 16) {
			return -536674301;
		}

		if ((tr34KeyBlobLen > tr34KeyBlob.length) || (deviceRandomLen > deviceRandom.length)) {
			return -536674301;
		}

		int result = -536674302;
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());

			if (iKeyManager == null) {
				return -536674303;
			}

			// kcv is the service's own BytesValue and is passed straight through. Nothing is
			// copied into a BytesTypeValue here, unlike in the other load methods.
			result = iKeyManager.installTr34Blob(bundle, deviceRandom, deviceRandomLen, tr34KeyBlob, tr34KeyBlobLen, kcv);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}


	public int loadTr34BlobByIndexEx(int keyProtectIndex, int keyIndex, int
			keyType, byte[] tr34KeyBlob, int tr34KeyBlobLen, BytesTypeValue kcvValue) {
//判断是否为F100
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		if (tr34KeyBlob == null) {
			return -536674301;
		}

		// Only a length larger than the array is rejected; zero or negative lengths reach the
		// service.
		if (tr34KeyBlobLen > tr34KeyBlob.length) {
			return -536674301;
		}

		int result = -536674302;
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());

			if (iKeyManager == null) {
				return -536674303;
			}
			BytesValue kcvBytesValue = new BytesValue();

			result = iKeyManager.loadTr34BlobByIndexEx(keyProtectIndex, keyIndex, keyType, tr34KeyBlob, tr34KeyBlobLen, kcvBytesValue);
			if (result == 0) {
				// kcvValue must be non-null when the load succeeds, because it is written without
				// a check.
				kcvValue.setData(kcvBytesValue.getData());
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Computes an HMAC with a stored key. alg, mode and macType are forwarded unchanged.
	 */
	public int hmacByIndex(int keyType, int keyIndex, int alg, byte[] data, int dataLen, int mode, int macType, BytesTypeValue macBytesTypeValue) {

		if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
			return 21;
		}
		int result = -536674302;
		if (macBytesTypeValue == null) {
			return -536674301;
		}
		if (data == null || data.length == 0) {
			return -536674301;
		} else if (dataLen == 0) {
			return -536674301;
		}

		BytesValue bytesValue = new BytesValue();
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}
			result = iKeyManager.hmacByIndex(keyType, keyIndex, alg, data, dataLen, mode, macType, bytesValue);

			if (result == 0) {
				macBytesTypeValue.setData(bytesValue.getData());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Format-preserving encryption with a stored key. tweak, tweakLen and radix go to the service
	 * without checks.
	 */
	public int symFPEEncryptByIndex(int keyType, int keyIndex, byte[] data, int dataLen, byte[] tweak,
								int tweakLen, int radix, BytesTypeValue resultBytesValue) {
		if(ServiceManager.getDeviceModel()==ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		if (resultBytesValue == null) {
			return -536674301;
		}
		if (data == null || data.length == 0) {
			return -536674301;
		} else if (dataLen == 0) {
			return -536674301;
		}
		BytesValue bytesValue = new BytesValue();
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}

			result = iKeyManager.symFPEEncryptByIndex(keyType, keyIndex, data, dataLen, tweak, tweakLen, radix, bytesValue);

			if (result == 0) {
				resultBytesValue.setData(bytesValue.getData());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Mirror of symFPEEncryptByIndex using the service's FPE decrypt, with the same checks.
	 */
	public int symFPEDecryptByIndex(int keyType, int keyIndex, byte[] data, int dataLen, byte[] tweak,
									int tweakLen, int radix, BytesTypeValue resultBytesValue) {
		if(ServiceManager.getDeviceModel()==ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		if (resultBytesValue == null) {
			return -536674301;
		}
		if (data == null || data.length == 0) {
			return -536674301;
		} else if (dataLen == 0) {
			return -536674301;
		}
		BytesValue bytesValue = new BytesValue();
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}

			result = iKeyManager.symFPEDecryptByIndex(keyType, keyIndex, data, dataLen, tweak, tweakLen, radix, bytesValue);

			if (result == 0) {
				resultBytesValue.setData(bytesValue.getData());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 *根据索引读取预置RSA密钥数据
	 * @param rsaKeyIndex 预置RSA密钥索引
	 * @param rsaKeyPairType 预置RSA密钥数据
	 * @return 操作结果
	 */
	public int readPresetRsaKey(int rsaKeyIndex, RsaKeyPairType rsaKeyPairType) {
		// Like readRsaKey, but reads from the preset RSA key set by index alone and passes no key
		// type.
		if(ServiceManager.getDeviceModel()== ServiceManager.DEVICE_MODE_F100){
			return 21;
		}
		int result = -536674302;
		if (rsaKeyPairType == null) {
			return -536674301;
		}

		RsaKeyPair rsaKeyPair = new RsaKeyPair();

		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}

			result = iKeyManager.readPresetRsaKey(rsaKeyIndex, rsaKeyPair);
			if (result == 0) {
				rsaKeyPairType.setmBits(rsaKeyPair.getmBits());
				rsaKeyPairType.setmModulus(rsaKeyPair.getmModulus());
				rsaKeyPairType.setmPubExp(rsaKeyPair.getmPubExp());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 使用预置RSA密钥加密
	 * @param keyIndex 预置RSA密钥索引
	 * @param data 待加密数据
	 * @param dataLen 待加密数据长度
	 * @param alg 填充模式
	 * @param resultBytesTypeValue 加密后数据
	 * @return 操作结果
	 */
	public int presetRsaEncryptByIndex(int keyIndex, byte[] data,int dataLen,int alg, BytesTypeValue resultBytesTypeValue) {
		if(ServiceManager.getDeviceModel()==ServiceManager.DEVICE_MODE_F100){
			return 21;
		}

		if (resultBytesTypeValue == null || data == null || data.length == 0 || dataLen == 0) {
			return -536674301;
		}
		// dataLen must not exceed data.length; for example, dataLen 300 with a 256-byte array is
		// rejected.
		if(dataLen > data.length) {
			return -536674301;
		}
		BytesValue bytesValue = new BytesValue();
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}

			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());

			if (iKeyManager == null) {
				return -536674303;
			}

			// The Ex call with KeyConstant.PRESET_RSA_GROUP_NAME looks the key up in that group
			// instead of under the fixed key type 11 used by rsaEncryptByIndex.
			int result = iKeyManager.rsaEncryptByIndexEx(KeyConstant.PRESET_RSA_GROUP_NAME, keyIndex, data, dataLen, alg, bytesValue);
			if (result == 0) {
				resultBytesTypeValue.setData(bytesValue.getData());
			}

			// The service code is returned from inside the try, so the final return is reached
			// only after a RemoteException.
			return result;
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -536674302;
	}

	/**
	 * 使用预置RSA密钥解密
	 * @param keyIndex 预置RSA密钥索引
	 * @param data 待解密数据
	 * @param dataLen 待解密数据长度
	 * @param alg 填充模式
	 * @param resultBytesTypeValue 解密后数据
	 * @return 操作结果
	 */
	public int presetRsaDecryptByIndex(int keyIndex, byte[] data,int dataLen,int alg, BytesTypeValue resultBytesTypeValue) {
		if(ServiceManager.getDeviceModel()==ServiceManager.DEVICE_MODE_F100){
			return 21;
		}

		if (resultBytesTypeValue == null ) {
			return -536674301;
		}

		// Unlike the encrypt path, dataLen is not compared with data.length here.
		if ( data == null || data.length == 0 || dataLen == 0) {
			return -536674301;
		}
		BytesValue bytesValue = new BytesValue();
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());

			if (iKeyManager == null) {
				return -536674303;
			}

			int result = iKeyManager.rsaDecryptByIndexEx(KeyConstant.PRESET_RSA_GROUP_NAME, keyIndex, data, dataLen, alg, bytesValue);
			if (result == 0) {
				resultBytesTypeValue.setData(bytesValue.getData());
			}

			return result;
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -536674302;
	}

	/**
	 * 使用预置RSA密钥签名
	 * @param keyIndex 预置RSA密钥索引
	 * @param rsaBits 位数
	 * @param sha 哈希算法类型
	 * @param digest 哈希值
	 * @param padding 填充模式
	 * @param resultBytesTypeValue 签名数据
	 * @return 操作结果
	 */
	public int presetRsaSignByIndex(int keyIndex,int rsaBits,int sha,byte[]digest,int padding,BytesTypeValue resultBytesTypeValue) {

		// There is no device-model check here. Only the output holder and a non-empty digest are
		// required, and rsaBits is forwarded without validation.
		int result = -536674302;

		if (resultBytesTypeValue == null) {
			return -536674301;
		}

		if ( digest == null || digest.length == 0) {
			return -536674301;
		}

		BytesValue bytesValue = new BytesValue();

		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());

			if (iKeyManager == null) {
				return -536674303;
			}
			// sha is narrowed to a byte, so values above 127 wrap; for example, 200 becomes -56.
			// The service builds the signature, unlike rsaSingByIndex, which pads in Java.
			result = iKeyManager.rsaSignByIndexEx(KeyConstant.PRESET_RSA_GROUP_NAME, keyIndex, rsaBits, (byte)sha, digest, padding, bytesValue);

			if (result == 0) {
				resultBytesTypeValue.setData(bytesValue.getData());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 使用预置RSA密钥进行验签
	 * @param keyIndex 预置RSA密钥索引
	 * @param sha 哈希算法类型 (未使用)
	 * @param digest 哈希值
	 * @param signatureMsg 签名值
	 * @param signatureMsgLen 签名值长度, 必须等于签名值数组长度
	 * @param paddingMode 填充模式
	 * @return 操作结果
	 */
	public int presetRsaVerifyByIndex(int keyIndex, int sha, byte[] digest, byte[] signatureMsg, int signatureMsgLen, int paddingMode) {

		// There is no device-model check here; the digest and the signature must be non-empty.
		if (digest == null || digest.length == 0) {
			return -536674301;
		}

		if (signatureMsg == null || signatureMsg.length == 0 || signatureMsgLen == 0) {
			return -536674301;
		}

		if (signatureMsgLen != signatureMsg.length) {
			return -536674301;
		}

		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());

			if (iKeyManager == null) {
				return -536674303;
			}
			// digest.length is sent as the digest length, and the service's code is returned
			// directly. No block parsing happens in Java, unlike in rsaVerifyByIndex.
			int result = iKeyManager.rsaVerifyByIndexEx(KeyConstant.PRESET_RSA_GROUP_NAME, keyIndex, signatureMsg, signatureMsgLen, digest, digest.length, paddingMode);
			return result;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -536674302;
	}

	/**
	 * 注入使用预置RSA公钥加密的对称密钥
	 * @param keyType 密钥类型
	 * @param keyIndex 对称密钥索引
	 * @param alg 对称密钥算法
	 * @param rsaKeyIndex 预置RSA密钥索引
	 * @param iKsnData KSN
	 * @param ksnLen KSN长度
	 * @param keyData 已使用预置公钥加密的对称密钥
	 * @param keyDataLen 加密密钥数据长度
	 * @param kcv KCV
	 * @param kcvLen KCV长度
	 * @param mode 填充模式
	 * @return 操作结果
	 */
	public int loadPresetRsaEncryptedSymKey(int keyType, int keyIndex, int alg, int rsaKeyIndex, byte[] iKsnData, int ksnLen,
									 byte[] keyData, int keyDataLen, byte[] kcv, int kcvLen,int mode){
		if(ServiceManager.getDeviceModel()==ServiceManager.DEVICE_MODE_F100){
			return 21;
		}

		int result = -536674302;
		if (keyData == null || keyData.length == 0) {
			return -536674301;
		} else if (keyDataLen == 0) {
			return -536674301;
		}
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}
			// Same as loadRsaEncryptedSymKey, but goes through the Ex call scoped to the preset
			// RSA group.
			result = iKeyManager.loadRsaEncryptedSymKeyEx(keyType, keyIndex, alg,KeyConstant.PRESET_RSA_GROUP_NAME, rsaKeyIndex,iKsnData, ksnLen,keyData,keyDataLen,kcv,kcvLen, mode);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 读取终端证书信息
	 * @param terminalCertData 证书信息
	 * @param terminalCertDataLen   证书信息长度
	 * @return  操作结果
	 */
	public int readTerminalCert(byte[] terminalCertData, int[] terminalCertDataLen) {
		if(ServiceManager.getDeviceModel()==ServiceManager.DEVICE_MODE_F100){
			return 21;
		}

		int result = -536674302;
		// The output buffer must be non-empty, and the length array must be non-null with at least
		// one element. Both arrays are handed to the service, and this method copies nothing back.
		if (terminalCertData == null || terminalCertData.length == 0) {
			return -536674301;
		} else if (terminalCertDataLen.length == 0) {
			return -536674301;
		}

		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());

			if (iKeyManager == null) {
				return -536674303;
			}

			result = iKeyManager.readTerminalCert(terminalCertData, terminalCertDataLen);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 使用已注入的kbpk生成ANSI X9.24 keyblock
	 * @param kbpkIndex 使用加密kbpk索引
	 * @param keyType 密钥用途,参考IKeyManager定义
	 * @param keyIndex 密钥索引
	 * @param ksn KSN
	 * @param ksnLen KSN长度
	 * @param keyBlock 返回keyblock
	 * @return 0 成功
	 */
	public int generateKeyBlock(int kbpkIndex, int keyType, int keyIndex, byte[] ksn, int ksnLen, BytesTypeValue keyBlock) {
		// Delegates with null KBPK and key data, zero lengths and zero algorithms, so only
		// kbpkIndex, keyType, keyIndex and the KSN carry information from this overload.
		return generateKeyBlockEx(kbpkIndex, null, 0, 0, keyType, keyIndex, null, 0, 0, ksn, ksnLen, keyBlock);
	}

	/**
	 * 生成ANSI X9.24 keyblock
	 * @param kbpkIndex kbpk索引
	 * @param kbpkData kbpk数据
	 * @param kbpkDataLen kbpk数据长度
	 * @param kbpkAlg  kbpk算法
	 * @param keyType 密钥用途,参考IKeyManager定义
	 * @param keyIndex 密钥索引
	 * @param keyValue 密钥数据
	 * @param keyValueLen 密钥数据长度
	 * @param keyAlg 密钥算法
	 * @param ksn KSN
	 * @param ksnLen KSN长度
	 * @param keyBlock 返回keyblock
	 * @return 0 成功
	 */
	public int generateKeyBlockEx(int kbpkIndex, byte[] kbpkData, int kbpkDataLen, int kbpkAlg, int keyType, int keyIndex, byte[] keyValue, int keyValueLen, int keyAlg, byte[] ksn, int ksnLen, BytesTypeValue keyBlock) {
		if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
			return 21;
		}

		// Only the output holder is checked. Every other argument, including null arrays and zero
		// lengths, goes to the service unchanged.
		if(keyBlock == null) {
			return -536674301;
		}

		int result = -536674302;
		try {
			IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
			if (iServiceManager == null) {
				return -536674303;
			}
			IKeyManager iKeyManager = IKeyManager.Stub.asInterface(iServiceManager.getKeyManager());
			if (iKeyManager == null) {
				return -536674303;
			}

			BytesValue bytesValue = new BytesValue();
			result = iKeyManager.generateKeyBlock(kbpkIndex, kbpkData, kbpkDataLen, kbpkAlg, keyType, keyIndex, keyValue, keyValueLen, keyAlg, ksn, ksnLen, bytesValue);
			if (result == 0) {
				// The key block reaches the caller only when the service returns 0; otherwise
				// keyBlock is left as it was.
				keyBlock.setData(bytesValue.getData());
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return result;
	}
}
