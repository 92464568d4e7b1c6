/*
 * Typed DAO interface for Person rows keyed by Long ids.
 */
package com.googlecode.telvelix.test;

import com.googlecode.telvelix.dao.Dao;

public interface PersonDao extends Dao<Long, Person> {
}
