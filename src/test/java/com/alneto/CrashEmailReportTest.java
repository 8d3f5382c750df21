/*
 * Checks that an uncaught exception on any thread is mailed over SMTP to the host and port read
 * from the LogMail system properties. The mail must carry the stack trace, the last activity's
 * name and state, and the network type. A one-connection SMTP responder runs on a free loopback
 * port in a background thread, and the properties are pointed at it. The test then fakes a
 * connected WIFI network, builds an activity and lets a thread die. The recorded DATA is parsed
 * back into a MimeMessage to check subject, recipient and the second body part.
 */
package com.alneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norrevo.carsourcecompile.main.login.LoginAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

/** B6: an uncaught exception is mailed, with the activity track, to the SMTP server of the setting. */
@RunWith(RobolectricTestRunner.class)
public class CrashEmailReportTest {

    /** A tiny SMTP server on 127.0.0.1: answers every command and keeps the DATA of each mail. */
    private static void serve(ServerSocket server, List<String> mails) {
        // A single accept with a backlog of 1 means exactly one SMTP session is served; a second
        // connection from the client would not be answered.
        try (Socket socket = server.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            Writer out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
            out.write("220 test\r\n");
            out.flush();
            // Each command gets its reply before the next line is read, the lockstep an SMTP
            // client waits for; the loop ends when the client closes the stream after QUIT.
            for (String line; (line = in.readLine()) != null; ) {
                if (line.equals("DATA")) {
                    out.write("354 go on\r\n");
                    out.flush();
                    StringBuilder data = new StringBuilder();
                    // Lines up to the lone "." terminator form the message; re-adding CRLF keeps
                    // the text parseable as MIME in the assertions.
                    for (String l; !(l = in.readLine()).equals("."); ) {
                        data.append(l).append("\r\n");
                    }
                    mails.add(data.toString());
                }
                // After a DATA block this same write answers the end of the message, so DATA gets
                // a 354 and then a 250.
                out.write(line.equals("QUIT") ? "221 bye\r\n" : "250 ok\r\n");
                out.flush();
            }
        } catch (Exception e) {
            // Failures are only printed, so a broken session surfaces as a wrong mail count in the
            // assertion.
            e.printStackTrace();
        }
    }

    @Test
    public void uncaughtExceptionIsMailedWithTheActivityTrack() throws Exception {
        // A copy-on-write list, because the server thread adds while the test thread later reads.
        List<String> mails = new CopyOnWriteArrayList<String>();
        // The current values are kept so finally can put them back for other tests.
        String host = System.getProperty(LogMail.HOST_KEY);
        String port = System.getProperty(LogMail.PORT_KEY);
        // Port 0 lets the system choose a free port, which is read back with getLocalPort for the
        // property.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> serve(server, mails)).start();
            System.setProperty(LogMail.HOST_KEY, "127.0.0.1");
            System.setProperty(LogMail.PORT_KEY, String.valueOf(server.getLocalPort()));
            NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            // The type name is set on the shadow instance so the report's network text reads WIFI,
            // as checked by "extend:WIFI".
            ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
            shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
            // After setup the report is expected to record this activity with state '3'.
            Robolectric.buildActivity(LoginAgreementActivity.class).setup();

            Thread crash = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            // join waits until the thread has died and its uncaught-exception handling has run, so
            // the mail is expected to be recorded before the assertions.
            crash.start();
            crash.join();
        } finally {
            System.setProperty(LogMail.HOST_KEY, host);
            System.setProperty(LogMail.PORT_KEY, port);
        }

        // Exactly one mail must have arrived.
        assertEquals(1, mails.size());
        MimeMessage mail = new MimeMessage(Session.getInstance(System.getProperties()),
                new ByteArrayInputStream(mails.get(0).getBytes("UTF-8")));
        assertEquals("LOG", mail.getSubject());
        assertEquals("crash-reports@mail.example", mail.getAllRecipients()[0].toString());
        // Body part 1, the second part, holds the crash text.
        String crash = (String) ((Multipart) mail.getContent()).getBodyPart(1).getContent();
        assertTrue(crash, crash.contains("activityName='" + LoginAgreementActivity.class.getName() + "', activityState='3'"));
        assertTrue(crash, crash.contains("java.lang.IllegalStateException: boom"));
        assertTrue(crash, crash.contains("extend:WIFI"));
    }
}
