/*
 * Checks MapIndImpl against one MockWebServer shared by all tests: each test queues an answer,
 * calls the client, then checks the request path, which carries the key and the coordinates, and
 * the Google-shaped model built from the answer. Both matrix tests serve a full all-to-all matrix
 * and expect the client to return only the origin's row.
 */
package com.dortavik.maps.mapind;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.dortavik.maps.common.model.replicagoogle.DetailedAddressResponse;
import com.dortavik.maps.common.model.replicagoogle.DirectionsLeg;
import com.dortavik.maps.common.model.replicagoogle.DirectionsResult;
import com.dortavik.maps.common.model.replicagoogle.DistanceMatrix;
import com.dortavik.maps.common.model.replicagoogle.DistanceMatrixElement;
import com.dortavik.maps.common.model.replicagoogle.LatLng;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MapIndImplTest {
  // the points of Google's worked example of the encoded polyline format
  private static final LatLng FIRST = new LatLng(38.5, -120.2);
  private static final LatLng SECOND = new LatLng(40.7, -120.95);
  private static final LatLng THIRD = new LatLng(43.252, -126.453);
  /**
   * Coordinates go into the path longitude first, with eight decimals, separated by ';', in the
   * order the points are given.
   */
  private static final String COORDINATES =
      "-120.20000000,38.50000000;-120.95000000,40.70000000;-126.45300000,43.25200000";
  /**
   * A symmetric 3 by 3 matrix over all three points, row i being from point i, with zeros on the
   * diagonal.
   */
  private static final String MATRIX = "{\"results\": {"
      + "\"distances\": [[0, 250000, 600000], [250000, 0, 350000], [600000, 350000, 0]],"
      + " \"durations\": [[0, 9000, 21600], [9000, 0, 12600], [21600, 12600, 0]]}}";

  // RestApi reads its base URL once, so one server serves every test
  private static MockWebServer server;
  private static MapIndImpl mapInd;

  @BeforeAll
  static void start() throws IOException {
    server = new MockWebServer();
    server.start();
    // The property is set before the MapIndImpl is built, and the base ending in /v1/ puts the key
    // right after it in every path.
    System.setProperty("mapind.baseUrl", server.url("/v1/").toString());
    mapInd = new MapIndImpl("key-9");
  }

  @AfterAll
  static void stop() throws IOException {
    server.shutdown();
  }

  /**
   * Only the path is checked here; the key is part of it.
   */
  private static HttpUrl takeRequest(String path) throws InterruptedException {
    HttpUrl url = server.takeRequest().getRequestUrl();
    assertEquals(path, url.encodedPath());
    return url;
  }

  /**
   * The client must drop the origin's own zero column, so row 0 keeps 250000 m to SECOND and 21600
   * s to THIRD.
   */
  private static void assertFromFirstPoint(DistanceMatrix matrix) {
    DistanceMatrixElement[] elements = matrix.rows[0].elements;
    assertEquals(2, elements.length);
    assertEquals(250000, elements[0].distance.inMeters);
    assertEquals(21600, elements[1].duration.inSeconds);
  }

  @Test
  void routeStepsAreReadFromTheirGeometryAndViaPointsMerged() throws Exception {
    // Steps carry only a geometry; the route geometry is the whole three-point example, and each
    // step's geometry is one consecutive pair of it.
    server.enqueue(new MockResponse().setBody("{\"routes\": [{\"geometry\": \"_p~iF~ps|U_ulLnnqC_mqNvxq`@\","
        + " \"distance\": 600000, \"duration\": 21600, \"legs\": ["
        + "{\"distance\": 250000, \"duration\": 9000,"
        + " \"steps\": [{\"geometry\": \"_p~iF~ps|U_ulLnnqC\", \"distance\": 250000, \"duration\": 9000}]},"
        + "{\"distance\": 350000, \"duration\": 12600,"
        + " \"steps\": [{\"geometry\": \"_flwFn`faV_mqNvxq`@\", \"distance\": 350000, \"duration\": 12600}]}]}]}"));

    DirectionsResult result = mapInd.getDirections(List.of(FIRST, SECOND, THIRD), true).orElseThrow();

    // The trucking profile is requested, along with steps.
    HttpUrl url = takeRequest("/v1/key-9/route_adv/trucking/" + COORDINATES);
    assertEquals("true", url.queryParameter("steps"));
    assertEquals(1, result.routes[0].legs.length);
    DirectionsLeg leg = result.routes[0].legs[0];
    // Merged: 250000 + 350000 = 600000 m, and with no traffic figure in the answer, the expected
    // traffic duration is the summed 9000 + 12600 = 21600 s.
    assertEquals(600000, leg.distance.inMeters);
    assertEquals(21600, leg.durationInTraffic.inSeconds);
    // Each step's start and end are expected from the first and last points of its own decoded
    // geometry.
    assertEquals(38.5, leg.steps[0].startLocation.lat, 1e-9);
    assertEquals(-120.95, leg.steps[0].endLocation.lng, 1e-9);
    assertEquals(40.7, leg.steps[1].startLocation.lat, 1e-9);
    assertEquals(-126.453, leg.steps[1].endLocation.lng, 1e-9);
    assertEquals(3, result.routes[0].overviewPolyline.decodePath().size());
  }

  @Test
  void distanceMatrixDropsThePointItself() throws Exception {
    server.enqueue(new MockResponse().setBody(MATRIX));

    // Though only FIRST is an origin, all three points are sent, in the same path form as the
    // directions call.
    DistanceMatrix matrix = mapInd.getDistances(List.of(FIRST), List.of(SECOND, THIRD)).orElseThrow();

    takeRequest("/v1/key-9/distance_matrix/driving/" + COORDINATES);
    assertFromFirstPoint(matrix);
  }

  @Test
  void distanceMatrixForADepartureTime() throws Exception {
    server.enqueue(new MockResponse().setBody(MATRIX));

    // The departure, in epoch seconds, goes to the predictive matrix as dep_time.
    DistanceMatrix matrix = mapInd.getDistances(FIRST, List.of(SECOND, THIRD), 1767254400L).orElseThrow();

    HttpUrl url = takeRequest("/v1/key-9/distance_matrix_predictive/driving/" + COORDINATES);
    assertEquals("1767254400", url.queryParameter("dep_time"));
    assertFromFirstPoint(matrix);
  }

  @Test
  void reverseGeocodeReadsTheAddressAtTheTopLevel() throws Exception {
    server.enqueue(new MockResponse().setBody("{\"city\": \"Sacramento\", \"state\": \"California\","
        + " \"formatted_address\": \"Sacramento, California\", \"responseCode\": 200}"));

    DetailedAddressResponse address = mapInd.getDetailedAddress(FIRST).orElseThrow();

    HttpUrl url = takeRequest("/v1/key-9/rev_geocode");
    // As in the proxy's reverse call, lat and lng are sent unpadded.
    assertEquals("38.5", url.queryParameter("lat"));
    assertEquals("-120.2", url.queryParameter("lng"));
    assertEquals("Sacramento", address.getCity());
    assertEquals("Sacramento, California", address.getFormatted_address());
  }

  @Test
  void fewerThanTwoPointsGiveNothingAndSendNothing() {
    // Because the server is shared, the request count is compared before and after instead of
    // against zero.
    int sent = server.getRequestCount();

    assertFalse(mapInd.getDirections(List.of(FIRST), false).isPresent());
    assertEquals(sent, server.getRequestCount());
  }
}
