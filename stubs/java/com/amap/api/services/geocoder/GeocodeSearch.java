// Stand-in for AMap's GeocodeSearch (com.amap.api.services.geocoder), whose addresses come from AMap's servers. The
// stand-in answers a RegeocodeQuery with the nearest place within the query's radius from the table of named places
// in amap-places.txt (stubs/resources), on the main thread after the call returns: code 1000 with its address, or
// NO_PLACE_NEAR and no result when no place is that near.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeocodeSearch {
    public static final int NO_PLACE_NEAR = 1901;
    private static List<String[]> places;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        String[] nearest = null;
        float best = query.radius;
        float[] metres = new float[1];
        for (String[] place : places()) {
            Location.distanceBetween(query.point.getLatitude(), query.point.getLongitude(),
                    Double.parseDouble(place[0]), Double.parseDouble(place[1]), metres);
            if (metres[0] <= best) {
                best = metres[0];
                nearest = place;
            }
        }
        RegeocodeResult result = nearest == null ? null : new RegeocodeResult(new RegeocodeAddress(nearest[2], nearest[3],
                new StreetNumber(nearest[4], nearest[5]), Collections.singletonList(new AoiItem(nearest[6]))));
        handler.post(() -> listener.onRegeocodeSearched(result, result != null ? 1000 : NO_PLACE_NEAR));
    }

    /** The table, read once. Lines: latitude longitude district township street number area, blank-separated. */
    private static synchronized List<String[]> places() {
        if (places != null) {
            return places;
        }
        List<String[]> read = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                GeocodeSearch.class.getClassLoader().getResourceAsStream("amap-places.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    read.add(line.trim().split("\\s+"));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("amap-places.txt", e);
        }
        places = read;
        return places;
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
