/*
 * Callback that AbstractDaoManager invokes after creating and initializing each DAO.
 */
package com.googlecode.telvelix.dao;

public interface DaoManagerListener {

	public void daoCreated(Dao<?, ?> dao);
}
