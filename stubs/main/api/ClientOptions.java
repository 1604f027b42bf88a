// The credential client's name for Api.ApiOptions (see ApiOptions).
package api;

public interface ClientOptions extends ApiOptions {
}
