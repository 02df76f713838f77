package server.amap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the AMap search servers, which can't be had: the places of a small data file
 * (amap/places.csv) and the look-ups the search and location stand-ins make on them.
 */
public final class Places {
    public static final class Place {
        public final String id, name, type, typeCode, address, province, city, cityCode, district, adCode;
        public final double lat, lng;

        Place(String[] f) {
            id = f[0];
            name = f[1];
            type = f[2];
            typeCode = f[3];
            lat = Double.parseDouble(f[4]);
            lng = Double.parseDouble(f[5]);
            address = f[6];
            province = f[7];
            city = f[8];
            cityCode = f[9];
            district = f[10];
            adCode = f[11];
        }

        public float distanceTo(double lat, double lng) {
            return distance(this.lat, this.lng, lat, lng);
        }

        /** Whether the place is in the city named by code, adcode or name; empty means anywhere. */
        public boolean inCity(String cityKey) {
            if (cityKey == null || cityKey.isEmpty() || cityKey.equals(cityCode) || city.startsWith(cityKey)) {
                return true;
            }
            return cityKey.matches("\\d{6}") && adCode.startsWith(cityKey.replaceAll("0+$", ""));
        }

        /** Whether the place has one of the "|"-separated types (names, or codes like 150000); empty means any. */
        public boolean ofType(String types) {
            if (types == null || types.trim().isEmpty()) {
                return true;
            }
            for (String t : types.split("[|;]")) {
                t = t.trim();
                if (t.isEmpty()) {
                    continue;
                }
                if (t.matches("\\d+") ? typeCode.startsWith(t.replaceAll("(00)+$", "")) : type.contains(t)) {
                    return true;
                }
            }
            return false;
        }
    }

    private static List<Place> all;

    private Places() {
    }

    public static synchronized List<Place> all() {
        if (all == null) {
            List<Place> list = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    Places.class.getResourceAsStream("/amap/places.csv"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        list.add(new Place(line.split("\\|", -1)));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            all = Collections.unmodifiableList(list);
        }
        return all;
    }

    /** Great-circle distance in metres. */
    public static float distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (float) (6371008.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    public static Place nearest(double lat, double lng) {
        Place best = null;
        for (Place p : all()) {
            if (best == null || p.distanceTo(lat, lng) < best.distanceTo(lat, lng)) {
                best = p;
            }
        }
        return best;
    }

    /** Places within radius metres, nearest first. */
    public static List<Place> around(double lat, double lng, int radius) {
        // Every place within the radius comes back in one unpaged list. The AMap around search
        // instead returns results a page at a time.
        List<Place> found = new ArrayList<>();
        for (Place p : all()) {
            if (p.distanceTo(lat, lng) <= radius) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparingDouble(p -> p.distanceTo(lat, lng)));
        return found;
    }

    /** Places whose name or address holds the keyword (empty: all), of the types, in the city. */
    public static List<Place> search(String keyword, String types, String city) {
        String k = keyword == null ? "" : keyword.trim();
        // Matches are plain substrings of name or address, and all of them are returned at once.
        // The AMap keyword search pages its results.
        List<Place> found = new ArrayList<>();
        for (Place p : all()) {
            if ((p.name.contains(k) || p.address.contains(k)) && p.ofType(types) && p.inCity(city)) {
                found.add(p);
            }
        }
        return found;
    }
}
