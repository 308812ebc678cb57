/*
 * Drives a USB reader with two command targets, an SD side and an SE side, by sending hex-string
 * commands through CCIDCommunication and turning each reply's last four hex characters into a
 * result code. open() must run first. It enables the finance module, finds the reader on a
 * background thread and requests USB permission; the broadcast receiver then opens the link and
 * sets connect. connect() powers the SE and sets connectSE, and SD methods need only connect while
 * SE methods need both flags. Keys for challenge-response and MACs live in KeyManager under a
 * named key group. Local failures return small negative numbers or one-byte arrays, while device
 * refusals return the status word parsed as hex.
 */
package com.bellevan.library.smartpos.taxcontrol;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;
import android.util.Log;

import com.bellevan.library.smartpos.datautils.BytesTypeValue;
import com.bellevan.library.smartpos.keymanager.KeyManager;
import com.bellevan.library.smartpos.util.BytesUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.FtFiscalSerialPort;

public class TaxControl {
    private static final String TAG = "ContentValues";
    private static TaxControl instance = null;
    private final KeyManager keyManager;
    Context context;
    /**
     * Set by the USB receiver once the CCID link opens. Cleared by ResetUSB, by disconnect or by a
     * failed SE power-on. Every device command checks it.
     */
    private boolean connect = false;
    /**
     * Type byte handed to CCIDCommunication with every SE command; typeSD plays the same role for
     * SD commands.
     */
    private byte typeSE = 0x6F;
    private byte typeSD = 0x6B;
    /**
     * Key group selected in KeyManager before tax-control keys are loaded or used; aesEncrypt also
     * compares group names against it.
     */
    private String taxControl = "tax_key_group";
    /**
     * Accumulator shared by the recursion in getResult. Callers must give it a fresh or emptied
     * buffer before each getResult chain, or data from an earlier read is prepended.
     */
    private StringBuffer builder;
    /**
     * True once connect() has powered the SE and set its parameters, even if the authentication
     * exchange that follows fails. SE methods require it along with connect.
     */
    private boolean connectSE = false;
    /**
     * The same action string is used for the PendingIntent and for the receiver's filter, so the
     * permission reply reaches mUsbReceiver.
     */
    private final String ACTION_USB_PERMISSION = "com.example.smartcardreader.USB_PERMISSION";
    private UsbDevice usbDevice;
    private CCIDCommunication ccidCommunication;
    private UsbManager usbManager;
    /**
     * Counts device-list scans in initUsb. Reset to 0 after the sixth empty scan and whenever the
     * permission outcome is reported.
     */
    private int scanTimes = 0;
    private InitUsbListener usbListener;

    private TaxControl(Context mCtx) {
        this.context = mCtx;
        keyManager = KeyManager.getInstance(this.context);
    }

    /**
     * Creation is guarded by the class lock, so only the first caller's Context is kept; Context
     * arguments from later calls are ignored.
     */
    public static TaxControl getInstance(Context context) {
        synchronized (TaxControl.class) {
            if (instance == null) {
                instance = new TaxControl(context);
            }
            return instance;
        }
    }

    /**
     * Sends the password to the SD side as a length byte followed by the text from
     * BytesUtils.bcd2Ascii; a 16-character password gives the length field "10". Returns -1 for
     * empty or overlong input, -3 when not connected, -2 for no reply, 0 on 9000, and otherwise
     * the status word, e.g. 6A82 becomes 27266.
     */
    public int InitSD(String strPWD) {
        if (TextUtils.isEmpty(strPWD) || strPWD.length() > 16) return -1;
        String len = Integer.toHexString(strPWD.length());
        String ascii = BytesUtils.bcd2Ascii(strPWD.getBytes(StandardCharsets.UTF_8));
        // The connection is checked after input validation, so bad input gives -1 even when
        // disconnected.
        if (connect) {
            String hexString = sendCommand("ff050100" + BytesUtils.leftPadWithZeros(len, 2) + ascii, typeSD);
            if (TextUtils.isEmpty(hexString)) return -2;
            return hexString.endsWith("9000") ? 0 : Integer.parseInt(hexString.substring(hexString.length() - 4), 16);
        }
        return -3;
    }

    /**
     * Same framing and return codes as InitSD, with a different command header.
     */
    public int Unlock(String strPWD) {
        if (TextUtils.isEmpty(strPWD) || strPWD.length() > 16) return -1;
        String len = Integer.toHexString(strPWD.length());
        String ascii = BytesUtils.bcd2Ascii(strPWD.getBytes(StandardCharsets.UTF_8));
        if (connect) {
            String hexString = sendCommand("ff050200" + BytesUtils.leftPadWithZeros(len, 2) + ascii, typeSD);
            if (TextUtils.isEmpty(hexString)) return -2;
            return hexString.endsWith("9000") ? 0 : Integer.parseInt(hexString.substring(hexString.length() - 4), 16);
        }
        return -3;
    }

    public int ChangePWD(String oldPWD, String newPWD) {
        if (TextUtils.isEmpty(oldPWD) || TextUtils.isEmpty(newPWD) || oldPWD.length() > 16 || newPWD.length() > 16)
            return -1;
        // The length covers both passwords, so two 16-character passwords give 32, hex "20". A
        // one-digit result gets its leading zero here by hand.
        String len = Integer.toHexString(oldPWD.length() + newPWD.length());
        if (len.length() == 1) {
            len = "0" + len;
        }
        String asciiOldPWD = BytesUtils.bcd2Ascii(oldPWD.getBytes(StandardCharsets.UTF_8));
        String asciiNewPWD = BytesUtils.bcd2Ascii(newPWD.getBytes(StandardCharsets.UTF_8));
        if (connect) {
            String hexString = sendCommand("ff050300" + len + asciiOldPWD + asciiNewPWD, typeSD);
            if (TextUtils.isEmpty(hexString)) return -2;
            return hexString.endsWith("9000") ? 0 : Integer.parseInt(hexString.substring(hexString.length() - 4), 16);
        }
        return -3;
    }

    public int CancelPWD(String strPWD) {
        if (TextUtils.isEmpty(strPWD) || strPWD.length() > 16) return -1;
        String len = Integer.toHexString(strPWD.length());
        String ascii = BytesUtils.bcd2Ascii(strPWD.getBytes(StandardCharsets.UTF_8));
        if (connect) {
            String hexString = sendCommand("ff050400" + BytesUtils.leftPadWithZeros(len, 2) + ascii, typeSD);
            if (TextUtils.isEmpty(hexString)) return -2;
            return hexString.endsWith("9000") ? 0 : Integer.parseInt(hexString.substring(hexString.length() - 4), 16);
        }
        return -3;
    }

    public int FormatSD() {
        if (connect) {
            String hexString = sendCommand("ff0504fe00", typeSD);
            if (TextUtils.isEmpty(hexString)) return -2;
            return hexString.endsWith("9000") ? 0 : Integer.parseInt(hexString.substring(hexString.length() - 4), 16);
        }
        return -3;
    }

    /**
     * Maps the byte just before a 9000 status to the result: 00 gives 0, 01 gives 1, 02 gives 2,
     * 03 gives 3. Any other reply falls through to the status parse, so a 9000 after another byte
     * yields 36864.
     */
    public int GetSDStatus() {
        if (connect) {
            String hexString = sendCommand("ff05000000", typeSD);
            if (TextUtils.isEmpty(hexString)) return -2;
            return hexString.endsWith("019000") ? 1 : hexString.endsWith("009000") ? 0 : hexString.endsWith("029000") ? 2 : hexString.endsWith("039000") ? 3 : Integer.parseInt(hexString.substring(hexString.length() - 4), 16);
        }
        return -3;
    }

    public int ResetSD() {
        if (connect) {
            String hexString = sendCommand("ff05060000", typeSD);
            if (TextUtils.isEmpty(hexString)) return -2;
            return hexString.endsWith("9000") ? 0 : Integer.parseInt(hexString.substring(hexString.length() - 4), 16);
        }
        return -3;
    }

    /**
     * On success the link is torn down and connect cleared, so every later command returns -3
     * until open() succeeds again.
     */
    public int ResetUSB() {
        if (connect) {
            String hexString = sendCommand("FF03000000", typeSD);
            if (TextUtils.isEmpty(hexString)) return -2;
            if (hexString.endsWith("9000")) {
                connect = false;
                ccidCommunication.closeConnection();
                ccidCommunication = null;
                return 0;
            } else {
                return Integer.parseInt(hexString.substring(hexString.length() - 4), 16);
            }
        }
        return -3;
    }

    /**
     * Returns before the device is ready. The outcome arrives through the listener's success or
     * fail callback, from the scan thread or from the broadcast receiver.
     */
    public void open(InitUsbListener listener) {
        FtFiscalSerialPort.enableUsbFinanceModule(true);
        this.usbListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                initUsb();
            }
        }).start();
    }

    /**
     * Needs the USB link from open(). A failed SE power-on closes the link and disables the
     * finance module, giving -4; a parameter failure gives -5 but keeps the link. It then reads a
     * 16-byte random, encrypts it with key index 1 of the "ftsafe_internal_group" key group
     * through aesEncrypt, and sends the result back. It returns 0 when the reply ends in 9000.
     */
    public int connect() {
        if (connect) {
            if (!ccidCommunication.powerOnSE()) {
                connect = false;
                ccidCommunication.closeConnection();
                ccidCommunication = null;
                closeFinancial();
                return -4;
            }
            if (!ccidCommunication.setParameters()) {
                return -5;
            }
            // Set before the authentication exchange, so SE commands are allowed from here on even
            // when the exchange below fails.
            connectSE = true;
            String hexString = sendCommand("0084000010", typeSE);
            if (TextUtils.isEmpty(hexString)) return -2;
            if (hexString.endsWith("9000")) {
                String randomNum = getRandomNum(hexString);
                byte[] bytes = BytesUtils.hexStringToBytes(randomNum);
                byte[] encrypt = aesEncrypt(bytes, "ftsafe_internal_group", 1);
                String hexString2 = sendCommand("8082000010" + BytesUtils.byte2HexStr(encrypt), typeSE);
                if (TextUtils.isEmpty(hexString2)) return -2;
                return hexString2.endsWith("9000") ? 0 : Integer.parseInt(hexString2.substring(hexString2.length() - 4), 16);
            } else {
                return Integer.parseInt(hexString.substring(hexString.length() - 4), 16);
            }
        }
        return -3;
    }

    /**
     * Always returns 0, and does nothing when not connected.
     */
    public int disconnect() {
        if (connect) {
            connect = false;
            connectSE = false;
            ccidCommunication.powerOffSE();
            ccidCommunication.closeConnection();
        }

        return 0;
    }

    /**
     * Only switches the finance module off; the connection flags are left unchanged.
     */
    public int closeFinancial() {
        FtFiscalSerialPort.enableUsbFinanceModule(false);
        return 0;
    }

    /**
     * Challenge-response under the tax-control group: reads a 16-byte random, encrypts it with key
     * index 1 and sends the result. It returns -1 if the key group cannot be selected, before any
     * connection check.
     */
    public int Auth() {
        int i = keyManager.setKeyGroupName(taxControl);
        if (i != 0) return -1;
        if (connect && connectSE) {
            String hexString = sendCommand("0084000010", typeSE);
            if (TextUtils.isEmpty(hexString)) return -2;
            if (hexString.endsWith("9000")) {
                String randomNum = getRandomNum(hexString);
                byte[] bytes = BytesUtils.hexStringToBytes(randomNum);
                byte[] encrypt = aesEncrypt(bytes, taxControl, 1);
                String hexString2 = sendCommand("80E4000010" + BytesUtils.byte2HexStr(encrypt), typeSE);
                if (TextUtils.isEmpty(hexString2)) return -2;
                return hexString2.endsWith("9000") ? 0 : Integer.parseInt(hexString2.substring(hexString2.length() - 4), 16);
            } else {
                return Integer.parseInt(hexString.substring(hexString.length() - 4), 16);
            }
        }
        return -3;
    }

    /**
     * Same exchange as Auth, but with key index 2 and a different command header. The key group is
     * selected inside aesEncrypt.
     */
    public int Unlock() {
        if (connect && connectSE) {
            String hexString = sendCommand("0084000010", typeSE);
            if (TextUtils.isEmpty(hexString)) return -2;
            if (hexString.endsWith("9000")) {
                String randomNum = getRandomNum(hexString);
                byte[] bytes = BytesUtils.hexStringToBytes(randomNum);
                byte[] encrypt = aesEncrypt(bytes, taxControl, 2);
                String hexString2 = sendCommand("8086000010" + BytesUtils.byte2HexStr(encrypt), typeSE);
                if (TextUtils.isEmpty(hexString2)) return -2;
                return hexString2.endsWith("9000") ? 0 : Integer.parseInt(hexString2.substring(hexString2.length() - 4), 16);
            } else {
                return Integer.parseInt(hexString.substring(hexString.length() - 4), 16);
            }
        }
        return -3;
    }

    /**
     * Takes the 32 hex characters (16 bytes) just before the trailing status word, so the reply
     * must hold at least 36 characters.
     */
    private String getRandomNum(String hexString) {
        return hexString.substring(hexString.length() - 36, hexString.length() - 4);
    }

    /**
     * Returns the 24 hex characters (12 bytes) before the status on success. A device error
     * returns the four-character status itself, and null means not connected or no reply, so
     * callers must tell the three apart.
     */
    public String Fiscal_GetDeviceID() {
        if (connect && connectSE) {
            String hexString = sendCommand("800200000C", typeSE);
            if (TextUtils.isEmpty(hexString)) return null;
            if (hexString.endsWith("9000")) {
                return hexString.substring(hexString.length() - 28, hexString.length() - 4);
            } else {
                return hexString.substring(hexString.length() - 4);
            }
        }
        return null;
    }

    //初始化sd密钥
    public int InitKey(String authKey, String unlockKey) {
        // Both keys must be 32 hex characters, which hexStringToBytes turns into 16-byte keys.
        if (TextUtils.isEmpty(authKey) || authKey.length() != 32 || TextUtils.isEmpty(unlockKey) || unlockKey.length() != 32)
            return -1;
        int i = keyManager.setKeyGroupName(taxControl);
        if (i != 0) return -1;
        if (connect && connectSE) {
            // Each key is first stored in KeyManager, at index 1 for auth and 2 for unlock, so
            // getKcv can encrypt with it. Both installs run even if the first fails.
            boolean authFlag = installKey(authKey, 1);
            boolean unlockFlag = installKey(unlockKey, 2);
            if (!authFlag || !unlockFlag) return -1;
            String authKcv = getKcv(BytesUtils.hexStringToBytes(authKey), 1);
            String unlockKcv = getKcv(BytesUtils.hexStringToBytes(unlockKey), 2);
            // Data length 0x26 = 38 bytes: two 16-byte keys plus two 3-byte check values, followed
            // by a trailing 00.
            String hexString = sendCommand("80E1000026" + authKey + unlockKey + authKcv + unlockKcv + "00", typeSE);
            if (TextUtils.isEmpty(hexString)) {
                return -2;
            } else if (hexString.endsWith("9000")) {
                return 0;
            } else {
                return Integer.parseInt(hexString.substring(hexString.length() - 4), 16);
            }
        } else {
            return -3;
        }
    }

    /**
     * Loads the 16-byte key at the given index of the currently selected group, so the caller must
     * select the tax-control group first. Returns true only when KeyManager returns 0.
     */
    private boolean installKey(String key, int index) {
        BytesTypeValue encryptBytesValue = new BytesTypeValue();
        byte[] dataKey = BytesUtils.hexStringToBytes(key);
        int ret = keyManager.loadSymKey(3, index, 4, 0, 0, dataKey, dataKey.length, encryptBytesValue);
        return ret == 0;
    }

    /**
     * Check value: encrypts the key bytes with the stored key at the same index and a zero IV,
     * then keeps the first 3 bytes as 6 hex characters. If encryption fails, the bytes stay zero
     * and "000000" is returned with no error signal.
     */
    private String getKcv(byte[] data, int index) {
        BytesTypeValue encryptBytesValue = new BytesTypeValue();
        byte[] bytes = new byte[3];
        int sym_ret = keyManager.symEncryptByIndex(3, index, 4, 1, new byte[16],
                16, data, data.length, 1, encryptBytesValue);
        if (sym_ret == 0) {
            System.arraycopy(encryptBytesValue.getData(), 0, bytes, 0, bytes.length);
        }
        return BytesUtils.byte2HexStr(bytes);
    }

    public int ChangeAuthKey(String authKey) {
        if (TextUtils.isEmpty(authKey) || authKey.length() != 32)
            return -1;
        int i = keyManager.setKeyGroupName(taxControl);
        if (i != 0) return -1;
        if (connect && connectSE) {
            boolean authFlag = installKey(authKey, 1);
            if (!authFlag) return -1;
            String authKcv = getKcv(BytesUtils.hexStringToBytes(authKey), 1);
            // 0x13 = 19 bytes of data: the 16-byte key and its 3-byte check value.
            String hexString = sendCommand("80E2000013" + authKey + authKcv + "00", typeSE);
            if (TextUtils.isEmpty(hexString)) {
                return -2;
            } else if (hexString.endsWith("9000")) {
                return 0;
            } else {
                return Integer.parseInt(hexString.substring(hexString.length() - 4), 16);
            }
        } else {
            return -3;
        }
    }

    /**
     * Mirror of ChangeAuthKey for key index 2. The unlockFlag test in the success branch always
     * holds there, because a false flag has already returned -1.
     */
    public int ChangedUnlockKey(String unlockKey) {
        if (TextUtils.isEmpty(unlockKey) || unlockKey.length() != 32)
            return -1;
        int i = keyManager.setKeyGroupName(taxControl);
        if (i != 0) return -1;
        if (connect && connectSE) {
            boolean unlockFlag = installKey(unlockKey, 2);
            if (!unlockFlag) return -1;
            String unlockKcv = getKcv(BytesUtils.hexStringToBytes(unlockKey), 2);
            String hexString = sendCommand("80E3000013" + unlockKey + unlockKcv + "00", typeSE);
            if (TextUtils.isEmpty(hexString)) {
                return -2;
            } else if (hexString.endsWith("9000") && unlockFlag) {
                return 0;
            } else {
                return Integer.parseInt(hexString.substring(hexString.length() - 4), 16);
            }
        } else {
            return -3;
        }
    }

    /**
     * The record index must be 0..3999 and the data exactly 512 bytes, otherwise -6 or -7. The
     * full command is too long for one exchange, so it is cut into pieces, each sent inside a
     * wrapping header.
     */
    public int writeZRecord(int recordIndex, byte[] strData) {
        if (recordIndex > 3999 || recordIndex < 0) return -6;
        if (strData == null || strData.length != 512) {
            return -7;
        }
        String hexIndex = Integer.toHexString(recordIndex);
        String id = BytesUtils.leftPadWithZeros(hexIndex, 4);
        // Built as hex text of 4 + 4 + 6 + 1024 = 1038 characters. For index 300, hex 12c is
        // padded to 012c.
        String command = "80D2" + id + "000200" + BytesUtils.byte2HexStr(strData);
        // 500 characters are 250 bytes, hence the fa length on the first two pieces. The third
        // piece holds the remaining 38 characters, 19 bytes, hence 13. The fixed 512-byte size
        // guarantees exactly three pieces.
        List<String> groups = splitIntoGroups(command, 500);
        if (connect && connectSE) {
            // Each piece must come back as exactly 9000. The "-1" that executeCommand gives for no
            // reply parses to -1 and is returned as is.
            String temp_result = executeCommand("00C20000fa" + groups.get(0));
            if (!temp_result.equals("9000")) {
                return Integer.parseInt(temp_result, 16);
            }
            temp_result = executeCommand("00C20000fa" + groups.get(1));
            if (!temp_result.equals("9000")) {
                return Integer.parseInt(temp_result, 16);
            }
            temp_result = executeCommand("00C2000013" + groups.get(2));
            if (!temp_result.equals("9000")) {
                return Integer.parseInt(temp_result, 16);
            }
            return 0;
        }
        return -3;
    }

    /**
     * Sends an SE command and reduces the reply to its last four hex characters, the status word.
     * With no reply it returns "-1", which callers can still parse as hex.
     */
    private String executeCommand(String command) {
        String tempResult = sendCommand(command, typeSE);
        if (TextUtils.isEmpty(tempResult)) {
            return "-1";
        }
        return tempResult.substring(tempResult.length() - 4);
    }

    /**
     * Reading takes two exchanges: the first reply must end in 6100, a follow-up command fetches
     * the rest, and the data parts of both replies are joined. Errors come back as one-byte
     * arrays: {1} for a bad index or failed second step, {2} for a failed first step, {3} when not
     * connected.
     */
    public byte[] ReadZRecord(int recordIndex) {
        if (recordIndex > 3999 || recordIndex < 0) return new byte[]{1};
        String hexIndex = Integer.toHexString(recordIndex);
        String id = BytesUtils.leftPadWithZeros(hexIndex, 4);
        if (connect && connectSE) {
            String hexString1 = sendCommand("80B2" + id + "00", typeSE);
            if (TextUtils.isEmpty(hexString1) || !hexString1.endsWith("6100")) {
                return new byte[]{2};
            }
            String result1 = formatResult(hexString1);
            String hexString2 = sendCommand("00C0000000", typeSE);
            if (TextUtils.isEmpty(hexString2) || !hexString2.endsWith("9000")) {
                return new byte[]{1};
            }
            String result2 = formatResult(hexString2);
            return BytesUtils.hexStringToBytes(result1 + result2);
        } else {
            return new byte[]{3};
        }
    }

    /**
     * The digit just before 9000 is the record state, so a reply ending 09000 gives 0 and one
     * ending 19000 gives 1. A missing reply gives -1 here, unlike -2 elsewhere.
     */
    public int GetRecordStatus(int index) {
        if (index > 3999 || index < 0) return -6;
        String hexIndex = Integer.toHexString(index);
        String id = BytesUtils.leftPadWithZeros(hexIndex, 4);
        if (connect && connectSE) {
            String hexString = sendCommand("8006" + id + "01", typeSE);
            if (TextUtils.isEmpty(hexString)) {
                return -1;
            }
            if (hexString.endsWith("09000")) {
                return 0;
            } else if (hexString.endsWith("19000")) {
                return 1;
            } else {
                return Integer.parseInt(hexString.substring(hexString.length() - 4), 16);
            }
        } else {
            return -3;
        }
    }

    /**
     * The two bytes before the status are the count, so a reply ending 00109000 returns 16.
     */
    public int GetRecordCount() {
        if (connect && connectSE) {
            String hexString = sendCommand("8005000002", typeSE);
            if (TextUtils.isEmpty(hexString)) return -2;
            if (hexString.endsWith("9000")) {
                String substring = hexString.substring(hexString.length() - 8, hexString.length() - 4);
                return Integer.parseInt(substring, 16);
            }
            return Integer.parseInt(hexString.substring(hexString.length() - 4), 16);
        }
        return -3;
    }

    /**
     * 还原key到出厂状态
     */
    public int RestoreKeytoSP(String authKey, String unlockKey) {
        // Works on the key store only: it needs no connection and sends nothing to the device.
        if (TextUtils.isEmpty(authKey) || authKey.length() != 32 || TextUtils.isEmpty(unlockKey) || unlockKey.length() != 32)
            return -1;
        int i = keyManager.setKeyGroupName(taxControl);
        if (i != 0) return -1;

        if (authKey.equals("00000000000000000000000000000000")
                && unlockKey.equals("00000000000000000000000000000000")) {
            keyManager.deleteAllKey();
            return 0;
        }
        // Both keys are installed even if the first fails; 0 comes back only when both loads
        // succeed.
        boolean authFlag = installKey(authKey, 1);
        boolean unlockFlag = installKey(unlockKey, 2);
        return authFlag && unlockFlag ? 0 : -1;
    }

    /**
     * The address must be 0..2047 and the data must end at or before 2048. Address 2000 with 49
     * bytes reaches 2049 and gives -8.
     */
    public int WriteCtrlFile(int address, byte[] strData) {
        if (address > 2047 || address < 0) {
            return -6;
        }
        if (strData == null) {
            return -7;
        }
        if (address + strData.length > 2048) {
            return -8;
        }
        String hexIndex = Integer.toHexString(address);
        String id = BytesUtils.leftPadWithZeros(hexIndex, 4);
        String lc = null;
        if (connect && connectSE) {
            // Data over 255 bytes uses a 3-byte length field and is sent in wrapped pieces of 250
            // bytes. For 300 bytes lc is 00012c and the command is 4 + 4 + 6 + 600 + 2 = 616
            // characters, so the pieces are 500 and 116 characters, the last sent with length 3a.
            // The final iteration always returns, so this branch never reaches the single command
            // below.
            if (strData.length > 255) {
                lc = Integer.toHexString(strData.length);
                lc = BytesUtils.leftPadWithZeros(lc, 6);
                String command = "8008" + id + lc + BytesUtils.byte2HexStr(strData) + "00";
                List<String> groups = splitIntoGroups(command, 500);

                for (int i = 0; i < groups.size(); i++) {
                    if (i == groups.size() - 1) {
                        // For the last piece, its byte count (half its character count) becomes
                        // the two-digit length.
                        String s = Integer.toHexString(groups.get(i).length() / 2);
                        s = BytesUtils.leftPadWithZeros(s, 2);
                        String result1 = executeCommand("00C20000" + s + groups.get(i));
                        if (!result1.equals("9000")) {
                            return Integer.parseInt(result1, 16);
                        }
                        return 0;
                    }
                    String result1 = executeCommand("00C20000fa" + groups.get(i));
                    if (!result1.equals("9000")) {
                        return Integer.parseInt(result1, 16);
                    }
                }
            }
            // Up to 255 bytes fit in one command with a one-byte length field.
            lc = Integer.toHexString(strData.length);
            lc = BytesUtils.leftPadWithZeros(lc, 2);
            String hexString = sendCommand("8008" + id + lc + BytesUtils.byte2HexStr(strData) + "00", typeSE);
            if (TextUtils.isEmpty(hexString)) return -2;
            return hexString.endsWith("9000") ? 0 : Integer.parseInt(hexString.substring(hexString.length() - 4), 16);
        } else {
            return -3;
        }
    }

    /**
     * nbytes must be exactly 2 bytes and is sent as the requested length. getResult gathers the
     * reply, which may take several follow-up exchanges. A 6A88 status yields the single byte 0
     * and other failures give {2}, while bad input gives {1} or {7} and no connection gives {3}.
     */
    public byte[] ReadCtrlFile(int address, byte[] nbytes) {
        if (address > 2047 || address < 0) {
            return new byte[]{1};
        }
        if (nbytes == null || nbytes.length != 2) {
            return new byte[]{7};
        }
        // A fresh buffer, so getResult does not prepend data from an earlier read.
        builder = new StringBuffer();
        String hexIndex = Integer.toHexString(address);
        String id = BytesUtils.leftPadWithZeros(hexIndex, 4);
        if (connect && connectSE) {
            String hexString = sendCommand("8007" + id + "02" + BytesUtils.byte2HexStr(nbytes) + "00", typeSE);
            String result = getResult(hexString);
            Log.d(TAG, "============result1：  " + result);
            return TextUtils.isEmpty(result) ? new byte[]{2}
                    : BytesUtils.hexStringToBytes(result);
        } else {
            return new byte[]{3};
        }
    }

    /**
     * Recursive collector. A status starting with 61 means more data waits, so the data part is
     * appended and a follow-up is sent with the status's second byte as the length. On 9000 the
     * last part is appended and everything collected is returned. Status 6A88 returns "00" and
     * anything else returns null, discarding what was collected.
     */
    private String getResult(String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return null;
        }
        if (hexString.startsWith("61", hexString.length() - 4)) {
            builder.append(formatResult(hexString));
            return getResult(sendCommand("00C00000" + hexString.substring(hexString.length() - 2), typeSE));
        }
        if (hexString.endsWith("9000")) {
            builder.append(formatResult(hexString));
            return builder.toString();
        }
        if (hexString.endsWith("6A88")) {
            return "00";
        }
        return null;
    }

    /**
     * Drops the first 20 hex characters (10 bytes) and the four-character status, leaving the
     * data. A reply shorter than 24 characters makes substring throw.
     */
    private String formatResult(String hexString) {
        String substring = hexString.substring(20, hexString.length() - 4);
        Log.d(TAG, "============substring：  " + substring);
        return substring;
    }

    /**
     * Always returns a string: "-3" when not connected, "-2" for no reply, the data after the
     * first 10 bytes on 9000, or the status word otherwise.
     */
    public String getDeviceID() {
        if (!connect) {
            return "-3";
        } else {
            String hexString = sendCommand("ff0200000000", typeSD);
            if (TextUtils.isEmpty(hexString)) return "-2";
            if (hexString.endsWith("9000")) {
                return hexString.substring(20, hexString.length() - 4);
            } else {
                return hexString.substring(hexString.length() - 4);
            }
        }
    }

    /**
     * On success returns the 8 hex characters (4 bytes) just before the status.
     */
    public String getPsn() {
        if (!connect) {
            return "-3";
        } else {
            String hexString = sendCommand("ff0202000000", typeSD);
            if (TextUtils.isEmpty(hexString)) return "-2";
            if (hexString.endsWith("9000")) {
                return hexString.substring(hexString.length() - 12, hexString.length() - 4);
            } else {
                return hexString.substring(hexString.length() - 4);
            }
        }
    }

    /**
     * Runs a fixed SE sequence in order: a selection command, an exchange of host and device
     * randoms, data and MAC built by getBsEnData, and then two further commands. Each step must
     * succeed before the next is sent. It returns -1 when a collected reply is missing or does not
     * end in 00.
     */
    public int FormatSE() {
        if (connect && connectSE) {
            String key = "404142434445464748494A4B4C4D4E4F";
            String bs_tail_1 = "000000000000000000000000";
            String bs_div_2 = "0182";
            String bs_tail_2 = "000000000000000000000000";
            String bs_div_4 = "0101";
            String bs_host_rnd = "1122334455667788";
            String hexString = sendCommand("00A4040008A000000003000000", typeSE);
            if (TextUtils.isEmpty(hexString)) return -2;
            // The selection is accepted with 9000, or with a 61 status saying more data waits.
            if (hexString.endsWith("9000")
                    || hexString.startsWith("61", hexString.length() - 4)) {
                String apdu = "8050000008" + bs_host_rnd;
                String result;
                hexString = sendCommand(apdu, typeSE);
                // getResult appends to builder, so builder is recreated here and cleared before
                // each later collection.
                builder = new StringBuffer();
                result = getResult(hexString);
                if (TextUtils.isEmpty(result)) return -1;
                String bsEnData = getBsEnData(key, bs_tail_1, bs_div_2, bs_tail_2, bs_div_4, bs_host_rnd, result);
                if (bsEnData == null) return -1;
                String bsEAApdu = "8482000010" + bsEnData;
                hexString = sendCommand(bsEAApdu, typeSE);
                if (TextUtils.isEmpty(hexString)) return -2;
                if (hexString.endsWith("9000")) {
                    String certificate1 = "80E400800A4F08D156000132001A00";
                    hexString = sendCommand(certificate1, typeSE);
                    builder.setLength(0);
                    result = getResult(hexString);
                    if (TextUtils.isEmpty(result)) return -1;
                    if (!result.endsWith("00")) return -1;
                    String certificate2 = "80E60C003307D156000132001A08D156000132001A0008D156000132001A00010415C913BD06F2B0FBFBE98C17CA1AA3E49A1FC967AF0600";
                    // This command alone goes through sendCommandSE instead of sendCommand.
                    hexString = sendCommandSE(certificate2, typeSE);
                    builder.setLength(0);
                    result = getResult(hexString);
                    if (TextUtils.isEmpty(result)) return -1;
                    return result.endsWith("00") ? 0 : -1;
                } else {
                    return Integer.parseInt(hexString.substring(hexString.length() - 4), 16);
                }
            } else {
                return Integer.parseInt(hexString.substring(hexString.length() - 4), 16);
            }
        } else {
            return -3;
        }
    }

    /**
     * The device random is the 16 hex characters at offset 24 of result, and its first 4
     * characters are mixed into two blocks of 4 + 4 + 24 = 32 characters (16 bytes). Each block
     * goes through BytesUtils.Ecb3DesEncryption with key. The first derived value encrypts the
     * 24-byte joined randoms, keeping the last 8 bytes. The second is loaded into KeyManager for
     * getMac. Returns the 16-character cryptogram followed by the MAC hex, or null only when that
     * load fails.
     */
    private String getBsEnData(String key, String bs_tail_1, String bs_div_2, String bs_tail_2, String bs_div_4, String bs_host_rnd, String result) {
        String bs_card_random = result.substring(24, 40);
        String bs_card_index = bs_card_random.substring(0, 4);
        bs_div_2 = bs_div_2 + bs_card_index + bs_tail_1;
        String kSC_enc = BytesUtils.Ecb3DesEncryption(bs_div_2, key);
        bs_div_4 = bs_div_4 + bs_card_index + bs_tail_2;
        String kSC_mac = BytesUtils.Ecb3DesEncryption(bs_div_4, key);
        if (!loadMacKey(kSC_mac)) return null;
        String bs_rnd = bs_card_random + bs_host_rnd + "8000000000000000";
        String bs_en_card_rnd = BytesUtils.Ecb3DesEncryption(bs_rnd, kSC_enc);
        bs_en_card_rnd = bs_en_card_rnd.substring(bs_en_card_rnd.length() - 16);
        String bs_EA_APDU = "8482000010" + bs_en_card_rnd + "800000";
        byte[] bs_MAC = getMac(bs_EA_APDU);
        return bs_en_card_rnd + BytesUtils.byte2HexStr(bs_MAC);
    }

    /**
     * Computes the MAC over the command bytes with the slot filled by loadMacKey. Any KeyManager
     * failure yields 8 zero bytes, so the caller still builds and sends a command.
     */
    private byte[] getMac(String bs_EA_APDU) {
        byte[] bytes = BytesUtils.hexStringToBytes(bs_EA_APDU);
        int ret = keyManager.setKeyGroupName(taxControl);
        if (ret != 0) return new byte[8];
        BytesTypeValue macBytesValue = new BytesTypeValue();
        ret = keyManager.macByIndex(6, 3, 2, new byte[8], 8,
                bytes, bytes.length, 2, 0, macBytesValue);
        if (ret != 0) return new byte[8];
        return macBytesValue.getData();
    }

    /**
     * Stores the derived value at the same KeyManager slot arguments that getMac reads, so it must
     * run before getMac.
     */
    private boolean loadMacKey(String kSC_mac) {
        byte[] MAC = BytesUtils.hexStringToBytes(kSC_mac);
        int ret = keyManager.setKeyGroupName(taxControl);
        if (ret != 0) return false;
        BytesTypeValue encryptBytesValue = new BytesTypeValue();
        ret = keyManager.loadSymKey(6, 3, 2, 0, 0, MAC, MAC.length, encryptBytesValue);
        return ret == 0;
    }

    /**
     * Runs on the thread started by open(). An empty device list is rescanned once a second
     * through recursion, and the sixth empty scan reports fail. When devices exist, the one
     * matching the vendor and product IDs is kept. The receiver is registered before permission is
     * requested so its broadcast is not missed.
     */
    private void initUsb() {
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        Log.d(TAG, "扫描设备结果：  " + deviceList.size());
        scanTimes++;
        if (deviceList.size() == 0) {
            if (scanTimes == 6) {
                scanTimes = 0;
                usbListener.fail();
                return;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            initUsb();
        }
        if (deviceList.size() > 0) {
            for (Map.Entry<String, UsbDevice> entry : deviceList.entrySet()) {
                UsbDevice entryValue = entry.getValue();
                // Only these exact vendor and product IDs are accepted; if several devices match,
                // the last one iterated wins.
                if (entryValue.getVendorId() == 2414 && entryValue.getProductId() == 1681) {
                    usbDevice = entryValue;
                }
            }
            if (usbDevice == null) {
                usbListener.fail();
                return;
            }
            PendingIntent permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), 0);
            IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
            context.registerReceiver(mUsbReceiver, filter);
            usbManager.requestPermission(usbDevice, permissionIntent);
        }
    }

    /**
     * Converts the hex command to bytes, sends it with the given type byte and returns the reply
     * as hex, or null when CCIDCommunication returns nothing. ccidCommunication is null after
     * ResetUSB, so callers must check connect before calling this.
     */
    private String sendCommand(String command, byte type) {
        byte[] bytes = BytesUtils.hexStringToBytes(command);
        byte[] response = ccidCommunication.sendCommand(bytes, type);
        if (response != null) {
            String hexString = BytesUtils.byte2HexStr(response);
            Log.d(TAG, "hexString:" + hexString);
            return hexString;
        }
        return null;
    }

    /**
     * Same as sendCommand, but goes through CCIDCommunication.sendCommandSE.
     */
    private String sendCommandSE(String command, byte type) {
        byte[] bytes = BytesUtils.hexStringToBytes(command);
        byte[] response = ccidCommunication.sendCommandSE(bytes, type);
        if (response != null) {
            String hexString = BytesUtils.byte2HexStr(response);
            Log.d(TAG, "hexString:" + hexString);
            return hexString;
        }
        return null;
    }

    /**
     * Handles the permission reply only once, because it unregisters itself first. On a grant it
     * opens the CCID link and sets connect before calling success, so commands already work inside
     * that callback.
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                TaxControl.this.context.unregisterReceiver(this);
                synchronized (this) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (device != null) {
                            ccidCommunication = new CCIDCommunication(usbManager, device);
                            int connection = ccidCommunication.openConnection();
                            if (connection == 0) {
                                Log.d(TAG, "connection success");
                                scanTimes = 0;
                                connect = true;
                                usbListener.success();
                            } else {
                                Log.d(TAG, "connection fail");
                                scanTimes = 0;
                                usbListener.fail();
                            }
                            Log.d(TAG, "permission for device success" + device);
                        }
                    } else {
                        Log.d(TAG, "permission denied for device " + device);
                        scanTimes = 0;
                        usbListener.fail();
                    }
                }
            }
        }
    };

    /**
     * Selects the named key group and encrypts data with the key at index and a zero IV through
     * KeyManager. Returns null if the group cannot be selected and a one-byte array on a nonzero
     * result outside the special case below. Callers hex-encode whatever comes back and send it.
     */
    private byte[] aesEncrypt(byte[] data, String name, int index) {
        int i = keyManager.setKeyGroupName(name);
        if (i != 0) {
            return null;
        }
        byte[] initVector = new byte[16];
        BytesTypeValue encryptBytesValue = new BytesTypeValue();
        int ret = keyManager.symEncryptByIndex(3, index, 4, 1, initVector, initVector.length, data, data.length, 1, encryptBytesValue);
        if (name.equals(taxControl) && ret == 0x71) {
            byte[] encrypt = BytesUtils.encrypt(data, new byte[16]);
            Log.d(TAG, "================================encrypt:" + encrypt);
            return encrypt;
        } else {
            if (ret != 0) {
                Log.d(TAG, "================================ret:" + ret);
                return new byte[1];
            }
            Log.d(TAG, "================================getData:" + encryptBytesValue.getData());
            return encryptBytesValue.getData();
        }
    }

    /**
     * Cuts data into groupSize-character pieces in order, with the last piece possibly shorter; an
     * empty string gives an empty list.
     */
    private List<String> splitIntoGroups(String data, int groupSize) {
        List<String> groups = new ArrayList<>();
        int length = data.length();
        for (int i = 0; i < length; i += groupSize) {
            int end = Math.min(i + groupSize, length);
            String group = data.substring(i, end);
            groups.add(group);
        }
        return groups;
    }

}
