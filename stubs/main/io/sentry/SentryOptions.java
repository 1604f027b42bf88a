// Stand-in for Sentry's SentryOptions: the settings the copied Sentry internals read.
package io.sentry;

import io.sentry.android.core.AndroidLogger;

public class SentryOptions {
    private final long shutdownTimeoutMillis = 2000;
    private String spotlightConnectionUrl;
    private final ISerializer serializer = new JsonSerializer();
    /**
     * This logs every call at every level, whereas Sentry's options drop log calls unless debug is
     * on.
     */
    private final ILogger logger = new AndroidLogger();
    private final ReplayController replayController = new ReplayController() { };
    private String dsn;
    private String release;
    private final String environment = "production";
    private String cacheDirPath;

    public long getShutdownTimeoutMillis() { return shutdownTimeoutMillis; }
    public String getSpotlightConnectionUrl() { return spotlightConnectionUrl; }
    public ISerializer getSerializer() { return serializer; }
    public ILogger getLogger() { return logger; }
    public ReplayController getReplayController() { return replayController; }
    public String getRelease() { return release; }
    public String getEnvironment() { return environment; }
    public void setDsn(String dsn) { this.dsn = dsn; }
    public String getCacheDirPath() { return cacheDirPath; }
    public void setCacheDirPath(String path) { cacheDirPath = path; }

    public Dsn retrieveParsedDsn() {
        return new Dsn(dsn);
    }
}
