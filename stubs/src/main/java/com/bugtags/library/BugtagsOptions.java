package com.bugtags.library;

/** Stand-in for the Bugtags SDK's options, not the real SDK: holds the three tracking switches. */
public class BugtagsOptions {
    boolean location;
    boolean crashLog;
    boolean consoleLog;

    public static class Builder {
        private final BugtagsOptions options = new BugtagsOptions();

        public Builder trackingLocation(boolean on) {
            options.location = on;
            return this;
        }

        public Builder trackingCrashLog(boolean on) {
            options.crashLog = on;
            return this;
        }

        public Builder trackingConsoleLog(boolean on) {
            options.consoleLog = on;
            return this;
        }

        public BugtagsOptions build() {
            return options;
        }
    }
}
