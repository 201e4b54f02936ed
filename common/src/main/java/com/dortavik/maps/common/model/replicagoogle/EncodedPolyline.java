/*
 * Holds a path as an encoded points string, converting to and from LatLng lists through
 * PolylineEncoding.
 */
package com.dortavik.maps.common.model.replicagoogle;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
@AllArgsConstructor
@ToString
public final class EncodedPolyline {
  @Getter @Setter
  private String points;

  public EncodedPolyline(List<LatLng> points) {
    this.points = PolylineEncoding.encode(points);
  }

  /**
   * Excluded from JSON so the string appears only once, under points.
   */
  @JsonIgnore
  public String getEncodedPath() {
    return points;
  }

  /**
   * Decodes on every call; nothing is cached.
   */
  public List<LatLng> decodePath() {
    return PolylineEncoding.decode(this.points);
  }
}
