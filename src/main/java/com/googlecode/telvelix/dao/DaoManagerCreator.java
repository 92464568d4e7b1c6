/*
 * Factory contract that supplies a DaoManager to its callers.
 */
package com.googlecode.telvelix.dao;

public interface DaoManagerCreator {

	public DaoManager createDaoManager();
}
