// The credential client's name for GoogleApi.Settings (see ApiSettings).
package api;

public class ClientCallbacks extends ApiSettings {
}
