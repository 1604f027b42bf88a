package ir.dorravo.analytics.messaging;

/** Placeholder until the analytics issue lands: the currencies a revenue can be reported in. */
public enum RevenueCurrency {
    USD, EUR, IRR
}
