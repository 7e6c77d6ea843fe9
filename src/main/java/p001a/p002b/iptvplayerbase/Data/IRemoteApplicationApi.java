package p001a.p002b.iptvplayerbase.Data;

/**
 * Retrofit service for the remote application on the account's server. Nothing calls it, so it
 * declares no request.
 */
public interface IRemoteApplicationApi {
}
