/*
 * Keeps cookies per host in memory and mirrors each add or remove into a private SharedPreferences
 * file keyed "host|name", so the constructor can rebuild the map when the app starts again. The
 * map answers every read, and all public methods are synchronized on the store.
 */
package com.alleno.driver.API.retrofit;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cookies by host, kept in SharedPreferences as "host|name" -> value, so a session outlives the app.
 */
public class PersistentCookieStore implements CookieStore {
    private static final String PREFS = "CookiePrefsFile";
    private final SharedPreferences prefs;
    /**
     * Keyed by host, then cookie name, so a second cookie with the same name for a host replaces
     * the first.
     */
    private final Map<String, Map<String, HttpCookie>> cookies = new HashMap<>();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // A key "h|sid" gives host "h" and name "sid"; the limit of 2 keeps any further '|' in
            // the name. Only name and value are stored, so a restored cookie has no expiry, the
            // host as its domain and path "/".
            String[] key = entry.getKey().split("\\|", 2);
            HttpCookie cookie = new HttpCookie(key[1], String.valueOf(entry.getValue()));
            cookie.setDomain(key[0]);
            cookie.setPath("/");
            hostCookies(key[0]).put(key[1], cookie);
        }
    }

    /**
     * Creates and registers an empty map on first use, so a lookup for an unknown host leaves an
     * empty entry that getURIs will list.
     */
    private Map<String, HttpCookie> hostCookies(String host) {
        Map<String, HttpCookie> map = cookies.get(host);
        if (map == null) {
            map = new HashMap<>();
            cookies.put(host, map);
        }
        return map;
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        String host = uri.getHost();
        // A server deletes a cookie by sending it already expired, so the entry is removed here
        // and on disk instead of being stored.
        if (cookie.hasExpired()) {
            hostCookies(host).remove(cookie.getName());
            prefs.edit().remove(host + "|" + cookie.getName()).apply();
        } else {
            hostCookies(host).put(cookie.getName(), cookie);
            prefs.edit().putString(host + "|" + cookie.getName(), cookie.getValue()).apply();
        }
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        List<HttpCookie> list = new ArrayList<>();
        // Expired cookies stay in the map and are filtered out only here; getCookies returns them
        // as well.
        for (HttpCookie cookie : hostCookies(uri.getHost()).values()) {
            if (!cookie.hasExpired())
                list.add(cookie);
        }
        return list;
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        List<HttpCookie> list = new ArrayList<>();
        for (Map<String, HttpCookie> map : cookies.values()) {
            list.addAll(map.values());
        }
        return list;
    }

    @Override
    public synchronized List<URI> getURIs() {
        List<URI> list = new ArrayList<>();
        for (String host : cookies.keySet()) {
            // Only the host is kept, so each URI is rebuilt with the http scheme and no path.
            list.add(URI.create("http://" + host));
        }
        return list;
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        prefs.edit().remove(uri.getHost() + "|" + cookie.getName()).apply();
        return hostCookies(uri.getHost()).remove(cookie.getName()) != null;
    }

    @Override
    public synchronized boolean removeAll() {
        // apply() writes to disk in the background; the in-memory map is cleared at once either
        // way.
        prefs.edit().clear().apply();
        boolean had = !cookies.isEmpty();
        cookies.clear();
        return had;
    }
}
