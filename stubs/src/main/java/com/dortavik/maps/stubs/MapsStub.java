/*
 * Stand-in for the company's maps proxy service and for the MapMyIndia web API, neither of which
 * can be had here. It is neither: a small HTTP server that computes each answer from the request,
 * in the JSON that the library reads from each. Routes are straight great-circle lines at a fixed
 * speed (slower in peak hours for MapMyIndia's predictive matrix); an address is the nearest place
 * of a small table. Start it with the port to listen on: MapsStub 8089
 * It serves with okhttp's MockWebServer, which takes the raw '|' that
 * the client writes between points (the JDK's own HTTP server answers it with 400).
 */
package com.dortavik.maps.stubs;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.maps.internal.PolylineEncoding;
import com.google.maps.model.LatLng;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class MapsStub {
  private static final double EARTH_RADIUS_METERS = 6_371_000;
  private static final double METERS_PER_SECOND = 40 / 3.6;
  private static final double PEAK_METERS_PER_SECOND = 20 / 3.6;
  private static final ObjectMapper JSON = new ObjectMapper();
  // locality, city, state, pincode, lat, lng
  private static final Object[][] PLACES = {
      {"Connaught Place", "New Delhi", "Delhi", "110001", 28.6315, 77.2167},
      {"Fort", "Mumbai", "Maharashtra", "400001", 18.9322, 72.8351},
      {"MG Road", "Bengaluru", "Karnataka", "560001", 12.9756, 77.6050},
      {"Parrys", "Chennai", "Tamil Nadu", "600001", 13.0900, 80.2880},
      {"BBD Bagh", "Kolkata", "West Bengal", "700001", 22.5726, 88.3510},
      {"Abids", "Hyderabad", "Telangana", "500001", 17.3930, 78.4740},
  };

  private MapsStub() {
  }

  public static void main(String[] args) throws IOException {
    MockWebServer server = new MockWebServer();
    server.setDispatcher(new Dispatcher() {
      @Override
      public MockResponse dispatch(RecordedRequest request) {
        return respond(request.getRequestUrl());
      }
    });
    server.start(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0]));
    System.out.println("maps stand-in listening on " + server.url("/"));
  }

  private static MockResponse respond(HttpUrl url) {
    int status = 200;
    Object answer;
    try {
      answer = answer(url);
      if (answer == null) {
        status = 404;
        answer = Map.of("error", "no such path");
      }
    } catch (RuntimeException e) {
      status = 400;
      answer = Map.of("error", "missing or unreadable parameter: " + e);
    }
    try {
      return new MockResponse().setResponseCode(status)
          .setHeader("Content-Type", "application/json")
          .setBody(JSON.writeValueAsString(answer));
    } catch (JsonProcessingException e) {
      throw new UncheckedIOException(e);
    }
  }

  private static Object answer(HttpUrl url) {
    String path = url.encodedPath();
    if (path.equals("/reverseGeolocation") || path.endsWith("/rev_geocode")) {
      return address(new LatLng(Double.parseDouble(url.queryParameter("lat")),
          Double.parseDouble(url.queryParameter("lng"))));
    }
    if (path.equals("/directions")) {
      List<LatLng> points = points(url.queryParameter("origin"), "\\|", false);
      if (url.queryParameter("waypoints") != null) {
        points.addAll(points(url.queryParameter("waypoints"), "\\|", false));
      }
      points.addAll(points(url.queryParameter("destination"), "\\|", false));
      return directions(points, false);
    }
    if (path.equals("/distancematrix")) {
      return distanceMatrix(points(url.queryParameter("origins"), "\\|", false),
          points(url.queryParameter("destinations"), "\\|", false));
    }
    // MapMyIndia's {base}{key}/{api}/{lng,lat;lng,lat;...}
    String api = path.substring(0, path.lastIndexOf('/'));
    // Anything may stand before the API name in this pattern, so the key segment is never checked
    // and any key gets an answer, whereas MapMyIndia's service refuses a key it does not know.
    if (!api.matches(".*/(route_adv/trucking|distance_matrix(_predictive)?/driving)")) {
      return null;
    }
    List<LatLng> points = points(url.pathSegments().get(url.pathSize() - 1), ";", true);
    if (points.size() < 2) {
      throw new IllegalArgumentException("fewer than two coordinates");
    }
    if (api.endsWith("/route_adv/trucking")) {
      return directions(points, true);
    }
    return fullMatrix(points, api.endsWith("/distance_matrix/driving")
        ? METERS_PER_SECOND : speedAt(Long.parseLong(url.queryParameter("dep_time"))));
  }

  // "lat,lng|lat,lng|..." for the proxy, "lng,lat;lng,lat;..." for MapMyIndia
  private static List<LatLng> points(String value, String separator, boolean lngFirst) {
    List<LatLng> points = new ArrayList<>();
    for (String point : value.split(separator)) {
      String[] numbers = point.split(",");
      if (numbers.length != 2) {
        throw new IllegalArgumentException(point);
      }
      double first = Double.parseDouble(numbers[0]);
      double second = Double.parseDouble(numbers[1]);
      points.add(lngFirst ? new LatLng(second, first) : new LatLng(first, second));
    }
    return points;
  }

  // slower in the peak hours of Indian time, 8 to 11 and 17 to 21 o'clock
  private static double speedAt(long departureEpochSec) {
    int hour = Instant.ofEpochSecond(departureEpochSec).atZone(ZoneId.of("Asia/Kolkata")).getHour();
    boolean peak = (hour >= 8 && hour < 11) || (hour >= 17 && hour < 21);
    return peak ? PEAK_METERS_PER_SECOND : METERS_PER_SECOND;
  }

  // great-circle (haversine) distance
  private static long meters(LatLng from, LatLng to) {
    double dLat = Math.toRadians(to.lat - from.lat);
    double dLng = Math.toRadians(to.lng - from.lng);
    double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(from.lat))
        * Math.cos(Math.toRadians(to.lat)) * Math.pow(Math.sin(dLng / 2), 2);
    return Math.round(2 * EARTH_RADIUS_METERS * Math.asin(Math.sqrt(h)));
  }

  private static long seconds(long meters) {
    return Math.round(meters / METERS_PER_SECOND);
  }

  private static Map<String, Object> value(long value) {
    return Map.of("value", value);
  }

  private static Map<String, Object> polyline(List<LatLng> points) {
    return Map.of("points", PolylineEncoding.encode(points));
  }

  // distance in metres and duration in seconds: plain for MapMyIndia, {"value": n} for the proxy
  private static Map<String, Object> measured(long meters, boolean mapInd) {
    Map<String, Object> measured = new LinkedHashMap<>();
    measured.put("distance", mapInd ? meters : value(meters));
    measured.put("duration", mapInd ? seconds(meters) : value(seconds(meters)));
    return measured;
  }

  // one leg a pair of consecutive points, with one step
  private static Map<String, Object> directions(List<LatLng> points, boolean mapInd) {
    List<Object> legs = new ArrayList<>();
    long total = 0;
    for (int i = 1; i < points.size(); i++) {
      List<LatLng> pair = points.subList(i - 1, i + 1);
      long meters = meters(pair.get(0), pair.get(1));
      Map<String, Object> step = measured(meters, mapInd);
      Map<String, Object> leg = measured(meters, mapInd);
      if (mapInd) {
        step.put("geometry", PolylineEncoding.encode(pair));
      } else {
        step.put("start_location", pair.get(0));
        step.put("end_location", pair.get(1));
        step.put("polyline", polyline(pair));
        leg.put("duration_in_traffic", value(seconds(meters)));
      }
      leg.put("steps", List.of(step));
      legs.add(leg);
      total += meters;
    }
    Map<String, Object> route = measured(total, mapInd);
    route.put("legs", legs);
    if (mapInd) {
      route.put("geometry", PolylineEncoding.encode(points));
    } else {
      route.put("overview_polyline", polyline(points));
    }
    return Map.of("routes", List.of(route));
  }

  private static Map<String, Object> distanceMatrix(List<LatLng> origins, List<LatLng> destinations) {
    List<Object> rows = new ArrayList<>();
    for (LatLng origin : origins) {
      List<Object> elements = new ArrayList<>();
      for (LatLng destination : destinations) {
        Map<String, Object> element = measured(meters(origin, destination), false);
        element.put("status", "OK");
        elements.add(element);
      }
      rows.add(Map.of("elements", elements));
    }
    return Map.of("rows", rows);
  }

  // MapMyIndia's: from every point to every point, row i from point i
  private static Map<String, Object> fullMatrix(List<LatLng> points, double metersPerSecond) {
    long[][] distances = new long[points.size()][points.size()];
    long[][] durations = new long[points.size()][points.size()];
    for (int i = 0; i < points.size(); i++) {
      for (int j = 0; j < points.size(); j++) {
        distances[i][j] = meters(points.get(i), points.get(j));
        durations[i][j] = Math.round(distances[i][j] / metersPerSecond);
      }
    }
    return Map.of("results", Map.of("distances", distances, "durations", durations));
  }

  // the nearest place of the table, in the field names of DetailedAddressResponse
  private static Map<String, Object> address(LatLng point) {
    Object[] nearest = PLACES[0];
    for (Object[] place : PLACES) {
      if (meters(point, at(place)) < meters(point, at(nearest))) {
        nearest = place;
      }
    }
    Map<String, Object> address = new LinkedHashMap<>();
    address.put("locality", nearest[0]);
    address.put("city", nearest[1]);
    address.put("state", nearest[2]);
    address.put("pincode", nearest[3]);
    address.put("area", "India");
    address.put("formatted_address",
        nearest[0] + ", " + nearest[1] + ", " + nearest[2] + " " + nearest[3] + ", India");
    return address;
  }

  private static LatLng at(Object[] place) {
    return new LatLng((Double) place[4], (Double) place[5]);
  }
}
