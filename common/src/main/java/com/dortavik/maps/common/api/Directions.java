/*
 * Declares route lookups between coordinates; each returns an Optional, so callers must handle the
 * empty case.
 */
package com.dortavik.maps.common.api;

import com.dortavik.maps.common.model.replicagoogle.DirectionsResult;
import com.dortavik.maps.common.model.replicagoogle.LatLng;

import java.util.List;
import java.util.Optional;

public interface Directions {

  Optional<DirectionsResult> getDirections(LatLng source, LatLng destination);

  Optional<DirectionsResult> getDirections(List<LatLng> orderedLatLngList, boolean areViaPoints);
}
