// Stand-in for Play services' GoogleApi.Settings: how a sign-in API client reports and delivers results (type only).
package api;

public class ApiSettings {
}
