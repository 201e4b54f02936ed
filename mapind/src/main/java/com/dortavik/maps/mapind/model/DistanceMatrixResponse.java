/*
 * Turns a distance-matrix reply into one DistanceMatrixElement per destination, using only the row
 * for the first request point.
 */
package com.dortavik.maps.mapind.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dortavik.maps.common.model.replicagoogle.DistanceMatrix;
import com.dortavik.maps.common.model.replicagoogle.DistanceMatrixElement;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DistanceMatrixResponse {

    public DistanceMatrixResults results;

    /**
     * Drops column 0 and shifts the rest down by one: a distances row [0, 1200, 3400] with
     * durations [0, 90, 240] yields elements (1200, 90) and (3400, 240).
     */
    public DistanceMatrix asGoogle() {
        double[] distances = results.distances[0];
        double[] durations = results.durations[0];

        // First element is with respect to self
        assert distances.length > 1 : "length underflow";

        // Both asserts run only with -ea. Without it, a shorter durations row throws
        // ArrayIndexOutOfBoundsException and a one-entry row gives an empty matrix.
        assert distances.length == durations.length : "Unequal length of distances and durations";

        int length = distances.length;
        DistanceMatrixElement[] elements = new DistanceMatrixElement[length - 1];
        for(int i = 1; i < length; i++) {
            elements[i - 1] = new DistanceMatrixElement(distances[i], durations[i]);
        }
        return new DistanceMatrix(elements);
    }

    public DistanceMatrixResponse() {
    }

    public DistanceMatrixResponse(DistanceMatrixResults results) {
        this.results = results;
    }
}
