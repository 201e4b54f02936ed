/*
 * Models one cell of a distance matrix with a status, a distance, a duration and a traffic
 * duration, filled either from JSON or from raw numbers.
 */
package com.dortavik.maps.common.model.replicagoogle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.NoArgsConstructor;
import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
@ToString
public class DistanceMatrixElement {
  public DistanceMatrixElementStatus status;
  public Duration duration;
  @JsonProperty("duration_in_traffic")
  public Duration durationInTraffic;
  public Distance distance;

  public DistanceMatrixElement(DistanceMatrixElementStatus status, Duration duration,
                               Duration durationInTraffic, Distance distance) {
    this.status = status;
    this.duration = duration;
    this.durationInTraffic = durationInTraffic;
    this.distance = distance;
  }

  /* leaves status unset and fills distance, duration and durationInTraffic from the raw values */
  public DistanceMatrixElement(Number distance, Number duration) {
    // Both numbers are truncated to long, so 1200.7 and 95 give 1200 meters and 95 seconds.
    this.distance = new Distance(distance.longValue());
    this.duration = new Duration(duration.longValue());
    // The traffic duration repeats the plain duration as a separate object with equal seconds.
    this.durationInTraffic = new Duration(duration.longValue());
  }
}
