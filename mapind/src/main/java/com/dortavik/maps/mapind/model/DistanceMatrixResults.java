/*
 * Jackson target for the distance and duration matrices; DistanceMatrixResponse.asGoogle reads
 * only row 0 of each.
 */
package com.dortavik.maps.mapind.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DistanceMatrixResults {

    /**
     * Row 0 must be at least as long here as in distances so asGoogle can pair the values.
     */
    public double[][] distances;
    public double[][] durations;

    public DistanceMatrixResults() {
    }

    public DistanceMatrixResults(double[][] distances, double[][] durations) {
        this.distances = distances;
        this.durations = durations;
    }

}
