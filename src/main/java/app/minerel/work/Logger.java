/*
 * Supplies a lazily created, process-wide logger and a helper that builds "WM-"-prefixed log tags
 * of at most 23 characters.
 */
package app.minerel.work;

import android.util.Log;

public abstract class Logger {

    public static volatile LogcatLogger instance;

    public static final Object LOCK = new Object();

    public abstract void log(String tag, String message);

    /**
     * Checks and sets instance while holding LOCK, so concurrent first calls create only one
     * LogcatLogger; every call takes the lock.
     */
    public static Logger getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new Logger.LogcatLogger(3);
            }
            Logger logger = instance;
            return logger;
        }
    }

    /**
     * Names of 20 or more characters keep only their first 20, so results are at most 23
     * characters; for example, "InputMerger" gives "WM-InputMerger".
     */
    public static String tagWithPrefix(String name) {
        int length = name.length();
        StringBuilder sb = new StringBuilder(23);
        sb.append("WM-");
        if (length >= 20) {
            sb.append(name.substring(0, 20));
        } else {
            sb.append(name);
        }
        return sb.toString();
    }

    public static final class LogcatLogger extends Logger {
        public final int level;

        public LogcatLogger(int level) {
            this.level = level;
        }

        @Override
        public final void log(String str, String str2) {
            // Logs at info level only when level is 4 or lower; the default instance uses 3, so it
            // logs every message.
            if (this.level <= 4) {
                Log.i(str, str2);
            }
        }
    }
}
