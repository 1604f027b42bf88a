// Stand-in for Sentry's JsonObjectDeserializer, which the copied number reader only names.
package json;

public final class JsonObjectDeserializer {
}
