package p001a.p002b.iptvplayerbase.Data;

/**
 * Retrofit service of the mi.tv guide (base http://api.mi.tv/). Nothing calls it, so it declares
 * no request.
 */
public interface IMiTvApi {
}
