/*
 * Runs APK downloads on a pool of two daemon threads and keeps one record per download id.
 * download registers the record and queues a Task. The Task tries each URL in order, streams into
 * a .part file, checks the md5 and renames the file to .apk. It then calls finish, which saves
 * records.json, posts the final event and, on completion, starts the installer on the main thread.
 * Both maps are guarded by this object's lock; events are posted outside the lock, from the thread
 * that made the change.
 */
package com.galbelix.store.provider.core.interactor.download;

import android.os.Handler;
import android.os.Looper;

import com.dalsaria.phrike.aidl.entity.DownloadStatus;
import com.galbelix.store.appstore.AppStoreApplication;
import com.galbelix.store.provider.bll.application.configuration.phrike.PhrikeAppDownloadEvent;
import com.galbelix.store.provider.bll.inject.phrike.exception.DownloadException;
import com.galbelix.store.provider.core.interactor.install.AppInstaller;
import com.galbelix.store.provider.dal.file.FileManager;
import com.galbelix.store.provider.dal.file.FileStructure;
import com.galbelix.store.provider.dal.phrike.PhrikeAppEntity;
import com.galbelix.store.provider.event.bus.RxBus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads apps' APK files into the download folder (FileStructure.DOWNLOAD) with OkHttp on
 * background threads. Each status change and each whole percent of progress is posted on the RxBus
 * as a PhrikeAppDownloadEvent, from the download's thread. A completed download is handed to the
 * system installer (AppInstaller) on the main thread. One record per download id; records are
 * kept in records.json in the folder so downloaded APKs are known after a restart. A paused
 * download resumes where it stopped (HTTP Range); the URL's fallbacks are tried in turn.
 */
public class DownloadManager {
    private static final String RECORDS = "records.json";
    private static DownloadManager instance;

    private final OkHttpClient client = new OkHttpClient();
    /**
     * With two threads, at most two downloads transfer at once and any further tasks wait in the
     * queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "download");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Insertion-ordered, so getAll's reverse puts the most recently added ids first; putting an
     * existing id again keeps its place. A record stays here after its task ends, until remove.
     */
    private final Map<String, PhrikeAppEntity> records = new LinkedHashMap<>();
    /**
     * An entry means a queued or running Task owns that record; finish takes the entry out.
     */
    private final Map<String, Task> tasks = new LinkedHashMap<>();

    /**
     * load fills records before the instance is first returned, so records from an earlier run are
     * present from the first use.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
            instance.load();
        }
        return instance;
    }

    /** The record of this download id, or null when there is none. */
    public synchronized PhrikeAppEntity getEntity(String downloadId) throws DownloadException {
        return records.get(downloadId);
    }

    synchronized PhrikeAppEntity find(String downloadId) {
        return records.get(downloadId);
    }

    /** All records, newest first. */
    public synchronized List<PhrikeAppEntity> getAll() {
        List<PhrikeAppEntity> list = new ArrayList<>(records.values());
        Collections.reverse(list);
        return list;
    }

    /**
     * Starts (or resumes) the download. An entity whose download id already has a record of the same
     * version code is folded into that record; a download already running is left alone.
     */
    public void download(PhrikeAppEntity entity) throws DownloadException {
        if (entity == null || entity.getUrls() == null || entity.getUrls().length == 0) {
            throw new DownloadException("no download url");
        }
        File dir = FileManager.getInstance().getDir(FileStructure.DOWNLOAD);
        if (dir == null) {
            throw new DownloadException("no download folder");
        }
        PhrikeAppEntity record;
        // The check, the record swap and the task registration share one lock, so two concurrent
        // calls for the same id cannot both start a task.
        synchronized (this) {
            record = records.get(entity.getDownloadId());
            // Also returns while the record still reads pauseding: pause sets that status before
            // the task has fully stopped.
            if (tasks.containsKey(entity.getDownloadId())
                    || (record != null && record.getDownloadStatus() == DownloadStatus.pauseding)) {
                // running, or a pause is under way: let it be
                return;
            }
            // Example: a record of version code 5 meeting an entity of version code 6 loses its
            // .apk and .part files, and the new entity replaces it.
            if (record != null && record.getVersionCode() != entity.getVersionCode()) {
                // another version of the app: its old files go
                new File(record.getDownloadFilePath()).delete();
                part(record).delete();
                record = null;
            }
            if (record == null) {
                record = entity;
                records.put(record.getDownloadId(), record);
            }
            // Recomputed on each start from the id: id 42 gives 42.apk, and 42.apk.part holds the
            // partial data.
            record.setDownloadFilePath(new File(dir, record.getDownloadId() + ".apk").getPath());
            Task task = new Task(record);
            tasks.put(record.getDownloadId(), task);
            executor.execute(task);
        }
        // A non-empty .part file holds bytes from an earlier run, so the event reads resumed with
        // the stored progress instead of waiting at 0.
        boolean resuming = part(record).length() > 0;
        update(record, resuming ? DownloadStatus.resumed : DownloadStatus.waiting, resuming ? record.getDownloadProgress() : 0f);
    }

    /** Stops a running download; its partial file stays for resume. */
    public void pause(PhrikeAppEntity entity) throws DownloadException {
        Task task;
        synchronized (this) {
            task = entity == null ? null : tasks.get(entity.getDownloadId());
        }
        if (task != null) {
            // pauseding goes out first; the Task's finish posts paused later, once its loop has
            // exited.
            update(task.entity, DownloadStatus.pauseding, task.entity.getDownloadProgress());
            task.stop();
        }
    }

    public void resume(PhrikeAppEntity entity) throws DownloadException {
        download(entity);
    }

    /** Stops the download, deletes its files and forgets it. */
    public void remove(String downloadId) {
        PhrikeAppEntity record;
        synchronized (this) {
            // Setting removed before stop makes the task's own finish skip saving and posting, so
            // no paused event follows the cancelled one.
            Task task = tasks.remove(downloadId);
            if (task != null) {
                task.removed = true;
                task.stop();
            }
            record = records.remove(downloadId);
        }
        if (record == null) {
            return;
        }
        if (record.getDownloadFilePath() != null) {
            new File(record.getDownloadFilePath()).delete();
            part(record).delete();
        }
        save();
        update(record, DownloadStatus.cancelled, 0f);
    }

    private static File part(PhrikeAppEntity entity) {
        return new File(entity.getDownloadFilePath() + ".part");
    }

    /**
     * Changes the entity object itself, so everything holding that entity sees the new status,
     * then posts the event from the calling thread.
     */
    private void update(PhrikeAppEntity entity, DownloadStatus status, float progress) {
        entity.setDownloadStatus(status);
        entity.setDownloadProgress(progress);
        RxBus.getInstance().post(new PhrikeAppDownloadEvent(entity));
    }

    private void finish(Task task, DownloadStatus status, float progress) {
        synchronized (this) {
            // Removes only its own entry; if another Task has since been registered for the same
            // id, that Task stays.
            if (tasks.get(task.entity.getDownloadId()) == task) {
                tasks.remove(task.entity.getDownloadId());
            }
        }
        if (task.removed) {
            return;
        }
        save();
        update(task.entity, status, progress);
        if (status == DownloadStatus.completed) {
            // after the completed event, so screens show the finished download before the installer
            PhrikeAppEntity entity = task.entity;
            // finish runs on a worker thread; posting to a Handler on the main looper moves the
            // install call onto the main thread.
            new Handler(Looper.getMainLooper()).post(() -> AppInstaller.getInstance().install(AppStoreApplication.getInstance(),
                    entity.getDownloadId(), entity.getDownloadFilePath(), entity.getPackageName()));
        }
    }

    /**
     * stopped and removed are written by other threads and read by the worker, hence volatile;
     * call holds the current request so that stop can cancel it mid-transfer.
     */
    private class Task implements Runnable {
        final PhrikeAppEntity entity;
        volatile boolean stopped;
        volatile boolean removed;
        volatile Call call;

        Task(PhrikeAppEntity entity) {
            this.entity = entity;
        }

        /**
         * The flag is set before the cancel. A fetch that has not yet executed returns at its
         * stopped check, and a running fetch ends with an IOException or at the loop's next check.
         */
        void stop() {
            stopped = true;
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }

        @Override
        public void run() {
            File part = part(entity);
            // The first URL that yields the whole file ends the loop; a failed response or an
            // IOException moves on to the next URL.
            for (String url : entity.getUrls()) {
                if (stopped) {
                    break;
                }
                update(entity, DownloadStatus.connecting, entity.getDownloadProgress());
                try {
                    if (fetch(url, part)) {
                        break;
                    }
                } catch (IOException e) {
                    // the next URL is tried, unless the download was paused or removed
                }
            }
            // A stopped task keeps its .part file and reports paused with its last progress.
            if (stopped) {
                finish(this, DownloadStatus.paused, entity.getDownloadProgress());
                return;
            }
            File apk = new File(entity.getDownloadFilePath());
            // A missing part file or a wrong md5 deletes the part and reports error at 0;
            // otherwise the part becomes the APK and completed is reported at 100.
            if (!part.exists() || !md5Matches(part)) {
                part.delete();
                finish(this, DownloadStatus.error, 0f);
            } else if (part.renameTo(apk) || apk.exists()) {
                finish(this, DownloadStatus.completed, 100f);
            } else {
                finish(this, DownloadStatus.error, 0f);
            }
        }

        /** True when the whole file is in part. */
        private boolean fetch(String url, File part) throws IOException {
            long have = part.length();
            Request.Builder request = new Request.Builder().url(url);
            if (have > 0) {
                request.header("Range", "bytes=" + have + "-");
            }
            // The call is stored before the stopped check, so a stop arriving between the two can
            // still cancel it.
            call = client.newCall(request.build());
            if (stopped) {
                return false;
            }
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    return false;
                }
                // Only 206 Partial Content means the server honoured the Range header. Any other
                // success restarts the download at byte 0 and overwrites the file.
                boolean append = response.code() == HttpURLConnection.HTTP_PARTIAL;
                if (!append) {
                    have = 0;
                }
                // Example: 3 MB on disk plus a 206 body of 7 MB gives a total of 10 MB. A body of
                // unknown length falls back to the entity's contentLength.
                long total = body.contentLength() > 0 ? have + body.contentLength() : entity.getContentLength();
                update(entity, DownloadStatus.downloading, percent(have, total));
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part, append)) {
                    byte[] buffer = new byte[16 * 1024];
                    int n;
                    int lastPercent = (int) percent(have, total);
                    // An event goes out only when the whole percent changes, not once per 16 KB
                    // buffer.
                    while (!stopped && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        have += n;
                        int percent = (int) percent(have, total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            update(entity, DownloadStatus.downloading, percent);
                        }
                    }
                }
                // A stop ends the loop early; returning false then leads run to its stopped
                // branch.
                return !stopped;
            }
        }

        private float percent(long have, long total) {
            // Capped at 99 so that only completed ever shows 100; an unknown total gives 0.
            // Example: 512 of 1024 bytes gives 50.
            return total > 0 ? Math.min(99f, have * 100f / total) : 0f;
        }

        /** An entity without a 32-digit md5 is not checked. */
        private boolean md5Matches(File file) {
            String expected = entity.getMd5();
            if (expected == null || !expected.matches("[0-9a-fA-F]{32}")) {
                return true;
            }
            try (InputStream in = new FileInputStream(file)) {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, n);
                }
                StringBuilder hex = new StringBuilder();
                for (byte b : digest.digest()) {
                    // For a byte, %02x writes a negative value in its unsigned form, so each byte
                    // gives exactly two digits.
                    hex.append(String.format("%02x", b));
                }
                return hex.toString().equalsIgnoreCase(expected);
            } catch (Exception e) {
                // Any read or digest failure counts as a mismatch, so run reports error.
                return false;
            }
        }
    }

    private File recordsFile() {
        File dir = FileManager.getInstance().getDir(FileStructure.DOWNLOAD);
        return dir == null ? null : new File(dir, RECORDS);
    }

    /** Reads the records; a download cut off by the app's end counts as paused. */
    private void load() {
        File file = recordsFile();
        if (file == null || !file.exists()) {
            return;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            List<PhrikeAppEntity> list = new Gson().fromJson(reader, new TypeToken<List<PhrikeAppEntity>>() {
            }.getType());
            if (list == null) {
                return;
            }
            for (PhrikeAppEntity entity : list) {
                // Every status other than completed becomes paused, because no Task outlives the
                // process to carry the download on.
                if (entity.getDownloadStatus() != DownloadStatus.completed) {
                    entity.setDownloadStatus(DownloadStatus.paused);
                }
                records.put(entity.getDownloadId(), entity);
            }
        } catch (Exception e) {
            // On a read or parse error the records read so far stay, and the manager still starts.
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the whole file from the map under the lock, so concurrent finish and remove calls
     * cannot interleave their writes.
     */
    private synchronized void save() {
        File file = recordsFile();
        if (file == null) {
            return;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Gson().toJson(new ArrayList<>(records.values()), writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
