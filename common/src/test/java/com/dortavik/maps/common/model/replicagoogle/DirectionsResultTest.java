/*
 * Checks DirectionsResult.mergeWaypoints on one route of two legs, expecting a single leg whose
 * steps are the legs' steps in order and whose distance and durations are summed.
 */
package com.dortavik.maps.common.model.replicagoogle;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DirectionsResultTest {

  /**
   * A step of the given length lasting a tenth as many seconds, with no locations or polyline.
   */
  private static DirectionsStep step(long meters) {
    return new DirectionsStep(new Distance(meters), new Duration(meters / 10), null, null, null);
  }

  @Test
  void mergeWaypointsJoinsTheLegsOfEachRoute() {
    DirectionsStep first = step(1000);
    DirectionsStep second = step(2000);
    DirectionsStep third = step(500);
    DirectionsLeg inTraffic = new DirectionsLeg(new DirectionsStep[] {first, second},
        new Distance(3000), new Duration(300), new Duration(420));
    DirectionsLeg noTrafficData = new DirectionsLeg(new DirectionsStep[] {third},
        new Distance(500), new Duration(50), null);
    DirectionsResult result = new DirectionsResult(new DirectionsRoute[] {new DirectionsRoute(
        new DirectionsLeg[] {inTraffic, noTrafficData}, null, new Distance(3500), new Duration(350))});

    DirectionsRoute route = result.mergeWaypoints().routes[0];

    assertEquals(1, route.legs.length);
    DirectionsLeg leg = route.legs[0];
    // The same step objects are expected, in order: the first leg's two steps, then the second
    // leg's one.
    assertArrayEquals(new DirectionsStep[] {first, second, third}, leg.steps);
    assertEquals(3500, leg.distance.inMeters);
    assertEquals(350, leg.duration.inSeconds);
    // The second leg has no traffic duration, and the expected 470 = 420 + 50 counts its plain
    // duration in its place.
    assertEquals(470, leg.durationInTraffic.inSeconds);
    assertEquals(3500, route.distance.inMeters);
  }
}
