package com.galvaria.mmas;

import android.os.Looper;

import com.galvaria.mmas.util.Const;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

// Runs the stub server on a data file (stubs/data.json unless -Ddata names another) and points Const's settings at it.
public class StubServerRule extends ExternalResource {
    /**
     * Read once, when the class loads, so -Ddata must be set before the tests start.
     */
    static final File DATA = new File(System.getProperty("data", "stubs/data.json"));
    StubServer server;

    @Override
    protected void before() throws Throwable {
        serve(DATA);
    }

    @Override
    protected void after() {
        server.stop();
    }

    // Serves the data file with each given text replaced by the text after it.
    void restart(String... edits) throws Exception {
        String json = new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8);
        // Edits come in pairs; an odd count throws on the last.
        for (int i = 0; i < edits.length; i += 2) {
            json = json.replace(edits[i], edits[i + 1]);
        }
        File edited = File.createTempFile("data", ".json");
        edited.deleteOnExit();
        Files.write(edited.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // Port 0 gives the new server a fresh port, so URLs built from the old Const values reach
        // a stopped server.
        server.stop();
        serve(edited);
    }

    private void serve(File data) throws Exception {
        server = new StubServer(data, 0);
        Const.MainUrl = server.url() + "api/";
        Const.Wp_Url = server.url() + "wp/";
        Const.AdsImgUrl = server.url() + "img/";
    }

    // A base URL under which every path answers 404, as a server in error would.
    String errorUrl() {
        return server.url() + "gone/";
    }

    interface Condition {
        boolean holds();
    }

    // Runs the main looper, where the app's network callbacks and layouts happen, until the condition holds.
    static void waitFor(Condition condition) throws InterruptedException {
        // At most 500 rounds: 10 s of looper time and about 10 s of real sleep.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.holds()) {
                return;
            }
            // The server and network threads run in real time, so they need real time to answer.
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }

    // Waits until the server has answered the request, then lets the app handle the answer.
    void waitForRequest(final String request) throws InterruptedException {
        waitFor(() -> server.requests.contains(request));
        // The request is logged before the answer is written; this gives the answer time to
        // arrive, then one more round delivers it.
        Thread.sleep(300);
        waitFor(() -> true);
    }
}
