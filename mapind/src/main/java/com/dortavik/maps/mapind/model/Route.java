/*
 * Converts one parsed route into a DirectionsRoute, passing the legs in order through Leg.asGoogle
 * and adding the route's encoded geometry and totals.
 */
package com.dortavik.maps.mapind.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dortavik.maps.common.model.replicagoogle.DirectionsLeg;
import com.dortavik.maps.common.model.replicagoogle.DirectionsRoute;
import com.dortavik.maps.common.model.replicagoogle.Distance;
import com.dortavik.maps.common.model.replicagoogle.Duration;
import com.dortavik.maps.common.model.replicagoogle.EncodedPolyline;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Route {
    public Leg[] legs;
    /**
     * Encoded polyline for the whole route, shaped by the geometries and overview parameters that
     * RestApi sends; passed on without decoding.
     */
    public String geometry;
    /**
     * Route totals are copied as given and are not recomputed from the legs.
     */
    public double distance;
    public double duration;

    public DirectionsRoute asGoogle() {

        // A null legs array throws NullPointerException here; MapIndImpl catches it and returns
        // empty.
        DirectionsLeg[] directionsLegs = new DirectionsLeg[legs.length];
        for (int i=0; i < legs.length; i++) {
            directionsLegs[i] = legs[i].asGoogle();
        }

        return new DirectionsRoute(
                directionsLegs,
                new EncodedPolyline(geometry),
                new Distance(distance),
                new Duration(duration)
        );

    }

    public Route(Leg[] legs, String geometry, double distance, double duration) {
        this.legs = legs;
        this.geometry = geometry;
        this.distance = distance;
        this.duration = duration;
    }

    /**
     * Needed by Jackson to create the object before filling fields.
     */
    public Route() {

    }
}
