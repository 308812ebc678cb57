/*
 * Exercises TaxControl against the fiscal module installed by FiscalModuleStandIn.install. It
 * covers SD password handling, key setup with Auth and Unlock, Z records, the control file, device
 * identifiers, formatting and disconnecting. It also checks the error codes for an unopened
 * module, a module that stops answering and bad arguments. setUp binds the POS service, installs
 * the module and takes the TaxControl instance; tests then call open, and those that need it also
 * connect.
 */
package com.bellevan.library.smartpos.taxcontrol;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.usb.UsbManager;

import com.bellevan.library.smartpos.PosTestSupport;
import com.bellevan.library.smartpos.util.BytesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.FiscalModuleStandIn;

@RunWith(RobolectricTestRunner.class)
public class TaxControlTest {
    private static final String AUTH_KEY = "00112233445566778899AABBCCDDEEFF";
    private static final String UNLOCK_KEY = "FFEEDDCCBBAA99887766554433221100";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    private FiscalModuleStandIn module;
    private TaxControl tax;

    @Before
    public void setUp() {
        PosTestSupport.bind(false);
        module = FiscalModuleStandIn.install();
        tax = TaxControl.getInstance(app);
    }

    /**
     * open reports through the listener asynchronously, so this polls up to 500 times at 10 ms,
     * about 5 seconds, idling the main looper each round so posted results run, and stops at the
     * first result.
     */
    private void open() throws InterruptedException {
        tax.open(new InitUsbListener() {
            @Override
            public void success() {
                results.add("success");
            }

            @Override
            public void fail() {
                results.add("fail");
            }
        });
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // Exactly one success is required; a fail or a timeout breaks the test here.
        assertEquals(List.of("success"), results);
    }

    private void connect() throws InterruptedException {
        open();
        assertEquals(0, tax.connect());
    }

    /**
     * Deterministic filler: byte i is i * 7 + seed cut to 8 bits, so seed 3 starts 3, 10, 17, and
     * two seeds give different contents of the same length.
     */
    private static byte[] pattern(int length, int seed) {
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            data[i] = (byte) (i * 7 + seed);
        }
        return data;
    }

    @Test
    public void openAndConnect() throws InterruptedException {
        open();

        assertEquals(0, tax.connect());
        assertEquals(true, module.powered);
    }

    @Test
    public void sdPasswordFlow() throws InterruptedException {
        open();

        assertEquals(0, tax.GetSDStatus());
        assertEquals(0, tax.InitSD("1234"));
        assertEquals(0, tax.Unlock("1234"));
        // After InitSD and a correct Unlock the status is 2; a wrong password returns 0x63C0 and
        // drops it to 1.
        assertEquals(2, tax.GetSDStatus());
        assertEquals(0x63C0, tax.Unlock("9999"));
        assertEquals(1, tax.GetSDStatus());
        assertEquals(0, tax.ChangePWD("1234", "567890"));
        // After ChangePWD only the new password unlocks, and CancelPWD brings the status back to
        // 0.
        assertEquals(0x63C0, tax.Unlock("1234"));
        assertEquals(0, tax.Unlock("567890"));
        assertEquals(0, tax.CancelPWD("567890"));
        assertEquals(0, tax.GetSDStatus());

        // A 16-character password is accepted and stored as given; 17 characters are refused in
        // argumentRules.
        assertEquals(0, tax.InitSD("0123456789abcdef"));
        assertEquals("0123456789abcdef", module.sdPassword);
    }

    @Test
    public void initKeyThenAuthAndUnlock() throws InterruptedException {
        connect();
        // Auth succeeds even before InitKey is called.
        assertEquals(0, tax.Auth());

        assertEquals(0, tax.InitKey(AUTH_KEY, UNLOCK_KEY));
        // InitKey sends the hex key text to the module as bytes, 32 hex digits giving 16 bytes.
        assertArrayEquals(BytesUtils.hexStringToBytes(AUTH_KEY), module.authKey);
        assertEquals(0, tax.Auth());
        assertEquals(0, tax.Unlock());
        assertEquals(0, tax.ChangeAuthKey(UNLOCK_KEY));
        assertEquals(0, tax.Auth());
        module.authKey = new byte[16];
        // Once the module's key no longer matches the one set through TaxControl, Auth returns
        // 0x6982.
        assertEquals(0x6982, tax.Auth());
    }

    @Test
    public void zRecordsAreKept() throws InterruptedException {
        connect();
        byte[] record = pattern(512, 3);

        assertEquals(0, tax.writeZRecord(7, record));
        assertArrayEquals(record, tax.ReadZRecord(7));
        // GetRecordStatus is 1 for a written index and 0 for an empty one, and reading an empty
        // index returns the single byte 2 instead of record data.
        assertEquals(1, tax.GetRecordStatus(7));
        assertEquals(0, tax.GetRecordStatus(8));
        assertEquals(1, tax.GetRecordCount());
        assertArrayEquals(new byte[]{2}, tax.ReadZRecord(8));
    }

    @Test
    public void controlFileIsWrittenInPartsAndReadBack() throws InterruptedException {
        connect();
        byte[] data = pattern(493, 1);

        assertEquals(0, tax.WriteCtrlFile(1000, data));
        // The read length is two big-endian bytes: 0x01ED is 1 * 256 + 237 = 493, the size
        // written.
        assertArrayEquals(data, tax.ReadCtrlFile(1000, new byte[]{0x01, (byte) 0xED}));
        assertEquals(0, tax.WriteCtrlFile(0, new byte[]{9, 8, 7}));
        assertArrayEquals(new byte[]{9, 8, 7}, tax.ReadCtrlFile(0, new byte[]{0x00, 0x03}));
        // A Z record written after the control file still reads back intact.
        assertEquals(0, tax.writeZRecord(5, pattern(512, 2)));
        assertArrayEquals(pattern(512, 2), tax.ReadZRecord(5));
    }

    @Test
    public void deviceIdentifiers() throws InterruptedException {
        connect();

        // Each identifier is the hex form of the module's raw bytes.
        assertEquals(BytesUtils.byte2HexStr(module.sdDeviceId), tax.getDeviceID());
        assertEquals(BytesUtils.byte2HexStr(module.psn), tax.getPsn());
        assertEquals(BytesUtils.byte2HexStr(module.seDeviceId), tax.Fiscal_GetDeviceID());
    }

    @Test
    public void formatSeAndDisconnect() throws InterruptedException {
        connect();
        assertEquals(0, tax.writeZRecord(1, pattern(512, 0)));
        assertEquals(0, tax.InitKey(AUTH_KEY, UNLOCK_KEY));

        // -99 shows if the worker never assigned a result, and join makes the assigned value
        // visible before the asserts.
        int[] formatted = {-99};
        Thread worker = new Thread(() -> formatted[0] = tax.FormatSE());
        worker.start();
        worker.join();
        assertEquals(0, formatted[0]);
        assertEquals(1, module.formatCount);
        // Formatting runs once on the module and clears all Z records.
        assertEquals(0, tax.GetRecordCount());

        // Even with the USB device already removed, disconnect returns 0 and powers the module
        // off, after which calls get -3 just as before open.
        shadowOf(app.getSystemService(UsbManager.class)).removeUsbDevice(module.device);
        assertEquals(0, tax.disconnect());
        assertFalse(module.powered);
        assertEquals(-3, tax.GetSDStatus());
    }

    @Test
    public void aModuleThatStopsAnsweringGivesMinusTwo() throws InterruptedException {
        open();
        // With messagesLeft at 3 connect fails with -2 and at -1 it succeeds; at 1 both Auth and
        // Unlock fail with -2.
        module.messagesLeft = 3;
        assertEquals(-2, tax.connect());

        module.messagesLeft = -1;
        assertEquals(0, tax.connect());
        module.messagesLeft = 1;
        assertEquals(-2, tax.Auth());
        module.messagesLeft = 1;
        assertEquals(-2, tax.Unlock());
    }

    @Test
    public void argumentRules() throws InterruptedException {
        // Before open every call gives -3, as a code, the byte 3 or the string "-3" depending on
        // the return type.
        assertEquals(-3, tax.InitSD("1234"));
        assertEquals(-3, tax.connect());
        assertArrayEquals(new byte[]{3}, tax.ReadZRecord(0));
        assertEquals("-3", tax.getDeviceID());
        connect();

        // Record index 4000 and -1 give -6, a 511-byte record -7, an over-long password, an empty
        // one or a short unlock key -1, and control-file offset 2000 with 100 bytes -8.
        assertEquals(-6, tax.writeZRecord(4000, pattern(512, 0)));
        assertEquals(-6, tax.writeZRecord(-1, pattern(512, 0)));
        assertEquals(-7, tax.writeZRecord(0, pattern(511, 0)));
        assertEquals(-1, tax.InitSD("12345678901234567"));
        assertEquals(-1, tax.Unlock(""));
        assertEquals(-1, tax.InitKey(AUTH_KEY, "00"));
        assertEquals(-8, tax.WriteCtrlFile(2000, pattern(100, 0)));
        // A three-byte length is refused with the single byte 7.
        assertArrayEquals(new byte[]{7}, tax.ReadCtrlFile(0, new byte[3]));
    }
}
