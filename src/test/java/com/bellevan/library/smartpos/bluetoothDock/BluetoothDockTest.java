/*
 * Drives BluetoothDock through the service bound in setUp and records every callback as a string
 * in events. Each test can then check return codes together with the exact order and text of the
 * responses. Covers scanning, connecting, per-command argument checks, upgrade progress, refusal
 * before a connection and failure once the service has died.
 */
package com.bellevan.library.smartpos.bluetoothDock;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bellevan.library.smartpos.PosTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BluetoothDockTest {
    private static final String DOCK = "00:1A:7D:DA:71:02";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * All callbacks share this list, so its order is the order in which the service called back.
     */
    private final List<String> events = new ArrayList<>();
    private BluetoothDock dock;

    /**
     * Null data is recorded as the text null.
     */
    private final OnResponseCallback response = (sw, msg, data) -> events.add(sw + " " + msg + " " + data);
    private final OnBluetoothCallback connection = new OnBluetoothCallback() {
        @Override
        public void onConnectSuccess() {
            events.add("connected");
        }

        @Override
        public void onConnectFailed(String address, int reason) {
            events.add("failed " + address + " " + reason);
        }

        @Override
        public void onReceive(int reason, String byteCommand, String dataReceived) {
            events.add("received " + byteCommand);
        }
    };

    @Before
    public void setUp() {
        // Rebinding clears the BluetoothDock singleton, so getInstance returns an object tied to
        // this test's service.
        PosTestSupport.bind(false);
        dock = BluetoothDock.getInstance(app);
    }

    @Test
    public void scanGivesNamesAndAddresses() {
        assertEquals(0, dock.scanBluetoohDock((name, address) -> events.add(name + " " + address)));

        // Both docks are reported, in this order. DOCK is the second one.
        assertEquals(List.of("FT-DOCK-01 00:1A:7D:DA:71:01", "FT-DOCK-02 00:1A:7D:DA:71:02"), events);
    }

    @Test
    public void connectSucceedsOnlyForAKnownDock() {
        assertEquals(0, dock.connectBlueTooth(DOCK, connection));
        // The bad address still returns 0. The failure arrives through onConnectFailed with reason
        // 1, and the address is reported as 4142, the hex of the ASCII bytes of AB.
        assertEquals(0, dock.connectBlueTooth("AB", connection));

        assertEquals(List.of("connected", "failed 4142 1"), events);
    }

    @Test
    public void displayAmountChecksTheCurrencyIndex() {
        dock.connectBlueTooth(DOCK, connection);

        dock.displayAmount(2, 30, "12.50".getBytes(), "0.00".getBytes(), response);
        // Index 99 lies outside the currency icons and is answered 6701. An empty amount is
        // answered 6700.
        dock.displayAmount(99, 30, "12.50".getBytes(), "0.00".getBytes(), response);
        dock.displayAmount(2, 30, new byte[0], "0.00".getBytes(), response);

        assertEquals(List.of("connected", "9000 Operation successful null",
                "6701 Exceeding the index range of currency symbol icons null", "6700 Length Error null"), events);
    }

    @Test
    public void getIdGivesTheIdAsHex() {
        dock.connectBlueTooth(DOCK, connection);

        dock.getID(response);

        // Index 1 is used because entry 0 is the connect event.
        assertEquals("9000 Operation successful 12345602", events.get(1));
    }

    @Test
    public void setBacklightAboveFourIsRefused() {
        dock.connectBlueTooth(DOCK, connection);

        dock.setBacklight((byte) 5, response);
        // Level 4 is the highest accepted. Level 5 is answered 6B00.
        dock.setBacklight((byte) 4, response);
        dock.restorationScreen((byte) 1, response);

        assertEquals(List.of("connected", "6B00 P1/P2 parameter is incorrect null", "9000 Operation successful null",
                "9000 Operation successful null"), events);
    }

    @Test
    public void upGradeReportsProgressThenResult() {
        dock.connectBlueTooth(DOCK, connection);

        // Every progress step must reach the callback before the final result.
        dock.upGrade(new byte[600], new OnUpGradeCallback() {
            @Override
            public void onResponseResult(String sw, String msg, String data) {
                events.add(sw + " " + msg);
            }

            @Override
            public void onProgress(int percent) {
                events.add(percent + "%");
            }
        });

        assertEquals(List.of("connected", "42%", "85%", "100%", "9000 Operation successful"), events);
    }

    @Test
    public void callsToADeadServiceFail() {
        PosTestSupport.killService();

        // After killService, each command returns -536674302 and no callback fires. upGrade
        // returns the same code even with a null callback.
        assertEquals(-536674302, dock.disconnectBluetooth());
        assertEquals(-536674302, dock.displayAmount(2, 30, "1.00".getBytes(), "0.00".getBytes(), response));
        assertEquals(-536674302, dock.getID(response));
        assertEquals(-536674302, dock.restorationScreen((byte) 0, response));
        assertEquals(-536674302, dock.setBacklight((byte) 1, response));
        assertEquals(-536674302, dock.upGrade(new byte[10], null));
        assertEquals(List.of(), events);
    }

    @Test
    public void callsBeforeConnectingAreRefused() {
        // Before a connection, commands are answered 6985 through the response callback. The same
        // happens after disconnectBluetooth, which shows the link really drops.
        dock.getID(response);
        dock.displayAmount(2, 30, "1.00".getBytes(), "0.00".getBytes(), response);
        dock.connectBlueTooth(DOCK, connection);
        dock.disconnectBluetooth();
        dock.setBacklight((byte) 1, response);

        assertEquals(List.of("6985 Condition not met null", "6985 Condition not met null", "connected",
                "6985 Condition not met null"), events);
    }
}
