/*
 * Adapts a REST mapping service to the shared Directions, Distances and Geolocation interfaces.
 * Each call builds a coordinate list, passes it to RestApi and converts the parsed reply with
 * asGoogle. Every request path catches any Exception and returns Optional.empty, so HTTP errors,
 * bad JSON, too few waypoints and conversion failures all look the same to callers.
 */
package com.dortavik.maps.mapind;

import com.dortavik.maps.common.api.Directions;
import com.dortavik.maps.common.api.Distances;
import com.dortavik.maps.common.api.Geolocation;
import com.dortavik.maps.common.model.replicagoogle.DetailedAddressResponse;
import com.dortavik.maps.common.model.replicagoogle.DirectionsResult;
import com.dortavik.maps.common.model.replicagoogle.DistanceMatrix;
import com.dortavik.maps.common.model.replicagoogle.LatLng;
import com.dortavik.maps.mapind.model.DirectionResponse;
import com.dortavik.maps.mapind.model.DistanceMatrixResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public final class MapIndImpl implements Directions, Distances, Geolocation {

    /**
     * Created once per instance and holds the API key and HTTP client that every call reuses.
     */
    private final RestApi restApi;

    public MapIndImpl(final String key) {
        this.restApi = new RestApi(key);
    }

    @Override
    public Optional<DetailedAddressResponse> getDetailedAddress(LatLng latLng) {
        try {
            return Optional.of(restApi.getDetailedAddress(latLng));
        }
        catch (Exception e) {
            return Optional.empty();
        }
    }

    @Override
    public Optional<DirectionsResult> getDirections(LatLng origin, LatLng destination) {
        // Builds a two-point list, origin then destination, which meets RestApi's minimum of two
        // points.
        return getDirections(Arrays.asList(origin, destination));
    }

    @Override
    public Optional<DirectionsResult> getDirections(List<LatLng> coordinates,
                                                    boolean areViaPoints) {
        Optional<DirectionsResult> result = getDirections(coordinates);
        if(areViaPoints) {
            // Applied only when the request succeeded; an empty result stays empty.
            return result.map(DirectionsResult::mergeWaypoints);
        }
        return result;
    }

    /**
     * Package-private core shared by both public getDirections overloads; coordinates reach the
     * route request in list order.
     */
    Optional<DirectionsResult> getDirections(List<LatLng> coordinates) {
        try {
            DirectionResponse directionResponse = restApi.getDirections(coordinates);
            return Optional.of(directionResponse.asGoogle());
        }
        catch (Exception e) {
            return Optional.empty();
        }
    }

    @Override
    public Optional<DistanceMatrix> getDistances(LatLng origin, LatLng destination) {
        return getDistances(origin, Collections.singletonList(destination));
    }

    public Optional<DistanceMatrix> getDistances(LatLng origin, List<LatLng> destinations) {
        try {
            DistanceMatrixResponse distanceMatrixResponse = restApi.getDistances(wayPoints(origin, destinations));
            return Optional.of(distanceMatrixResponse.asGoogle());
        }
        catch (Exception e) {
            return Optional.empty();
        }
    }

    /**
     * An empty origins list throws IndexOutOfBoundsException instead of returning empty, because
     * origins.get(0) runs outside any try block.
     */
    @Override
    public Optional<DistanceMatrix> getDistances(List<LatLng> origins, List<LatLng> destinations) {
        // Only the first origin is used
        return getDistances(origins.get(0), destinations);
    }

    /**
     * Same as the two-argument form but calls the predictive endpoint with a departure time in
     * epoch seconds.
     */
    public Optional<DistanceMatrix> getDistances(LatLng origin, List<LatLng> destinations,
                                                 long departureEpochSec) {
        try {
            DistanceMatrixResponse distanceMatrixResponse = restApi.getDistances(wayPoints(origin, destinations),
                    departureEpochSec);
            return Optional.of(distanceMatrixResponse.asGoogle());
        }
        catch (Exception e) {
            return Optional.empty();
        }
    }

    /**
     * The origin always goes first because DistanceMatrixResponse.asGoogle reads row 0 and drops
     * its first column, the origin to itself. For origin A and destinations [B, C] the list is [A,
     * B, C] and the result holds A to B and A to C.
     */
    private List<LatLng> wayPoints(LatLng origin, List<LatLng> destinations) {
        List<LatLng> waypoints = new ArrayList<>();
        waypoints.add(origin);
        waypoints.addAll(destinations);
        return waypoints;
    }
}
