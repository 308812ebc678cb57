/*
 * Stand-in for the terminal's buzzer behind the POS service: it keeps the frequency, the volumes
 * and every beep it is asked for.
 */
package standin;

import com.bellevan.apiservice.aidl.buzzer.IBuzzer;

import java.util.ArrayList;
import java.util.List;

public class BuzzerStandIn extends IBuzzer.Stub {
    public int frequency;
    public int systemVolume;
    public int partsVolume;
    /** Each beep as {times, onTime, offTime, mode}. */
    public final List<int[]> beeps = new ArrayList<>();
    /** Each spoken content or amount as {cmd, index or amount, ...}. */
    public final List<Object[]> announcements = new ArrayList<>();

    @Override
    public int setBuzzerFrequency(int frequency) {
        this.frequency = frequency;
        return 0;
    }

    @Override
    public int beep(int times, int onTime, int offTime, int mode) {
        // No tone sounds here, unlike on the terminal's buzzer: the call only records the request
        // and returns 0.
        beeps.add(new int[]{times, onTime, offTime, mode});
        return 0;
    }

    @Override
    public int setSystemVolume(int volume) {
        systemVolume = volume;
        return 0;
    }

    @Override
    public int setPartsVolume(int volume) {
        partsVolume = volume;
        return 0;
    }

    @Override
    public int beepContent(int cmd, int index, byte[] data) {
        announcements.add(new Object[]{cmd, index, data});
        return 0;
    }

    @Override
    public int beepAmount(int cmd, int amount, int index) {
        announcements.add(new Object[]{cmd, amount, index});
        return 0;
    }
}
