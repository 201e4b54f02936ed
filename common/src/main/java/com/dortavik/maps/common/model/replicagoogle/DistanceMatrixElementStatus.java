/*
 * Lists the outcomes a distance matrix element can carry.
 */
package com.dortavik.maps.common.model.replicagoogle;

public enum  DistanceMatrixElementStatus {
  OK,
  NOT_FOUND,
  ZERO_RESULTS,
}
