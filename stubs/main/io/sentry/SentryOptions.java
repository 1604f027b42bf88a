// Stand-in for Sentry's SentryOptions: the settings the copied Sentry internals read.
package io.sentry;

import io.sentry.android.core.s_2;

public class SentryOptions {
    private long shutdownTimeoutMillis = 2000;
    private String spotlightConnectionUrl;
    private ISerializer serializer = new JsonSerializer();
    private ILogger logger = new s_2();
    private ReplayController replayController = new ReplayController() { };
    private String dsn;
    private String release;
    private String environment = "production";
    private String cacheDirPath;

    public long getShutdownTimeoutMillis() { return shutdownTimeoutMillis; }
    public void setShutdownTimeoutMillis(long millis) { shutdownTimeoutMillis = millis; }
    public String getSpotlightConnectionUrl() { return spotlightConnectionUrl; }
    public void setSpotlightConnectionUrl(String url) { spotlightConnectionUrl = url; }
    public ISerializer getSerializer() { return serializer; }
    public void setSerializer(ISerializer serializer) { this.serializer = serializer; }
    public ILogger getLogger() { return logger; }
    public void setLogger(ILogger logger) { this.logger = logger; }
    public ReplayController getReplayController() { return replayController; }
    public void setReplayController(ReplayController controller) { replayController = controller; }
    public String getRelease() { return release; }
    public void setRelease(String release) { this.release = release; }
    public String getEnvironment() { return environment; }
    public void setEnvironment(String environment) { this.environment = environment; }
    public void setDsn(String dsn) { this.dsn = dsn; }
    public String getCacheDirPath() { return cacheDirPath; }
    public void setCacheDirPath(String path) { cacheDirPath = path; }

    public Dsn retrieveParsedDsn() {
        return new Dsn(dsn);
    }
}
