/*
 * Wraps private SharedPreferences files; each call opens the named file and reads or writes a
 * single key. Writes use commit, so they are stored before the method returns, and later reads in
 * the same process or a test see them.
 */
package storage;

import android.app.Application;
import android.content.*;

import com.google.inject.Inject;

public class ShellRW {
    @Inject
    private Application context;

    /**
     * Android caches preferences per file name, so repeated calls get the same instance.
     */
    private SharedPreferences prefs(String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * Reading a key stored with a different type throws ClassCastException.
     */
    public String getString(String file, String key, String defValue) {
        return prefs(file).getString(key, defValue);
    }

    public void putString(String file, String key, String value) {
        prefs(file).edit().putString(key, value).commit();
    }

    public boolean getBoolean(String file, String key, boolean defValue) {
        return prefs(file).getBoolean(key, defValue);
    }

    public void putBoolean(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).commit();
    }

    public void putInt(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).commit();
    }
}
