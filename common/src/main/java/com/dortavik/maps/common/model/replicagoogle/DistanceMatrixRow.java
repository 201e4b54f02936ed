/*
 * Models one row of a distance matrix as an array of elements, stored by reference in the
 * constructor.
 */
package com.dortavik.maps.common.model.replicagoogle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.NoArgsConstructor;
import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
@ToString
public class DistanceMatrixRow {
  public DistanceMatrixElement[] elements;

  public DistanceMatrixRow(DistanceMatrixElement[] elements) {
    this.elements = elements;
  }
}
