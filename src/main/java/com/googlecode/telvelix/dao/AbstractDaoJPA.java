/*
 * Implements the typed DAO operations for one entity class over a JPA entity manager, reaching
 * Hibernate's Session through getDelegate to run criteria queries. The entity manager is handed in
 * after construction through setEntityManager and must be set before any method that uses it is
 * called. Reads go either through createCriteria, which applies the optional result limit, or
 * through find. Writes map directly onto persist, merge, refresh and remove.
 */
package com.googlecode.telvelix.dao;

import com.googlecode.telvelix.models.EntityBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Example;

public abstract class AbstractDaoJPA<P extends Serializable, T extends EntityBean<P>> implements Dao<P, T>, EntityManagerBasedDao {

	private final Class<T> entityClass;
	private EntityManager entityManager;
	/**
	 * Zero, the default, or a negative value means no cap. A positive value caps every criteria
	 * query built by createCriteria, so findAll and removeAll then see at most that many rows.
	 */
	private int resultLimit;

	public AbstractDaoJPA(Class<T> entityClass) {
		this.entityClass = entityClass;
	}

	public void setEntityManager(EntityManager entityManager) {
		this.entityManager = entityManager;
	}

	protected EntityManager getEntityManager() {
		return entityManager;
	}

	protected Session getSession() {
		return (Session) entityManager.getDelegate();
	}

	protected Criteria createCriteria(Class<?> criteriaClass) {
		Criteria criteria = getSession().createCriteria(criteriaClass);
		if (resultLimit > 0) {
			criteria.setMaxResults(resultLimit);
		}
		return criteria;
	}

	@SuppressWarnings("unchecked")
	public List<T> findAll() {
		return createCriteria(entityClass).list();
	}

	public T findById(P id) {
		return entityManager.find(entityClass, id);
	}

	public void save(T entity) {
		entityManager.persist(entity);
	}

	public void save(T entity, P id) {
		entity.setId(id);
		save(entity);
	}

	public void merge(T entity) {
		entityManager.merge(entity);
	}

	@SuppressWarnings("unchecked")
	public T reload(T entity) {
		// Looks up by the real class, so a proxy resolves to its entity type. find returns the
		// managed instance, and refresh then overwrites unflushed changes with the stored state: a
		// name changed to Anna reads back as Ann.
		T current = (T) entityManager.find(entity.getRealClass(), entity.getId());
		if (current != null) {
			entityManager.refresh(current);
		}
		return current;
	}

	public void removeById(P id) {
		remove(findById(id));
	}

	public void remove(T entity) {
		entityManager.remove(entity);
	}

	public void removeAll() {
		for (T entity : findAll()) {
			remove(entity);
		}
	}

	public int getResultLimit() {
		return resultLimit;
	}

	/**
	 * Returns this, so the limit can be set inside a chained call.
	 */
	public Dao<P, T> setResultLimit(int resultLimit) {
		this.resultLimit = resultLimit;
		return this;
	}

	public T findOrCreate(T entity) {
		// Returns the stored match when one exists; otherwise it persists the argument and returns
		// that same object.
		T like = getLike(entity);
		if (like != null) {
			return like;
		}
		save(entity);
		return entity;
	}

	@SuppressWarnings("unchecked")
	public T getLike(T entity) {
		// Example matching compares only the entity's non-null properties and ignores the id.
		// Capping the query at one row keeps uniqueResult from failing when several rows match,
		// and it gives null when none match.
		return (T) createCriteria(entity.getRealClass()).add(Example.create(entity)).setMaxResults(1).uniqueResult();
	}

	public List<T> resolveIds(List<P> ids) {
		// Keeps the order of the ids; an id with no stored row adds null at its position.
		List<T> entities = new ArrayList<T>(ids.size());
		for (P id : ids) {
			entities.add(findById(id));
		}
		return entities;
	}
}
