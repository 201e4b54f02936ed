/*
 * Checks EncodedPolyline in both directions against the published three-point example: decoding
 * the string gives the points, and encoding the points gives exactly the same string back.
 */
package com.dortavik.maps.common.model.replicagoogle;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class EncodedPolylineTest {
  // the worked example of Google's encoded polyline algorithm format
  private static final String ENCODED = "_p~iF~ps|U_ulLnnqC_mqNvxq`@";
  private static final double[][] POINTS = {{38.5, -120.2}, {40.7, -120.95}, {43.252, -126.453}};

  @Test
  void decodesThePublishedExample() {
    List<LatLng> path = new EncodedPolyline(ENCODED).decodePath();
    assertEquals(POINTS.length, path.size());
    for (int i = 0; i < POINTS.length; i++) {
      // Decoding divides integers by 1e5, so the expected degrees are matched within 1e-9 rather
      // than exactly.
      assertEquals(POINTS[i][0], path.get(i).lat, 1e-9);
      assertEquals(POINTS[i][1], path.get(i).lng, 1e-9);
    }
  }

  @Test
  void encodesThePointsBack() {
    List<LatLng> path = List.of(new LatLng(38.5, -120.2), new LatLng(40.7, -120.95),
        new LatLng(43.252, -126.453));
    assertEquals(ENCODED, new EncodedPolyline(path).getEncodedPath());
  }
}
