/*
 * Answers directions, distance-matrix and reverse-geocoding requests by handing each one to a
 * RestImpl that calls a proxy host over HTTP, then wrapping the result in an Optional. Any
 * exception thrown during the call becomes Optional.empty(), and so does a null result, so callers
 * cannot tell a failed request from an empty answer. The single-pair overloads build one-element
 * or two-element lists and forward to the list-taking versions.
 */
package com.dortavik.maps.client;

import com.dortavik.maps.common.api.Directions;
import com.dortavik.maps.common.api.Distances;
import com.dortavik.maps.common.api.Geolocation;
import com.dortavik.maps.common.model.replicagoogle.DetailedAddressResponse;
import com.dortavik.maps.common.model.replicagoogle.DirectionsResult;
import com.dortavik.maps.common.model.replicagoogle.DistanceMatrix;
import com.dortavik.maps.common.model.replicagoogle.LatLng;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class MapsProxy implements Directions, Distances, Geolocation {

  private final RestImpl restImpl;

  public MapsProxy(String clientId, String proxyHost) {
    this.restImpl = new RestImpl(clientId, proxyHost);
  }

  @Override
  public Optional<DirectionsResult> getDirections(LatLng origin, LatLng destination) {
    // Only the two endpoints are passed, with areViaPoints false, so the built URL carries origin
    // and destination but no waypoints parameter.
    return getDirections(Arrays.asList(origin, destination), false);
  }

  @Override
  public Optional<DirectionsResult> getDirections(List<LatLng> coordinates, boolean areViaPoints) {
    // This check runs only when the JVM enables assertions; otherwise an empty list fails inside
    // RestImpl and the catch below turns that into an empty Optional.
    assert coordinates.size() > 1 : "Too few waypoints";
    try {
      DirectionsResult result = restImpl.getDirections(coordinates, areViaPoints);
      return Optional.ofNullable(result);
    } catch (Exception e) {
      return Optional.empty();
    }
  }

  @Override
  public Optional<DistanceMatrix> getDistances(LatLng origin, LatLng destination) {
    return getDistances(Collections.singletonList(origin), Collections.singletonList(destination));
  }

  @Override
  public Optional<DistanceMatrix> getDistances(List<LatLng> origins, List<LatLng> destinations) {
    assert origins.size() > 0 : "Too few origins";
    assert destinations.size() > 0 : "Too few destinations";
    try {
      DistanceMatrix result = restImpl.getDistances(origins, destinations);
      return Optional.ofNullable(result);
    } catch (Exception e) {
      return Optional.empty();
    }
  }

  @Override
  public Optional<DetailedAddressResponse> getDetailedAddress(LatLng latLng) {
    try {
      DetailedAddressResponse detailedAddress = restImpl.getDetailedAddress(latLng);
      return Optional.ofNullable(detailedAddress);
    } catch (Exception e) {
      return Optional.empty();
    }
  }
}
