/*
 * Stand-in for the terminal's secure key store behind the POS service. Keys live in memory per
 * group (setKeyGroupName), key type and index. Symmetric keys are 3DES (alg 2 and 3: 16 and 24
 * bytes) or AES (alg 4, 5 and 6: 16, 24 and 32 bytes) and work through javax.crypto; RSA keys
 * through java.security; DUKPT keeps the KSN it was loaded with and increases it, and encrypts
 * with the loaded key itself. TR-31, TR-34, certificates, FPE, key blocks, re-encryption, IPEK
 * export and wrapped keys are only recorded and answered with 0. The fiscal module's factory
 * internal key is held from the start, in group ftsafe_internal_group, type 3, index 1.
 */
package standin;

import android.os.Bundle;

import com.bellevan.apiservice.aidl.crypto.RsaKeyPair;
import com.bellevan.apiservice.aidl.data.BytesValue;
import com.bellevan.apiservice.aidl.data.IntArrayValue;
import com.bellevan.apiservice.aidl.keymanager.IKeyManager;
import com.bellevan.apiservice.aidl.keymanager.KeyConstant;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAKeyGenParameterSpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class KeyStoreStandIn extends IKeyManager.Stub {
    public static final int KEY_NOT_FOUND = 0x71;
    public static final int ERROR_PARAM = 0x72;
    public static final int ERROR_KCV = 0x73;
    public static final int ERROR_CRYPTO = 0x74;
    public static final int RSA_TYPE = 11;
    public static final String INTERNAL_GROUP = "ftsafe_internal_group";
    /** The factory internal key that the fiscal module stand-in knows too. */
    public static final byte[] FACTORY_INTERNAL_KEY = "FT-internal-key!".getBytes(StandardCharsets.US_ASCII);

    private static final byte[] SHA1_INFO = {0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2B, 0x0E, 0x03, 0x02, 0x1A, 0x05, 0x00, 0x04, 0x14};
    private static final byte[] SHA256_INFO = {0x30, 0x31, 0x30, 0x0D, 0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x01, 0x05, 0x00, 0x04, 0x20};

    /** A symmetric key: "DESede" or "AES" and its bytes as loaded. */
    private static class SymKey {
        final String algorithm;
        final byte[] value;

        SymKey(String algorithm, byte[] value) {
            this.algorithm = algorithm;
            this.value = value;
        }

        SecretKeySpec spec() {
            if (value.length == 16 && algorithm.equals("DESede")) {
                byte[] full = Arrays.copyOf(value, 24);
                System.arraycopy(value, 0, full, 16, 8);
                return new SecretKeySpec(full, algorithm);
            }
            return new SecretKeySpec(value, algorithm);
        }

        int block() {
            return algorithm.equals("AES") ? 16 : 8;
        }
    }

    public String group = "";
    private final Map<String, SymKey> keys = new HashMap<>();
    private final Map<String, KeyPair> rsaKeys = new HashMap<>();
    private final Map<String, byte[]> ksns = new HashMap<>();
    private final Map<Integer, KeyPair> presetKeys = new HashMap<>();

    /** The recorded calls, in order, and the main data each last got. */
    public final List<String> received = new ArrayList<>();
    public final Map<String, Object> receivedData = new HashMap<>();
    public byte[] kdhCert;
    public byte[] krdCert = "KRD-CERT-STAND-IN".getBytes(StandardCharsets.US_ASCII);
    public byte[] terminalCert = "TERMINAL-CERT-STAND-IN".getBytes(StandardCharsets.US_ASCII);

    public KeyStoreStandIn() {
        keys.put(INTERNAL_GROUP + "/3/1", new SymKey("AES", FACTORY_INTERNAL_KEY));
    }

    private String id(int type, int index) {
        return group + "/" + type + "/" + index;
    }

    private int record(String call, Object data) {
        received.add(call);
        receivedData.put(call, data);
        return 0;
    }

    private static String algorithm(int alg, int length) {
        if ((alg == 2 && length == 16) || (alg == 3 && length == 24)) {
            return "DESede";
        }
        if ((alg == 4 && length == 16) || (alg == 5 && length == 24) || (alg == 6 && length == 32)) {
            return "AES";
        }
        return null;
    }

    private static byte[] crypt(SymKey key, int opmode, boolean cbc, byte[] iv, int ivLen, byte[] data, int dataLen)
            throws GeneralSecurityException {
        int block = key.block();
        Cipher cipher = Cipher.getInstance(key.algorithm + (cbc ? "/CBC/NoPadding" : "/ECB/NoPadding"));
        if (cbc) {
            byte[] vector = new byte[block];
            if (iv != null) {
                System.arraycopy(iv, 0, vector, 0, Math.min(block, Math.min(ivLen, iv.length)));
            }
            cipher.init(opmode, key.spec(), new IvParameterSpec(vector));
        } else {
            cipher.init(opmode, key.spec());
        }
        return cipher.doFinal(Arrays.copyOf(data, (dataLen + block - 1) / block * block));
    }

    private static byte[] kcv(SymKey key) throws GeneralSecurityException {
        return Arrays.copyOf(crypt(key, Cipher.ENCRYPT_MODE, false, null, 0, new byte[key.block()], key.block()), 3);
    }

    /** Stores the key, first decrypting it under the protecting key when protect names one. */
    private int load(int type, int index, int alg, int protect, byte[] keyData, int keyDataLen, byte[] expectedKcv,
                     int kcvLen, BytesValue kcvOut) {
        try {
            byte[] value = Arrays.copyOf(keyData, keyDataLen);
            if (protect != 0) {
                SymKey protecting = keys.get(id(protect >> 8, protect & 0xFF));
                if (protecting == null) {
                    return KEY_NOT_FOUND;
                }
                value = crypt(protecting, Cipher.DECRYPT_MODE, false, null, 0, value, value.length);
            }
            String algorithm = algorithm(alg, value.length);
            if (algorithm == null) {
                return ERROR_PARAM;
            }
            SymKey key = new SymKey(algorithm, value);
            byte[] kcv = kcv(key);
            if (expectedKcv != null && !Arrays.equals(Arrays.copyOf(kcv, Math.min(kcvLen, 3)),
                    Arrays.copyOf(expectedKcv, Math.min(kcvLen, 3)))) {
                return ERROR_KCV;
            }
            keys.put(id(type, index), key);
            if (kcvOut != null) {
                kcvOut.setData(kcv);
            }
            return 0;
        } catch (GeneralSecurityException e) {
            return ERROR_CRYPTO;
        }
    }

    private int sym(int type, int index, int opmode, int algMode, byte[] iv, int ivLen, byte[] data, int dataLen, BytesValue out) {
        SymKey key = keys.get(id(type, index));
        if (key == null) {
            return KEY_NOT_FOUND;
        }
        try {
            out.setData(crypt(key, opmode, algMode == 1, iv, ivLen, data, dataLen));
            return 0;
        } catch (GeneralSecurityException e) {
            return ERROR_CRYPTO;
        }
    }

    @Override
    public int setKeyGroupName(String groupName) {
        if (groupName == null) {
            return ERROR_PARAM;
        }
        group = groupName;
        return 0;
    }

    @Override
    public int loadSymKey(int keyType, int keyIndex, int alg, int protect, byte[] keyData, int keyDataLen, BytesValue kcv) {
        return load(keyType, keyIndex, alg, protect, keyData, keyDataLen, null, 0, kcv);
    }

    @Override
    public int loadSymKeyWithKCV(int keyType, int keyIndex, int alg, int protect, byte[] keyData, int keyDataLen, byte[] kcv, int kcvLen) {
        return load(keyType, keyIndex, alg, protect, keyData, keyDataLen, kcv, kcvLen, null);
    }

    @Override
    public int loadTr31Key(byte[] keyBlockData, int keyBlockDataLen, BytesValue kcv) {
        return record("loadTr31Key", keyBlockData);
    }

    @Override
    public int loadTr31KeyByIndex(int keyType, int keyIndex, int kbpkIndex, byte[] keyBlock, int keyBlockDataLen, BytesValue kcv) {
        return record("loadTr31KeyByIndex", keyBlock);
    }

    @Override
    public int getKeyKCV(int keyType, int keyIndex, BytesValue kcv) {
        SymKey key = keys.get(id(keyType, keyIndex));
        if (key == null) {
            return KEY_NOT_FOUND;
        }
        try {
            kcv.setData(kcv(key));
            return 0;
        } catch (GeneralSecurityException e) {
            return ERROR_CRYPTO;
        }
    }

    @Override
    public int deleteKeyByIndex(int keyType, int keyIndex) {
        boolean had = keys.remove(id(keyType, keyIndex)) != null;
        had |= rsaKeys.remove(id(keyType, keyIndex)) != null;
        ksns.remove(id(keyType, keyIndex));
        return had ? 0 : KEY_NOT_FOUND;
    }

    @Override
    public int deleteAllKey() {
        String prefix = group + "/";
        keys.keySet().removeIf(k -> k.startsWith(prefix));
        rsaKeys.keySet().removeIf(k -> k.startsWith(prefix));
        ksns.keySet().removeIf(k -> k.startsWith(prefix));
        return 0;
    }

    @Override
    public int deleteAllKeyGroup() {
        keys.clear();
        rsaKeys.clear();
        ksns.clear();
        return 0;
    }

    @Override
    public int getKeyStatus(int keyType, int keyIndex) {
        String id = id(keyType, keyIndex);
        return keys.containsKey(id) || rsaKeys.containsKey(id) ? 0 : KEY_NOT_FOUND;
    }

    /** The indexes of the keys of the current group, in ascending order. */
    @Override
    public int getInstalledKey(int maxKeyNum, IntArrayValue keyIndex) {
        TreeSet<Integer> indexes = new TreeSet<>();
        List<String> ids = new ArrayList<>(keys.keySet());
        ids.addAll(rsaKeys.keySet());
        for (String id : ids) {
            if (id.startsWith(group + "/")) {
                indexes.add(Integer.parseInt(id.substring(id.lastIndexOf('/') + 1)));
            }
        }
        keyIndex.setmData(indexes.stream().limit(Math.max(0, maxKeyNum)).mapToInt(Integer::intValue).toArray());
        return 0;
    }

    /** algMode 1 is CBC from the initial vector, any other ECB; data is zero-padded to whole blocks. */
    @Override
    public int symEncryptByIndex(int keyType, int keyIndex, int keyUsage, int algMode, byte[] initVector, int vectorLen, byte[] data, int dataLen, int padding, BytesValue result) {
        return sym(keyType, keyIndex, Cipher.ENCRYPT_MODE, algMode, initVector, vectorLen, data, dataLen, result);
    }

    @Override
    public int symDecryptByIndex(int keyType, int keyIndex, int keyUsage, int algMode, byte[] initVector, int vectorLen, byte[] data, int dataLen, int padding, BytesValue result) {
        return sym(keyType, keyIndex, Cipher.DECRYPT_MODE, algMode, initVector, vectorLen, data, dataLen, result);
    }

    /** CBC-MAC from the initial vector over the zero-padded data: the last cipher block. */
    @Override
    public int macByIndex(int keyType, int keyIndex, int keyUsage, byte[] initVector, int vectorLen, byte[] data, int dataLen, int mode, int macType, BytesValue mac) {
        int ret = sym(keyType, keyIndex, Cipher.ENCRYPT_MODE, 1, initVector, vectorLen, data, dataLen, mac);
        if (ret == 0) {
            byte[] blocks = mac.getData();
            int block = keys.get(id(keyType, keyIndex)).block();
            mac.setData(Arrays.copyOfRange(blocks, blocks.length - block, blocks.length));
        }
        return ret;
    }

    /** HMAC-SHA-256 with the key's bytes, HMAC-SHA-1 for mode 1. */
    @Override
    public int hmacByIndex(int keyType, int keyIndex, int alg, byte[] data, int dataLen, int mode, int macType, BytesValue mac) {
        SymKey key = keys.get(id(keyType, keyIndex));
        if (key == null) {
            return KEY_NOT_FOUND;
        }
        try {
            String name = mode == 1 ? "HmacSHA1" : "HmacSHA256";
            Mac hmac = Mac.getInstance(name);
            hmac.init(new SecretKeySpec(key.value, name));
            hmac.update(data, 0, dataLen);
            mac.setData(hmac.doFinal());
            return 0;
        } catch (GeneralSecurityException e) {
            return ERROR_CRYPTO;
        }
    }

    @Override
    public int symFPEEncryptByIndex(int keyType, int keyIndex, byte[] data, int dataLen, byte[] tweak, int tweakLen, int radix, BytesValue result) {
        return record("symFPEEncryptByIndex", data);
    }

    @Override
    public int symFPEDecryptByIndex(int keyType, int keyIndex, byte[] data, int dataLen, byte[] tweak, int tweakLen, int radix, BytesValue result) {
        return record("symFPEDecryptByIndex", data);
    }

    private int loadDukpt(int type, int index, int alg, int protect, byte[] ipek, int length, byte[] ksn, byte[] kcv, int kcvLen, BytesValue kcvOut) {
        int ret = load(type, index, alg, protect, ipek, length, kcv, kcvLen, kcvOut);
        if (ret == 0) {
            ksns.put(id(type, index), ksn.clone());
        }
        return ret;
    }

    @Override
    public int loadDukptIpek(int keyType, int dukptIndex, int keyLength, int protect, byte[] ipekData, byte[] ksnData, BytesValue kcv) {
        int length = keyLength > 0 ? keyLength : ipekData.length;
        return loadDukpt(keyType, dukptIndex, length == 24 ? 3 : 2, protect, ipekData, length, ksnData, null, 0, kcv);
    }

    @Override
    public int exportDukptKsn(int dukptType, int dukptIndex, BytesValue ksn) {
        byte[] value = ksns.get(id(dukptType, dukptIndex));
        if (value == null) {
            return KEY_NOT_FOUND;
        }
        ksn.setData(value.clone());
        return 0;
    }

    /** Adds one to the counter: the low 21 bits of a 10-byte KSN, the last 4 bytes of a 12-byte one. */
    @Override
    public int increaseKSN(int dukptType, int dukptIndex) {
        byte[] ksn = ksns.get(id(dukptType, dukptIndex));
        if (ksn == null) {
            return KEY_NOT_FOUND;
        }
        int n = ksn.length == 10 ? 3 : 4;
        long mask = n == 3 ? 0x1FFFFFL : 0xFFFFFFFFL;
        long counter = 0;
        for (int i = ksn.length - n; i < ksn.length; i++) {
            counter = counter << 8 | (ksn[i] & 0xFF);
        }
        counter = (counter & ~mask) | ((counter + 1) & mask);
        for (int i = ksn.length - 1; i >= ksn.length - n; i--, counter >>= 8) {
            ksn[i] = (byte) counter;
        }
        return 0;
    }

    @Override
    public int loadDukptAES(int keyType, int keyIndex, int alg, int protect, byte[] ipekData, byte[] ksnData, BytesValue kcv) {
        return loadDukpt(keyType, keyIndex, alg, protect, ipekData, ipekData.length, ksnData, null, 0, kcv);
    }

    @Override
    public int loadDukptAES_WithKCV(int keyType, int keyIndex, int alg, int protect, byte[] ipekData, byte[] ksnData, byte[] kcv, int kcvLen) {
        return loadDukpt(keyType, keyIndex, alg, protect, ipekData, ipekData.length, ksnData, kcv, kcvLen, null);
    }

    @Override
    public int DukptAES_exportKsn(int dukptIndex, BytesValue ksn) {
        return exportDukptKsn(1, dukptIndex, ksn);
    }

    @Override
    public int DukptAES_EncryptByIndex(int keyType, int keyIndex, int keyUsage, int workingKeyAlg, int algMode, byte[] initVector, int vectorLen, byte[] data, int dataLen, int paddingMode, BytesValue result) {
        // DUKPT derives a fresh transaction key from the initial key and the KSN counter. This
        // stub uses the loaded key as it stands for every call, and workingKeyAlg, keyUsage and
        // paddingMode have no effect.
        return sym(keyType, keyIndex, Cipher.ENCRYPT_MODE, algMode, initVector, vectorLen, data, dataLen, result);
    }

    @Override
    public int DukptAES_DecryptByIndex(int keyType, int keyIndex, int keyUsage, int workingKeyAlg, int algMode, byte[] initVector, int vectorLen, byte[] data, int dataLen, int paddingMode, BytesValue result) {
        return sym(keyType, keyIndex, Cipher.DECRYPT_MODE, algMode, initVector, vectorLen, data, dataLen, result);
    }

    @Override
    public int DukptAES_macByIndex(int keyType, int keyIndex, int keyUsage, int workingKeyAlg, byte[] initVector, int vectorLen, byte[] data, int dataLen, int mode, BytesValue mac) {
        return macByIndex(keyType, keyIndex, keyUsage, initVector, vectorLen, data, dataLen, mode, 0, mac);
    }

    @Override
    public int GenerateAndExportIpek(int keyIndex, byte[] ksn, int ksnLen, byte[] modulus, int modulusLen, int pubExp, byte[] encryptedKey, int[] encryptedKeyLen, byte[] kcv, int kcvLen, int flag) {
        return record("GenerateAndExportIpek", ksn);
    }

    private static byte[] unsigned(BigInteger value, int length) {
        byte[] bytes = value.toByteArray();
        byte[] out = new byte[length];
        int copy = Math.min(bytes.length, length);
        System.arraycopy(bytes, bytes.length - copy, out, length - copy, copy);
        return out;
    }

    private static int fill(KeyPair pair, RsaKeyPair out) {
        if (pair == null) {
            return KEY_NOT_FOUND;
        }
        RSAPublicKey pub = (RSAPublicKey) pair.getPublic();
        int bits = pub.getModulus().bitLength();
        out.setmBits(bits);
        out.setmModulus(unsigned(pub.getModulus(), (bits + 7) / 8));
        out.setmPubExp(pub.getPublicExponent().intValue());
        return 0;
    }

    private static KeyPair generate(int bits) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(new RSAKeyGenParameterSpec(bits, RSAKeyGenParameterSpec.F4));
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private KeyPair pair(String groupName, int index) {
        if (KeyConstant.PRESET_RSA_GROUP_NAME.equals(groupName)) {
            return presetKeys.computeIfAbsent(index, i -> generate(2048));
        }
        return rsaKeys.get(groupName + "/" + RSA_TYPE + "/" + index);
    }

    /** The public operation (encrypt) or the private one; padding 1 is raw modPow, any other PKCS#1. */
    private static int rsa(KeyPair pair, boolean publicOp, byte[] data, int dataLen, int padding, BytesValue out) {
        if (pair == null || (!publicOp && pair.getPrivate() == null)) {
            return KEY_NOT_FOUND;
        }
        BigInteger n = ((RSAPublicKey) pair.getPublic()).getModulus();
        try {
            if (padding == 1) {
                BigInteger input = new BigInteger(1, Arrays.copyOf(data, dataLen));
                if (input.compareTo(n) >= 0) {
                    return ERROR_PARAM;
                }
                BigInteger exponent = publicOp ? ((RSAPublicKey) pair.getPublic()).getPublicExponent()
                        : ((RSAPrivateKey) pair.getPrivate()).getPrivateExponent();
                out.setData(unsigned(input.modPow(exponent, n), (n.bitLength() + 7) / 8));
            } else {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(publicOp ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, publicOp ? pair.getPublic() : pair.getPrivate());
                out.setData(cipher.doFinal(data, 0, dataLen));
            }
            return 0;
        } catch (GeneralSecurityException e) {
            return ERROR_CRYPTO;
        }
    }

    @Override
    public int genRsaKeyPair(int keyType, int keyIndex, int bits, RsaKeyPair keyPair) {
        KeyPair pair = generate(bits);
        rsaKeys.put(id(keyType, keyIndex), pair);
        return fill(pair, keyPair);
    }

    @Override
    public int readRsaKey(int keyType, int keyIndex, RsaKeyPair keyPair) {
        return fill(rsaKeys.get(id(keyType, keyIndex)), keyPair);
    }

    @Override
    public int loadRsaPubKey(int keyType, int keyIndex, int bits, byte[] modulus, int pubExp) {
        try {
            BigInteger n = new BigInteger(1, Arrays.copyOf(modulus, bits / 8));
            rsaKeys.put(id(keyType, keyIndex), new KeyPair(KeyFactory.getInstance("RSA").generatePublic(
                    new RSAPublicKeySpec(n, BigInteger.valueOf(pubExp))), null));
            return 0;
        } catch (GeneralSecurityException e) {
            return ERROR_PARAM;
        }
    }

    @Override
    public int loadRsaKeyPair(int keyType, int keyIndex, int bits, byte[] modulus, int pubExp, byte[] p, byte[] q, byte[] dp, byte[] dq, byte[] qinv) {
        try {
            BigInteger n = new BigInteger(1, Arrays.copyOf(modulus, bits / 8));
            BigInteger e = BigInteger.valueOf(pubExp);
            BigInteger bp = new BigInteger(1, p);
            BigInteger bq = new BigInteger(1, q);
            BigInteger d = e.modInverse(bp.subtract(BigInteger.ONE).multiply(bq.subtract(BigInteger.ONE)));
            KeyFactory factory = KeyFactory.getInstance("RSA");
            rsaKeys.put(id(keyType, keyIndex), new KeyPair(factory.generatePublic(new RSAPublicKeySpec(n, e)),
                    factory.generatePrivate(new RSAPrivateCrtKeySpec(n, e, d, bp, bq, new BigInteger(1, dp),
                            new BigInteger(1, dq), new BigInteger(1, qinv)))));
            return 0;
        } catch (GeneralSecurityException | ArithmeticException e) {
            return ERROR_PARAM;
        }
    }

    @Override
    public int rsaEncryptByIndex(int keyUsage, int keyIndex, byte[] data, int dataLen, int padding, BytesValue result) {
        return rsa(rsaKeys.get(id(keyUsage, keyIndex)), true, data, dataLen, padding, result);
    }

    @Override
    public int rsaDecryptByIndex(int keyUsage, int keyIndex, byte[] data, int dataLen, int padding, BytesValue result) {
        return rsa(rsaKeys.get(id(keyUsage, keyIndex)), false, data, dataLen, padding, result);
    }

    @Override
    public int loadRsaEncryptedSymKey(int keyType, int keyIndex, int alg, int rsaKeyIndex, byte[] ksnData, int ksnLen, byte[] keyData, int keyDataLen, byte[] kcv, int kcvLen, int mode) {
        return record("loadRsaEncryptedSymKey", keyData);
    }

    @Override
    public int ReEncryptSymKey(int protectKeyType, int protectKeyIndex, int targetKeyAlg, byte[] ctKeyData, int ctKeyDataLen, byte[] modulus, int modulusLen, int pubExp, BytesValue result, int flag) {
        return record("ReEncryptSymKey", ctKeyData);
    }

    @Override
    public int readPresetRsaKey(int rsaKeyIndex, RsaKeyPair keyPair) {
        return fill(pair(KeyConstant.PRESET_RSA_GROUP_NAME, rsaKeyIndex), keyPair);
    }

    @Override
    public int rsaEncryptByIndexEx(String groupName, int keyIndex, byte[] data, int dataLen, int padding, BytesValue result) {
        return rsa(pair(groupName, keyIndex), true, data, dataLen, padding, result);
    }

    @Override
    public int rsaDecryptByIndexEx(String groupName, int keyIndex, byte[] data, int dataLen, int padding, BytesValue result) {
        return rsa(pair(groupName, keyIndex), false, data, dataLen, padding, result);
    }

    /** The PKCS#1 v1.5 block of type 1 over the DigestInfo of sha 1 (SHA-1) or 4 (SHA-256), or null. */
    private static byte[] signatureBlock(KeyPair pair, int sha, byte[] digest, int digestLen) {
        byte[] info = sha == 1 ? SHA1_INFO : sha == 4 ? SHA256_INFO : null;
        int size = (((RSAPublicKey) pair.getPublic()).getModulus().bitLength() + 7) / 8;
        if (info == null || digestLen != info[info.length - 1] || size < info.length + digestLen + 11) {
            return null;
        }
        byte[] block = new byte[size];
        Arrays.fill(block, 2, size - info.length - digestLen - 1, (byte) 0xFF);
        block[1] = 0x01;
        System.arraycopy(info, 0, block, size - info.length - digestLen, info.length);
        System.arraycopy(digest, 0, block, size - digestLen, digestLen);
        return block;
    }

    @Override
    public int rsaSignByIndexEx(String groupName, int keyIndex, int rsaBits, byte sha, byte[] digest, int padding, BytesValue signature) {
        KeyPair pair = pair(groupName, keyIndex);
        if (pair == null) {
            return KEY_NOT_FOUND;
        }
        byte[] block = signatureBlock(pair, sha, digest, digest.length);
        return block == null ? ERROR_PARAM : rsa(pair, false, block, block.length, 1, signature);
    }

    /** Checks a SHA-1 or SHA-256 PKCS#1 v1.5 signature; 0 when it holds. */
    @Override
    public int rsaVerifyByIndexEx(String groupName, int keyIndex, byte[] signature, int signatureLen, byte[] digest, int digestLen, int padding) {
        KeyPair pair = pair(groupName, keyIndex);
        if (pair == null) {
            return KEY_NOT_FOUND;
        }
        BytesValue block = new BytesValue();
        int ret = rsa(pair, true, signature, signatureLen, 1, block);
        if (ret != 0) {
            return ret;
        }
        boolean valid = Arrays.equals(block.getData(), signatureBlock(pair, 4, digest, digestLen))
                || Arrays.equals(block.getData(), signatureBlock(pair, 1, digest, digestLen));
        return valid ? 0 : ERROR_CRYPTO;
    }

    @Override
    public int loadRsaEncryptedSymKeyEx(int keyType, int keyIndex, int alg, String groupName, int rsaKeyIndex, byte[] ksnData, int ksnLen, byte[] keyData, int keyDataLen, byte[] kcv, int kcvLen, int mode) {
        return record("loadRsaEncryptedSymKeyEx", keyData);
    }

    /** Operation 0 checks and keeps a KDH certificate, 1 deletes it. */
    @Override
    public boolean managerKDHCert(int operation, byte[] certFile) {
        record("managerKDHCert", certFile);
        if (operation == 1) {
            kdhCert = null;
            return true;
        }
        kdhCert = certFile;
        return certFile != null && certFile.length > 0;
    }

    @Override
    public byte[] readKDHCert() {
        return kdhCert;
    }

    @Override
    public byte[] readKRDCert() {
        return krdCert;
    }

    @Override
    public int readTerminalCert(byte[] certData, int[] certDataLen) {
        if (certData.length < terminalCert.length) {
            return ERROR_PARAM;
        }
        System.arraycopy(terminalCert, 0, certData, 0, terminalCert.length);
        certDataLen[0] = terminalCert.length;
        return 0;
    }

    @Override
    public int installTr34Blob(Bundle param, byte[] deviceRandom, int deviceRandomLen, byte[] tr34KeyBlob, int tr34KeyBlobLen, BytesValue kcv) {
        return record("installTr34Blob", tr34KeyBlob);
    }

    @Override
    public int loadTr34BlobByIndexEx(int keyProtectIndex, int keyIndex, int keyType, byte[] tr34KeyBlob, int tr34KeyBlobLen, BytesValue kcv) {
        return record("loadTr34BlobByIndexEx", tr34KeyBlob);
    }

    @Override
    public int generateKeyBlock(int kbpkIndex, byte[] kbpkData, int kbpkDataLen, int kbpkAlg, int keyType, int keyIndex, byte[] keyValue, int keyValueLen, int keyAlg, byte[] ksn, int ksnLen, BytesValue keyBlock) {
        return record("generateKeyBlock", ksn);
    }
}
