/*
 * Checks MapsProxy against a local MockWebServer: each test queues one canned JSON answer, makes
 * one proxy call, then takes the recorded request to check its path, CLIENT_ID header and query
 * parameters before checking the parsed model. The server and proxy are rebuilt for every test, so
 * queued answers and recorded requests never carry over from one test to the next.
 */
package com.dortavik.maps.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.dortavik.maps.common.model.replicagoogle.DetailedAddressResponse;
import com.dortavik.maps.common.model.replicagoogle.DirectionsLeg;
import com.dortavik.maps.common.model.replicagoogle.DirectionsResult;
import com.dortavik.maps.common.model.replicagoogle.DistanceMatrix;
import com.dortavik.maps.common.model.replicagoogle.LatLng;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MapsProxyTest {
  private static final LatLng DELHI = new LatLng(28.6139, 77.209);
  private static final LatLng AGRA = new LatLng(27.1751, 78.0421);
  private static final LatLng JAIPUR = new LatLng(26.9124, 75.7873);

  private MockWebServer server;
  private MapsProxy proxy;

  @BeforeEach
  void start() throws IOException {
    server = new MockWebServer();
    server.start();
    // The base URL ends in /maps, so every path the proxy requests is expected under /maps, and
    // "client-7" is the value takeRequest expects in the CLIENT_ID header.
    proxy = new MapsProxy("client-7", server.url("/maps").toString());
  }

  @AfterEach
  void stop() throws IOException {
    server.shutdown();
  }

  /**
   * Blocks until the server has received a request, so it is called only after the proxy call; the
   * returned URL is then used to check query parameters.
   */
  private HttpUrl takeRequest(String path) throws InterruptedException {
    RecordedRequest request = server.takeRequest();
    assertEquals("client-7", request.getHeader("CLIENT_ID"));
    assertEquals(path, request.getRequestUrl().encodedPath());
    return request.getRequestUrl();
  }

  /**
   * Builds one leg holding a single step of the given length between the two points, with a fixed
   * duration of 60 s and a traffic duration of 90 s.
   */
  private static String leg(double fromLat, double fromLng, double toLat, double toLng, long meters) {
    return "{\"steps\": [{\"distance\": {\"value\": " + meters + "}, \"duration\": {\"value\": 60},"
        + " \"start_location\": {\"lat\": " + fromLat + ", \"lng\": " + fromLng + "},"
        + " \"end_location\": {\"lat\": " + toLat + ", \"lng\": " + toLng + "}}],"
        + " \"distance\": {\"value\": " + meters + "}, \"duration\": {\"value\": 60},"
        + " \"duration_in_traffic\": {\"value\": 90}}";
  }

  @Test
  void directionsThroughViaPointsAreMergedIntoOneLeg() throws Exception {
    server.enqueue(new MockResponse().setBody("{\"routes\": [{\"legs\": ["
        + leg(28.6139, 77.209, 27.1751, 78.0421, 179718) + ", "
        + leg(27.1751, 78.0421, 26.9124, 75.7873, 225207) + "],"
        + " \"overview_polyline\": {\"points\": \"_p~iF~ps|U\"}}]}"));

    // With via points on, the three points go out as origin, waypoints and destination, and the
    // two legs of the answer are expected back merged into one.
    DirectionsResult result = proxy.getDirections(List.of(DELHI, AGRA, JAIPUR), true).orElseThrow();

    HttpUrl url = takeRequest("/maps/directions");
    assertEquals("true", url.queryParameter("areViaPoints"));
    // Coordinates are sent with eight decimals, as LatLng.toUrlValue writes them: 28.6139 becomes
    // 28.61390000.
    assertEquals("28.61390000,77.20900000", url.queryParameter("origin"));
    assertEquals("27.17510000,78.04210000", url.queryParameter("waypoints"));
    assertEquals("26.91240000,75.78730000", url.queryParameter("destination"));
    assertEquals(1, result.routes[0].legs.length);
    DirectionsLeg leg = result.routes[0].legs[0];
    // Merged sums: 179718 + 225207 = 404925 m, traffic 90 + 90 = 180 s, and one step from each leg
    // gives two steps, the second ending at Jaipur.
    assertEquals(404925, leg.distance.inMeters);
    assertEquals(180, leg.durationInTraffic.inSeconds);
    assertEquals(2, leg.steps.length);
    assertEquals(26.9124, leg.steps[1].endLocation.lat);
    assertEquals(38.5, result.routes[0].overviewPolyline.decodePath().get(0).lat);
  }

  @Test
  void distanceMatrixHasARowPerOrigin() throws Exception {
    server.enqueue(new MockResponse().setBody("{\"rows\": [{\"elements\": ["
        + "{\"status\": \"OK\", \"distance\": {\"value\": 179718}, \"duration\": {\"value\": 16175}},"
        + "{\"status\": \"ZERO_RESULTS\"}]}]}"));

    // One origin and two destinations give one row of two elements; the second has only a status,
    // which is read into an enum.
    DistanceMatrix matrix = proxy.getDistances(List.of(DELHI), List.of(AGRA, JAIPUR)).orElseThrow();

    HttpUrl url = takeRequest("/maps/distancematrix");
    assertEquals("28.61390000,77.20900000", url.queryParameter("origins"));
    // Several destinations share one parameter, joined with a bare '|'.
    assertEquals("27.17510000,78.04210000|26.91240000,75.78730000", url.queryParameter("destinations"));
    assertEquals(179718, matrix.rows[0].elements[0].distance.inMeters);
    assertEquals(16175, matrix.rows[0].elements[0].duration.inSeconds);
    assertEquals("ZERO_RESULTS", matrix.rows[0].elements[1].status.name());
  }

  @Test
  void detailedAddressOfAPoint() throws Exception {
    server.enqueue(new MockResponse().setBody("{\"locality\": \"Connaught Place\", \"city\": \"New Delhi\","
        + " \"pincode\": \"110001\", \"formatted_address\": \"Connaught Place, New Delhi 110001\","
        + " \"confidence\": 0.9}"));

    DetailedAddressResponse address = proxy.getDetailedAddress(DELHI).orElseThrow();

    HttpUrl url = takeRequest("/maps/reverseGeolocation");
    // Unlike the route calls, reverse geolocation sends lat and lng in their shortest decimal
    // form, not padded to eight places.
    assertEquals("28.6139", url.queryParameter("lat"));
    assertEquals("77.209", url.queryParameter("lng"));
    assertEquals("New Delhi", address.getCity());
    assertEquals("110001", address.getPincode());
    assertEquals("Connaught Place, New Delhi 110001", address.getFormatted_address());
  }

  @Test
  void anAnswerThatIsNotSuccessfulGivesNothing() {
    // A 502 whose body would still parse must give an empty Optional, so the status code decides;
    // the two-point getDirections overload is used here.
    server.enqueue(new MockResponse().setResponseCode(502).setBody("{\"routes\": []}"));

    assertFalse(proxy.getDirections(DELHI, AGRA).isPresent());
  }
}
