package com.dortavik.maps.common.api;

import com.dortavik.maps.common.model.replicagoogle.BaseLocationDto;
import com.dortavik.maps.common.model.replicagoogle.DistanceMatrix;

import java.util.List;
import java.util.Optional;

public interface Distances {
  Optional<DistanceMatrix> getDistances(BaseLocationDto origin, BaseLocationDto destination);

  Optional<DistanceMatrix> getDistances(List<BaseLocationDto> origins,
                                           List<BaseLocationDto> destinations);
}
