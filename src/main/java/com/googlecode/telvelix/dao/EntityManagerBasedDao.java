/*
 * Marks a DAO that can be handed the JPA EntityManager it works through.
 */
package com.googlecode.telvelix.dao;

import javax.persistence.EntityManager;

public interface EntityManagerBasedDao {

	public void setEntityManager(EntityManager entityManager);
}
