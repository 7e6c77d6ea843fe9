/*
 * Builds Retrofit service proxies for the app's remote APIs, using the OkHttpClient cached by
 * BaseApplication unless a client is passed in. Each factory call creates a fresh Retrofit and
 * Gson. Gson is lenient and limited to @Expose fields, with the nested CollectionAdapter for
 * writing collections and, in every factory but the movie-database one, FloatTypeAdapter for
 * reading floats. The XML variant uses Simple XML instead of Gson. RxJava 2 return types are
 * supported through the call adapter factory. ResponseNormalizingInterceptor is installed into the
 * shared client by BaseApplication; it re-wraps successful bodies with a content type and turns
 * 301/302 codes into 307.
 */
package p001a.p002b.iptvplayerbase.Data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.Collection;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import p001a.p002b.iptvplayerbase.BaseApplication;
import p001a.p002b.iptvplayerbase.PlayerIptv;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class ApiManager {


    /**
     * Casts the application context to BaseApplication, so it throws ClassCastException if the
     * app's Application class is not a BaseApplication. The base URL comes from
     * PlayerIptv.getApiUrl, and Retrofit throws if that URL is null, cannot be parsed, or has a
     * path that does not end in a slash.
     */
    public static IApi getInstance(Context context) {

        OkHttpClient okHttpClient = ((BaseApplication) context.getApplicationContext()).getOkHttpClient();

        // Lenient Gson accepts malformed JSON such as unquoted names. Dates are parsed with the
        // pattern yyyy-MM-dd HH:mm:ss in the device's default time zone.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(PlayerIptv.getApiUrl(context))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().excludeFieldsWithoutExposeAnnotation().registerTypeHierarchyAdapter(Collection.class, new CollectionAdapter()).registerTypeAdapter(Float.class, new FloatTypeAdapter()).setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        return retrofit.create(IApi.class);
    }

    /**
     * Uses the caller's client instead of the shared one, so the credential interceptor,
     * ResponseNormalizingInterceptor and cookie jar apply only if that client has them.
     */
    public static IApi getInstance(Context context, OkHttpClient okHttpClient) {
        // Same converter and base URL as the one-argument factory; here the context is used only
        // to read the API URL.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(PlayerIptv.getApiUrl(context))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().excludeFieldsWithoutExposeAnnotation().registerTypeHierarchyAdapter(Collection.class, new CollectionAdapter()).registerTypeAdapter(Float.class, new FloatTypeAdapter()).setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        return retrofit.create(IApi.class);
    }

    /**
     * Uses a fixed plain-HTTP base URL. The shared client's credential interceptor appends
     * username and password here only if this host matches the configured API or panel host.
     */
    public static IMiTvApi getMiTvInstance(Context context) {

        OkHttpClient okHttpClient = ((BaseApplication) context.getApplicationContext()).getOkHttpClient();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.mi.tv/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().excludeFieldsWithoutExposeAnnotation().registerTypeHierarchyAdapter(Collection.class, new CollectionAdapter()).registerTypeAdapter(Float.class, new FloatTypeAdapter()).setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        return retrofit.create(IMiTvApi.class);
    }

    public static IMiTvApi getMiTvInstance(Context context, OkHttpClient okHttpClient) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.mi.tv/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().excludeFieldsWithoutExposeAnnotation().registerTypeHierarchyAdapter(Collection.class, new CollectionAdapter()).registerTypeAdapter(Float.class, new FloatTypeAdapter()).setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        return retrofit.create(IMiTvApi.class);
    }

    public static IRemoteApplicationApi getInstanceRemoteApplication(Context context) {

        OkHttpClient okHttpClient = ((BaseApplication) context.getApplicationContext()).getOkHttpClient();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(PlayerIptv.getApiUrl(context))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().excludeFieldsWithoutExposeAnnotation().registerTypeHierarchyAdapter(Collection.class, new CollectionAdapter()).registerTypeAdapter(Float.class, new FloatTypeAdapter()).setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        return retrofit.create(IRemoteApplicationApi.class);
    }

    /**
     * Returns null when no panel URL is configured, so callers must check the result. The shared
     * client is fetched before that check, so it is still built on the null path.
     */
    public static ISevenApi getInstanceSeven(Context context) {

        OkHttpClient okHttpClient = ((BaseApplication) context.getApplicationContext()).getOkHttpClient();
        if(PlayerIptv.getSevenPanel(context) == null) {
            return null;
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(PlayerIptv.getSevenPanel(context))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().excludeFieldsWithoutExposeAnnotation().registerTypeHierarchyAdapter(Collection.class, new CollectionAdapter()).registerTypeAdapter(Float.class, new FloatTypeAdapter()).setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        return retrofit.create(ISevenApi.class);
    }

    /**
     * Same IApi interface, but bodies are converted with Simple XML, so none of the Gson settings
     * or adapters apply here.
     */
    public static IApi getInstanceXml(Context context) {

        OkHttpClient okHttpClient = ((BaseApplication) context.getApplicationContext()).getOkHttpClient();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(PlayerIptv.getApiUrl(context))
                .client(okHttpClient)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        return retrofit.create(IApi.class);
    }

    /**
     * The base URL can be overridden with the jshtv.tmdb.url system property. Dates use a pattern
     * with a literal T and a numeric zone offset. FloatTypeAdapter is not registered, so floats
     * fall back to Gson's default handling.
     */
    public static ITmdb getInstanceTmdb(Context context) {

        OkHttpClient okHttpClient = ((BaseApplication) context.getApplicationContext()).getOkHttpClient();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("jshtv.tmdb.url", "https://api.themoviedb.org/3/"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().excludeFieldsWithoutExposeAnnotation().registerTypeHierarchyAdapter(Collection.class, new CollectionAdapter()).setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        return retrofit.create(ITmdb.class);
    }

    /**
     * Reads a Float from either a JSON number or a numeric string, since nextString also accepts
     * number tokens: "12.5" and 12.5 both become 12.5f. A null token gives null, and text that
     * Float.valueOf rejects, such as "abc", also gives null instead of failing the whole response.
     * Other token types, such as booleans, still throw.
     */
    public static class FloatTypeAdapter extends TypeAdapter<Float> {

        @Override
        public Float read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                String value = in.nextString();
                return Float.valueOf(value);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        @Override
        public void write(JsonWriter out, Float value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.value(value);
        }
    }

    /**
     * Serialization only: as a hierarchy serializer it changes how any Collection is written,
     * while reading still uses Gson's default. A null or empty collection comes out as JSON null
     * rather than an empty array, so an empty list field is written as null and a two-item list as
     * a two-element array. Each element goes through the context, so its own registered adapters
     * apply.
     */
    public static class CollectionAdapter implements JsonSerializer<Collection<?>> {

        @Override
        public JsonElement serialize(Collection<?> collection, Type type, JsonSerializationContext jsonSerializationContext) {
            if (collection == null || collection.isEmpty()) {
                return null;
            } else {
                JsonArray array = new JsonArray();

                for (Object child : collection) {
                    JsonElement element = jsonSerializationContext.serialize(child);
                    array.add(element);
                }
                return array;
            }
        }
    }

    /**
     * For a 2xx response with a body, it reads the whole body into memory and re-creates it. The
     * content type is taken from the Content-Type header, else from the body's own type, else
     * JSON. For 301 and 302 only the status code changes; headers and body stay as they are.
     */
    public static class ResponseNormalizingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            if (originalResponse.isSuccessful() && originalResponse.body() != null) {

                    ResponseBody body = originalResponse.body();
                    MediaType contentType = body.contentType();

                    String mediaTypeStr = originalResponse.header("Content-Type");
                    if (TextUtils.isEmpty(mediaTypeStr) && contentType != null) {
                        mediaTypeStr = contentType.toString();
                    }
                    // fall back to JSON when no content type is known
                    mediaTypeStr = TextUtils.isEmpty(mediaTypeStr) ? "application/json" : mediaTypeStr;
                    // string() consumes and closes the original body, decoding with the charset of
                    // its content type or with UTF-8. The new body is encoded with the charset of
                    // the chosen media type, UTF-8 if none. If MediaType.parse cannot read the
                    // value it returns null, and the body is created without a type.
                    String bodyText = body.string();
                    ResponseBody fixedBody = ResponseBody.create(MediaType.parse(mediaTypeStr), bodyText);
                    return originalResponse.newBuilder()
                            .body(fixedBody)
                            .build();

            } else if (originalResponse.code() == HttpURLConnection.HTTP_MOVED_PERM || originalResponse.code() == HttpURLConnection.HTTP_MOVED_TEMP) {
                // report 301/302 redirects as 307
                return originalResponse.newBuilder()
                        .code(307)
                        .build();
            }
            // Non-2xx responses other than 301 and 302, and 2xx responses without a body, are
            // returned unchanged.
            return originalResponse;
        }
    }
}
