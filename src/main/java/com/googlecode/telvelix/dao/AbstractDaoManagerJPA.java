/*
 * Implements the manager's unit-of-work calls over one JPA EntityManager, whose transaction is
 * fetched lazily and reused. A request counter tracks begin calls: begin increments it,
 * commitNested decrements it and commits only when it reaches zero, while commit resets it and
 * commits at once. close commits when commit-on-close is set and a transaction is active,
 * otherwise rolls back, and closes the entity manager in either case. clear works only when the
 * entity manager's delegate is a Hibernate Session.
 */
package com.googlecode.telvelix.dao;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

import org.hibernate.Session;

public abstract class AbstractDaoManagerJPA extends AbstractDaoManager implements DaoManager {

	private EntityTransaction transaction;
	private final EntityManager entityManager;
	/**
	 * Never drops below zero, because a decrement at zero is skipped.
	 */
	private int transactionRequestCounter = 0;

	public AbstractDaoManagerJPA(EntityManager entityManager) {
		this(entityManager, new HashMap<Class<?>, Class<?>>());
	}

	public AbstractDaoManagerJPA(EntityManager entityManager, Map<Class<?>, Class<?>> daoBinding) {
		super(daoBinding);
		this.entityManager = entityManager;
	}

	public void begin(boolean nested) {
		if (!nested) {
			// Only a non-nested begin checks the counter; begin() passes true, so it never fails
			// here.
			if (inNestedTransaction()) {
				throw new IllegalStateException("Request to begin transaction require NOT nested transaction, but "
				        + "transaction was allready opened.");
			}
		}
		doBegin();
		incTransactionRequestCount();
	}

	private void doBegin() {
		if (transaction == null) {
			transaction = entityManager.getTransaction();
		}
		// The JPA transaction is started only when inactive, so nested begins all share one
		// physical transaction.
		if (!transaction.isActive()) {
			transaction.begin();
		}
		logger.debug("Begin dao manager transaction");
	}

	public void begin() {
		begin(true);
	}

	public void commitNested() {
		decTransactionRequestCount();
		// Example: begin, begin sets the counter to 2; the first commitNested lowers it to 1
		// without committing, and the second lowers it to 0 and commits.
		if (isInTransaction()) {
			if (canCommitNestedTransaction()) {
				transaction.commit();
			}
		}
	}

	public void commit() {
		// The counter is reset before the active check, so it is zero even when the exception
		// below is thrown.
		resetTransactionRequestCount();
		if (isInTransaction()) {
			transaction.commit();
			logger.debug("Commit dao manager transaction");
		} else {
			throw new IllegalStateException("Commit closed transaction");
		}
	}

	public void rollback() {
		// Lowers the counter by one only, yet rolls back the whole shared transaction.
		decTransactionRequestCount();
		if (isInTransaction()) {
			transaction.rollback();
		}
		logger.debug("Rollback dao manager transaction");
	}

	public void close() {
		if (entityManager != null && entityManager.isOpen()) {
			if (isInTransaction()) {
				logger.error("Close daoManager with open transaction");
			}
			try {
				// With commit-on-close set but no active transaction, the rollback branch runs,
				// which only lowers the counter and logs.
				if (isCommitOnClose() && isInTransaction()) {
					commit();
				} else {
					rollback();
				}
			} finally {
				// In finally so the entity manager is closed even if commit throws.
				entityManager.close();
			}
		}
		logger.debug("Close dao manager");

	}

	public void flush() {
		entityManager.flush();
		logger.debug("Flush dao manager");
	}

	public void clear() {
		Object delegate = entityManager.getDelegate();
		if (delegate instanceof Session) {
			Session session = (Session) delegate;
			session.clear();
		} else {
			// Any other JPA provider's delegate cannot be cleared here.
			throw new UnsupportedOperationException();
		}
		logger.debug("Clear dao manager");
	}

	private void incTransactionRequestCount() {
		transactionRequestCounter++;
	}

	private void decTransactionRequestCount() {
		if (transactionRequestCounter != 0) {
			transactionRequestCounter--;
		}
	}

	private boolean canCommitNestedTransaction() {
		return transactionRequestCounter == 0;
	}

	private boolean inNestedTransaction() {
		return transactionRequestCounter > 0;
	}

	private void resetTransactionRequestCount() {
		transactionRequestCounter = 0;
	}

	public void setTransaction(EntityTransaction transaction) {
		this.transaction = transaction;
	}

	public EntityTransaction getTransaction() {
		return transaction;
	}

	public EntityManager getEntityManager() {
		return entityManager;
	}

	private boolean isInTransaction() {
		return transaction != null && transaction.isActive();
	}
}
