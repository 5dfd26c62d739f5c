/*
 * Runs the remote-text download against a local HTTP server and reads the outcome from the static
 * RemoteTextActivity.result field. startServer opens the server on a free port and drains leftover
 * downloads. fetch clears the field, starts the download and pumps the main looper until the field
 * is set. stopServer stops the server and clears the field, so no result carries into the next
 * test.
 */
package com.garrivio.apps.dnadarkproject;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.garrivio.apps.dnadarkproject.utils.AppUtils;
import com.garrivio.apps.dnadarkproject.utils.RemoteTextActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RemoteTextTest {

    private static final String FAILED = "Failed to download text. Please check your internet connection.";
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One handler serves every path: /plain gets a page with no tags, any other path gets a
        // page with a two-line MainAnnouncement element and an empty Empty element, and /gone gets
        // that same page with status 404.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = (path.equals("/plain") ? "<html>no tags here</html>"
                    : "<html>\n<MainAnnouncement>Build 67 is out.\nEnjoy!</MainAnnouncement>\n<Empty></Empty></html>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(path.equals("/gone") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Lets fetches started by earlier tests end first.
        CountDownLatch earlier = new CountDownLatch(1);
        // The serial executor runs tasks one after another, so once this no-op has run, every
        // earlier queued download has ended; the looper idle then delivers their results before a
        // test clears the field.
        AsyncTask.SERIAL_EXECUTOR.execute(earlier::countDown);
        earlier.await(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
        RemoteTextActivity.result = null;
    }

    private String fetch(String tag, String url) throws InterruptedException {
        RemoteTextActivity.result = null;
        AppUtils.fetchRemoteText(RuntimeEnvironment.getApplication(), tag, url);
        // Polls up to 1000 times with 10 ms sleeps, giving a download about ten seconds; if
        // nothing is posted, null comes back and the assertion fails.
        for (int i = 0; i < 1000 && RemoteTextActivity.result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return RemoteTextActivity.result;
    }

    @Test
    public void keepsTextBetweenTheTagJoiningLines() throws Exception {
        // The newline inside the element is dropped, so "Build 67 is out." and "Enjoy!" are joined
        // with nothing between them.
        assertEquals("Build 67 is out.Enjoy!", fetch("MainAnnouncement", base + "/news"));
    }

    @Test
    public void missingTagEmptyTextErrorPageOrNoServerGiveFailureMessage() throws Exception {
        assertEquals(FAILED, fetch("MainAnnouncement", base + "/plain"));
        assertEquals(FAILED, fetch("Empty", base + "/news"));
        assertEquals(FAILED, fetch("MainAnnouncement", base + "/gone"));
        // With the server stopped, the last download hits a closed port, and that connection
        // failure must give the same message as a missing tag, empty text or a 404.
        server.stop(0);
        server = null;
        assertEquals(FAILED, fetch("MainAnnouncement", base + "/news"));
    }
}
