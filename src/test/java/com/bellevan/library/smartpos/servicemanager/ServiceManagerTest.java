/*
 * Checks how ServiceManager binds to and unbinds from the POS service, which registration it
 * performs per device model, and how getDeviceModel maps the product model and hardware to a
 * number. PosTestSupport.reset runs before each test, and the connect result arrives only once the
 * main looper is idled.
 */
package com.bellevan.library.smartpos.servicemanager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.bellevan.library.smartpos.PosTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.List;

import standin.PosService;

@RunWith(RobolectricTestRunner.class)
public class ServiceManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    private final OnServiceConnectCallback callback = new OnServiceConnectCallback() {
        @Override
        public void onSuccess() {
            results.add("success");
        }

        @Override
        public void onFail(int code) {
            results.add("fail " + code);
        }
    };

    @Before
    public void setUp() {
        PosTestSupport.reset();
    }

    @Test
    public void bindPosServerConnectsAndRegistersTheApp() {
        PosService service = PosService.install();

        ServiceManager.bindPosServer(app, callback);
        // The callback is posted, not called inside bindPosServer, so nothing is recorded until
        // the main looper runs.
        assertTrue(results.isEmpty());
        shadowOf(getMainLooper()).idle();

        assertEquals(List.of("success"), results);
        assertEquals(app.getPackageName(), service.registeredParam.getString("PACKAGE_NAME"));
        assertTrue(ServiceManager.checkServiceManager(app));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The binding success broadcast is the last one sent, after the app registered its package
        // name under PACKAGE_NAME.
        assertEquals("com.bellevan.library.smartpos.binding.success", broadcasts.get(broadcasts.size() - 1).getAction());
    }

    @Test
    public void modelF100RegistersWithTheF100ManagerAndNoBundle() {
        ShadowSystemProperties.override("ro.product.model", "F100");
        PosService service = PosService.install();

        ServiceManager.bindPosServer(app, callback);
        shadowOf(getMainLooper()).idle();

        assertEquals(List.of("success"), results);
        assertEquals(1, service.registerCount);
        // With model F100 the app registers exactly once without a parameter bundle, and
        // getServiceManager returns null even though checkServiceManager reports a live
        // connection.
        assertNull(service.registeredParam);
        assertTrue(ServiceManager.checkServiceManager(app));
        assertNull(ServiceManager.getServiceManager(app));
    }

    @Test
    public void unbindPosServerDropsTheManagers() {
        // An IllegalArgumentException from unbindService must not escape unbindPosServer; the flag
        // is cleared before the normal unbind check below.
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
        new ServiceManager(app);
        ServiceManager.unbindPosServer();
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(false);

        PosTestSupport.bind(false);
        assertTrue(ServiceManager.checkServiceManager(app));

        ServiceManager.unbindPosServer();

        assertFalse(ServiceManager.checkServiceManager(app));
    }

    @Test
    public void getDeviceModelMapsTheProductModel() {
        // Each row is model, hardware and expected number: F310 gives 9 on qcom hardware and 5
        // otherwise, F300 and F600 share 2, and an unknown model such as A920 gives 0.
        String[][] cases = {{"F100", "robolectric", "1"}, {"F300", "robolectric", "2"}, {"F600", "robolectric", "2"},
                {"F210", "robolectric", "3"}, {"M200", "robolectric", "4"}, {"F310", "qcom", "9"},
                {"F310", "mt6762", "5"}, {"F310", "robolectric", "5"}, {"F360", "robolectric", "10"},
                {"A920", "robolectric", "0"}};
        for (String[] c : cases) {
            // Resetting per row lets each row start as a fresh test would, without the previous
            // row's overrides.
            PosTestSupport.reset();
            ShadowSystemProperties.override("ro.ft.product.model", c[0]);
            ShadowBuild.setHardware(c[1]);
            // The message names model and hardware so a failure points at its row.
            assertEquals(c[0] + " on " + Build.HARDWARE, Integer.parseInt(c[2]), ServiceManager.getDeviceModel());
        }
    }
}
