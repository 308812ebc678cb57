/*
 * Drives serial ports through a remote ISerialPort service, handed out as a lazily created
 * singleton only while ServiceManager.checkServiceManager passes. Each call looks up the service
 * manager afresh and turns its serial binder into a proxy. Non-zero or negative service codes
 * become IllegalArgumentException, and -1000 from read or write is reported as a port error. The
 * three open variants end in init and open, or openEx, on the service. read and write copy bytes
 * between caller buffers and the service, and close calls the service's close. getPortPath only
 * picks a device path from the ro.hardware property and does not touch the service.
 */
package com.bellevan.library.smartpos.serialport;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.apiservice.aidl.data.BytesValue;
import com.bellevan.apiservice.aidl.serialport.ISerialPort;
import com.bellevan.library.smartpos.servicemanager.ServiceManager;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

/**
 * Serial port operation
 */
public class SerialPort {
    private static final String TAG = "SerialPort";
    /**
     * Context from the first successful getInstance call; every later operation reaches the
     * service manager through it.
     */
    private Context context;
    private static SerialPort instance = null;

    private SerialPort(Context context) {
        this.context = context;
    }

    /**
     * get instance
     * 
     * @param context
     *            context
     * @return SerialPort, or null if the service manager is not available
     */
    public static SerialPort getInstance(Context context) {
        // The class lock makes the availability check and the lazy creation atomic. The check is
        // repeated on every call, so null can come back even after an instance exists.
        synchronized (SerialPort.class) {
            boolean bIsServiceManager = false;
            bIsServiceManager = ServiceManager.checkServiceManager(context);
            if (!bIsServiceManager) {
                return null;
            }
            if (instance == null) {
                instance = new SerialPort(context);
            }
            return instance;
        }
    }

    /**
     * open
     * 
     * @param bps
     *            baud rate
     * @throws Exception
     *             exception message
     */
    @Deprecated
    public void open(int bps) throws Exception {
        // F100 is refused with an exception carrying code 21, whereas the ByteBuffer read and
        // write return 21 instead.
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            throw new IllegalArgumentException("error=21");
        }
        try {
            IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
            if (null == iServiceManager) {
                throw new IllegalArgumentException("Service not connected");
            }
            ISerialPort iSerialPort = ISerialPort.Stub.asInterface(iServiceManager.getSerialPort());
            if (null == iSerialPort) {
                throw new IllegalArgumentException("Service not connected");
            }
            // The framing is fixed at no parity and 8 data bits, so only the baud rate comes from
            // the caller; open is attempted only after init returns 0.
            int result = iSerialPort.init(bps, 'N', 8);
            if (result != 0) {
                // The code is printed in hex, so a result of 255 shows as "init error ff".
                throw new IllegalArgumentException(String.format("init error %x", result));
            }
            result = iSerialPort.open();
            if (result != 0) {
                throw new IllegalArgumentException(String.format("open error %x", result));
            }
        } catch (RemoteException e) {
            // Only RemoteException is caught here, so the IllegalArgumentExceptions thrown above
            // pass through unchanged, while a remote failure keeps just its message.
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * @param port
     *            port number, 0 or 1
     * @param bps
     *            baud rate, ignored for port 1
     * 
     * @throws Exception
     *             exception
     */
    public void open(int port, int bps) throws Exception {
        // Only ports 0 and 1 are accepted; anything else fails before the service is touched.
        if (port != 0 && port != 1) {
            throw new IllegalArgumentException("port error ");
        }
        if (port == 1) {
            // For port 1 the caller's bps is replaced by -1 before delegating, while port 0 passes
            // bps through; the port number itself is never sent to the service.
            bps = -1;
        }
        open(bps);
    }

    /**
     * Open a serial port
     * 
     * @param portPath
     *            Serial port address
     * @param bps
     *            Baud rate
     * @throws Exception
     *             on failure
     */
    public void open(String portPath, int bps) throws Exception {
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            throw new IllegalArgumentException("error=21");
        }
        try {
            IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
            if (null == iServiceManager) {
                throw new IllegalArgumentException("Service not connected");
            }
            ISerialPort iSerialPort = ISerialPort.Stub.asInterface(iServiceManager.getSerialPort());
            if (null == iSerialPort) {
                throw new IllegalArgumentException("Service not connected");
            }
            // Same framing as open(bps), but the service is also given the device path, such as
            // one returned by getPortPath.
            int result = iSerialPort.openEx(portPath, bps, 'N', 8);
            if (result != 0) {
                // Every negative code collapses into one fixed code before formatting, so only
                // positive codes reach the message unchanged.
                if (result < 0) {
                    result = -536805375;
                }
                throw new IllegalArgumentException(String.format("openEx error %x", result));
            }
        } catch (RemoteException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * close port
     * 
     * @throws Exception
     *             exception message
     */
    public void close() throws Exception {
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            throw new IllegalArgumentException("error=21");
        }
        try {
            IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
            if (null == iServiceManager) {
                throw new IllegalArgumentException("Service not connected");
            }
            ISerialPort iSerialPort = ISerialPort.Stub.asInterface(iServiceManager.getSerialPort());
            if (null == iSerialPort) {
                throw new IllegalArgumentException("Service not connected");
            }
            int result = iSerialPort.close();
            if (result != 0) {
                throw new IllegalArgumentException(String.format("error %x", result));
            }
        } catch (Exception e) {
            // Unlike the open methods, every exception is caught here, including the ones thrown
            // just above, and rethrown as a new IllegalArgumentException with the same message but
            // without the original kept as its cause.
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * read data
     * 
     * @param buffer
     *            buffer
     * @param timeout
     *            timeout
     * @return data length
     * @throws Exception
     *             exception message
     */
    public int read(ByteBuffer buffer, int timeout) throws Exception {
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            // On F100 this returns 21 instead of throwing, and buffer is left untouched.
            return 21;
        }
        try {
            IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
            if (null == iServiceManager) {
                throw new IllegalArgumentException("Service not connected");
            }
            ISerialPort iSerialPort = ISerialPort.Stub.asInterface(iServiceManager.getSerialPort());
            if (null == iSerialPort) {
                throw new IllegalArgumentException("Service not connected");
            }
            BytesValue dataOut = new BytesValue();
            int result = iSerialPort.read(dataOut, timeout);
            // A negative result means no data: -1000 is raised as a port error, and any other
            // negative value is returned as zero bytes read.
            if (result < 0) {
                if (result == -1000) {
                    throw new IllegalArgumentException("SerialPort is error");
                }
                return 0;
            }
            // A buffer that is neither direct nor backed by an array is refused before any copy.
            if (!buffer.isDirect() && !buffer.hasArray()) {
                throw new IllegalArgumentException("buffer is not direct and has no array");
            }
            // Copies at the buffer's current position and advances it; if fewer bytes remain than
            // were read, the overflow exception is rewrapped by the catch below. The return value
            // is the copied length, not the service's result.
            buffer.put(dataOut.getData());
            return dataOut.getData().length;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * read data
     * 
     * @param buffer
     *            buffer
     * @param timeout
     *            timeout
     * @return data length
     * @throws Exception
     *             exception message
     */
    public int read(byte[] buffer, int timeout) throws Exception {
        // Unlike the ByteBuffer variant there is no F100 check, so the remote call is made on
        // every model.
        try {
            IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
            if (null == iServiceManager) {
                throw new IllegalArgumentException("Service not connected");
            }
            ISerialPort iSerialPort = ISerialPort.Stub.asInterface(iServiceManager.getSerialPort());
            if (null == iSerialPort) {
                throw new IllegalArgumentException("Service not connected");
            }
            BytesValue dataOut = new BytesValue();
            int result = iSerialPort.read(dataOut, timeout);
            if (result < 0) {
                if (result == -1000) {
                    throw new IllegalArgumentException("SerialPort is error");
                }
                return 0;
            }
            // Copies to the start of buffer; a buffer shorter than the data makes arraycopy throw,
            // which is rewrapped as IllegalArgumentException.
            System.arraycopy(dataOut.getData(), 0, buffer, 0, dataOut.getData().length);
            return dataOut.getData().length;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * write data
     * 
     * @param buffer
     *            buffer
     * @param length
     *            data length
     * @return data length
     * @throws Exception
     *             exception message
     */
    public int write(ByteBuffer buffer, int length) throws Exception {
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            return 21;
        }
        try {
            IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
            if (null == iServiceManager) {
                throw new IllegalArgumentException("Service not connected");
            }
            ISerialPort iSerialPort = ISerialPort.Stub.asInterface(iServiceManager.getSerialPort());
            if (null == iSerialPort) {
                throw new IllegalArgumentException("Service not connected");
            }
            int result = 0;
            if (!buffer.isDirect() && !buffer.hasArray()) {
                throw new IllegalArgumentException("buffer is not direct and has no array");
            }
            // Takes length bytes from the buffer's current position and advances it. If fewer
            // remain, the underflow exception propagates unwrapped, because only RemoteException
            // is caught. A negative length fails when the array is allocated.
            byte[] tempBuf = new byte[length];
            buffer.get(tempBuf);
            result = iSerialPort.write(tempBuf, length);
            // Any negative code throws, with -1000 getting its own message; a non-negative value
            // is returned as the count the service reports.
            if (result < 0) {
                if (result == -1000) {
                    throw new IllegalArgumentException("SerialPort is error");
                }
                throw new IllegalArgumentException("write error");
            }
            return result;
        } catch (RemoteException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * write data
     * 
     * @param buffer
     *            buffer
     * @param length
     *            data length
     * @return written length
     * @throws Exception
     *             exception message
     */
    public int write(byte[] buffer, int length) throws Exception {
        try {
            IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
            if (null == iServiceManager) {
                throw new IllegalArgumentException("Service not connected");
            }
            ISerialPort iSerialPort = ISerialPort.Stub.asInterface(iServiceManager.getSerialPort());
            if (null == iSerialPort) {
                throw new IllegalArgumentException("Service not connected");
            }
            int result = 0;
            // The array and length go to the service as given; length is not checked against
            // buffer.length here.
            result = iSerialPort.write(buffer, length);
            if (result < 0) {
                if (result == -1000) {
                    throw new IllegalArgumentException("SerialPort is error");
                }
                throw new IllegalArgumentException("write error");
            }
            return result;
        } catch (RemoteException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * getPortPath
     * 
     * @return Return the corresponding device address according to the
     *         ro.hardware property
     * 
     */
    public String getPortPath() {

        // Default path, also returned when the property is empty or cannot be read.
        String strPortPath = "/dev/ttyGS0";

        try {
            // SystemProperties is not in the public SDK, so it is reached by reflection, and its
            // static get(String) is invoked with a null receiver.
            @SuppressWarnings("rawtypes")
            Class clazz = Class.forName("android.os.SystemProperties");
            @SuppressWarnings("unchecked")
            Method getter = clazz.getDeclaredMethod("get", String.class);
            String value = (String) getter.invoke(null, "ro.hardware");
            if (TextUtils.isEmpty(value)) {
                return strPortPath;
            }
            // String.matches needs the whole string to match, so only exactly "qcom" takes this
            // branch; "mt6765" matches the later pattern but "mt6765a" does not. Both of those
            // branches, and any value that matches nothing, end with /dev/ttyGS0, so only an
            // "sl8541e" prefix changes the result.
            if (value.matches("qcom")) {
                strPortPath = "/dev/ttyGS0";
            } else if (value.startsWith("sl8541e")) {
                strPortPath = "/dev/ttyGS8";
            } else if (value.matches("mt[0-9]*")) {
                strPortPath = "/dev/ttyGS0";
            }
        } catch (Exception e) {
            // Any reflection failure is logged, and the default path is returned.
            Log.e("SDK", "getChipModel: Unable to read system properties");
        }

        return strPortPath;
    }
}
