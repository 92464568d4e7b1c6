/*
 * Contract for getting DAOs by interface and for running a unit of work: begin, commit or
 * rollback, flush, clear and close, with optional commit on close.
 */
package com.googlecode.telvelix.dao;

public interface DaoManager {

	public <T> T getDao(Class<T> daoInterface);

	public GenericDao getGenericDao();

	public void registerDao(Class<? extends Dao<?, ?>> daoClass);

	public void addListener(DaoManagerListener listener);

	public void removeListener(DaoManagerListener listener);

	@Deprecated
	public void begin(boolean nested);

	public void begin();

	public void commit();

	@Deprecated
	public void commitNested();

	public void rollback();

	public void flush();

	public void clear();

	public void close();

	public boolean isCommitOnClose();

	public void setCommitOnClose(boolean commitOnClose);
}
