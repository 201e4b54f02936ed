/*
 * Holds a distance matrix as rows of elements, read from JSON with unknown keys skipped.
 */
package com.dortavik.maps.common.model.replicagoogle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
@AllArgsConstructor
@ToString
public final class DistanceMatrix {
  public DistanceMatrixRow[] rows;

  /* for 1xN Matrix */
  public DistanceMatrix(DistanceMatrixElement[] elements) {
    this.rows = new DistanceMatrixRow[1];
    rows[0] = new DistanceMatrixRow(elements);
  }
}
