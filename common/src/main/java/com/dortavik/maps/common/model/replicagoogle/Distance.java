/*
 * Wraps a distance in meters, read from the JSON key value.
 */
package com.dortavik.maps.common.model.replicagoogle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown = true)
@AllArgsConstructor
@NoArgsConstructor
@ToString
public final class Distance {
  @JsonProperty("value")
  public long inMeters;

  /**
   * Accepts any Number and truncates fractions through longValue, so 12.9 becomes 12; a long
   * argument resolves to the Lombok constructor instead.
   */
  public Distance(Number dist) {
    inMeters = dist.longValue();
  }
}
