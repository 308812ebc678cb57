/*
 * Checks KeyManager against the key store of a PosService bound per test. Results are recomputed
 * with the JDK's own crypto, so the tests check the bytes and not only the return codes. Symmetric
 * keys are checked by KCV and an encrypt/decrypt round trip, DUKPT by KSN counters, and RSA by
 * verifying device signatures and rebuilding public keys from DER output. ECDH is checked by
 * deriving the same KBPK on the host side. Argument errors return -536674301, and model F100
 * returns 21.
 */
package com.bellevan.library.smartpos.keymanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.bellevan.apiservice.aidl.data.BytesValue;
import com.bellevan.library.smartpos.PosTestSupport;
import com.bellevan.library.smartpos.datautils.BytesTypeValue;
import com.bellevan.library.smartpos.datautils.IntArrayTypeValue;
import com.bellevan.library.smartpos.util.BytesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.SecretKeySpec;

import standin.PosService;

@RunWith(RobolectricTestRunner.class)
public class KeyManagerTest {
    /**
     * A 16-byte double-length key. The KCV check extends it to 24 bytes for the JDK.
     */
    private static final byte[] KEY_3DES = BytesUtils.hexStringToBytes("0123456789ABCDEFFEDCBA9876543210");
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Joins the parts in order. It builds the signed data, the KBPK hash input and DER contents.
     */
    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    /**
     * Uses ECB without padding, so data must be whole blocks. Applied to a zero block, the first
     * three bytes of the result form a KCV.
     */
    private static byte[] ecb(String algorithm, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(algorithm + "/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, algorithm));
        return cipher.doFinal(data);
    }

    private static byte[] sha256(byte[] data) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

    /**
     * Sets the key group after binding. The ECDH and certificate tests bind directly and never set
     * a group.
     */
    private KeyManager bind() {
        PosTestSupport.bind(false);
        KeyManager keyManager = KeyManager.getInstance(app);
        assertEquals(0, keyManager.setKeyGroupName("test_group"));
        return keyManager;
    }

    @Test
    public void symmetricKeyKcvAndCryptoByIndex() throws Exception {
        KeyManager keyManager = bind();
        BytesTypeValue kcv = new BytesTypeValue();

        assertEquals(0, keyManager.loadSymKey(1, 3, 2, 0, 0, KEY_3DES, 16, kcv));
        // Expands K1K2 to K1K2K1 by copying the first 8 bytes to bytes 16 to 23, because DESede
        // here takes a 24-byte key. The KCV is then the first 3 bytes of a zero block encrypted
        // under it.
        byte[] fullKey = Arrays.copyOf(KEY_3DES, 24);
        System.arraycopy(KEY_3DES, 0, fullKey, 16, 8);
        assertArrayEquals(Arrays.copyOf(ecb("DESede", fullKey, new byte[8]), 3), kcv.getData());

        byte[] data = "sixteen byte msg".getBytes(StandardCharsets.US_ASCII);
        byte[] iv = BytesUtils.hexStringToBytes("0011223344556677");
        BytesTypeValue cipherText = new BytesTypeValue();
        BytesTypeValue plainText = new BytesTypeValue();
        // The IV is 8 bytes and the data is 16 bytes, exactly two DES blocks.
        assertEquals(0, keyManager.symEncryptByIndex(1, 3, 1, 1, iv, 8, data, data.length, 0, cipherText));
        assertFalse(Arrays.equals(data, cipherText.getData()));
        assertEquals(0, keyManager.symDecryptByIndex(1, 3, 1, 1, iv, 8, cipherText.getData(), 16, 0, plainText));
        assertArrayEquals(data, plainText.getData());

        IntArrayTypeValue installed = new IntArrayTypeValue();
        assertEquals(0, keyManager.getInstalledKey(10, installed));
        // The query lists index 3 as the only installed key.
        assertArrayEquals(new int[]{3}, installed.getmData());
        assertEquals(0, keyManager.deleteKeyByIndex(1, 3));
        // After deletion the status is 0x71, and encrypting with the deleted key returns that same
        // value.
        assertEquals(0x71, keyManager.getKeyStatus(1, 3));
        assertEquals(0x71, keyManager.symEncryptByIndex(1, 3, 1, 1, iv, 8, data, data.length, 0, cipherText));
    }

    @Test
    public void dukptLoadExportAndIncrease() {
        KeyManager keyManager = bind();
        // The KSN is loaded ending in E1FFFF and exported ending in E00001. The low 21 bits are
        // cleared and the counter starts at 1.
        byte[] ksn = BytesUtils.hexStringToBytes("FFFF9876543210E1FFFF");
        BytesTypeValue value = new BytesTypeValue();

        assertEquals(0, keyManager.loadDukptIpek(1, 2, 16, 0, 0, KEY_3DES, ksn, value));
        assertEquals(0, keyManager.exportDukptKsn(1, 2, value));
        assertArrayEquals(BytesUtils.hexStringToBytes("FFFF9876543210E00001"), value.getData());
        // increaseKSN moves the counter from 1 to 2.
        assertEquals(0, keyManager.increaseKSN(1, 2));
        assertEquals(0, keyManager.exportDukptKsn(1, 2, value));
        assertArrayEquals(BytesUtils.hexStringToBytes("FFFF9876543210E00002"), value.getData());

        // The AES KSN is 12 bytes. Export clears the last four bytes and starts the counter at 1.
        byte[] aesKsn = BytesUtils.hexStringToBytes("0123456789ABCDEFFFFFFFFF");
        assertEquals(0, keyManager.loadDukptAES(1, 4, 4, 0, 0, KEY_3DES, aesKsn, value));
        assertEquals(0, keyManager.DukptAES_exportKsn(4, value));
        assertArrayEquals(BytesUtils.hexStringToBytes("0123456789ABCDEF00000001"), value.getData());
        // A 10-byte KSN is refused with -536674301.
        assertEquals(-536674301, keyManager.loadDukptAES(1, 4, 4, 0, 0, KEY_3DES, new byte[10], value));
    }

    @Test
    public void rsaSignatureVerifiesWithTheReadPublicKey() throws Exception {
        KeyManager keyManager = bind();
        RsaKeyPairType pair = new RsaKeyPairType();
        assertEquals(0, keyManager.genRsaKeyPair(11, 1, 2048, pair));
        byte[] message = "receipt 42".getBytes(StandardCharsets.UTF_8);
        byte[] digest = sha256(message);
        BytesTypeValue signature = new BytesTypeValue();

        // The device signs the SHA-256 digest, while the JDK verifier below hashes the message
        // itself. A match therefore shows the device signature is standard SHA256withRSA.
        assertEquals(0, keyManager.rsaSingByIndex(1, 4, digest, 2, signature));

        RsaKeyPairType read = new RsaKeyPairType();
        assertEquals(0, keyManager.readRsaKey(11, 1, read));
        assertArrayEquals(pair.getmModulus(), read.getmModulus());
        // The signum of 1 keeps a modulus with its top bit set positive.
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
                new BigInteger(1, read.getmModulus()), BigInteger.valueOf(read.getmPubExp())));
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(publicKey);
        verifier.update(message);
        assertTrue(verifier.verify(signature.getData()));

        assertEquals(0, keyManager.rsaVerifyByIndex(1, 4, digest, signature.getData(), signature.getData().length, 2));
        byte[] changed = digest.clone();
        changed[0] ^= 1;
        // Flipping one bit of the digest makes verification return -536674301.
        assertEquals(-536674301, keyManager.rsaVerifyByIndex(1, 4, changed, signature.getData(), signature.getData().length, 2));
    }

    /**
     * Builds a DER TLV. Lengths up to 127 use short form, up to 255 use 0x81 plus one byte, and
     * above that 0x82 plus two bytes. For example, 270 bytes give 82 01 0E. write keeps only the
     * low eight bits, so the last length write gives the low byte.
     */
    private static byte[] der(int tag, byte[] content) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (content.length > 255) {
            out.write(0x82);
            out.write(content.length >> 8);
        } else if (content.length > 127) {
            out.write(0x81);
        }
        out.write(content.length);
        out.writeBytes(content);
        return out.toByteArray();
    }

    @Test
    public void publicKeyWithDerEncoding() throws Exception {
        KeyManager keyManager = bind();
        // Serves as the algorithm part of the SubjectPublicKeyInfo wrapped around the device
        // output.
        byte[] rsaAlgorithm = BytesUtils.hexStringToBytes("300D06092A864886F70D0101010500");
        for (int bits : new int[]{1024, 2048}) {
            RsaKeyPairType pair = new RsaKeyPairType();
            assertEquals(0, keyManager.genRsaKeyPair(11, 7, bits, pair));
            BytesTypeValue encoded = new BytesTypeValue();

            assertEquals(0, keyManager.getRSAPublicKeyWithDEREncoded(11, 7, 2, encoded));
            // With 2 as the format argument, the output becomes the BIT STRING content after a
            // zero unused-bits byte. X509EncodedKeySpec then parses the whole structure, so any
            // malformed byte fails the test.
            byte[] spki = der(0x30, concat(rsaAlgorithm, der(0x03, concat(new byte[1], encoded.getData()))));
            RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(spki));
            assertEquals(new BigInteger(1, pair.getmModulus()), key.getModulus());
            assertEquals(BigInteger.valueOf(65537), key.getPublicExponent());

            // With 1, the output is read as a SEQUENCE whose first INTEGER is the modulus.
            assertEquals(0, keyManager.getRSAPublicKeyWithDEREncoded(11, 7, 1, encoded));
            byte[] unpadded = encoded.getData();
            // In this form the modulus follows the INTEGER header directly: 02 81 80 for 1024 bits
            // and 02 82 01 00 for 2048.
            int header = bits == 1024 ? 3 : 4;
            // The outer SEQUENCE header is 30 82 hh ll, four bytes, when the length needs two
            // bytes, and 30 81 ll, three bytes, otherwise.
            int start = unpadded[1] == (byte) 0x82 ? 4 : 3;
            assertEquals(0x02, unpadded[start]);
            assertArrayEquals(pair.getmModulus(), Arrays.copyOfRange(unpadded, start + header, start + header + bits / 8));
        }
    }

    @Test
    public void presetRsaGroup() throws Exception {
        KeyManager keyManager = bind();
        RsaKeyPairType pair = new RsaKeyPairType();
        assertEquals(0, keyManager.readPresetRsaKey(1, pair));
        // A 2048-bit preset key makes every ciphertext and signature 256 bytes.
        assertEquals(2048, pair.getmBits());
        byte[] secret = "session key 0001".getBytes(StandardCharsets.US_ASCII);
        BytesTypeValue encrypted = new BytesTypeValue();
        BytesTypeValue decrypted = new BytesTypeValue();

        assertEquals(0, keyManager.presetRsaEncryptByIndex(1, secret, secret.length, 2, encrypted));
        assertEquals(256, encrypted.getData().length);
        assertEquals(0, keyManager.presetRsaDecryptByIndex(1, encrypted.getData(), 256, 2, decrypted));
        assertArrayEquals(secret, decrypted.getData());

        byte[] digest = sha256(secret);
        BytesTypeValue signature = new BytesTypeValue();
        assertEquals(0, keyManager.presetRsaSignByIndex(1, 2048, 4, digest, 2, signature));
        assertEquals(0, keyManager.presetRsaVerifyByIndex(1, 4, digest, signature.getData(), 256, 2));
        // Flipping the last digest bit must break verification. Passing a signature length of 255
        // instead of 256 is refused as an argument error.
        digest[31] ^= 1;
        assertNotEquals(0, keyManager.presetRsaVerifyByIndex(1, 4, digest, signature.getData(), 256, 2));
        assertEquals(-536674301, keyManager.presetRsaVerifyByIndex(1, 4, digest, signature.getData(), 255, 2));
    }

    @Test
    public void exchangeKeyWithEcdhLoadsTheDerivedKbpk() throws Exception {
        // Binds without a key group. The service is kept so the device serial number can be
        // compared.
        PosService service = PosTestSupport.bind(false);
        KeyManager keyManager = KeyManager.getInstance(app);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp521r1"));
        KeyPair host = generator.generateKeyPair();
        byte[] hostRandom = BytesUtils.hexStringToBytes("0102030405060708");
        Signature signer = Signature.getInstance("SHA256withECDSA");
        // The host signs its encoded public key followed by its random, using ECDSA over SHA-256.
        signer.initSign(host.getPrivate());
        signer.update(concat(host.getPublic().getEncoded(), hostRandom));
        byte[] signature = signer.sign();
        BytesTypeValue devicePub = new BytesTypeValue();
        BytesTypeValue deviceRandom = new BytesTypeValue();
        BytesTypeValue deviceSn = new BytesTypeValue();

        assertEquals(0, keyManager.exchangeKeyWithECDH(host.getPublic().getEncoded(), hostRandom, signature, 5, 6,
                devicePub, deviceRandom, deviceSn));

        // The serial number comes back as ASCII bytes.
        assertEquals(service.device.serialNumber, new String(deviceSn.getData(), StandardCharsets.US_ASCII));
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(host.getPrivate());
        agreement.doPhase(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(devicePub.getData())), true);
        // Host-side KBPK: SHA-256 over the ECDH shared secret, the counter 00000001, the host
        // random and the device random, in that order. Changing the order or any input breaks the
        // KCV match.
        byte[] kbpk = sha256(concat(agreement.generateSecret(), BytesUtils.hexStringToBytes("00000001"), hostRandom, deviceRandom.getData()));
        BytesTypeValue kcv = new BytesTypeValue();
        assertEquals(0, keyManager.getKeyKCV(9, 5, kcv));
        // The KCV of the 32-byte KBPK is the first 3 bytes of a zero block encrypted with AES.
        assertArrayEquals(Arrays.copyOf(ecb("AES", kbpk, new byte[16]), 3), kcv.getData());

        // A signature with its last byte changed is refused with -536674301. An 8-byte public key
        // gets a different code, -536674302.
        signature[signature.length - 1] ^= 1;
        assertEquals(-536674301, keyManager.exchangeKeyWithECDH(host.getPublic().getEncoded(), hostRandom, signature, 5, 6,
                devicePub, deviceRandom, deviceSn));
        assertEquals(-536674302, keyManager.exchangeKeyWithECDH(new byte[8], hostRandom, signature, 5, 6,
                devicePub, deviceRandom, deviceSn));
    }

    @Test
    public void certificatesAndTr34ReachTheKeyStore() {
        PosService service = PosTestSupport.bind(false);
        KeyManager keyManager = KeyManager.getInstance(app);
        byte[] kdh = "KDH certificate".getBytes(StandardCharsets.US_ASCII);

        assertTrue(keyManager.verifyKDHCertFile(kdh));
        assertArrayEquals(kdh, keyManager.getKDHCertFile());
        assertTrue(keyManager.delKDHCertFile());
        // After deletion, getKDHCertFile returns null.
        assertEquals(null, keyManager.getKDHCertFile());
        assertArrayEquals(service.keyStore.krdCert, keyManager.getKRDCertFile());
        byte[] cert = new byte[64];
        // readTerminalCert fills the 64-byte buffer and writes the used length into length[0].
        int[] length = new int[1];
        assertEquals(0, keyManager.readTerminalCert(cert, length));
        assertArrayEquals(service.keyStore.terminalCert, Arrays.copyOf(cert, length[0]));

        byte[] blob = BytesUtils.hexStringToBytes("A0B1C2D3");
        assertEquals(0, keyManager.installTr34Blob(new Bundle(), new byte[16], 16, blob, 4, new BytesValue()));
        assertEquals(0, keyManager.loadTr34BlobByIndexEx(1, 2, 3, blob, 4, new BytesTypeValue()));
        // Only two managerKDHCert entries are expected for the four KDH calls, followed by the two
        // TR-34 calls in order.
        assertEquals(Arrays.asList("managerKDHCert", "managerKDHCert", "installTr34Blob", "loadTr34BlobByIndexEx"),
                service.keyStore.received);
        assertArrayEquals(blob, (byte[]) service.keyStore.receivedData.get("installTr34Blob"));
        // A 17-byte value with length 17 is refused, where the 16-byte one was accepted.
        assertEquals(-536674301, keyManager.installTr34Blob(new Bundle(), new byte[17], 17, blob, 4, new BytesValue()));
    }

    @Test
    public void argumentRules() {
        KeyManager keyManager = bind();
        BytesTypeValue kcv = new BytesTypeValue();

        // Each call breaks one rule. The rejected cases are a fourth argument of 16 or -1, a fifth
        // of 256, an empty key, a null KCV holder, a null IV and output, a 512-bit RSA size and a
        // null key pair.
        assertEquals(-536674301, keyManager.loadSymKey(1, 1, 2, 16, 0, KEY_3DES, 16, kcv));
        assertEquals(-536674301, keyManager.loadSymKey(1, 1, 2, 0, 256, KEY_3DES, 16, kcv));
        assertEquals(-536674301, keyManager.loadSymKey(1, 1, 2, -1, 0, KEY_3DES, 16, kcv));
        assertEquals(-536674301, keyManager.loadSymKey(1, 1, 2, 0, 0, new byte[0], 0, kcv));
        assertEquals(-536674301, keyManager.loadSymKey(1, 1, 2, 0, 0, KEY_3DES, 16, (BytesTypeValue) null));
        assertEquals(-536674301, keyManager.symEncryptByIndex(1, 1, 1, 0, null, 0, KEY_3DES, 16, 0, null));
        assertEquals(-536674301, keyManager.genRsaKeyPair(11, 1, 512, new RsaKeyPairType()));
        assertEquals(-536674301, keyManager.genRsaKeyPair(11, 1, 2048, null));
        // The overload that takes a byte array for the KCV returns 7 when given 2 bytes. Index 1
        // then has status 0x71, the same as after deletion.
        assertEquals(7, keyManager.loadSymKey(1, 1, 2, 0, 0, KEY_3DES, 16, new byte[2]));
        assertEquals(0x71, keyManager.getKeyStatus(1, 1));
    }

    @Test
    public void modelF100AnswersUnsupported() {
        // As F100, every call tested returns 21, including setKeyGroupName. bind() cannot be used
        // here because it asserts 0.
        PosTestSupport.bind(true);
        KeyManager keyManager = KeyManager.getInstance(app);
        BytesTypeValue value = new BytesTypeValue();

        assertEquals(21, keyManager.setKeyGroupName("test_group"));
        assertEquals(21, keyManager.loadSymKey(1, 1, 2, 0, 0, KEY_3DES, 16, value));
        assertEquals(21, keyManager.symEncryptByIndex(1, 1, 1, 0, null, 0, KEY_3DES, 16, 0, value));
        assertEquals(21, keyManager.genRsaKeyPair(11, 1, 2048, new RsaKeyPairType()));
        assertEquals(21, keyManager.exportDukptKsn(1, 1, value));
        assertEquals(21, keyManager.presetRsaEncryptByIndex(1, KEY_3DES, 16, 2, value));
        assertEquals(21, keyManager.getRSAPublicKeyWithDEREncoded(11, 1, 2, value));
    }
}
