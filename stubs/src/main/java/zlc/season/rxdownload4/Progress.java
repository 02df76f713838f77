// Stand-in for RxDownload4 (zlc.season.rxdownload4, not served by any registry): how much of a download has arrived.
package zlc.season.rxdownload4;

import java.util.Locale;

public class Progress {
    private final long downloadSize;
    private final long totalSize;

    public Progress(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String downloadSizeStr() {
        return format(downloadSize);
    }

    public String totalSizeStr() {
        return format(totalSize);
    }

    private static String format(long bytes) {
        String[] units = {"B", "KB", "MB", "GB"};
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + " B" : String.format(Locale.US, "%.2f %s", size, units[unit]);
    }
}
