// Stand-in for RxDownload4 (zlc.season.rxdownload4, not served by any registry): downloads a task's file over OkHttp into
// savePath/saveName (through a ".download" file that a later download of the same task resumes with a Range
// request), reporting progress; and finds the file downloaded for an address.
package zlc.season.rxdownload4;

import android.app.ActivityThread;
import android.os.Environment;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import zlc.season.rxdownload4.task.Task;

public final class RxDownloadKt {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Map<String, Task> TASKS = new ConcurrentHashMap<>();
    private static final long REPORT_MS = 200;

    private RxDownloadKt() {
    }

    /** The file of the last task downloaded from url, else of a default task (app downloads folder, url's name). */
    public static File file(String url) {
        Task task = TASKS.get(url);
        if (task == null) {
            File dir = ActivityThread.currentApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            task = new Task(url, "", Uri.parse(url).getLastPathSegment(), String.valueOf(dir));
        }
        return new File(task.getSavePath(), task.getSaveName());
    }

    /**
     * Unlike RxDownload4, whose download also takes request headers, a maximum number of
     * concurrent connections and a range size, and can fetch one file as several ranges at once,
     * this stub takes only the task and fetches the file through a single request.
     */
    public static Flowable<Progress> download(Task task) {
        return Flowable.<Progress>create(emitter -> {
            TASKS.put(task.getUrl(), task);
            File target = new File(task.getSavePath(), task.getSaveName());
            File partial = new File(task.getSavePath(), task.getSaveName() + ".download");
            target.getParentFile().mkdirs();
            long have = partial.exists() ? partial.length() : 0;
            Request.Builder request = new Request.Builder().url(task.getUrl());
            if (have > 0) {
                request.header("Range", "bytes=" + have + "-");
            }
            try (Response response = CLIENT.newCall(request.build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                boolean resumed = response.code() == 206;
                long done = resumed ? have : 0;
                long total = body.contentLength() < 0 ? -1 : done + body.contentLength();
                long reported = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(partial, resumed)) {
                    for (int n; (n = in.read(buffer)) != -1 && !emitter.isCancelled(); ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (System.currentTimeMillis() - reported >= REPORT_MS) {
                            reported = System.currentTimeMillis();
                            emitter.onNext(new Progress(done, total));
                        }
                    }
                }
                if (emitter.isCancelled()) {
                    return;
                }
                if (target.exists() && !target.delete() || !partial.renameTo(target)) {
                    throw new IOException("cannot write " + target);
                }
                emitter.onNext(new Progress(done, total < 0 ? done : total));
                emitter.onComplete();
            }
        }, BackpressureStrategy.LATEST);
    }
}
