/*
 * Checks that getJsonBoolean follows a slash-separated path into nested objects and returns the
 * given default when the value found there is the string yes.
 */
package com.manager;

import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceFactoryTest {

    @Test
    public void aJsonValueThatReadsAsNoBooleanGivesTheDefault() throws Exception {
        JSONObject root = new JSONObject("{\"ad\":{\"on\":\"yes\"}}");
        assertTrue(ServiceFactory.getJsonBoolean(root, "ad/on", true));
    }
}
