package com.galvaria.mmas;

import android.os.Looper;

import com.galvaria.mmas.util.Const;

import org.junit.rules.ExternalResource;

import java.io.File;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

// Runs the stub server on a data file (stubs/data.json unless -Ddata names another) and points Const's settings at it.
public class StubServerRule extends ExternalResource {
    StubServer server;

    @Override
    protected void before() throws Throwable {
        server = new StubServer(new File(System.getProperty("data", "stubs/data.json")), 0);
        Const.MainUrl = server.url() + "api/";
        Const.Wp_Url = server.url() + "wp/";
        Const.AdsImgUrl = server.url() + "img/";
    }

    @Override
    protected void after() {
        server.stop();
    }

    interface Condition {
        boolean holds();
    }

    // Runs the main looper, where the app's network callbacks arrive, until the condition holds.
    static void waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }
}
