/*
 * Runs one shared NanoHTTPD instance on the TV so that a phone's browser can upload files into the
 * fast-file folder. startServer and stopServer keep a set of listeners: the first caller starts
 * the server and the last one to leave stops it. serve answers GET with the upload page and hands
 * a POST to receiveBody or receiveForm, and both of those pick the file name through targetFile.
 * Progress events go out on the RxBus while bytes arrive, and serve posts the completion event
 * once the file is in place. subscribeFastFiles turns these events into Listener calls on the main
 * thread.
 */
package com.galbelix.store.appstore.ui.remote.server;

import android.os.Handler;
import android.os.Looper;

import com.galbelix.store.appstore.ui.remote.event.RxFastFileEvent;
import com.galbelix.store.provider.event.bus.RxBus;
import com.galbelix.store.provider.event.bus.RxBusSubscription;
import com.galbelix.store.provider.dal.file.FileManager;
import com.galbelix.store.provider.dal.file.FileStructure;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import fi.iki.elonen.NanoHTTPD;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The HTTP server on the TV that receives files from a phone's browser (NanoHTTPD). GET of any
 * path returns the upload page; POST /upload?name=FILE with the file as the body (what the page's
 * script sends), or a multipart form, saves it in the fast-file folder. Progress and completion
 * are posted as {@link RxFastFileEvent}s and reach the listeners on the main thread.
 */
public class RemoteServer extends NanoHTTPD {
    /**
     * Tried first. If this port is taken, startServer falls back to a port the system picks, so
     * the port to show is the one passed to showServerAddress.
     */
    public static final int PORT = 8090;

    public interface Listener {
        void showServerAddress(String ip, int port);

        void onProgress(long total, long cur);

        void onInstallComplete(String path);
    }

    private static RemoteServer server;
    /**
     * Listeners that still want the server. stopServer stops it only when this set is empty, and a
     * listener added twice counts once.
     */
    private static final Set<Listener> listeners = new CopyOnWriteArraySet<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RemoteServer(int port) {
        super(port);
    }

    /** Progress and completion events, delivered to the listener on the main thread. */
    public static RxBusSubscription<RxFastFileEvent> subscribeFastFiles(final Listener listener) {
        RxBusSubscription<RxFastFileEvent> subscription = RxBus.getInstance().register(RxFastFileEvent.class);
        subscription.observeOn(AndroidSchedulers.mainThread()).subscribe(subscription.new Subscriber<RxFastFileEvent>() {
            @Override
            public void onEvent(RxFastFileEvent event) {
                // Any type other than PROGRESS is handled as completion and passes on the saved
                // file's path.
                if (event.type == RxFastFileEvent.PROGRESS) {
                    listener.onProgress(event.total, event.current);
                } else {
                    listener.onInstallComplete(event.path);
                }
            }
        });
        return subscription;
    }

    /** Starts the server if it is not running (on PORT, else a free port); the address goes to the listener. */
    public static synchronized void startServer(final Listener listener) {
        listeners.add(listener);
        try {
            // A server that has stopped on its own (isAlive false) is replaced rather than reused.
            if (server == null || !server.isAlive()) {
                server = new RemoteServer(PORT);
                try {
                    // The daemon flag is true, so NanoHTTPD's threads do not keep the process
                    // alive.
                    server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
                } catch (IOException portTaken) {
                    // Port 0 lets the system choose a free port. If this start also fails, the
                    // outer catch handles it.
                    server = new RemoteServer(0);
                    server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
                }
            }
            final String ip = deviceAddress();
            final int port = server.getListeningPort();
            // Posted so the listener is always called on the main thread, whichever thread called
            // startServer.
            mainHandler.post(() -> listener.showServerAddress(ip, port));
        } catch (IOException e) {
            e.printStackTrace();
            // The failed instance is dropped, so the next startServer call tries again. The
            // listener gets no address this time.
            server = null;
        }
    }

    /** Stops the server once its last listener has gone. */
    public static synchronized void stopServer(Listener listener) {
        listeners.remove(listener);
        // Stopping only after the last removal lets several screens share one server.
        if (listeners.isEmpty() && server != null) {
            server.stop();
            server = null;
        }
    }

    /** The first IPv4 address of an interface that is up, else the loopback address. */
    static String deviceAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interfaces that are down or loopback are skipped. IPv6 addresses on the
                // remaining interfaces are passed over, so a device with only IPv6 falls through
                // to the loopback address.
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return InetAddress.getLoopbackAddress().getHostAddress();
    }

    @Override
    public Response serve(IHTTPSession session) {
        // Every method other than POST, on any path, gets the upload page.
        if (session.getMethod() != Method.POST) {
            return newFixedLengthResponse(Response.Status.OK, MIME_HTML, UPLOAD_PAGE);
        }
        try {
            String contentType = session.getHeaders().get("content-type");
            // A multipart body comes from the plain form. Anything else, including a request with
            // no content-type, is taken as the raw file that the page's script sends.
            File saved = contentType != null && contentType.startsWith("multipart/form-data")
                    ? receiveForm(session) : receiveBody(session);
            if (saved == null) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "no file");
            }
            // Completion is posted here for both ways in, with the file's length as both total and
            // current.
            RxBus.getInstance().post(new RxFastFileEvent(RxFastFileEvent.COMPLETE, saved.length(), saved.length(),
                    saved.getAbsolutePath()));
            return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "OK " + saved.getName());
        } catch (Exception e) {
            e.printStackTrace();
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "upload failed");
        }
    }

    /** The page's script sends the file itself as the body, so progress can be counted here. */
    private File receiveBody(IHTTPSession session) throws IOException {
        String length = session.getHeaders().get("content-length");
        String name = session.getParms().get("name");
        if (length == null || name == null) {
            return null;
        }
        // A non-numeric length throws NumberFormatException, which serve turns into a 500 reply.
        long total = Long.parseLong(length.trim());
        File target = targetFile(name);
        if (target == null) {
            return null;
        }
        // Bytes go to name.part first, so a partly received file never sits under its final name.
        // targetFile also avoids any name whose .part file exists.
        File part = new File(target.getPath() + ".part");
        InputStream in = session.getInputStream();
        long received = 0;
        int lastPercent = -1;
        try (OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[64 * 1024];
            while (received < total) {
                // Each read is capped at the bytes still due, so no more than content-length bytes
                // are taken from the connection.
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, total - received));
                if (n < 0) {
                    throw new IOException("upload cut short");
                }
                out.write(buffer, 0, n);
                received += n;
                // Progress is posted once per whole percent, so at most 101 times. For example,
                // with total 1,000,000 the first full 65,536-byte read gives 6553600 / 1000000 =
                // 6.
                int percent = (int) (100 * received / Math.max(total, 1));
                if (percent != lastPercent) {
                    lastPercent = percent;
                    RxBus.getInstance().post(new RxFastFileEvent(RxFastFileEvent.PROGRESS, total, received, null));
                }
            }
        } catch (IOException e) {
            // A failed or cut-short upload leaves no .part file behind, and the exception still
            // reaches serve.
            part.delete();
            throw e;
        }
        // If the rename fails, the .part file stays and serve answers 400 with "no file".
        return part.renameTo(target) ? target : null;
    }

    /** A plain form post (no script): NanoHTTPD stores the part, it is moved into the folder. */
    private File receiveForm(IHTTPSession session) throws Exception {
        Map<String, String> files = new HashMap<>();
        // NanoHTTPD puts each file field's temporary path in files and the sent file name in the
        // parameters, under the same field name.
        session.parseBody(files);
        for (Map.Entry<String, String> entry : files.entrySet()) {
            File target = targetFile(session.getParms().get(entry.getKey()));
            if (target == null) {
                continue;
            }
            // Only the first field that yields a usable name is copied and returned; any later
            // fields are ignored.
            File temp = new File(entry.getValue());
            try (InputStream in = new FileInputStream(temp); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[64 * 1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            // One event at 100 percent, since the copy happens locally after the upload. serve
            // then posts completion.
            RxBus.getInstance().post(new RxFastFileEvent(RxFastFileEvent.PROGRESS, target.length(), target.length(), null));
            return target;
        }
        return null;
    }

    /** A free name in the fast-file folder from the sent name's last part; "a.apk" becomes "a(1).apk" if taken. */
    private static File targetFile(String sentName) {
        if (sentName == null) {
            return null;
        }
        // Backslashes become slashes so a Windows path keeps only its last part: C:\dl\a.apk
        // becomes a.apk.
        String name = new File(sentName.replace('\\', '/')).getName().trim();
        // Empty names and names starting with a dot are refused; this also covers . and .., but
        // not ...
        if (name.isEmpty() || name.startsWith(".")) {
            return null;
        }
        File dir = FileManager.getInstance().getDir(FileStructure.FAST_FILE);
        if (dir == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        // The extension is split at the last dot: a.tar.gz gives a.tar and .gz, so a clash yields
        // a.tar(1).gz. A name without a dot gets the number at its end.
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        File target = new File(dir, name);
        // Numbers count up from 1 until neither the file nor its .part exists. With a.apk and
        // a(1).apk taken, the result is a(2).apk.
        for (int i = 1; target.exists() || new File(target.getPath() + ".part").exists(); i++) {
            target = new File(dir, base + "(" + i + ")" + ext);
        }
        return target;
    }

    /**
     * The form's onsubmit runs send(), which returns false. So when scripts run, the file goes as
     * a raw POST body with its name in the query, and the multipart form is sent only when scripts
     * do not run. The bar follows the browser's upload progress, and msg shows the server's reply
     * text.
     */
    private static final String UPLOAD_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>Send to TV</title></head>"
            + "<body style=\"font-family:sans-serif;margin:24px\"><h2>Send a file to the TV</h2>"
            + "<form method=\"post\" action=\"/upload\" enctype=\"multipart/form-data\" onsubmit=\"return send()\">"
            + "<input type=\"file\" id=\"file\" name=\"file\"> <input type=\"submit\" value=\"Send\"></form>"
            + "<progress id=\"bar\" max=\"100\" value=\"0\" style=\"width:100%\"></progress><p id=\"msg\"></p>"
            + "<script>function send(){var f=document.getElementById('file').files[0];if(!f)return false;"
            + "var x=new XMLHttpRequest();x.open('POST','/upload?name='+encodeURIComponent(f.name));"
            + "x.upload.onprogress=function(e){if(e.lengthComputable)document.getElementById('bar').value=100*e.loaded/e.total;};"
            + "x.onload=function(){document.getElementById('msg').textContent=x.responseText;};"
            + "x.send(f);return false;}</script></body></html>";
}
