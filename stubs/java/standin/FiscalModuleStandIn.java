/*
 * Stand-in for the USB fiscal module: a secure element (SE) and a secure SD part behind one CCID
 * interface. install() lists it in Robolectric's UsbManager shadow (vendor 2414, product 1681,
 * interface 1 with bulk OUT endpoint 0 and bulk IN endpoint 1). Robolectric's own USB connection
 * shadow reads nothing back, so this file brings two shadows, named in robolectric.properties:
 * requestPermission grants as the system does once the user agrees, and bulkTransfer hands each
 * CCID message to the module and gives back its reply (a 10-byte CCID header, the answer and its
 * status word). The module keeps what is written, so reads give it back. Its authentications use
 * the keys it holds: a zero key until InitKey or a key change, and for connect the factory internal
 * key that the key-store stand-in holds too.
 */
package standin;

import android.app.PendingIntent;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import com.bellevan.library.smartpos.util.BytesUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.shadows.ShadowUsbManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FiscalModuleStandIn {
    public static final int RECORDS = 4000;
    public static final int RECORD_SIZE = 512;
    public static final int CONTROL_FILE_SIZE = 2048;
    /** SD states as its status command reports them. */
    public static final int SD_NO_PASSWORD = 0, SD_LOCKED = 1, SD_UNLOCKED = 2;

    private static final int OK = 0x9000;
    private static final int WRONG_PASSWORD = 0x63C0;
    private static final int WRONG_LENGTH = 0x6700;
    private static final int AUTH_FAILED = 0x6982;
    private static final int NOT_ALLOWED = 0x6985;
    private static final int WRONG_DATA = 0x6A80;
    private static final int NOT_FOUND = 0x6A82;
    private static final int NO_RECORD = 0x6A83;
    private static final int NO_SPACE = 0x6A84;
    private static final int NO_DATA = 0x6A88;
    private static final int WRONG_P1P2 = 0x6B00;
    private static final int UNKNOWN_INS = 0x6D00;
    private static final byte[] CARD_MANAGER = {(byte) 0xA0, 0x00, 0x00, 0x00, 0x03, 0x00, 0x00, 0x00};

    /** The module attached last; the connection shadow talks to it. */
    public static FiscalModuleStandIn attached;

    public final UsbDevice device;
    public byte[] seDeviceId = "FTSE00000001".getBytes(StandardCharsets.US_ASCII);
    public byte[] sdDeviceId = "FTSD-0001-STAND-IN".getBytes(StandardCharsets.US_ASCII);
    public byte[] psn = {0x20, 0x26, 0x12, 0x15};
    /** The secure channel's static key, as the FormatSE exchange uses it. */
    public byte[] gpKey = BytesUtils.hexStringToBytes("404142434445464748494A4B4C4D4E4F");

    public boolean powered;
    public byte[] authKey = new byte[16];
    public byte[] unlockKey = new byte[16];
    public final Map<Integer, byte[]> records = new HashMap<>();
    public byte[] controlFile;
    public String sdPassword;
    public int sdState = SD_NO_PASSWORD;
    public boolean authenticated;
    public boolean unlocked;
    public boolean channelOpen;
    public int formatCount;
    /** Messages the module still takes before it stops answering, as when it is pulled; negative for no end. */
    public int messagesLeft = -1;

    private final SecureRandom random = new SecureRandom();
    private byte[] reply;
    private byte[] challenge;
    private byte[] pending;
    private final ByteArrayOutputStream envelope = new ByteArrayOutputStream();
    /** Set when an ENVELOPE command ran before its trailing expected-length byte arrived. */
    private boolean leDue;
    private byte[] hostChallenge;
    private byte[] cardRandom;
    private byte[] channelEncKey;
    private byte[] channelMacKey;

    public FiscalModuleStandIn() {
        UsbInterface storage = new UsbInterface(0, 0, "secure SD", UsbConstants.USB_CLASS_MASS_STORAGE, 6, 80);
        storage.setEndpoints(new Parcelable[0]);
        UsbInterface ccid = new UsbInterface(1, 0, "secure element", UsbConstants.USB_CLASS_CSCID, 0, 0);
        ccid.setEndpoints(new Parcelable[]{
                new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "fiscal", 0x80, 100);
        configuration.setInterfaces(new Parcelable[]{storage, ccid});
        device = new UsbDevice.Builder("/dev/bus/usb/001/002", 2414, 1681, 0, 0, 0, "Stand-in", "Fiscal module",
                "1.0", new UsbConfiguration[]{configuration}, null, false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "FM0001";
                    }
                });
    }

    /** Makes a module and lists it in the UsbManager of the current Robolectric application. */
    public static FiscalModuleStandIn install() {
        FiscalModuleStandIn module = new FiscalModuleStandIn();
        attached = module;
        UsbManager usbManager = RuntimeEnvironment.getApplication().getSystemService(UsbManager.class);
        ((ShadowUsbManager) Shadow.extract(usbManager)).addOrUpdateUsbDevice(module.device, false);
        return module;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    private static byte[] sw(int sw) {
        return new byte[]{(byte) (sw >> 8), (byte) sw};
    }

    private static byte[] answer(byte[] data, int sw) {
        return concat(data, sw(sw));
    }

    private static byte[] cipher(String algorithm, boolean cbc, byte[] key, byte[] data) {
        try {
            if (algorithm.equals("DESede") && key.length == 16) {
                key = concat(key, Arrays.copyOf(key, 8));
            }
            Cipher cipher = Cipher.getInstance(algorithm + (cbc ? "/CBC/NoPadding" : "/ECB/NoPadding"));
            SecretKeySpec spec = new SecretKeySpec(key, algorithm);
            if (cbc) {
                cipher.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(new byte[8]));
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, spec);
            }
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] last(byte[] data, int length) {
        return Arrays.copyOfRange(data, data.length - length, data.length);
    }

    /** Takes one CCID message from the OUT endpoint and prepares the reply for the IN endpoint. */
    public void receive(byte[] message) {
        byte[] payload = Arrays.copyOfRange(message, 10, message.length);
        byte type;
        byte[] data;
        byte extra = 0;
        switch (message[0]) {
            case 0x62:
                powered = true;
                type = (byte) 0x80;
                data = new byte[]{0x3B, 0x11, (byte) 0x95, (byte) 0x80};
                break;
            case 0x61:
                type = (byte) 0x82;
                data = payload;
                break;
            case 0x63:
                powered = false;
                type = (byte) 0x81;
                data = new byte[0];
                break;
            case 0x6F:
                type = (byte) 0x80;
                data = se(payload);
                break;
            case 0x6B:
                type = (byte) 0x83;
                data = sd(payload);
                break;
            default:
                type = (byte) 0x81;
                data = new byte[0];
                extra = 0x40;
                break;
        }
        byte[] header = {type, (byte) data.length, (byte) (data.length >> 8), 0, 0, message[5], message[6], extra, 0, 0};
        reply = concat(header, data);
    }

    /** The reply to the last message, once. */
    public byte[] takeReply() {
        byte[] out = reply;
        reply = null;
        return out;
    }

    private byte[] sd(byte[] command) {
        if ((command[0] & 0xFF) != 0xFF) {
            return sw(UNKNOWN_INS);
        }
        int ins = command[1], p1 = command[2], p2 = command[3] & 0xFF;
        String password = command.length > 5 ? new String(command, 5, command.length - 5, StandardCharsets.UTF_8) : "";
        if (ins == 0x03) {
            powered = false;
            return sw(OK);
        }
        if (ins == 0x02) {
            return p1 == 0x00 ? answer(sdDeviceId, OK) : p1 == 0x02 ? answer(psn, OK) : sw(WRONG_P1P2);
        }
        if (ins != 0x05) {
            return sw(UNKNOWN_INS);
        }
        switch (p1) {
            case 0x00:
                return answer(new byte[]{(byte) sdState}, OK);
            case 0x01:
                if (sdPassword != null) {
                    return sw(NOT_ALLOWED);
                }
                sdPassword = password;
                sdState = SD_LOCKED;
                return sw(OK);
            case 0x02:
                if (sdPassword == null) {
                    return sw(NOT_ALLOWED);
                }
                sdState = sdPassword.equals(password) ? SD_UNLOCKED : SD_LOCKED;
                return sw(sdState == SD_UNLOCKED ? OK : WRONG_PASSWORD);
            case 0x03:
                // The old and the new password come one after the other.
                if (sdPassword == null || !password.startsWith(sdPassword) || password.length() == sdPassword.length()) {
                    return sw(WRONG_PASSWORD);
                }
                sdPassword = password.substring(sdPassword.length());
                return sw(OK);
            case 0x04:
                if (p2 != 0xFE && (sdPassword == null || !sdPassword.equals(password))) {
                    return sw(WRONG_PASSWORD);
                }
                sdPassword = null;
                sdState = SD_NO_PASSWORD;
                return sw(OK);
            case 0x06:
                sdState = sdPassword == null ? SD_NO_PASSWORD : SD_LOCKED;
                return sw(OK);
            default:
                return sw(WRONG_P1P2);
        }
    }

    /** Gives pending data in parts of at most 256 bytes, 61xx while more is left. */
    private byte[] nextPart(int le) {
        if (pending == null) {
            return sw(NOT_ALLOWED);
        }
        int length = Math.min(pending.length, le == 0 ? 256 : le);
        byte[] part = Arrays.copyOf(pending, length);
        pending = Arrays.copyOfRange(pending, length, pending.length);
        int left = pending.length;
        if (left == 0) {
            pending = null;
        }
        return answer(part, left == 0 ? OK : 0x6100 | Math.min(left, 256) & 0xFF);
    }

    private boolean checkCryptogram(byte[] key, byte[] cryptogram) {
        boolean valid = challenge != null && Arrays.equals(cipher("AES", false, key, challenge), cryptogram);
        challenge = null;
        return valid;
    }

    private byte[] se(byte[] apdu) {
        int cla = apdu[0] & 0xFF, ins = apdu[1] & 0xFF, p2 = apdu[3] & 0xFF;
        int p1p2 = (apdu[2] & 0xFF) << 8 | p2;
        byte[] data = new byte[0];
        int le = 0;
        if (apdu.length == 5) {
            le = apdu[4] & 0xFF;
        } else if (apdu.length > 6 && apdu[4] == 0) {
            data = Arrays.copyOfRange(apdu, 7, Math.min(apdu.length, 7 + ((apdu[5] & 0xFF) << 8 | apdu[6] & 0xFF)));
        } else if (apdu.length > 5) {
            data = Arrays.copyOfRange(apdu, 5, Math.min(apdu.length, 5 + (apdu[4] & 0xFF)));
        }
        if (cla == 0x00 && ins == 0xC2) {
            // ENVELOPE: collects the parts of a longer command and runs it once it is whole. A
            // part that holds only the expected-length byte of a command already run is dropped.
            if (leDue && data.length == 1) {
                leDue = false;
                return sw(OK);
            }
            leDue = false;
            envelope.writeBytes(data);
            byte[] command = envelope.toByteArray();
            int need = command.length < 5 ? Integer.MAX_VALUE : command[4] != 0 ? 5 + (command[4] & 0xFF)
                    : command.length < 7 ? Integer.MAX_VALUE : 7 + ((command[5] & 0xFF) << 8 | command[6] & 0xFF);
            if (command.length < need) {
                return sw(OK);
            }
            envelope.reset();
            leDue = command.length == need;
            return se(command);
        }
        switch (cla << 8 | ins) {
            case 0x0084:
                challenge = new byte[le == 0 ? 16 : le];
                random.nextBytes(challenge);
                return answer(challenge, OK);
            case 0x00C0:
                return nextPart(le);
            case 0x8082:
                return sw(checkCryptogram(KeyStoreStandIn.FACTORY_INTERNAL_KEY, data) ? OK : AUTH_FAILED);
            case 0x80E4:
                if (p2 == 0x80) {
                    // DELETE of the fiscal applet, inside the secure channel.
                    return channelOpen ? answer(new byte[]{0x00}, OK) : sw(AUTH_FAILED);
                }
                authenticated = checkCryptogram(authKey, data);
                return sw(authenticated ? OK : AUTH_FAILED);
            case 0x8086:
                unlocked = checkCryptogram(unlockKey, data);
                return sw(unlocked ? OK : AUTH_FAILED);
            case 0x80E1:
                if (data.length != 38 || !kcvMatches(data, 0, 32) || !kcvMatches(data, 16, 35)) {
                    return sw(WRONG_DATA);
                }
                authKey = Arrays.copyOf(data, 16);
                unlockKey = Arrays.copyOfRange(data, 16, 32);
                return sw(OK);
            case 0x80E2:
            case 0x80E3:
                if (data.length != 19 || !kcvMatches(data, 0, 16)) {
                    return sw(WRONG_DATA);
                }
                if (ins == 0xE2) {
                    authKey = Arrays.copyOf(data, 16);
                } else {
                    unlockKey = Arrays.copyOf(data, 16);
                }
                return sw(OK);
            case 0x80D2:
                if (p1p2 >= RECORDS) {
                    return sw(NO_RECORD);
                }
                if (data.length != RECORD_SIZE) {
                    return sw(WRONG_LENGTH);
                }
                records.put(p1p2, data);
                return sw(OK);
            case 0x80B2:
                if (!records.containsKey(p1p2)) {
                    return sw(NO_RECORD);
                }
                pending = records.get(p1p2).clone();
                return nextPart(256);
            case 0x8006:
                return p1p2 >= RECORDS ? sw(NO_RECORD) : answer(new byte[]{(byte) (records.containsKey(p1p2) ? 1 : 0)}, OK);
            case 0x8005:
                return answer(new byte[]{(byte) (records.size() >> 8), (byte) records.size()}, OK);
            case 0x8002:
                return answer(seDeviceId, OK);
            case 0x8008:
                if (p1p2 + data.length > CONTROL_FILE_SIZE) {
                    return sw(NO_SPACE);
                }
                if (controlFile == null) {
                    controlFile = new byte[CONTROL_FILE_SIZE];
                }
                System.arraycopy(data, 0, controlFile, p1p2, data.length);
                return sw(OK);
            case 0x8007:
                if (controlFile == null) {
                    return sw(NO_DATA);
                }
                int length = data.length == 2 ? (data[0] & 0xFF) << 8 | data[1] & 0xFF : 0;
                if (p1p2 + length > CONTROL_FILE_SIZE) {
                    return sw(WRONG_P1P2);
                }
                pending = Arrays.copyOfRange(controlFile, p1p2, p1p2 + length);
                return nextPart(256);
            case 0x00A4:
                channelOpen = false;
                return sw(Arrays.equals(data, CARD_MANAGER) ? OK : NOT_FOUND);
            case 0x8050:
                return initializeUpdate(data);
            case 0x8482:
                return externalAuthenticate(data);
            case 0x80E6:
                if (!channelOpen) {
                    return sw(AUTH_FAILED);
                }
                format();
                return answer(new byte[]{0x00}, OK);
            default:
                return sw(UNKNOWN_INS);
        }
    }

    /** The KCV after a key is the first 3 bytes of the key encrypted with itself. */
    private static boolean kcvMatches(byte[] data, int key, int kcv) {
        byte[] value = Arrays.copyOfRange(data, key, key + 16);
        return Arrays.equals(Arrays.copyOf(cipher("AES", false, value, value), 3), Arrays.copyOfRange(data, kcv, kcv + 3));
    }

    private byte[] initializeUpdate(byte[] hostRandom) {
        hostChallenge = hostRandom;
        cardRandom = new byte[8];
        random.nextBytes(cardRandom);
        byte[] zeros = new byte[12];
        byte[] sequence = Arrays.copyOf(cardRandom, 2);
        channelEncKey = cipher("DESede", false, gpKey, concat(new byte[]{0x01, (byte) 0x82}, sequence, zeros));
        channelMacKey = cipher("DESede", false, gpKey, concat(new byte[]{0x01, 0x01}, sequence, zeros));
        byte[] cardCryptogram = last(cipher("DESede", false, channelEncKey,
                concat(hostChallenge, cardRandom, BytesUtils.hexStringToBytes("8000000000000000"))), 8);
        return answer(concat(Arrays.copyOf(seDeviceId, 10), new byte[]{(byte) 0xFF, 0x02}, cardRandom, cardCryptogram), OK);
    }

    private byte[] externalAuthenticate(byte[] data) {
        if (cardRandom == null || data.length != 16) {
            return sw(AUTH_FAILED);
        }
        byte[] hostCryptogram = last(cipher("DESede", false, channelEncKey,
                concat(cardRandom, hostChallenge, BytesUtils.hexStringToBytes("8000000000000000"))), 8);
        byte[] macInput = concat(BytesUtils.hexStringToBytes("8482000010"), hostCryptogram, BytesUtils.hexStringToBytes("800000"));
        byte[] mac = last(cipher("DESede", true, channelMacKey, macInput), 8);
        channelOpen = Arrays.equals(Arrays.copyOf(data, 8), hostCryptogram) && Arrays.equals(last(data, 8), mac);
        cardRandom = null;
        return sw(channelOpen ? OK : AUTH_FAILED);
    }

    /** Installs the fiscal applet afresh: records, control file and keys go back to the factory state. */
    private void format() {
        records.clear();
        controlFile = null;
        authKey = new byte[16];
        unlockKey = new byte[16];
        authenticated = false;
        unlocked = false;
        formatCount++;
    }

    /** Grants a permission request at once, as the system does once the user agrees. */
    @Implements(UsbManager.class)
    public static class UsbManagerShadow extends ShadowUsbManager {
        @Implementation
        protected void requestPermission(UsbDevice device, PendingIntent pi) {
            // Android first shows the user a dialog and sends the result whenever they answer;
            // this shadow grants the permission before the PendingIntent is sent, so a request is
            // never refused.
            grantPermission(device);
            Intent result = new Intent().putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true);
            try {
                pi.send(RuntimeEnvironment.getApplication(), 0, result);
            } catch (PendingIntent.CanceledException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Bulk transfers go to the attached module: OUT takes a message, IN gives its reply. */
    @Implements(UsbDeviceConnection.class)
    public static class UsbConnectionShadow extends ShadowUsbDeviceConnection {
        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            return bulkTransfer(endpoint, buffer, 0, length, timeout);
        }

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
            // The timeout is never used, and the endpoint only chooses between OUT and IN, so
            // every transfer, on any connection, reaches the attached module. Android instead
            // sends it to that endpoint of the connection's own device, and the transfer can fail
            // once it outlasts timeout milliseconds.
            if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                if (attached.messagesLeft == 0) {
                    return -1;
                }
                attached.messagesLeft--;
                attached.receive(Arrays.copyOfRange(buffer, offset, offset + length));
                return length;
            }
            byte[] reply = attached.takeReply();
            if (reply == null) {
                return -1;
            }
            int count = Math.min(length, reply.length);
            System.arraycopy(reply, 0, buffer, offset, count);
            return count;
        }
    }
}
