/*
 * One step of a directions leg as Jackson reads it: start_location and end_location map onto the
 * camel-case fields, unknown properties are skipped, and fields absent from the JSON stay null.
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
public final class DirectionsStep {
  public Distance distance;
  public Duration duration;
  @JsonProperty("start_location")
  public LatLng startLocation;
  @JsonProperty("end_location")
  public LatLng endLocation;
  public EncodedPolyline polyline;
}
