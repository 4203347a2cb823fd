/*
 * Checks that the PROCESS_DEVICE_INFO hook writes into the device-info JSON it is handed, changing
 * that object in place: the channel and key given to storeDeviceInfo, plus a signature.
 */
package com.manager;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoReporterTest {

    @Test
    public void theHookAddsChannelKeyAndSignature() throws Exception {
        ServiceLocator.storeDeviceInfo("secret-key", "store");
        JSONObject info = new JSONObject().put("app", "com.example.app").put("app_v", "2.1");

        ServiceLocator.getHook("PROCESS_DEVICE_INFO").handle(Collections.singletonMap("PARAM_DEVICE_INFO", info));

        assertEquals("store", info.getString("ch"));
        assertEquals("secret-key", info.getString("key"));
        // A fixed expected value: any change to what the signature covers, or to how it is made,
        // breaks this line.
        assertEquals("0c81f4ef1b2b02f3bd770f2be85eed27", info.getString("secret"));
    }
}
