/*
 * Answers queries over any mapped entity class, given on each call, by turning a Filter's
 * equality, like and null maps plus Order items into Hibernate criteria. Each findAll overload
 * funnels into the five-argument form, which builds filtered criteria, adds the orders and then
 * applies paging. Counting reuses the same filtered criteria with a row-count projection. The
 * untyped findById instead scans the JPA metamodel for a matching entity type.
 */
package com.googlecode.telvelix.dao;

import com.googlecode.telvelix.dao.filter.DefaultFilter;
import com.googlecode.telvelix.dao.filter.Filter;
import com.googlecode.telvelix.dao.filter.LikeMode;
import com.googlecode.telvelix.dao.filter.LikeRestriction;
import com.googlecode.telvelix.models.EntityBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.metamodel.EntityType;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Extends the raw {@link AbstractDaoJPA}: no class can implement both {@link GenericDao} and {@link Dao}, but the
 * inherited raw methods implement the entity-level methods of GenericDao.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class GenericDaoJPA extends AbstractDaoJPA implements GenericDao {

	// With EntityBean.class as the entity class, the inherited findAll and removeAll query every
	// mapped EntityBean type at once; for example, three persons plus one constant give four rows.
	public GenericDaoJPA() {
		super(EntityBean.class);
	}

	public <T> T findById(Class<T> entityClass, Serializable id) {
		return getEntityManager().find(entityClass, id);
	}

	@Override
	public EntityBean<?> findById(Serializable id) {
		// Tries each entity whose Java type is an EntityBean and whose id type accepts the given
		// id, in metamodel order, and returns the first hit. A Long id therefore only probes
		// Long-keyed entities such as Person. When nothing is found the result is null.
		for (EntityType<?> type : getEntityManager().getMetamodel().getEntities()) {
			if (EntityBean.class.isAssignableFrom(type.getJavaType()) && type.getIdType().getJavaType().isInstance(id)) {
				Object entity = findById(type.getJavaType(), id);
				if (entity != null) {
					return (EntityBean<?>) entity;
				}
			}
		}
		return null;
	}

	public <T> T findFirst(Class<T> entityClass) {
		// Asks for at most one row and returns null on an empty list; without an order, which row
		// comes first is up to the database.
		List<T> entities = findAll(entityClass, 1);
		return entities.isEmpty() ? null : entities.get(0);
	}

	public <T> List<T> findAll(Class<T> entityClass) {
		return findAll(entityClass, NO_FILTER, NO_OFFSET, NO_LIMIT);
	}

	public <T> List<T> findAll(Class<T> entityClass, Filter filter) {
		return findAll(entityClass, filter, NO_OFFSET, NO_LIMIT);
	}

	public <T> List<T> findAll(Class<T> entityClass, Filter filter, Order... order) {
		return findAll(entityClass, filter, NO_OFFSET, NO_LIMIT, order);
	}

	public <T> List<T> findAll(Class<T> entityClass, Integer firstRow, Integer length, Order... order) {
		return findAll(entityClass, NO_FILTER, firstRow, length, order);
	}

	public <T> List<T> findAll(Class<T> entityClass, int length) {
		return findAll(entityClass, NO_FILTER, NO_OFFSET, length);
	}

	// findAll(type, 1, 5) binds to this int overload rather than the Integer varargs one, because
	// Java tries overloads without boxing or varargs first.
	public <T> List<T> findAll(Class<T> entityClass, int firstRow, int length) {
		return findAll(entityClass, NO_FILTER, firstRow, length);
	}

	public <T> List<T> findAll(Class<T> entityClass, Filter filter, Integer firstRow, Integer length, Order... order) {
		Criteria criteria = createCriteria(entityClass, filter);
		// Orders apply in the order given: ascending when the type equals Order.ASC, and
		// descending for any other type.
		for (Order each : order) {
			criteria.addOrder(Order.ASC.equals(each.getType()) ? org.hibernate.criterion.Order.asc(each.getProperty())
					: org.hibernate.criterion.Order.desc(each.getProperty()));
		}
		if (firstRow != null) {
			// firstRow counts from zero, so firstRow 1 with length 1 over Ann, Bob and bobby,
			// sorted by name, yields Bob. A null firstRow or length skips that paging step.
			criteria.setFirstResult(firstRow);
		}
		if (length != null) {
			// A non-null length replaces any cap that createCriteria set from the inherited result
			// limit.
			criteria.setMaxResults(length);
		}
		return criteria.list();
	}

	public long findCount(Class<?> entityClass) {
		return findCount(entityClass, NO_FILTER);
	}

	public long findCount(Class<?> entityClass, Filter filter) {
		// Only the filter applies here. The row-count projection yields a Number, which is widened
		// to long.
		return ((Number) createCriteria(entityClass, filter).setProjection(Projections.rowCount()).uniqueResult())
				.longValue();
	}

	// A null filter leaves the criteria unrestricted. Otherwise each map entry adds one
	// restriction on the property named by its key, and Criteria.add combines all restrictions
	// with AND.
	private Criteria createCriteria(Class<?> entityClass, Filter filter) {
		Criteria criteria = createCriteria(entityClass);
		if (filter == null) {
			return criteria;
		}
		for (Map.Entry<String, Object> entry : filter.getEquals().entrySet()) {
			criteria.add(Restrictions.eq(entry.getKey(), entry.getValue()));
		}
		for (Map.Entry<String, LikeRestriction> entry : filter.getLike().entrySet()) {
			LikeRestriction like = entry.getValue();
			// Needs each LikeMode constant name to match a Hibernate MatchMode name such as START,
			// END or EXACT; valueOf throws IllegalArgumentException for any name with no match.
			MatchMode matchMode = MatchMode.valueOf(like.getLikeMode().name());
			// When case sensitivity is off, ilike is used, so "BO" with START matches both Bob and
			// bobby.
			criteria.add(like.isCaseSensitivity() ? Restrictions.like(entry.getKey(), like.getValue(), matchMode)
					: Restrictions.ilike(entry.getKey(), like.getValue(), matchMode));
		}
		for (Map.Entry<String, Boolean> entry : filter.getNulls().entrySet()) {
			// True selects isNull and false selects isNotNull for the named property.
			criteria.add(entry.getValue() ? Restrictions.isNull(entry.getKey()) : Restrictions.isNotNull(entry.getKey()));
		}
		return criteria;
	}

	public void removeAll(Class<?> entityClass) {
		for (Object entity : findAll(entityClass)) {
			getEntityManager().remove(entity);
		}
	}

	public void remove(Class<?> entityClass, Serializable id) {
		removeEntity(entityClass, id);
	}

	public void removeEntity(Class<?> entityClass, Serializable id) {
		// Loads the entity first because EntityManager.remove needs a managed instance, not just
		// an id.
		getEntityManager().remove(findById(entityClass, id));
	}

	public <E> List<E> findAllByProperty(Class<E> entityClass, String property, Object value) {
		return findAll(entityClass, new DefaultFilter().eq(property, value));
	}

	public <E> List<E> findAllByPropertyStartWith(Class<E> entityClass, String property, String prefix) {
		// Goes through DefaultFilter.like with START, so "Bo" matches Bob but not bobby.
		return findAll(entityClass, new DefaultFilter().like(property, prefix, LikeMode.START));
	}

	// Keeps the requested order, with null for any id that has no row.
	public <T> List<T> resolveIds(Class<T> type, List<? extends Serializable> searchIds) {
		List<T> entities = new ArrayList<T>(searchIds.size());
		for (Serializable id : searchIds) {
			entities.add(findById(type, id));
		}
		return entities;
	}

	public void updateLazyBean(EntityBean<?> entity) {
		// Session.update reattaches a detached bean, so its current field values are written at
		// the next flush.
		getSession().update(entity);
	}
}
