/*
 * Wraps a Context so that a named asset can be loaded into a new Properties object on each call.
 */
package biz.talriro.ischiautilissima.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a properties file from the app's assets.
 */
public class PropertiesReader {
    private Context context;

    public PropertiesReader(Context context) {
        this.context = context;
    }

    /**
     * A missing or unreadable file gives empty properties.
     */
    public Properties getMyProperties(String name) {
        Properties properties = new Properties();
        try {
            // name is a path inside the assets folder; a missing asset makes open throw
            // IOException, which is printed and swallowed.
            InputStream inputStream = context.getAssets().open(name);
            properties.load(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return properties;
    }
}
