package com.dortavik.maps.common.api;

import com.dortavik.maps.common.model.replicagoogle.BaseLocationDto;
import com.dortavik.maps.common.model.replicagoogle.DetailedAddressResponse;

import java.util.Optional;

public interface Geolocation {

  Optional<DetailedAddressResponse> getDetailedAddress(BaseLocationDto location);

}
