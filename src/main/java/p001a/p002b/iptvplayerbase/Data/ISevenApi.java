package p001a.p002b.iptvplayerbase.Data;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import p001a.p002b.iptvplayerbase.Model.Update;
import p001a.p002b.iptvplayerbase.Model.p003f7.AuthenticationMiddleware;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit service of the panel (device activation, playlists, splash images, app update), with
 * paths relative to the panel base URL.
 */
public interface ISevenApi {
    /** e is the device description built by the splash (UUID, token, time, MACs, key). */
    @GET("loginMac.php")
    Single<AuthenticationMiddleware> loginMac(@Query("e") String e, @Query("package_name") String packageName, @Query("app_key") String appKey);

    @GET("playlists.php")
    Single<ResponseBody> getPlaylists(@Query("device_key") String deviceKey, @Query("package_name") String packageName, @Query("app_key") String appKey);

    @GET("splash_slider.json")
    Single<ResponseBody> getSplashSlider();

    @GET("update.json")
    Single<Update> update();
}
