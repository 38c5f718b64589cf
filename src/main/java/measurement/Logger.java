/*
 * Four fixed channels each write to android.util.Log at one priority under the tag FA. Every log
 * method builds its line the same way, in write.
 */
package measurement;

import android.util.Log;

/**
 * Writes to android.util.Log, one channel a level; a line's arguments follow its message.
 */
public class Logger {
    public final Channel verbose = new Channel(Log.VERBOSE);
    public final Channel debug = new Channel(Log.DEBUG);
    public final Channel warning = new Channel(Log.WARN);
    public final Channel error = new Channel(Log.ERROR);

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String msg) {
            write(msg);
        }

        /**
         * The argument comes first in the signature but is still printed after the message.
         */
        public void logWithArg(Object arg, String msg) {
            write(msg, arg);
        }

        public void logWithArgs(Object first, Object second, String msg) {
            write(msg, first, second);
        }

        public void logWithThreeArgs(String msg, Object first, Object second, Object third) {
            write(msg, first, second, third);
        }

        /**
         * For msg "done" with args 1 and null, the line is "done: 1, null": ": " goes before the
         * first argument and ", " before each later one. With no args the message is written
         * unchanged.
         */
        private void write(String msg, Object... args) {
            StringBuilder line = new StringBuilder(msg);
            for (int i = 0; i < args.length; i++) {
                line.append(i == 0 ? ": " : ", ").append(args[i]);
            }
            Log.println(priority, "FA", line.toString());
        }
    }
}
