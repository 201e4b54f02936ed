/*
 * Models one leg of a directions response, read from JSON with unknown keys skipped; mergeSteps
 * folds several legs into one by summing their totals and concatenating their steps in order.
 */
package com.dortavik.maps.common.model.replicagoogle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
public final class DirectionsLeg {
  public DirectionsStep[] steps;
  public Distance distance;
  public Duration duration;
  @JsonProperty("duration_in_traffic")
  public Duration durationInTraffic;

  /**
   * Takes a non-null array whose legs all have steps, distance and duration; an empty array gives
   * zero totals and no steps.
   */
  public static DirectionsLeg mergeSteps(DirectionsLeg[] legs) {
    long distance = 0;
    long duration = 0;
    long durationInTraffic = 0;
    int numSteps = 0;
    // compute params
    for (DirectionsLeg leg: legs) {
      distance += leg.distance.inMeters;
      duration += leg.duration.inSeconds;
      // A leg with no traffic figure counts its plain duration, and that value is written back
      // into the input leg.
      if (leg.durationInTraffic == null) {
        leg.durationInTraffic = leg.duration;
      }
      durationInTraffic += leg.durationInTraffic.inSeconds;
      numSteps += leg.steps.length;
    }

    // now merge
    DirectionsStep[] steps = new DirectionsStep[numSteps];
    // Next free slot: legs of 5 and 7 steps fill slots 0 to 4, then 5 to 11.
    int k = 0;
    for (DirectionsLeg leg: legs) {
      for (DirectionsStep step: leg.steps) {
        steps[k] = step;
        k += 1;
      }
    }
    assert k == numSteps : "Mismatch in number of inner steps";

    return DirectionsLeg.builder()
        .steps(steps)
        .distance(new Distance(distance))
        .duration(new Duration(duration))
        .durationInTraffic(new Duration(durationInTraffic))
        .build();
  }
}
