// Stand-in for Sentry's SentryOptions under the obfuscated name t2_2 that some copied lambdas use.
package io.sentry;

public class t2_2 extends SentryOptions {
}
