// Stand-in for Baidu map SDK GeoCoder: geocodes and reverse-geocodes from the place list baidu-geocode.txt (class path),
// answering on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class GeoCoder {

    /** A point farther than this from every place has no answer. */
    private static final double NEAR_METRES = 50000;

    private static List<String[]> places;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Releases the coder: an answer still pending reaches no listener. */
    public void destroy() {
        listener = null;
    }

    /**
     * Looks the address up, first with its city, then alone, then as a province, and posts the answer to the
     * listener: NO_ERROR with the place's location and address, or RESULT_NOT_FOUND.
     */
    public boolean geocode(GeoCodeOption option) {
        String[] place = find(option.city, option.address);
        final GeoCodeResult result = place == null
                ? new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null)
                : new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, location(place), place[1]);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    /**
     * Finds the place nearest the point and posts it to the listener: NO_ERROR with the place's address and city (its
     * address where that names a city, ending in 市, else its city column: a municipality's district), or
     * RESULT_NOT_FOUND when no place lies within NEAR_METRES.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        String[] nearest = null;
        double best = NEAR_METRES;
        for (String[] p : places()) {
            double d = DistanceUtil.getDistance(option.location, location(p));
            if (d <= best) {
                best = d;
                nearest = p;
            }
        }
        final ReverseGeoCodeResult result = nearest == null
                ? new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null)
                : new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR,
                        nearest[0].equals(nearest[1]) ? nearest[1] : nearest[0] + nearest[1],
                        nearest[1].endsWith("市") ? nearest[1] : nearest[0]);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    private static LatLng location(String[] place) {
        return new LatLng(Double.parseDouble(place[2]), Double.parseDouble(place[3]));
    }

    private static String[] find(String city, String address) {
        for (String[] p : places()) {
            if (p[0].equals(city) && p[1].equals(address)) return p;
        }
        for (String[] p : places()) {
            if (p[1].equals(address)) return p;
        }
        // An address naming a province: that province's first line, its CodeMap.PROVINCITY address.
        for (String[] p : places()) {
            if (p[0].equals(address)) return p;
        }
        return null;
    }

    /** Lines "city|address|latitude|longitude"; blank lines and lines starting with # are skipped. */
    private static synchronized List<String[]> places() {
        if (places == null) {
            List<String[]> list = new ArrayList<String[]>();
            InputStream in = GeoCoder.class.getClassLoader().getResourceAsStream("baidu-geocode.txt");
            if (in == null) throw new IllegalStateException("baidu-geocode.txt is not on the class path");
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) continue;
                    list.add(line.split("\\|"));
                }
                reader.close();
            } catch (IOException e) {
                throw new IllegalStateException("cannot read baidu-geocode.txt", e);
            }
            places = list;
        }
        return places;
    }
}
