/*
 * Stand-in for the terminal's crypto module behind the POS service: genRand gives SecureRandom
 * bytes of the asked length and refuses a negative one.
 */
package standin;

import com.bellevan.apiservice.aidl.crypto.ICrypto;
import com.bellevan.apiservice.aidl.data.BytesValue;

import java.security.SecureRandom;

public class CryptoStandIn extends ICrypto.Stub {
    private final SecureRandom random = new SecureRandom();

    @Override
    public int genRand(int randomLen, BytesValue out) {
        if (randomLen < 0) {
            return -536674301;
        }
        byte[] bytes = new byte[randomLen];
        random.nextBytes(bytes);
        out.setData(bytes);
        return 0;
    }
}
