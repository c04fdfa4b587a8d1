/*
 * Checks that the app's offline log file is uploaded to the backend's log-report route. The first
 * test launches the main tabs, forces a flush and parses the uploaded report: records are joined
 * by SEP, each a JSON object with fixed fields. The second writes large records while the network
 * reads as down, checks that the file is closed at its size but not sent, then restores the
 * network and expects one upload holding all three records, after which the closed file is
 * deleted.
 */
package com.velnefen.insight.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velnefen.base_frame.report.LogOfflineFile;
import com.velnefen.insight.AppTestRunner;
import com.velnefen.insight.Screens;
import com.velnefen.insight.Session;
import com.velnefen.insight.business.maintab.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(AppTestRunner.class)
public class LogReportTest {
    /**
     * Each report starts with this marker and has it between records, so splitting on it yields
     * the records.
     */
    private static final String SEP = "##KNOWIN_LOG##";

    private static List<String> reports(String mark) {
        // Every report the backend has received so far whose text contains mark, from this test or
        // earlier ones.
        return Session.backend().logReports().stream().filter(r -> r.contains(mark)).collect(Collectors.toList());
    }

    @Test
    public void appErrorLogsReachTheReportRoute() throws Exception {
        Session.signUp("log");
        // Reports older than this count are skipped below, so an earlier matching report cannot
        // satisfy the check.
        int before = Session.backend().logReports().size();
        Screens.launch(new Intent(ApplicationProvider.getApplicationContext(), MainTabActivity.class));
        // Sends now instead of waiting for the file's timer.
        LogOfflineFile.flush();
        String mark = "lifecycle onActivity created:MainTabActivity";
        assertTrue(Screens.until(() -> Session.backend().logReports().stream().skip(before).anyMatch(r -> r.contains(mark))));
        String report = Session.backend().logReports().stream().skip(before).filter(r -> r.contains(mark)).findFirst().get();
        assertTrue(report.startsWith(SEP));
        // Dropping the leading marker before the split keeps an empty first element out of the
        // loop.
        for (String rec : report.substring(SEP.length()).split(SEP)) {
            JsonObject o = new Gson().fromJson(rec, JsonObject.class);
            assertEquals("insight-Android", o.get("appCode").getAsString());
            assertEquals("log", o.get("group").getAsString());
            assertTrue(o.has("logId") && o.has("event"));
        }
    }

    @Test
    public void logFileRollsAtItsSizeAndWaitsForTheNetwork() throws Exception {
        // The nanoTime suffix makes the mark unique, so reports from other runs never match.
        String mark = "roll" + System.nanoTime();
        LogOfflineFile.writeLog(mark + "-start");
        LogOfflineFile.flush(); // sends what is there; the 600 s clock starts again
        assertTrue(Screens.until(() -> reports(mark + "-start").size() == 1));
        ConnectivityManager cm = (ConnectivityManager) ApplicationProvider.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the real network state can be restored afterwards.
        NetworkInfo was = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null); // offline
        // Each record is about 8,000 characters: two together stay below 20480, the third passes
        // it; big + 1 appends the digit, so the three records differ and their order can be read
        // later.
        String big = mark + "x".repeat(8000);
        LogOfflineFile.writeLog(big + 1);
        LogOfflineFile.writeLog(big + 2);
        // A fixed pause gives the writer time to act before checking that nothing was closed yet.
        Thread.sleep(300);
        assertEquals(0, closedFilesWith(mark));
        LogOfflineFile.writeLog(big + 3); // past 20480 characters: the file is closed, kept while offline
        assertTrue(Screens.until(() -> closedFilesWith(mark) == 1));
        Thread.sleep(300);
        // While offline the closed file stays on disk and nothing is sent.
        assertTrue(reports(big).isEmpty());
        shadowOf(cm).setActiveNetworkInfo(was);
        LogOfflineFile.flush();
        assertTrue(Screens.until(() -> reports(big).size() == 1));
        // One upload carries all three records in write order, each preceded by the marker.
        assertTrue(reports(big).get(0).contains(SEP + big + 1 + SEP + big + 2 + SEP + big + 3));
        // After the upload the closed file is deleted.
        assertTrue(Screens.until(() -> closedFilesWith(mark) == 0));
    }

    /** Files of the log folder (the newest, being written, left out) holding the text. */
    private static long closedFilesWith(String text) throws Exception {
        // LOG_DIR is a private static path string, read by reflection.
        Field f = LogOfflineFile.class.getDeclaredField("LOG_DIR");
        f.setAccessible(true);
        File[] files = new File((String) f.get(null)).listFiles();
        // File.compareTo orders by path name, so the newest file is taken to sort last; copyOf
        // then drops that single entry.
        Arrays.sort(files);
        long n = 0;
        // Each remaining file is read whole, with its bytes decoded in the platform charset.
        for (File file : Arrays.copyOf(files, files.length - 1)) if (new String(Files.readAllBytes(file.toPath())).contains(text)) n++;
        return n;
    }
}
