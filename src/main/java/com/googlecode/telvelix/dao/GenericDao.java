/*
 * Entity-class-parameterized data access: lookups, filtered, ordered and paged finds, counts and
 * removals for any entity type, plus EntityBean-typed counterparts of the Dao operations. The null
 * constants let callers name an absent filter, limit or offset instead of writing bare null.
 */
package com.googlecode.telvelix.dao;

import com.googlecode.telvelix.dao.filter.Filter;
import com.googlecode.telvelix.models.EntityBean;

import java.io.Serializable;
import java.util.List;

public interface GenericDao {

	/**
	 * All three are null, so passing them is the same as passing null to the filter, firstRow or
	 * length parameters.
	 */
	public static final Filter NO_FILTER = null;
	public static final Integer NO_LIMIT = null;
	public static final Integer NO_OFFSET = null;

	public <T> T findById(Class<T> entityClass, Serializable id);

	public <T> T findFirst(Class<T> entityClass);

	public <T> List<T> findAll(Class<T> entityClass);

	public <T> List<T> findAll(Class<T> entityClass, Filter filter);

	public <T> List<T> findAll(Class<T> entityClass, Filter filter, Order... order);

	/**
	 * firstRow and length are boxed Integer so NO_OFFSET and NO_LIMIT can be passed; the int
	 * overloads below cannot take them.
	 */
	public <T> List<T> findAll(Class<T> entityClass, Filter filter, Integer firstRow, Integer length, Order... order);

	<T> List<T> findAll(Class<T> entityClass, Integer firstRow, Integer length, Order... order);

	<T> List<T> findAll(Class<T> entityClass, int length);

	<T> List<T> findAll(Class<T> entityClass, int firstRow, int length);

	/**
	 * The count is a long, unlike the int result limit.
	 */
	public long findCount(Class<?> entityClass);

	public long findCount(Class<?> entityClass, Filter filter);

	public void removeAll(Class<?> entityClass);

	public void remove(Class<?> entityClass, Serializable id);

	<E> List<E> findAllByProperty(Class<E> entityClass, String property, Object value);

	<E> List<E> findAllByPropertyStartWith(Class<E> entityClass, String property, String prefix);

	<T> List<T> resolveIds(Class<T> type, List<? extends Serializable> searchIds);

	/**
	 * From here the methods mirror Dao, with EntityBean<?> in place of T and Serializable in place
	 * of P.
	 */
	public List<EntityBean<?>> findAll();

	public EntityBean<?> findById(Serializable id);

	public void save(EntityBean<?> entity);

	public void save(EntityBean<?> entity, Serializable id);

	public void merge(EntityBean<?> entity);

	public EntityBean<?> reload(EntityBean<?> entity);

	public void removeById(Serializable id);

	public void remove(EntityBean<?> entity);

	public void removeAll();

	public int getResultLimit();

	/**
	 * Returns a Dao rather than a GenericDao, matching the Dao signature.
	 */
	public Dao<?, ?> setResultLimit(int resultLimit);

	public EntityBean<?> findOrCreate(EntityBean<?> entity);

	public EntityBean<?> getLike(EntityBean<?> entity);

	public List<EntityBean<?>> resolveIds(List<Serializable> ids);

	public void removeEntity(Class<?> entityClass, Serializable id);

	public void updateLazyBean(EntityBean<?> entity);
}
