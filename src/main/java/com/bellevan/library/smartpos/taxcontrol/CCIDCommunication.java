/*
 * Exchanges framed messages with a USB smart-card reader over bulk transfers. Each request is a
 * 10-byte header, with the message type in byte 0, a little-endian payload length in bytes 1–2 and
 * a sequence number in byte 6, optionally followed by a payload. The request is written to the OUT
 * endpoint and one reply is read from the IN endpoint. The constructor opens the device,
 * openConnection must then pick the endpoints and claim interface 1 before any send, and
 * closeConnection releases it. All commands share the count field as a rolling sequence number.
 */
package com.bellevan.library.smartpos.taxcontrol;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.SystemClock;
import android.util.Log;

import com.bellevan.library.smartpos.util.BytesUtils;

import java.util.Arrays;

public class CCIDCommunication {
    private static final String TAG = "CCIDCommunication";
    private UsbManager usbManager;
    private UsbDevice usbDevice;
    private UsbDeviceConnection connection;
    private UsbEndpoint inEndpoint;
    private UsbEndpoint outEndpoint;
    /**
     * Starts at -1 so the first command carries sequence 0. Each send increments it, and the
     * header keeps only the low 8 bits, so 256 is sent as 0x00.
     */
    private int count = -1;

    private byte[] responseData;


    /**
     * openDevice can return null, for example without USB permission; the null is kept and
     * openConnection then returns -1.
     */
    public CCIDCommunication(UsbManager usbManager, UsbDevice usbDevice) {
        this.usbManager = usbManager;
        this.usbDevice = usbDevice;
        this.connection = usbManager.openDevice(usbDevice);
    }

    /**
     * Takes interface index 1, with endpoint 0 as OUT and endpoint 1 as IN, and claims it with
     * force set so a kernel driver is detached. Returns 0 on success and -1 when there is no
     * connection or the claim fails. The endpoints stay null until this runs.
     */
    public int openConnection() {
        if (connection != null) {
            UsbInterface usbInterface = usbDevice.getInterface(1);
            int endpointCount = usbInterface.getEndpointCount();
            Log.e(TAG, "endpointCount: " + endpointCount);
            inEndpoint = usbInterface.getEndpoint(1); // IN endpoint
            outEndpoint = usbInterface.getEndpoint(0); // OUT endpoint
            if (!connection.claimInterface(usbInterface, true)) {
                return -1; // Failed to claim the interface
            }
            return 0; // Successfully opened connection
        } else {
            Log.e(TAG, "Failed to open USB device connection");
            return -1; // Failed to open connection
        }
    }

    /**
     * Each direction waits up to 5 s, and a reply longer than the 300-byte buffer is cut to 300.
     * For example, a 300-byte command gets length bytes 0x2C 0x01 and a 310-byte packet.
     */
    public byte[] sendCommand(byte[] command, byte messageType) {
        byte[] response = new byte[300];
        int responseLength = 0;
        int timeout = 5000; // Timeout in milliseconds
        count++;
        // Bytes 3–5 and 7–9 stay zero; the placeholder zeros in bytes 1–2 are filled from the
        // command length just below.
        byte[] header = new byte[]{messageType, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) count, 0x00, 0x00, 0x00};
        header[1] = (byte) (command.length & 0xFF);
        header[2] = (byte) ((command.length >> 8) & 0xFF);
        byte[] send=new byte[10+command.length];
        System.arraycopy(header,0,send,0,header.length);
        System.arraycopy(command,0,send,10,command.length);
        Log.e(TAG, "send command: " + BytesUtils.byte2HexStr(send));
        int sentLength;
        sentLength = connection.bulkTransfer(outEndpoint, send, send.length, timeout);
        if (sentLength < 0) {
            Log.e(TAG, "Failed to send command: " + Arrays.toString(send));
            Log.e(TAG, "Failed to send command sentLength: " + sentLength);
            return null;
        }
        responseLength = connection.bulkTransfer(inEndpoint, response, response.length, timeout);

        if (responseLength < 0) {
            Log.e(TAG, "Failed to receive response");
            return null;
        }
        // Trims the reply to the bytes actually read, so a zero-length read gives an empty array
        // rather than null.
        return Arrays.copyOf(response, responseLength);
    }


    /**
     * Framing and sending are the same as in sendCommand; only the handling of the reply differs.
     */
    public byte[] sendCommandSE(byte[] command, byte messageType) {
        byte[] response = new byte[300];
        int responseLength = 0;
        int timeout = 5000; // Timeout in milliseconds
        count++;
        byte[] header = new byte[]{messageType, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) count, 0x00, 0x00, 0x00};
        header[1] = (byte) (command.length & 0xFF);
        header[2] = (byte) ((command.length >> 8) & 0xFF);
        byte[] send=new byte[10+command.length];
        System.arraycopy(header,0,send,0,header.length);
        System.arraycopy(command,0,send,10,command.length);
        Log.e(TAG, "send command: " + BytesUtils.byte2HexStr(send));
        int sentLength;
        sentLength = connection.bulkTransfer(outEndpoint, send, send.length, timeout);
        if (sentLength < 0) {
            Log.e(TAG, "Failed to send command: " + Arrays.toString(send));
            return null;
        }
        // elapsedRealtime does not jump with wall-clock changes. The deadline is checked only
        // after a read, so at least one read always happens, and a single blocking read can run up
        // to 5 s past it.
        final long deadline = SystemClock.elapsedRealtime() + 1000;
        byte[] responseData=null;
        // A reply whose hex ends in 0A10 causes another read, until one second after the command
        // was sent; the last reply is returned then. Any other reply ends the loop and is returned.
        do {
            responseLength = connection.bulkTransfer(inEndpoint, response, response.length, timeout);
            if (responseLength < 0) {
                Log.e(TAG, "Failed to receive response");
                return null;
            }
            responseData = Arrays.copyOf(response, responseLength);
            String hexString = BytesUtils.byte2HexStr(responseData);
            if (!hexString.endsWith("0A10")) {
                break;
            }
        } while (SystemClock.elapsedRealtime() < deadline);
        return responseData;
    }


    /**
     * Sends a header-only message with zero payload length. It succeeds when the last four bytes
     * of the reply, read into a 64-byte buffer with a 1 s timeout, equal the expected tail.
     */
    public boolean powerOnSE() {

        byte[] response = new byte[64];
        int responseLength = 0;
        int timeout = 1000; // Timeout in milliseconds
        count++;
        byte[] powerOn = new byte[]{0x62, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) count, 0x00, 0x00, 0x00};
        byte[] result = new byte[]{0x3B, 0x11, (byte) 0x95, (byte) 0x80};
        Log.e(TAG, "send command: " + BytesUtils.byte2HexStr(powerOn));
        int sentLength;
        sentLength = connection.bulkTransfer(outEndpoint, powerOn, powerOn.length, timeout);
        if (sentLength < 0) {
            Log.e(TAG, "Failed to send command: " + BytesUtils.byte2HexStr(powerOn));
            return false;
        }
        responseLength = connection.bulkTransfer(inEndpoint, response, response.length, timeout);

        if (responseLength < 0) {
            Log.e(TAG, "Failed to receive response");
            return false;
        }
        byte[] responseData = Arrays.copyOf(response, responseLength);
        // Only the tail is compared: for example, a 14-byte reply has bytes 10–13 checked against
        // result.
        return Arrays.equals(Arrays.copyOfRange(responseData, responseData.length - 4, responseData.length), result);
    }

    /**
     * Sends the header followed by five bytes. It succeeds when the reply ends with those same
     * five bytes.
     */
    public boolean setParameters() {
        byte[] response = new byte[64];
        int responseLength = 0;
        int timeout = 1000; // Timeout in milliseconds
        count++;
        // The 0x95 after the header is also the first byte of the expected trailing result.
        byte[] powerOn = new byte[]{0x61, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) count, 0x00, 0x00, 0x00, (byte) 0x95, 0x00, 0x00, 0x0A, 0x00};
        byte[] result = new byte[]{(byte) 0x95, 0x00, 0x00, 0x0A, 0x00};
        Log.e(TAG, "send command: " + BytesUtils.byte2HexStr(powerOn));
        int sentLength;
        sentLength = connection.bulkTransfer(outEndpoint, powerOn, powerOn.length, timeout);
        if (sentLength < 0) {
            Log.e(TAG, "Failed to send command: " + BytesUtils.byte2HexStr(powerOn));
            return false;
        }
        responseLength = connection.bulkTransfer(inEndpoint, response, response.length, timeout);

        if (responseLength < 0) {
            Log.e(TAG, "Failed to receive response");
            return false;
        }
        byte[] responseData = Arrays.copyOf(response, responseLength);
        return Arrays.equals(Arrays.copyOfRange(responseData, responseData.length - 5, responseData.length), result);
    }

    /**
     * Any reply counts as success, including an empty one; only a failed send or receive returns
     * false. The reply is logged at debug level.
     */
    public boolean powerOffSE() {
        byte[] response = new byte[64];
        int responseLength = 0;
        int timeout = 1000; // Timeout in milliseconds
        count++;
        byte[] powerOn = new byte[]{0x63, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) count, 0x00, 0x00, 0x00};

        Log.e(TAG, "send command: " + BytesUtils.byte2HexStr(powerOn));
        int sentLength;
        sentLength = connection.bulkTransfer(outEndpoint, powerOn, powerOn.length, timeout);
        if (sentLength < 0) {
            Log.e(TAG, "Failed to send command: " + BytesUtils.byte2HexStr(powerOn));
            return false;
        }
        responseLength = connection.bulkTransfer(inEndpoint, response, response.length, timeout);

        if (responseLength < 0) {
            Log.e(TAG, "Failed to receive response");
            return false;
        }
        byte[] responseData = Arrays.copyOf(response, responseLength);
        String hexString = BytesUtils.byte2HexStr(responseData);
        Log.d(TAG, "hexString:" + hexString);
        return true;
    }

    /**
     * Releases interface 1, which openConnection claimed, then closes the device. Does nothing
     * when openDevice returned null.
     */
    public void closeConnection() {
        if (connection != null) {
            connection.releaseInterface(usbDevice.getInterface(1));
            connection.close();
        }
    }
}
