/*
 * A latitude and longitude in degrees, read from JSON while ignoring unknown fields.
 */
package com.dortavik.maps.common.model.replicagoogle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Locale;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown = true)
@AllArgsConstructor
@NoArgsConstructor
@ToString
public final class LatLng {
  public double lat;
  public double lng;

  public String toUrlValue() {
    // Locale.ENGLISH keeps the dot as decimal separator; eight places turn 28.6139 into
    // 28.61390000.
    return String.format(Locale.ENGLISH, "%.8f,%.8f", lat, lng);
  }
}
