/*
 * Lazily creates and caches one DAO instance per requested DAO interface, using a caller-supplied,
 * mutable map from interface to implementation class that registerDao can extend. getDao checks
 * the cache first, falls back to the binding, and hands the class to createDao. createDao builds
 * it with its no-argument constructor, lets the subclass configure it, then notifies listeners
 * before getDao caches it. Repeated calls with the same interface therefore return the same object
 * for the life of this manager.
 */
package com.googlecode.telvelix.dao;

import com.googlecode.telvelix.CollectionFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractDaoManager implements DaoManager {

	protected Logger logger = LoggerFactory.getLogger(getClass());
	private final Map<Class<?>, Class<?>> daoBinding;
	private final List<DaoManagerListener> listeners = new ArrayList<DaoManagerListener>();
	private boolean commitOnClose;
	private final Map<Class<?>, Dao<?, ?>> daoInstances = CollectionFactory.<Class<?>, Dao<?, ?>>newMap();

	public AbstractDaoManager(Map<Class<?>, Class<?>> daoBinding) {
		this.daoBinding = daoBinding;
	}

	protected abstract void initializeDao(Dao<?, ?> dao);

	@SuppressWarnings("unchecked")
	public <T> T getDao(Class<T> daoInterface) {
		// The cache is keyed by the interface the caller passes, not the implementation class, so
		// two interfaces bound to one class get separate instances.
		Dao<?, ?> dao = daoInstances.get(daoInterface);
		if (dao == null) {
			Class<?> daoClass = daoBinding.get(daoInterface);
			if (daoClass == null) {
				throw new IllegalArgumentException(String.format("%s is not present in dao binding", daoInterface.getName()));
			}
			try {
				// createDao already wraps reflective failures in RuntimeException, and this catch
				// wraps any exception once more, including those thrown by initializeDao or
				// listeners.
				dao = createDao(daoClass);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			daoInstances.put(daoInterface, dao);
		}
		return (T) dao;
	}

	protected Dao<?, ?> createDao(Class<?> daoClass) {
		Dao<?, ?> dao;
		try {
			dao = (Dao<?, ?>) daoClass.newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// Subclass setup runs before listeners are notified, so listeners receive an already
		// configured DAO.
		initializeDao(dao);
		fireDaoCreated(dao);
		return dao;
	}

	protected void registerDaoSet(Set<Class<? extends Dao<?, ?>>> daoClassesSet) {
		for (Class<? extends Dao<?, ?>> daoClass : daoClassesSet) {
			registerDao(daoClass);
		}
	}

	public void registerDao(Class<? extends Dao<?, ?>> daoClass) {
		// Registering another class for the same interface replaces the earlier binding, but an
		// instance already cached for that interface stays in use.
		daoBinding.put(DaoManagerUtils.findBindInterface(daoClass), daoClass);
	}

	public boolean isCommitOnClose() {
		return commitOnClose;
	}

	public void setCommitOnClose(boolean commitOnClose) {
		this.commitOnClose = commitOnClose;
	}

	protected void fireDaoCreated(Dao<?, ?> dao) {
		for (DaoManagerListener listener : listeners) {
			listener.daoCreated(dao);
		}
	}

	public void addListener(DaoManagerListener listener) {
		listeners.add(listener);
	}

	public void removeListener(DaoManagerListener listener) {
		listeners.remove(listener);
	}
}
