package com.alivc.live.biz.utils;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

// Simple NTP client: sends a 48 byte request to port 123 and derives the corrected time from the reply
public class NtpClient {
    /** System property naming the NTP host to ask instead of the SDK's own; tests and runs set it to this machine. */
    public static final String SERVER_PROPERTY = "alivc.ntp.server";

    /** The host to ask: the property's value when it is set, else the caller's default. */
    public static String server(String defaultServer) {
        return System.getProperty(SERVER_PROPERTY, defaultServer);
    }

    private long correctedTime;
    private long syncElapsedTime;    // SystemClock.elapsedRealtime() when the response arrived
    private long roundTripDelay;

    // Read 32 bit big endian unsigned integer from byte array
    private  long readUInt32(byte[] r, int o) {
        int b0 = r[o];
        int b1 = r[o + 1];
        int b2 = r[o + 2];
        int b3 = r[o + 3];

        // Treat each byte as unsigned
        if ((b0 & 0x80) == 0x80) {
            b0 &= 0x7f;
            b0 += 128;
        }

        if ((b1 & 0x80) == 0x80) {
            b1 &= 0x7f;
            b1 += 128;
        }

        if ((b2 & 0x80) == 0x80) {
            b2 &= 0x7f;
            b2 += 128;
        }

        if ((b3 & 0x80) == 0x80) {
            b3 &= 0x7f;
            b3 += 128;
        }

        // The shifted sum is int arithmetic and goes negative when b0 >= 128; masking with
        // 0xffffffffL keeps the result in 0..4294967295.
        long val = (((b0 << 24) + (b1 << 16) + (b2 << 8) + b3) & 0xffffffffL);
        return val;
    }

    private void writeTimestamp(byte[] b, int o, long timeMs) {
        long seconds = timeMs / 1000L;
        // NTP seconds count from 1900
        long ntpSeconds = seconds + 2208988800L;
        b[o++] = (byte) (ntpSeconds >> 24);
        b[o++] = (byte) (ntpSeconds >> 16);
        b[o++] = (byte) (ntpSeconds >> 8);
        b[o++] = (byte) (ntpSeconds >> 0);
        // The milliseconds become a 32 bit binary fraction of a second, e.g. 500 ms gives (500 <<
        // 32) / 1000 = 0x80000000.
        long fraction = ((timeMs - (seconds * 1000)) << 32) / 1000L;
        b[o++] = (byte) (fraction >> 24);
        b[o++] = (byte) (fraction >> 16);
        b[o++] = (byte) (fraction >> 8);
        // Randomise low 8 bits of fraction
        b[o++] = (byte) (255.0 * Math.random());
    }

    private  long readTimestamp(byte[] b, int o) {
        long seconds = readUInt32(b, o);
        long fraction = readUInt32(b, o + 4);
        // This inverts writeTimestamp: 2208988800 seconds maps to epoch 0, and a fraction of
        // 0x80000000 adds 500 ms.
        long time = (seconds - 2208988800L) * 1000L + (fraction * 1000L) / 0x100000000L;
        return time;
    }

    public long getCorrectedTime() {
        // Returns 0 until the first successful sync; the value is fixed at reply time and does not
        // advance.
        return correctedTime;
    }

    public boolean syncWithServer(String serverName, int timeoutMs) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(timeoutMs);
            InetAddress address = InetAddress.getByName(serverName);
            byte[] buf = new byte[48];
            DatagramPacket msg = new DatagramPacket(buf, buf.length, address, 123);
            // set mode = 3 (client) and version = 3 (IPv4 only)
            // mode is in low 3 bits of first byte
            // version is in bits 3-5 of first byte
            buf[0] = 0x1B;
            long now = System.currentTimeMillis();
            // elapsedRealtime is monotonic, so the round trip measured below is unaffected by wall
            // clock changes during the exchange.
            long ntpRequestRealtime = SystemClock.elapsedRealtime();
            writeTimestamp(buf, 40, now);
            socket.send(msg);
            // The reply overwrites buf, including the timestamp written at offset 40; receive
            // blocks for at most timeoutMs.
            socket.receive(new DatagramPacket(buf, buf.length));
            long ntpResponseRealtime = SystemClock.elapsedRealtime();

            long t4 = ntpResponseRealtime - ntpRequestRealtime;
            // This moves the local send time forward by the measured round trip, estimating wall
            // time when the reply arrived.
            now += t4;
            long t1 = readTimestamp(buf, 24);
            long t2 = readTimestamp(buf, 32);
            long t3 = readTimestamp(buf, 40);

            correctedTime = now + (((t3 - now) + (t2 - t1)) / 2L);
            syncElapsedTime = ntpResponseRealtime;
            roundTripDelay = t4 - (t3-t2);

            socket.close();
            return true;
        }
        catch (Exception ex) {
            // Any failure, including DNS lookup or timeout, returns false and leaves the fields
            // from the last successful sync as they were.
            return false;
        } finally {
            if(socket != null) {
                socket.close();
            }
        }
    }
}
