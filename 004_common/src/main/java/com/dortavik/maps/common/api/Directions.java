package com.dortavik.maps.common.api;

import com.dortavik.maps.common.model.replicagoogle.BaseLocationDto;
import com.dortavik.maps.common.model.replicagoogle.DirectionsResult;

import java.util.List;
import java.util.Optional;

public interface Directions {
  Optional<DirectionsResult> getDirections(BaseLocationDto origin, BaseLocationDto destination);
  Optional<DirectionsResult> getDirections(List<BaseLocationDto> destinations,
                                       boolean isRoundTrip);
}
