package com.alivc.live.biz.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NtpClientTest {
    private static final File PID_FILE = new File("/tmp/alivc-test-chronyd.pid");
    private static boolean started;

    /** Starts the local NTP server (chrony, as .ci/run does) unless it already runs. */
    @BeforeClass
    public static void startServer() throws Exception {
        started = new ProcessBuilder("/usr/sbin/chronyd", "-x", "-f",
                new File("src/test/resources/ntp/chrony.conf").getAbsolutePath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .start().waitFor() == 0;
    }

    @AfterClass
    public static void stopServer() throws Exception {
        if (started) {
            long pid = Long.parseLong(new String(Files.readAllBytes(PID_FILE.toPath())).trim());
            ProcessHandle.of(pid).ifPresent(ProcessHandle::destroy);
        }
    }

    private static NtpClient syncedClient() throws InterruptedException {
        NtpClient client = new NtpClient();
        for (int i = 0; i < 20 && !client.syncWithServer("127.0.0.1", 500); i++) {
            Thread.sleep(100);
        }
        return client;
    }

    @Test
    public void syncGivesTheServersTime() throws Exception {
        NtpClient client = syncedClient();
        assertEquals(System.currentTimeMillis(), client.getCorrectedTime(), 1000);
    }

    @Test
    public void unreachableServerFailsAndKeepsTheLastTime() throws Exception {
        NtpClient client = syncedClient();
        long last = client.getCorrectedTime();
        assertTrue(last > 0);
        assertFalse(client.syncWithServer("127.0.0.2", 300));
        assertEquals(last, client.getCorrectedTime());
    }
}
