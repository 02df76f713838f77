/*
 * Installed as an uncaught exception handler, it appends a report for a crashing thread and then
 * passes the same thread and throwable on. The report holds the package name and TDevice's version
 * name, followed by the stack trace. When the crash folder is null, or the file can't be written,
 * no report is kept, but the handover to the earlier handler still happens.
 */
package com.welvevio.kqzc.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes an uncaught exception's stack trace to a file in the crash folder, then lets the previous
 * handler end the process.
 */
public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final File crashFolder;
    /**
     * Read when this instance is built, which is before it can be installed. It therefore holds
     * whatever default handler was in place earlier. When that is null, nothing else runs after
     * the report.
     */
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    public CrashExceptionHandler(Context context, File crashFolder) {
        this.context = context;
        this.crashFolder = crashFolder;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        if (crashFolder != null) {
            // Turns the space and colons of getTimeStr's yyyy-MM-dd HH:mm:ss into '-', giving
            // names such as crash_yyyy-MM-dd-HH-mm-ss.txt. Two crashes within one second share a
            // name, and FileWriter replaces the earlier file.
            File file = new File(crashFolder, "crash_" + StringUtils.getTimeStr(System.currentTimeMillis()).replaceAll("[ :]", "-") + ".txt");
            try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
                out.println(context.getPackageName() + " " + TDevice.getVersionName());
                e.printStackTrace(out);
            } catch (IOException ignored) {
                // the report is lost; the crash still goes on below
            }
        }
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
