// Stand-in for Play services' Api.ApiOptions: the options a sign-in API client is created with (type only).
package api;

public interface ApiOptions {
}
