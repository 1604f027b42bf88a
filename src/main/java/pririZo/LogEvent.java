/*
 * Immutable value holder for one log event that extends the datatransport LogEvent. It stores
 * seven fields. Compliance data and experiment ids are not stored, and their getters return null.
 * equals, hashCode and toString cover the seven stored fields, and the byte array is compared,
 * hashed and printed by content through Arrays.
 */
package pririZo;

import com.google.android.datatransport.cct.internal.ComplianceData;
import com.google.android.datatransport.cct.internal.ExperimentIds;

import java.util.Arrays;

public final class LogEvent extends com.google.android.datatransport.cct.internal.LogEvent {
    public final long eventTimeMs;
    public final Integer eventCode;
    public final long eventUptimeMs;
    /**
     * The array is kept by reference as given, and the getter returns that same array. Changes
     * made through it therefore show up in equals and hashCode.
     */
    public final byte[] sourceExtension;
    public final String sourceExtensionJsonProto3;
    public final long timezoneOffsetSeconds;
    public final NetworkConnectionInfo networkConnectionInfo;

    public LogEvent(long eventTimeMs, Integer eventCode, long eventUptimeMs, byte[] sourceExtension,
            String sourceExtensionJsonProto3, long timezoneOffsetSeconds, NetworkConnectionInfo networkConnectionInfo) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
    }

    @Override
    public long getEventTimeMs() {
        return eventTimeMs;
    }

    @Override
    public Integer getEventCode() {
        return eventCode;
    }

    // This copy predates the compliance data and experiment ids: it has neither
    @Override
    public ComplianceData getComplianceData() {
        return null;
    }

    @Override
    public long getEventUptimeMs() {
        return eventUptimeMs;
    }

    @Override
    public byte[] getSourceExtension() {
        return sourceExtension;
    }

    @Override
    public String getSourceExtensionJsonProto3() {
        return sourceExtensionJsonProto3;
    }

    @Override
    public long getTimezoneOffsetSeconds() {
        return timezoneOffsetSeconds;
    }

    @Override
    public NetworkConnectionInfo getNetworkConnectionInfo() {
        return networkConnectionInfo;
    }

    /**
     * Always null, since no experiment ids are stored.
     */
    @Override
    public ExperimentIds getExperimentIds() {
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof com.google.android.datatransport.cct.internal.LogEvent) {
            // After the base-type check, fields are compared in this order: time, code, uptime,
            // extension bytes, JSON string, timezone offset, then network info. The first mismatch
            // returns false.
            LogEvent logEvent = (LogEvent) obj;
            if (this.eventTimeMs == logEvent.eventTimeMs) {
                Integer eventCode = this.eventCode;
                if (eventCode == null ? logEvent.eventCode == null : eventCode.equals(logEvent.eventCode)) {
                    if (this.eventUptimeMs == logEvent.eventUptimeMs) {
                        boolean isLogEvent = obj instanceof LogEvent;
                        // Arrays.equals compares contents element by element and treats two null
                        // arrays as equal.
                        if (Arrays.equals(this.sourceExtension, isLogEvent ? ((LogEvent) obj).sourceExtension : logEvent.sourceExtension)) {
                            String sourceJson = this.sourceExtensionJsonProto3;
                            if ((sourceJson == null ? logEvent.sourceExtensionJsonProto3 == null : sourceJson.equals(logEvent.sourceExtensionJsonProto3))
                                    && this.timezoneOffsetSeconds == logEvent.timezoneOffsetSeconds) {
                                NetworkConnectionInfo networkInfo = this.networkConnectionInfo;
                                NetworkConnectionInfo otherNetworkInfo = logEvent.networkConnectionInfo;
                                // Network info uses the same null rule as the other reference
                                // fields: both null match, and otherwise equals decides.
                                if (networkInfo == null) {
                                    if (otherNetworkInfo == null) {
                                        return true;
                                    }
                                } else if (networkInfo.equals(otherNetworkInfo)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long eventTime = this.eventTimeMs;
        Integer eventCode = this.eventCode;
        // Each long is folded to an int as (int) (v ^ (v >>> 32)). For example, eventTimeMs = 2^32
        // + 5 gives 5 ^ 1 = 4, and the result then enters the usual h = (h ^ x) * 1000003 chain.
        int headHash = (((((int) (eventTime ^ (eventTime >>> 32))) ^ 1000003) * 1000003) ^ (eventCode == null ? 0 : eventCode.hashCode())) * 1000003;
        long uptime = this.eventUptimeMs;
        String sourceJson = this.sourceExtensionJsonProto3;
        // Arrays.hashCode hashes the extension by content, which keeps it consistent with
        // Arrays.equals in equals. A null array hashes to 0.
        int bodyHash = (((((headHash ^ ((int) (uptime ^ (uptime >>> 32)))) * 1000003) ^ Arrays.hashCode(this.sourceExtension)) * 1000003) ^ (sourceJson == null ? 0 : sourceJson.hashCode())) * 1000003;
        long offset = this.timezoneOffsetSeconds;
        NetworkConnectionInfo networkInfo = this.networkConnectionInfo;
        // The timezone offset is folded like the other longs, and network info is XORed last with
        // no multiply, 0 when it is null.
        return ((bodyHash ^ ((int) (offset ^ (offset >>> 32)))) * 1000003) ^ (networkInfo != null ? networkInfo.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Arrays.toString prints the bytes as a bracketed list such as [1, 2], and prints null for
        // a null array.
        return "LogEvent{eventTimeMs=" + this.eventTimeMs + ", eventCode=" + this.eventCode + ", eventUptimeMs=" + this.eventUptimeMs + ", sourceExtension=" + Arrays.toString(this.sourceExtension) + ", sourceExtensionJsonProto3=" + this.sourceExtensionJsonProto3 + ", timezoneOffsetSeconds=" + this.timezoneOffsetSeconds + ", networkConnectionInfo=" + this.networkConnectionInfo + "}";
    }
}
