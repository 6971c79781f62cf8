/*
 * Exposes one shared Gson instance built with default settings through a static field that can be
 * reassigned.
 */
package calvizo.sds.wrapper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonWrapper {

    public static Gson gson = new Gson();

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.g = true;
        gsonBuilder.a();
    }

}
