/*
 * Checks that the AIDL contracts move their arguments through a real Parcel round trip. A mocked
 * Stub plays the service, remote wraps it in a binder that hides the local interface, and
 * asInterface then gives a Proxy. Each test stubs the service side to write into its arguments and
 * asserts that the writes reach the caller's objects and arrays, which they can do only through
 * the reply parcel.
 */
package com.bellevan.apiservice.aidl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.withSettings;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.bellevan.apiservice.aidl.data.ApduResponse;
import com.bellevan.apiservice.aidl.emv.KeyRegion;
import com.bellevan.apiservice.aidl.memoryreader.IMemoryReader;
import com.bellevan.apiservice.aidl.nfcreader.INfcReader;
import com.bellevan.apiservice.aidl.systeminsider.ISystemInsider;
import com.bellevan.apiservice.aidl.systeminsider.IUpdateFirmwareCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Each contract is reached as a client in another process reaches it: through a binder whose
 * queryLocalInterface gives null, so every call goes through the Proxy, Parcels and the Stub.
 */
@RunWith(RobolectricTestRunner.class)
public class AidlContractsTest {
    /** A service Stub of the given class; only the methods a test stubs do anything. */
    private static <T extends Binder> T service(Class<T> stub) {
        // useConstructor runs the Stub's own constructor, which attaches it as the binder for its
        // interface. CALLS_REAL_METHODS keeps its real onTransact, which unpacks each call and
        // dispatches it to the stubbed method.
        return mock(stub, withSettings().useConstructor().defaultAnswer(CALLS_REAL_METHODS));
    }

    private static IBinder remote(Binder stub) {
        return new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                // Returning null here makes asInterface build a Proxy; returning the stub would
                // hand back the service object itself, and the calls would skip the Parcels.
                return null;
            }

            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // The stub's transact runs its onTransact with the same data and reply Parcels, so
                // what the service writes into the reply reaches the Proxy.
                return stub.transact(code, data, reply, flags);
            }
        };
    }

    @Test
    public void nfcReaderFillsTheCallersBuffers() throws RemoteException {
        INfcReader.Stub stub = service(INfcReader.Stub.class);
        // The service writes into the ApduResponse it unpacked, which is a different object from
        // the caller's, so the later assertion holds only if the Proxy reads the reply into apdu.
        doAnswer(call -> {
            ((ApduResponse) call.getArgument(2)).setData(new byte[]{0x6F, 0x00, (byte) 0x90, 0x00});
            return null;
        }).when(stub).sendApdu(any(), anyInt(), any());
        doAnswer(call -> {
            byte[] response = call.getArgument(2);
            response[0] = (byte) 0x90;
            ((int[]) call.getArgument(3))[0] = 2;
            return 0;
        }).when(stub).sendApduCustomer(any(), anyInt(), any(), any());
        INfcReader reader = INfcReader.Stub.asInterface(remote(stub));

        ApduResponse apdu = new ApduResponse();
        reader.sendApdu(new byte[]{0x00, (byte) 0xA4, 0x04, 0x00}, 4, apdu);
        assertArrayEquals(new byte[]{0x6F, 0x00, (byte) 0x90, 0x00}, apdu.getData());

        byte[] buffer = new byte[8];
        int[] length = new int[1];
        // buffer and length are the caller's arrays; index 0 of each changes only if the reply is
        // copied back into them.
        assertEquals(0, reader.sendApduCustomer(new byte[]{0x00, (byte) 0xB0, 0x00, 0x00}, 4, buffer, length));
        assertEquals((byte) 0x90, buffer[0]);
        assertEquals(2, length[0]);
    }

    @Test
    public void memoryReaderCopiesTheReplyBack() throws RemoteException {
        IMemoryReader.Stub stub = service(IMemoryReader.Stub.class);
        List<Integer> sentLengths = new ArrayList<>();
        doAnswer(call -> {
            byte[] recBuff = call.getArgument(2);
            int[] recLen = call.getArgument(3);
            // Records the length the service received, to show that recLen carries the caller's 4
            // into the call as well as 2 back out.
            sentLengths.add(recLen[0]);
            recBuff[0] = 0x11;
            recBuff[1] = 0x22;
            recLen[0] = 2;
            return 0;
        }).when(stub).memCard(any(), anyInt(), any(), any());
        IMemoryReader reader = IMemoryReader.Stub.asInterface(remote(stub));

        byte[] recBuff = new byte[4];
        int[] recLen = {4};
        assertEquals(0, reader.memCard(new byte[]{0x30, 0x00}, 2, recBuff, recLen));

        assertArrayEquals(new byte[]{0x11, 0x22, 0, 0}, recBuff);
        assertEquals(2, recLen[0]);
        assertEquals(List.of(4), sentLengths);
    }

    @Test
    public void systemInsiderHardwareIdAndFirmwareUpdate() throws RemoteException {
        ISystemInsider.Stub stub = service(ISystemInsider.Stub.class);
        doAnswer(call -> {
            byte[] id = call.getArgument(0);
            id[0] = 0x46;
            id[1] = 0x32;
            ((int[]) call.getArgument(1))[0] = 2;
            return 0;
        }).when(stub).getHardwareId(any(), any());
        List<Object> updates = new ArrayList<>();
        doAnswer(call -> {
            // Each updateFirmware call appends its length and callback, so entries 0 and 1 come
            // from the first call and entries 2 and 3 from the second.
            updates.add(call.getArgument(1));
            updates.add(call.getArgument(2));
            return 0;
        }).when(stub).updateFirmware(any(), anyInt(), any());
        ISystemInsider insider = ISystemInsider.Stub.asInterface(remote(stub));

        byte[] id = new byte[16];
        int[] length = new int[1];
        assertEquals(0, insider.getHardwareId(id, length));
        assertEquals(0x46, id[0]);
        assertEquals(0x32, id[1]);
        assertEquals(2, length[0]);

        IUpdateFirmwareCallBack.Stub callback = new IUpdateFirmwareCallBack.Stub() {
        };
        assertEquals(0, insider.updateFirmware(new byte[]{1, 2, 3}, 3, callback));
        assertEquals(3, updates.get(0));
        assertNotNull(updates.get(1));
        // A null callback crosses as null: entry 3 is the second call's callback, and entry 2 is
        // its length 1.
        assertEquals(0, insider.updateFirmware(new byte[]{1}, 1, null));
        assertNull(updates.get(3));
    }

    @Test
    public void keyRegionSurvivesAParcel() {
        // The arguments are left, top, right and bottom, in the order the getters below check
        // them.
        KeyRegion region = new KeyRegion(10, 20, 110, 80, KeyRegion.KEY_REGION_TYPE_ENTER);
        Parcel parcel = Parcel.obtain();
        region.writeToParcel(parcel, 0);
        // Rewinds to the start; without it the read would begin after the written data.
        parcel.setDataPosition(0);

        KeyRegion copy = KeyRegion.CREATOR.createFromParcel(parcel);

        assertEquals(10, copy.getLeft());
        assertEquals(20, copy.getTop());
        assertEquals(110, copy.getRight());
        assertEquals(80, copy.getBottom());
        assertEquals(KeyRegion.KEY_REGION_TYPE_ENTER, copy.getKeyRegionType());
        parcel.recycle();
    }
}
