/*
 * Maps one route leg and its steps into a DirectionsLeg; Route.asGoogle calls it once per leg.
 */
package com.dortavik.maps.mapind.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dortavik.maps.common.model.replicagoogle.DirectionsLeg;
import com.dortavik.maps.common.model.replicagoogle.DirectionsStep;
import com.dortavik.maps.common.model.replicagoogle.Distance;
import com.dortavik.maps.common.model.replicagoogle.Duration;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Leg {

    public Step[] steps;
    public double distance;
    public double duration;

    /**
     * Steps are converted in order through Step.asGoogle. A null steps array throws
     * NullPointerException, which MapIndImpl turns into an empty result.
     */
    public DirectionsLeg asGoogle() {
        DirectionsStep[] directionsSteps = new DirectionsStep[this.steps.length];

        for (int i=0; i < this.steps.length; i++) {
            directionsSteps[i] = this.steps[i].asGoogle();
        }

        // The single duration value fills both duration and durationInTraffic, so the two are
        // always equal in the result.
        return DirectionsLeg.builder().
                steps(directionsSteps).
                distance(new Distance(distance)).
                duration(new Duration(duration)).
                durationInTraffic(new Duration(duration)).
                build();
    }

    public Leg(Step[] steps, double distance, double duration) {
        this.steps = steps;
        this.distance = distance;
        this.duration = duration;
    }

    /**
     * No-argument constructor that Jackson uses before setting the public fields.
     */
    public Leg() {

    }
}
