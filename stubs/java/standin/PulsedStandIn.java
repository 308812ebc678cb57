/*
 * Stand-in for the terminal's pulse I/O behind the POS service: it keeps each pin's settings and
 * counts the pulses sent out per pin until they are cleaned.
 */
package standin;

import com.bellevan.apiservice.aidl.data.BytesValue;
import com.bellevan.apiservice.aidl.pulsed.IPulsed;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PulsedStandIn extends IPulsed.Stub {
    public static final int PINS = 4;
    /** Answer for a pin outside 0..PINS-1. */
    public static final int ERROR_PIN = 1;

    public final int[] counts = new int[PINS];
    /** Each pin's settings: {flag} for input, {flag, widthTime, delayTime} for output. */
    public final Map<Integer, int[]> inputs = new HashMap<>();
    public final Map<Integer, int[]> outputs = new HashMap<>();

    @Override
    public int setInPulsedSocle(int socle, int flag) {
        if (socle < 0 || socle >= PINS) {
            return ERROR_PIN;
        }
        inputs.put(socle, new int[]{flag});
        return 0;
    }

    @Override
    public int setOutPulsedSocle(int socle, int flag, int widthTime, int delayTime) {
        if (socle < 0 || socle >= PINS) {
            return ERROR_PIN;
        }
        outputs.put(socle, new int[]{flag, widthTime, delayTime});
        return 0;
    }

    @Override
    public int outPulsed(int socle, int quantity) {
        if (socle < 0 || socle >= PINS) {
            return ERROR_PIN;
        }
        counts[socle] += quantity;
        return 0;
    }

    @Override
    public int cleanPulsed(int index) {
        Arrays.fill(counts, 0);
        return 0;
    }

    /** The counts of pins 0..PINS-1, each as 4 bytes big-endian. */
    @Override
    public int getPulsed(int index, BytesValue value) {
        ByteBuffer data = ByteBuffer.allocate(4 * PINS);
        for (int count : counts) {
            data.putInt(count);
        }
        value.setData(data.array());
        return 0;
    }
}
