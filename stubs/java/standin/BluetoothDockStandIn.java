/*
 * Stand-in for the Bluetooth customer-display dock that the POS service talks to. It knows two
 * docks, connects to either, and answers each command with response bytes ending in a status word
 * worked out from the input: 9000 success, 6700 empty amount or firmware, 6701 currency index
 * outside its icons, 6B00 backlight level above 4, 6985 not connected. A firmware upgrade goes
 * through the image in packets of PACKET bytes and reports the share sent after each.
 */
package standin;

import android.os.RemoteException;

import com.bellevan.apiservice.aidl.bluetoothDock.IBluetoohDock;
import com.bellevan.apiservice.aidl.bluetoothDock.IBluetoothCallback;
import com.bellevan.apiservice.aidl.bluetoothDock.IScanBlueCallback;
import com.bellevan.apiservice.aidl.bluetoothDock.ResultCallback;
import com.bellevan.apiservice.aidl.bluetoothDock.UpGradeCallback;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class BluetoothDockStandIn extends IBluetoohDock.Stub {
    public static final int CURRENCY_ICONS = 10;
    /** onConnectFailed's reason for an address it did not find. */
    public static final int REASON_NOT_FOUND = 1;
    /** Firmware bytes sent to the dock at a time. */
    public static final int PACKET = 256;

    private static final byte[] OK = {(byte) 0x90, 0x00};
    private static final byte[] WRONG_LENGTH = {0x67, 0x00};
    private static final byte[] WRONG_INDEX = {0x67, 0x01};
    private static final byte[] WRONG_P1P2 = {0x6B, 0x00};
    private static final byte[] NOT_CONNECTED = {0x69, (byte) 0x85};

    /** Name and ID of each dock it knows, by address. */
    public final Map<String, String> names = new LinkedHashMap<>();
    public final Map<String, byte[]> ids = new LinkedHashMap<>();

    public String connected;
    public int currencyIndex;
    public byte[] amount;
    public byte[] balance;
    public int backlight = 4;
    public int restored = -1;
    public byte[] firmware;

    public BluetoothDockStandIn() {
        names.put("00:1A:7D:DA:71:01", "FT-DOCK-01");
        ids.put("00:1A:7D:DA:71:01", new byte[]{0x12, 0x34, 0x56, 0x01});
        names.put("00:1A:7D:DA:71:02", "FT-DOCK-02");
        ids.put("00:1A:7D:DA:71:02", new byte[]{0x12, 0x34, 0x56, 0x02});
    }

    private static byte[] concat(byte[] data, byte[] sw) {
        byte[] response = new byte[data.length + 2];
        System.arraycopy(data, 0, response, 0, data.length);
        System.arraycopy(sw, 0, response, data.length, 2);
        return response;
    }

    @Override
    public int scanBluetoohDock(IScanBlueCallback callback) throws RemoteException {
        for (Map.Entry<String, String> dock : names.entrySet()) {
            callback.onScanResult(dock.getValue().getBytes(StandardCharsets.UTF_8), dock.getKey().getBytes(StandardCharsets.UTF_8));
        }
        return 0;
    }

    @Override
    public void connectBlueTooth(String address, IBluetoothCallback callback) throws RemoteException {
        if (!names.containsKey(address)) {
            callback.onConnectFailed(address.getBytes(StandardCharsets.UTF_8), new int[]{REASON_NOT_FOUND});
            return;
        }
        connected = address;
        callback.onConnectSuccess();
    }

    @Override
    public void disconnectBluetooth() {
        connected = null;
    }

    @Override
    public void displayAmount(int currencyIndex, int time, byte[] amount, byte[] balance, ResultCallback callback) throws RemoteException {
        if (connected == null) {
            callback.onResult(NOT_CONNECTED);
        } else if (amount == null || amount.length == 0) {
            callback.onResult(WRONG_LENGTH);
        } else if (currencyIndex < 0 || currencyIndex >= CURRENCY_ICONS) {
            callback.onResult(WRONG_INDEX);
        } else {
            this.currencyIndex = currencyIndex;
            this.amount = amount;
            this.balance = balance;
            callback.onResult(OK);
        }
    }

    @Override
    public void getID(ResultCallback callback) throws RemoteException {
        callback.onResult(connected == null ? NOT_CONNECTED : concat(ids.get(connected), OK));
    }

    @Override
    public void restorationScreen(byte type, ResultCallback callback) throws RemoteException {
        if (connected == null) {
            callback.onResult(NOT_CONNECTED);
            return;
        }
        restored = type;
        amount = null;
        balance = null;
        callback.onResult(OK);
    }

    @Override
    public void setBacklight(byte level, ResultCallback callback) throws RemoteException {
        if (connected == null) {
            callback.onResult(NOT_CONNECTED);
        } else if (level < 0 || level > 4) {
            callback.onResult(WRONG_P1P2);
        } else {
            backlight = level;
            callback.onResult(OK);
        }
    }

    @Override
    public void upGrade(byte[] data, UpGradeCallback callback) throws RemoteException {
        if (connected == null) {
            callback.onResult(NOT_CONNECTED);
            return;
        }
        if (data == null || data.length == 0) {
            callback.onResult(WRONG_LENGTH);
            return;
        }
        for (int sent = 0; sent < data.length; ) {
            sent = Math.min(sent + PACKET, data.length);
            callback.onProcess(sent * 100 / data.length);
        }
        firmware = data;
        callback.onResult(OK);
    }
}
