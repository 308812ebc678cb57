/*
 * Stand-in for the terminal's real-time clock behind the POS service: it keeps the 7 BCD bytes
 * (yyyyMMddHHmmss) last set, the current time before any set, and gives them back.
 */
package standin;

import com.bellevan.apiservice.aidl.rtc.IRTC;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RtcStandIn extends IRTC.Stub {
    /** Answer of setRTCDateTime for anything but 7 bytes. */
    public static final int ERROR_LENGTH = 1;

    private final byte[] dateTime = new byte[7];

    public RtcStandIn() {
        String now = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date());
        for (int i = 0; i < 7; i++) {
            dateTime[i] = (byte) Integer.parseInt(now.substring(2 * i, 2 * i + 2), 16);
        }
    }

    @Override
    public int getRTCDateTime(byte[] out) {
        System.arraycopy(dateTime, 0, out, 0, 7);
        return 0;
    }

    @Override
    public int setRTCDateTime(byte[] in) {
        if (in == null || in.length != 7) {
            return ERROR_LENGTH;
        }
        System.arraycopy(in, 0, dateTime, 0, 7);
        return 0;
    }
}
