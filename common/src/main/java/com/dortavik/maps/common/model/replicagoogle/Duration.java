/*
 * Wraps a duration in seconds, read from the JSON key value.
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
public class Duration {
  @JsonProperty("value")
  public long inSeconds;

  /**
   * Truncates any Number through longValue, so 90.9 becomes 90; a long argument resolves to the
   * Lombok constructor instead.
   */
  public Duration(Number dur) {
    inSeconds = dur.longValue();
  }
}
