/*
 * Converts between LatLng lists and the encoded polyline string in both directions; decode keeps
 * running integer sums that undo the differences encode writes, and an empty string and an empty
 * list map to each other.
 */
package com.dortavik.maps.common.model.replicagoogle;

import java.util.ArrayList;
import java.util.List;

/* Encoded polyline algorithm format: coordinates in 1e-5 degrees, each a delta from the last */
public final class PolylineEncoding {
  private static final double PRECISION = 1e5;

  private PolylineEncoding() {
  }

  public static List<LatLng> decode(String encodedPath) {
    List<LatLng> path = new ArrayList<>();
    // A one-element array lets decodeValue advance the shared read position; a string that ends in
    // the middle of a value makes charAt throw.
    int[] index = {0};
    long lat = 0;
    long lng = 0;
    while (index[0] < encodedPath.length()) {
      lat += decodeValue(encodedPath, index);
      lng += decodeValue(encodedPath, index);
      path.add(new LatLng(lat / PRECISION, lng / PRECISION));
    }
    return path;
  }

  public static String encode(List<LatLng> path) {
    StringBuilder encoded = new StringBuilder();
    long lastLat = 0;
    long lastLng = 0;
    for (LatLng point : path) {
      // Rounding to whole 1e-5 degree units before taking differences keeps rounding errors from
      // adding up along the path.
      long lat = Math.round(point.lat * PRECISION);
      long lng = Math.round(point.lng * PRECISION);
      encodeValue(lat - lastLat, encoded);
      encodeValue(lng - lastLng, encoded);
      lastLat = lat;
      lastLng = lng;
    }
    return encoded.toString();
  }

  // reads one value of 5-bit chunks from index[0] on, and moves index[0] past it
  private static long decodeValue(String encoded, int[] index) {
    long result = 0;
    int shift = 0;
    int chunk;
    do {
      // Each character carries 5 bits offset by 63; a set 0x20 bit means more chunks follow,
      // lowest chunk first.
      chunk = encoded.charAt(index[0]++) - 63;
      result |= (long) (chunk & 0x1f) << shift;
      shift += 5;
    } while (chunk >= 0x20);
    // The lowest bit holds the sign: 2 decodes to 1, and 3 decodes to ~1 = -2.
    return (result & 1) != 0 ? ~(result >> 1) : result >> 1;
  }

  private static void encodeValue(long value, StringBuilder encoded) {
    // The sign goes into the lowest bit: -1 becomes ~(-2) = 1 and 1 becomes 2, so small values of
    // either sign stay short.
    long shifted = value < 0 ? ~(value << 1) : value << 1;
    while (shifted >= 0x20) {
      encoded.append((char) ((0x20 | (shifted & 0x1f)) + 63));
      shifted >>= 5;
    }
    encoded.append((char) (shifted + 63));
  }
}
