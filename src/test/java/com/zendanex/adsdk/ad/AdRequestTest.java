/*
 * Checks how AdRequest.toString builds its URL. Paging and version go in as the start, limit and
 * vs query parameters, and the other fields go into a JSON object in the req parameter. An entry
 * of the extra map replaces a field of the same name, and an empty optional field is left out.
 */
package com.zendanex.adsdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {

    @Test
    public void theUrlCarriesTheJsonAndPagingAndExtraParamsWinOverFields() throws Exception {
        AdRequest request = new AdRequest();
        request.setBaseUrl("http://127.0.0.1:8080/list");
        request.setStart(2);
        request.setLimit(5);
        request.setVersion("3");
        request.setLang("en");
        request.setSize("");
        Map<String, String> extra = new HashMap<>();
        extra.put("lang", "fr");
        request.setExtra(extra);

        Uri uri = Uri.parse(request.toString());
        assertEquals("/list", uri.getPath());
        assertEquals("2", uri.getQueryParameter("start"));
        assertEquals("5", uri.getQueryParameter("limit"));
        assertEquals("3", uri.getQueryParameter("vs"));
        JSONObject req = new JSONObject(uri.getQueryParameter("req"));
        // sdk_version is never set in this test, so its value comes from AdRequest itself.
        assertEquals("5.6", req.getString("sdk_version"));
        assertEquals("fr", req.getString("lang"));
        assertFalse("an empty optional field is left out", req.has("size"));
    }
}
