package ir.dorravo.analytics;

import ir.dorravo.analytics.messaging.RevenueCurrency;

import java.util.Map;

/** Placeholder of the analytics SDK facade until the analytics issue lands: every call does nothing. */
public final class MetrixAnalytics {

    private MetrixAnalytics() {
    }

    public static void newEvent(String slug, Map<String, String> attributes) {
    }

    public static void newEventByName(String name, Map<String, String> attributes) {
    }

    public static void newRevenueByName(String name, double amount, RevenueCurrency currency) {
    }

    public static void setUserIdListener(UserIdListener listener) {
    }

    public static void setPushToken(String token) {
    }
}
