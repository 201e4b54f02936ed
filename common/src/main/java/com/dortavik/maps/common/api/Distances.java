/*
 * Declares distance lookups that return an Optional matrix, so callers must handle an empty
 * result.
 */
package com.dortavik.maps.common.api;

import com.dortavik.maps.common.model.replicagoogle.DistanceMatrix;
import com.dortavik.maps.common.model.replicagoogle.LatLng;

import java.util.List;
import java.util.Optional;

public interface Distances {

  Optional<DistanceMatrix> getDistances(LatLng source, LatLng destination);

  /**
   * Takes separate origin and destination lists instead of a single pair.
   */
  Optional<DistanceMatrix> getDistances(List<LatLng> origins, List<LatLng> destinations);
}
