/*
 * Combines both date contracts so that TemporalEntityListener can maintain both times together.
 */
package com.googlecode.telvelix.models.jpa;

public interface TemporalEntity extends EntityWithCreatedAtDate, EntityWithUpdatedAtDate {

}
