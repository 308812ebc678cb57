/*
 * Stand-in for the terminal's accessory power port behind the POS service: it keeps the power
 * state that controlPort (flag 0 off, 1 on, 2 only asks) and the production-test openWbsGpio set.
 */
package standin;

import com.bellevan.apiservice.aidl.accessory.IAccessoryManager;
import com.bellevan.apiservice.aidl.data.IntValue;
import com.bellevan.apiservice.aidl.producetest.IProduceTest;

public class AccessoryStandIn extends IAccessoryManager.Stub {
    /** Answer of controlPort for a flag other than 0, 1 or 2. */
    public static final int ERROR_FLAG = 1;

    public int power;
    public int gpioFlag;

    public final IProduceTest.Stub produceTest = new IProduceTest.Stub() {
        @Override
        public int openWbsGpio(int isSwitch, int flag) {
            power = isSwitch;
            gpioFlag = flag;
            return 0;
        }
    };

    @Override
    public int controlPort(int flag, IntValue status) {
        if (flag < 0 || flag > 2) {
            return ERROR_FLAG;
        }
        if (flag != 2) {
            power = flag;
        }
        status.setData(power);
        return 0;
    }
}
