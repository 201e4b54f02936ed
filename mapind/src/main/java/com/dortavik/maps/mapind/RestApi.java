/*
 * Sends synchronous GET requests to a mapping REST service and maps the JSON replies onto model
 * classes. Each endpoint method builds a URL from the base URL, the API key, an endpoint path and
 * encoded coordinates or query parameters. It then hands the URL to getResponse, which rejects
 * failed or bodiless replies with IOException before deserializing.
 */
package com.dortavik.maps.mapind;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.maps.common.model.replicagoogle.DetailedAddressResponse;
import com.dortavik.maps.common.model.replicagoogle.LatLng;
import com.dortavik.maps.mapind.model.DirectionResponse;
import com.dortavik.maps.mapind.model.DistanceMatrixResponse;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

final class RestApi {
    private final String key;
    private final OkHttpClient client;

    RestApi(final String key) {
        this.key = key;
        // Connection failures are not retried, so a dropped connection surfaces at once as an
        // IOException; reads may wait up to 30 seconds.
        this.client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();
    }

    /**
     * Read once at class initialization, so setting the mapind.baseUrl system property later has
     * no effect; the key follows directly as a path segment.
     */
    private static final String BASE_URL = System.getProperty("mapind.baseUrl", "https://apis.mapmyindia.com/advancedmaps/v1/");
    private static final String ROUTE_API = "/route_adv/trucking/";
    private static final String ROUTE_API_PARAMS = "?steps=true&exclude=ferry&geometries=polyline&overview=full";
    private static final String REVERSE_GEOCODE_API = "/rev_geocode";
    private static final String DIST_API = "/distance_matrix/driving/";
    private static final String PRED_DIST_API = "/distance_matrix_predictive/driving/";

    DetailedAddressResponse getDetailedAddress(final LatLng latlong) throws IOException {
        String url = BASE_URL + key + REVERSE_GEOCODE_API + getLatLongParams(latlong);
        return getResponse(url, DetailedAddressResponse.class);
    }

    private String getLatLongParams(LatLng latlong) {
        // Coordinates here use default string conversion, not the fixed eight-decimal format that
        // coordinates produces.
        return "?lat=" + latlong.lat + "&lng=" + latlong.lng;
    }

    DirectionResponse getDirections(final List<LatLng> wayPoints) throws IOException{
        String url = BASE_URL + key + ROUTE_API + coordinates(wayPoints) + ROUTE_API_PARAMS;
        return getResponse(url, DirectionResponse.class);
    }

    DistanceMatrixResponse getDistances(final List<LatLng> wayPoints) throws IOException{
        String url = BASE_URL + key + DIST_API + coordinates(wayPoints);
        return getResponse(url, DistanceMatrixResponse.class);
    }

    DistanceMatrixResponse getDistances(final List<LatLng> wayPoints, long departureEpochSec) throws IOException{
        // dep_time carries the departure in epoch seconds, passed through unchanged.
        String url = BASE_URL + key + PRED_DIST_API + coordinates(wayPoints) + "?dep_time=" + departureEpochSec;
        return getResponse(url, DistanceMatrixResponse.class);
    }

    /**
     * Throws IllegalArgumentException for null or fewer than two points. Each point becomes
     * longitude then latitude with eight decimals, and Locale.ENGLISH keeps the decimal separator
     * a dot; for example (lat 12.5, lng 77.25) and (lat 13, lng 78) give
     * "77.25000000,12.50000000;78.00000000,13.00000000".
     */
    private String coordinates(final List<LatLng> wayPoints) {
        if(wayPoints == null || wayPoints.size() < 2) {
            throw new IllegalArgumentException("Insufficient Waypoints");
        }
        return wayPoints.stream()
                .map(p -> String.format(Locale.ENGLISH, "%.8f,%.8f", p.lng, p.lat))
                .collect(Collectors.joining(";"));
    }

    private <T> T getResponse(final String url, final Class<T> valueType) throws IOException{
        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response = client.newCall(request).execute();
        // Try-with-resources closes the response on every path, including the exceptions thrown
        // below.
        try (response) {
            // isSuccessful is false for any status outside 200 to 299.
            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
            if (response.body() == null) throw new IOException("Empty Response " + response);
            String json = response.body().string();
            // A fresh ObjectMapper is built for each call; Jackson parse failures propagate as
            // IOException subclasses.
            return new ObjectMapper().readValue(json, valueType);
        }
    }

}
