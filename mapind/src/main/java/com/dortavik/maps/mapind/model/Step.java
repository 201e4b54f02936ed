/*
 * Converts one route step into a DirectionsStep, decoding its polyline only to find where the step
 * starts and ends.
 */
package com.dortavik.maps.mapind.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dortavik.maps.common.model.replicagoogle.DirectionsStep;
import com.dortavik.maps.common.model.replicagoogle.Distance;
import com.dortavik.maps.common.model.replicagoogle.Duration;
import com.dortavik.maps.common.model.replicagoogle.EncodedPolyline;
import com.dortavik.maps.common.model.replicagoogle.LatLng;
import com.dortavik.maps.common.model.replicagoogle.PolylineEncoding;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Step {

    public String geometry;
    public double distance;
    public double duration;

    public DirectionsStep asGoogle() {
        // The decoded points serve only to pick the endpoints; the result keeps the original
        // encoded string.
        List<LatLng> points = PolylineEncoding.decode(geometry);
        // Checked only with -ea. Without it a single point makes start and end equal, and an empty
        // decode makes get(0) throw IndexOutOfBoundsException.
        assert points.size() > 1 : "Too few points in polyline";
        LatLng startLocation = points.get(0);
        // Last decoded point; with three points this is index 2.
        LatLng endLocation = points.get(points.size() - 1);
        return new DirectionsStep(
                new Distance(distance),
                new Duration(duration),
                startLocation,
                endLocation,
                new EncodedPolyline(geometry)
        );
    }

    public Step(String geometry, double distance, double duration) {
        this.geometry = geometry;
        this.distance = distance;
        this.duration = duration;
    }

    /**
     * No-argument constructor that Jackson uses before setting the public fields.
     */
    public Step() {

    }
}
