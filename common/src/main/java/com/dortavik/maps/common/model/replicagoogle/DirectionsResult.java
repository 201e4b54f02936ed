/*
 * Holds the routes of a directions response; mergeWaypoints builds a new result whose routes each
 * have their legs collapsed into one leg through DirectionsRoute.mergeLegs.
 */
package com.dortavik.maps.common.model.replicagoogle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
@AllArgsConstructor
@ToString
public final class DirectionsResult {
  public DirectionsRoute[] routes;

  // Merge all waypoints for each Route into one
  public DirectionsResult mergeWaypoints() {
    // A null routes array throws here.
    DirectionsRoute[] _routes = new DirectionsRoute[routes.length];
    for (int i = 0; i < routes.length; i++) {
      _routes[i] = routes[i].mergeLegs();
    }
    return new DirectionsResult(_routes);
  }
}
