/*
 * Declares the per-entity data access operations, typed by an identifier type P and an entity type
 * T whose bean is keyed by P.
 */
package com.googlecode.telvelix.dao;

import com.googlecode.telvelix.models.EntityBean;

import java.io.Serializable;
import java.util.List;

public interface Dao<P extends Serializable, T extends EntityBean<P>> {

	public List<T> findAll();

	public T findById(P id);

	public void save(T entity);

	public void save(T entity, P id);

	public void merge(T entity);

	public T reload(T entity);

	public void removeById(P id);

	public void remove(T entity);

	public void removeAll();

	public int getResultLimit();

	/**
	 * Returns a Dao so calls can be chained, though the chained value loses the P and T types.
	 */
	public Dao<?, ?> setResultLimit(int resultLimit);

	public T findOrCreate(T entity);

	public T getLike(T entity);

	public List<T> resolveIds(List<P> ids);
}
