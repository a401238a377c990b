// Stand-in for the AMap search server: the places it knows, read from places.txt beside this file,
// and the three look-ups the search classes ask of it (nearest place, places around a point,
// places by name). Distances are Android's (Location.distanceBetween), in metres.
package com.amap.api.services.core;

import android.location.Location;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class Place {
    /** The server's answer codes: 1000 when it answers, NO_ANSWER when nothing can be answered. */
    public static final int OK = 1000;
    public static final int NO_ANSWER = 1900;

    private static List<Place> places;

    public final String name;
    public final String address;
    public final String province;
    public final String city;
    public final String district;
    public final String street;
    public final String aoi;
    public final double latitude;
    public final double longitude;

    private Place(String[] fields) {
        name = fields[0];
        address = fields[1];
        province = fields[2];
        city = fields[3];
        district = fields[4];
        street = fields[5];
        aoi = fields[6];
        latitude = Double.parseDouble(fields[7]);
        longitude = Double.parseDouble(fields[8]);
    }

    /** Province, city (left out when it is the province), district and address, in that order. */
    public String formatAddress() {
        return String.join(" ", province.equals(city) ? List.of(province, district, address) : List.of(province, city, district, address));
    }

    /** What the address holds past the street's name. */
    public String streetNumber() {
        return address.startsWith(street) ? address.substring(street.length()).trim() : "";
    }

    public LatLonPoint point() {
        return new LatLonPoint(latitude, longitude);
    }

    public float distanceTo(double latitude, double longitude) {
        float[] result = new float[1];
        Location.distanceBetween(latitude, longitude, this.latitude, this.longitude, result);
        return result[0];
    }

    /** The places within radius metres of the point, nearest first when sorted. */
    public static List<Place> around(double latitude, double longitude, double radius, boolean sorted) {
        List<Place> found = new ArrayList<>();
        for (Place place : all()) {
            if (place.distanceTo(latitude, longitude) <= radius) {
                found.add(place);
            }
        }
        if (sorted) {
            found.sort(Comparator.comparingDouble(place -> place.distanceTo(latitude, longitude)));
        }
        return found;
    }

    /** The nearest place within radius metres of the point, or null. */
    public static Place nearest(double latitude, double longitude, double radius) {
        List<Place> found = around(latitude, longitude, radius, true);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The places whose name holds the keyword, in any case. */
    public static List<Place> named(String keyword) {
        List<Place> found = new ArrayList<>();
        for (Place place : all()) {
            if (place.name.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                found.add(place);
            }
        }
        return found;
    }

    private static synchronized List<Place> all() {
        if (places == null) {
            List<Place> read = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(Place.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.isBlank() && !line.startsWith("#")) {
                        read.add(new Place(line.split("\\|", -1)));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            places = read;
        }
        return places;
    }
}
