/*
 * Turns each lookup into a GET request against proxyHost, sends it through one shared OkHttpClient
 * and maps the JSON body onto a model class with Jackson. Every public method only builds the path
 * and query string; getResponse then adds the identifying headers, checks the status and body, and
 * deserializes the result. Failures surface as IOException, and MapsProxy catches them.
 */
package com.dortavik.maps.client;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.maps.common.model.replicagoogle.DetailedAddressResponse;
import com.dortavik.maps.common.model.replicagoogle.DirectionsResult;
import com.dortavik.maps.common.model.replicagoogle.DistanceMatrix;
import com.dortavik.maps.common.model.replicagoogle.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import lombok.NonNull;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class RestImpl {
  public static final String SRC_CLIENT_HEADER_NAME = "source";
  private final String clientId;
  private final String proxyHost;
  private final OkHttpClient client;
  private static final String ROUTE_API = "/directions";
  private static final String DIST_API = "/distancematrix";
  private static final String REVERSE_GEOLOCATION_API = "/reverseGeolocation";

  RestImpl(@NonNull String clientId, @NonNull String proxyHost) {
    this.clientId = clientId;
    this.proxyHost = proxyHost;
    // Connect, write and read timeouts are 5, 15 and 30 seconds. With retryOnConnectionFailure
    // off, a failed connection throws straight away instead of being retried on another route.
    this.client = new OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .retryOnConnectionFailure(false)
        .build();
  }

  public DirectionsResult getDirections(List<LatLng> coordinates, boolean areViaPoints)
      throws IOException {
    // For points [A, B, C] with areViaPoints true, this gives
    // "?areViaPoints=true&origin=A&destination=C&waypoints=B", where each point is written by
    // toUrlValue.
    String params = "?areViaPoints=" + areViaPoints + coordinatesParams(coordinates);
    String url = proxyHost + ROUTE_API + params;
    DirectionsResult directionResult = getResponse(url, DirectionsResult.class);
    // For via-point routes, the parsed result is replaced by whatever mergeWaypoints returns.
    if (areViaPoints) {
      return directionResult.mergeWaypoints();
    } else {
      return directionResult;
    }
  }

  public DetailedAddressResponse getDetailedAddress(LatLng latLng) throws IOException {
    // The raw lat and lng values are concatenated into the query string with no further
    // formatting.
    String params = "?lat=" + latLng.lat + "&lng=" + latLng.lng;
    String url = proxyHost + REVERSE_GEOLOCATION_API + params;
    return getResponse(url, DetailedAddressResponse.class);
  }

  private String coordinatesParams(List<LatLng> coordinates) {
    int size = coordinates.size();
    // The first and last entries become origin and destination. A single-element list makes both
    // the same point, and an empty list throws IndexOutOfBoundsException.
    LatLng origin = coordinates.get(0);
    LatLng destination = coordinates.get(size - 1);
    String waypoints = "";
    if (size > 2) {
      // subList(1, size - 1) drops both ends. For four points, entries 1 and 2 become the
      // waypoints, joined by "|".
      waypoints = "&waypoints=" + coordinatesUrlString(coordinates.subList(1, size - 1));
    }
    return "&origin=" + origin.toUrlValue() + "&destination=" + destination.toUrlValue()
        + waypoints;
  }

  private String coordinatesUrlString(List<LatLng> coordinates) {
    // Each point is rendered with toUrlValue and joined by "|"; an empty list yields an empty
    // string.
    return coordinates.stream()
        .map(LatLng::toUrlValue)
        .collect(Collectors.joining("|"));
  }

  public DistanceMatrix getDistances(List<LatLng> origins, List<LatLng> destinations)
      throws IOException {
    // Unlike directions, both lists are sent whole: two origins and three destinations produce one
    // request for the full 2×3 matrix.
    String originParam = "?origins=" + coordinatesUrlString(origins);
    String destParam = "&destinations=" + coordinatesUrlString(destinations);
    String url = proxyHost + DIST_API + originParam + destParam;
    return getResponse(url, DistanceMatrix.class);
  }

  private <T> T getResponse(String url, Class<T> valueType) throws IOException {
    Request request = new Request.Builder()
        .url(url)
        .addHeader(SRC_CLIENT_HEADER_NAME, clientId)
        .addHeader("CLIENT_ID", clientId)
        .addHeader("Accept", "application/json")
        .build();
    // try-with-resources closes the response on every path, including the throws below, which
    // releases the connection back to the client.
    try (Response response =
        client.newCall(request).execute();
    ) {
      if (!response.isSuccessful()) {
        throw new IOException("Unexpected code " + response);
      }
      if (response.body() == null) {
        throw new IOException("Empty Response " + response);
      }
      // string() reads the whole body into memory, and the body can be consumed only once, so it
      // is read here a single time.
      String json = response.body().string();
      return new ObjectMapper().readValue(json, valueType);
    }
  }
}
