/*
 * Stand-in for the company's maps proxy service, which cannot be had here. It is not that service:
 * a small HTTP server that computes each answer from the request, in the Google-shaped JSON that
 * the library reads. Routes are straight great-circle lines at a fixed speed; an address is the
 * nearest place of a small table. Start it with the port to listen on: MapsStub 8089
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
    switch (url.encodedPath()) {
      case "/directions":
        List<LatLng> points = points(url.queryParameter("origin"));
        if (url.queryParameter("waypoints") != null) {
          points.addAll(points(url.queryParameter("waypoints")));
        }
        points.addAll(points(url.queryParameter("destination")));
        return directions(points);
      case "/distancematrix":
        return distanceMatrix(points(url.queryParameter("origins")),
            points(url.queryParameter("destinations")));
      case "/reverseGeolocation":
        return address(new LatLng(Double.parseDouble(url.queryParameter("lat")),
            Double.parseDouble(url.queryParameter("lng"))));
      default:
        return null;
    }
  }

  // "lat,lng|lat,lng|..."
  private static List<LatLng> points(String value) {
    List<LatLng> points = new ArrayList<>();
    for (String point : value.split("\\|")) {
      String[] latLng = point.split(",");
      if (latLng.length != 2) {
        throw new IllegalArgumentException(point);
      }
      points.add(new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])));
    }
    return points;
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

  // one leg a pair of consecutive points, with one step
  private static Map<String, Object> directions(List<LatLng> points) {
    List<Object> legs = new ArrayList<>();
    long total = 0;
    for (int i = 1; i < points.size(); i++) {
      long meters = meters(points.get(i - 1), points.get(i));
      Map<String, Object> step = new LinkedHashMap<>();
      step.put("distance", value(meters));
      step.put("duration", value(seconds(meters)));
      step.put("start_location", points.get(i - 1));
      step.put("end_location", points.get(i));
      step.put("polyline", polyline(points.subList(i - 1, i + 1)));
      legs.add(Map.of("steps", List.of(step), "distance", value(meters),
          "duration", value(seconds(meters)), "duration_in_traffic", value(seconds(meters))));
      total += meters;
    }
    return Map.of("routes", List.of(Map.of("legs", legs, "overview_polyline", polyline(points),
        "distance", value(total), "duration", value(seconds(total)))));
  }

  private static Map<String, Object> distanceMatrix(List<LatLng> origins, List<LatLng> destinations) {
    List<Object> rows = new ArrayList<>();
    for (LatLng origin : origins) {
      List<Object> elements = new ArrayList<>();
      for (LatLng destination : destinations) {
        long meters = meters(origin, destination);
        elements.add(Map.of("status", "OK", "distance", value(meters), "duration", value(seconds(meters))));
      }
      rows.add(Map.of("elements", elements));
    }
    return Map.of("rows", rows);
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
