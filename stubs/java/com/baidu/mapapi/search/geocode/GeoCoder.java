// Stand-in for Baidu map SDK GeoCoder: geocodes from the place list baidu-geocode.txt (class path), answering on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class GeoCoder {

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

    /**
     * Looks the address up, first with its city, then alone, and posts the answer to the listener:
     * NO_ERROR with the place's location and address, or RESULT_NOT_FOUND.
     */
    public boolean geocode(GeoCodeOption option) {
        String[] place = find(option.city, option.address);
        final GeoCodeResult result = place == null
                ? new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null)
                : new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR,
                        new LatLng(Double.parseDouble(place[2]), Double.parseDouble(place[3])), place[1]);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    private static String[] find(String city, String address) {
        for (String[] p : places()) {
            if (p[0].equals(city) && p[1].equals(address)) return p;
        }
        for (String[] p : places()) {
            if (p[1].equals(address)) return p;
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
