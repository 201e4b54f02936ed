/*
 * Jackson target for a route reply; asGoogle converts each Route, in order, into one
 * DirectionsResult.
 */
package com.dortavik.maps.mapind.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dortavik.maps.common.model.replicagoogle.DirectionsResult;
import com.dortavik.maps.common.model.replicagoogle.DirectionsRoute;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DirectionResponse {

    /**
     * Null when the reply has no routes, which makes asGoogle throw NullPointerException; unknown
     * JSON fields are ignored.
     */
    public Route[] routes;

    public DirectionsResult asGoogle() {
        DirectionsRoute[] directionsRoutes = new DirectionsRoute[routes.length];

        for (int i=0; i < routes.length; i++) {
            directionsRoutes[i] = routes[i].asGoogle();
        }

        return new DirectionsResult(directionsRoutes);
    }

    /**
     * Lets Jackson instantiate the class before it fills the fields.
     */
    public DirectionResponse() {
    }

    public DirectionResponse(Route[] routes) {
        this.routes = routes;
    }
}
