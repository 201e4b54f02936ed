package com.dortavik.maps.example;

import com.dortavik.maps.client.MapsProxy;
import com.dortavik.maps.common.api.Directions;
import com.dortavik.maps.common.api.Distances;
import com.dortavik.maps.common.api.Geolocation;
import com.dortavik.maps.common.model.replicagoogle.DetailedAddressResponse;
import com.dortavik.maps.common.model.replicagoogle.LatLng;

import java.util.ArrayList;
import java.util.List;

/* Directions through the points, distances from the first to the others, the first one's address */
public final class MapsExample {

  public static void main(String[] args) {
    if (args.length < 4) {
      System.err.println("usage: MapsExample <proxy URL> <client id> <lat,lng> <lat,lng> [<lat,lng>...]");
      System.exit(2);
    }
    List<LatLng> points = new ArrayList<>();
    for (int i = 2; i < args.length; i++) {
      String[] latLng = args[i].split(",");
      points.add(new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])));
    }
    show(new MapsProxy(args[1], args[0]), points);
  }

  private static <T extends Directions & Distances & Geolocation> void show(T maps, List<LatLng> points) {
    System.out.println("directions: " + maps.getDirections(points, points.size() > 2));
    System.out.println("distances: " + maps.getDistances(points.subList(0, 1), points.subList(1, points.size())));
    System.out.println("address: "
        + maps.getDetailedAddress(points.get(0)).map(DetailedAddressResponse::getFormatted_address));
  }
}
