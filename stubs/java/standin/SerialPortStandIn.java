/*
 * Stand-in for the terminal's serial port behind the POS service, as a loopback: what is written
 * while it is open is given back to read; read and write answer -1000 when it is closed.
 */
package standin;

import com.bellevan.apiservice.aidl.data.BytesValue;
import com.bellevan.apiservice.aidl.serialport.ISerialPort;

import java.io.ByteArrayOutputStream;

public class SerialPortStandIn extends ISerialPort.Stub {
    public static final int ERROR_CLOSED = -1000;

    public boolean open;
    public String path;
    public int bps;
    public char parity;
    public int dataBits;
    private final ByteArrayOutputStream line = new ByteArrayOutputStream();

    @Override
    public int init(int bps, char parity, int dataBits) {
        this.bps = bps;
        this.parity = parity;
        this.dataBits = dataBits;
        return 0;
    }

    @Override
    public int open() {
        open = true;
        return 0;
    }

    @Override
    public int openEx(String portPath, int bps, char parity, int dataBits) {
        path = portPath;
        init(bps, parity, dataBits);
        return open();
    }

    @Override
    public int close() {
        open = false;
        line.reset();
        return 0;
    }

    @Override
    public int read(BytesValue dataOut, int timeout) {
        if (!open) {
            return ERROR_CLOSED;
        }
        dataOut.setData(line.toByteArray());
        line.reset();
        return dataOut.getData().length;
    }

    @Override
    public int write(byte[] data, int length) {
        if (!open) {
            return ERROR_CLOSED;
        }
        line.write(data, 0, length);
        return length;
    }
}
