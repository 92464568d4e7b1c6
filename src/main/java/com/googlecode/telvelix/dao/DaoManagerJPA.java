/*
 * Ties every DAO to this manager's entity manager: a DAO that accepts an entity manager receives
 * it, and the generic DAO is created on the first request and reused afterwards.
 */
package com.googlecode.telvelix.dao;

import javax.persistence.EntityManager;

public class DaoManagerJPA extends AbstractDaoManagerJPA {

	private GenericDao genericDao;

	public DaoManagerJPA(EntityManager entityManager) {
		super(entityManager);
	}

	@Override
	protected void initializeDao(Dao<?, ?> dao) {
		// Called for each DAO the manager creates; a DAO that does not implement
		// EntityManagerBasedDao is left as it is.
		if (dao instanceof EntityManagerBasedDao) {
			((EntityManagerBasedDao) dao).setEntityManager(getEntityManager());
		}
	}

	public GenericDao getGenericDao() {
		if (genericDao == null) {
			genericDao = (GenericDao) createDao(GenericDaoJPA.class);
		}
		return genericDao;
	}
}
