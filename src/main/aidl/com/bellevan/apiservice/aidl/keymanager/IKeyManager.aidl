package com.bellevan.apiservice.aidl.keymanager;

import android.os.Bundle;
import com.bellevan.apiservice.aidl.crypto.RsaKeyPair;
import com.bellevan.apiservice.aidl.data.BytesValue;
import com.bellevan.apiservice.aidl.data.IntArrayValue;

/**
 * The terminal's secure key store. Keys are kept per group (setKeyGroupName), key type and index;
 * results come back in the out holders.
 */
interface IKeyManager {
    int setKeyGroupName(String groupName);
    int loadSymKey(int keyType, int keyIndex, int alg, int protectKeyTypeAndIndex, in byte[] keyData, int keyDataLen, out BytesValue kcv);
    int loadSymKeyWithKCV(int keyType, int keyIndex, int alg, int protectKeyTypeAndIndex, in byte[] keyData, int keyDataLen, in byte[] kcv, int kcvLen);
    int loadTr31Key(in byte[] keyBlockData, int keyBlockDataLen, out BytesValue kcv);
    int loadTr31KeyByIndex(int keyType, int keyIndex, int kbpkIndex, in byte[] keyBlock, int keyBlockDataLen, out BytesValue kcv);
    int getKeyKCV(int keyType, int keyIndex, out BytesValue kcv);
    int deleteKeyByIndex(int keyType, int keyIndex);
    int deleteAllKey();
    int deleteAllKeyGroup();
    int getKeyStatus(int keyType, int keyIndex);
    int getInstalledKey(int maxKeyNum, out IntArrayValue keyIndex);

    int symEncryptByIndex(int keyType, int keyIndex, int keyUsage, int algMode, in byte[] initVector, int vectorLen, in byte[] data, int dataLen, int padding, out BytesValue result);
    int symDecryptByIndex(int keyType, int keyIndex, int keyUsage, int algMode, in byte[] initVector, int vectorLen, in byte[] data, int dataLen, int padding, out BytesValue result);
    int macByIndex(int keyType, int keyIndex, int keyUsage, in byte[] initVector, int vectorLen, in byte[] data, int dataLen, int mode, int macType, out BytesValue mac);
    int hmacByIndex(int keyType, int keyIndex, int alg, in byte[] data, int dataLen, int mode, int macType, out BytesValue mac);
    int symFPEEncryptByIndex(int keyType, int keyIndex, in byte[] data, int dataLen, in byte[] tweak, int tweakLen, int radix, out BytesValue result);
    int symFPEDecryptByIndex(int keyType, int keyIndex, in byte[] data, int dataLen, in byte[] tweak, int tweakLen, int radix, out BytesValue result);

    int loadDukptIpek(int keyType, int dukptIndex, int keyLength, int protectKeyTypeAndIndex, in byte[] ipekData, in byte[] ksnData, out BytesValue kcv);
    int exportDukptKsn(int dukptType, int dukptIndex, out BytesValue ksn);
    int increaseKSN(int dukptType, int dukptIndex);
    int loadDukptAES(int keyType, int keyIndex, int alg, int protectKeyTypeAndIndex, in byte[] ipekData, in byte[] ksnData, out BytesValue kcv);
    int loadDukptAES_WithKCV(int keyType, int keyIndex, int alg, int protectKeyTypeAndIndex, in byte[] ipekData, in byte[] ksnData, in byte[] kcv, int kcvLen);
    int DukptAES_exportKsn(int dukptIndex, out BytesValue ksn);
    int DukptAES_EncryptByIndex(int keyType, int keyIndex, int keyUsage, int workingKeyAlg, int algMode, in byte[] initVector, int vectorLen, in byte[] data, int dataLen, int paddingMode, out BytesValue result);
    int DukptAES_DecryptByIndex(int keyType, int keyIndex, int keyUsage, int workingKeyAlg, int algMode, in byte[] initVector, int vectorLen, in byte[] data, int dataLen, int paddingMode, out BytesValue result);
    int DukptAES_macByIndex(int keyType, int keyIndex, int keyUsage, int workingKeyAlg, in byte[] initVector, int vectorLen, in byte[] data, int dataLen, int mode, out BytesValue mac);
    int GenerateAndExportIpek(int keyIndex, in byte[] ksn, int ksnLen, in byte[] modulus, int modulusLen, int pubExp, out byte[] encryptedKey, out int[] encryptedKeyLen, out byte[] kcv, int kcvLen, int flag);

    int genRsaKeyPair(int keyType, int keyIndex, int bits, out RsaKeyPair keyPair);
    int readRsaKey(int keyType, int keyIndex, out RsaKeyPair keyPair);
    int loadRsaPubKey(int keyType, int keyIndex, int bits, in byte[] modulus, int pubExp);
    int loadRsaKeyPair(int keyType, int keyIndex, int bits, in byte[] modulus, int pubExp, in byte[] p, in byte[] q, in byte[] dp, in byte[] dq, in byte[] qinv);
    int rsaEncryptByIndex(int keyUsage, int keyIndex, in byte[] data, int dataLen, int padding, out BytesValue result);
    int rsaDecryptByIndex(int keyUsage, int keyIndex, in byte[] data, int dataLen, int padding, out BytesValue result);
    int loadRsaEncryptedSymKey(int keyType, int keyIndex, int alg, int rsaKeyIndex, in byte[] ksnData, int ksnLen, in byte[] keyData, int keyDataLen, in byte[] kcv, int kcvLen, int mode);
    int ReEncryptSymKey(int protectKeyType, int protectKeyIndex, int targetKeyAlg, in byte[] ctKeyData, int ctKeyDataLen, in byte[] modulus, int modulusLen, int pubExp, out BytesValue result, int flag);

    int readPresetRsaKey(int rsaKeyIndex, out RsaKeyPair keyPair);
    int rsaEncryptByIndexEx(String groupName, int keyIndex, in byte[] data, int dataLen, int padding, out BytesValue result);
    int rsaDecryptByIndexEx(String groupName, int keyIndex, in byte[] data, int dataLen, int padding, out BytesValue result);
    int rsaSignByIndexEx(String groupName, int keyIndex, int rsaBits, byte sha, in byte[] digest, int padding, out BytesValue signature);
    int rsaVerifyByIndexEx(String groupName, int keyIndex, in byte[] signature, int signatureLen, in byte[] digest, int digestLen, int padding);
    int loadRsaEncryptedSymKeyEx(int keyType, int keyIndex, int alg, String groupName, int rsaKeyIndex, in byte[] ksnData, int ksnLen, in byte[] keyData, int keyDataLen, in byte[] kcv, int kcvLen, int mode);

    boolean managerKDHCert(int operation, in byte[] certFile);
    byte[] readKDHCert();
    byte[] readKRDCert();
    int readTerminalCert(out byte[] certData, inout int[] certDataLen);
    int installTr34Blob(in Bundle param, in byte[] deviceRandom, int deviceRandomLen, in byte[] tr34KeyBlob, int tr34KeyBlobLen, out BytesValue kcv);
    int loadTr34BlobByIndexEx(int keyProtectIndex, int keyIndex, int keyType, in byte[] tr34KeyBlob, int tr34KeyBlobLen, out BytesValue kcv);
    int generateKeyBlock(int kbpkIndex, in byte[] kbpkData, int kbpkDataLen, int kbpkAlg, int keyType, int keyIndex, in byte[] keyValue, int keyValueLen, int keyAlg, in byte[] ksn, int ksnLen, out BytesValue keyBlock);
}
