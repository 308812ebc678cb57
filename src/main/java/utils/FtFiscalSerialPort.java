package utils;

public class FtFiscalSerialPort {

    static {
        // Runs once at class initialization, so the native library is linked before any method
        // below is called; if it cannot be loaded, the class fails to initialize.
        System.loadLibrary("ftfiscalserialport");
    }

    public static native int openSerialPortFiscal(int serialPortName, int baudRate);
    public static native int openSerialPortFiscalWithPath(String serialPort, int baudRate, int flags);
    public static native int write(byte[] src, int length);

    /**
     * Unlike write, no length is passed, so only the array itself tells the native side how much
     * it may fill.
     */
    public static native int read(byte[] buff);
    public static native int close();
    public static native int enableUsbFinanceModule(boolean enable);
    public static native int enableOTG(boolean enable);


}
