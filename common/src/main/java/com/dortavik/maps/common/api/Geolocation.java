/*
 * Declares a reverse lookup from one coordinate to a structured address, wrapped in an Optional
 * that may be empty.
 */
package com.dortavik.maps.common.api;

import com.dortavik.maps.common.model.replicagoogle.DetailedAddressResponse;
import com.dortavik.maps.common.model.replicagoogle.LatLng;

import java.util.Optional;

public interface Geolocation {

  Optional<DetailedAddressResponse> getDetailedAddress(LatLng latLng);
}
