package com.library.ad.logging;

import static com.library.ad.AdTestSupport.await;
import static org.junit.Assert.assertEquals;

import com.library.ad.AdConfig;
import com.library.ad.data.net.request.LogReportReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {
    @Test
    public void reportedEntriesReachTheServer() {
        AdServer.start();
        // An upload of an earlier test may have lost its answer with that test's main looper.
        LogQueue.instance().reporter.setUploading(false);
        AdConfig.init(RuntimeEnvironment.getApplication(), 106L, "test", false, false);
        LogReporter.report(new LogEntry("4", 1, "DU", "10004", 302, null));
        // Only the ending of the server's record is matched, so whatever the record carries before
        // these entry fields does not affect the check; await polls until such a record appears.
        await(() -> AdServer.logEntries().stream().anyMatch(entry -> entry.endsWith(":4:1:DU:10004:1$302:null")));
    }

    @Test
    public void twoRequestsOfOneKindAreEqualAndOneInAHashSet() {
        LogReportReq first = new LogReportReq("a");
        LogReportReq second = new LogReportReq("b");
        assertEquals(first, second);
        // The set ends with one element only if hashCode agrees with equals as well as equals
        // returning true.
        assertEquals(1, new HashSet<>(Arrays.asList(first, second)).size());
    }
}
