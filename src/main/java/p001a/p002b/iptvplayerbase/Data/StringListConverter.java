/*
 * Converts between string lists and their JSON text through one shared Gson instance, so a list
 * can be stored in a single database column.
 */
package p001a.p002b.iptvplayerbase.Data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class StringListConverter {
    private static final Gson gson = new Gson();

    public static String fromList(ArrayList<String> strList) {
        if (strList == null) {
            return null;
        }
        return gson.toJson(strList, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    /**
     * Null or empty text yields an empty list. Any other text is parsed as a JSON array of
     * strings, and Gson throws on malformed input.
     */
    public static ArrayList<String> toList(String strList) {
        if (strList == null || strList.isEmpty()) {
            return new ArrayList<>();
        }
        return (ArrayList) gson.fromJson(strList, new TypeToken<ArrayList<String>>() {
        }.getType());
    }
}
