package com.dortavik.maps.example;

import com.dortavik.maps.client.MapsProxy;
import com.dortavik.maps.common.api.Directions;
import com.dortavik.maps.common.api.Distances;
import com.dortavik.maps.common.api.Geolocation;
import com.dortavik.maps.common.model.replicagoogle.DetailedAddressResponse;
import com.dortavik.maps.common.model.replicagoogle.LatLng;
import com.dortavik.maps.mapind.MapIndImpl;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

/*
 * Directions through the points, distances from the first to the others and the first one's
 * address, through the maps proxy and through MapMyIndia (whose base URL the system property
 * mapind.baseUrl sets), then MapMyIndia's distances for a departure an hour from now.
 */
public final class MapsExample {

  public static void main(String[] args) {
    // Three fixed arguments plus at least two points makes five.
    if (args.length < 5) {
      System.err.println("usage: MapsExample <proxy URL> <client id> <MapMyIndia key>"
          + " <lat,lng> <lat,lng> [<lat,lng>...]");
      System.exit(2);
    }
    List<LatLng> points = new ArrayList<>();
    for (int i = 3; i < args.length; i++) {
      // Each point is "lat,lng" with latitude first. Without a comma,
      // ArrayIndexOutOfBoundsException is thrown.
      String[] latLng = args[i].split(",");
      points.add(new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])));
    }
    // MapsProxy takes the client id first and the URL second, the reverse of the argument order.
    show(new MapsProxy(args[1], args[0]), points);
    MapIndImpl mapInd = new MapIndImpl(args[2]);
    show(mapInd, points);
    long departure = Instant.now().getEpochSecond() + 3600;
    System.out.println("distances departing " + Instant.ofEpochSecond(departure) + ": "
        + mapInd.getDistances(points.get(0), points.subList(1, points.size()), departure));
  }

  /**
   * T must meet all three interfaces, so both implementations go through the same calls.
   */
  private static <T extends Directions & Distances & Geolocation> void show(T maps, List<LatLng> points) {
    System.out.println(maps.getClass().getSimpleName() + ":");
    // Legs are merged only when there is at least one inner point.
    System.out.println("directions: " + maps.getDirections(points, points.size() > 2));
    System.out.println("distances: " + maps.getDistances(points.subList(0, 1), points.subList(1, points.size())));
    System.out.println("address: "
        + maps.getDetailedAddress(points.get(0)).map(DetailedAddressResponse::getFormatted_address));
  }
}
