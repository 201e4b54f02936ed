/*
 * Models one route with its legs, overview polyline and totals; mergeLegs returns a copy whose
 * legs become a single merged leg.
 */
package com.dortavik.maps.common.model.replicagoogle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown = true)
@AllArgsConstructor
@NoArgsConstructor
@ToString
public final class DirectionsRoute {
  public DirectionsLeg[] legs;
  @JsonProperty("overview_polyline")
  public EncodedPolyline overviewPolyline;
  public Distance distance;
  public Duration duration;

  public DirectionsRoute mergeLegs() {
    DirectionsLeg[] _legs = new DirectionsLeg[1];
    _legs[0] = DirectionsLeg.mergeSteps(legs);
    // The route's own polyline, distance and duration objects are reused unchanged, not recomputed
    // from the merged leg.
    return new DirectionsRoute(_legs, overviewPolyline, distance, duration);
  }
}
