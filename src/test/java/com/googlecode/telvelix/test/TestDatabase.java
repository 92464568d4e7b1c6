/*
 * Supplies entity managers and DAO managers to the tests and the example. The factory is built on
 * first use and then reused, and clean empties all three entity tables.
 */
package com.googlecode.telvelix.test;

import com.googlecode.telvelix.dao.DaoManagerJPA;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.hibernate.cfg.Configuration;

/** One Hibernate EntityManagerFactory on in-memory H2, shared by the tests and the example. */
public final class TestDatabase {

    private static EntityManagerFactory factory;

    /**
     * Synchronized, so concurrent first calls still build only one factory.
     */
    public static synchronized EntityManagerFactory getFactory() {
        if (factory == null) {
            // DB_CLOSE_DELAY=-1 keeps the in-memory database alive while connections close, and
            // NON_KEYWORDS=VALUE lets the constants' value column use that name. create-drop
            // builds the schema for the three classes.
            factory = new Configuration()
                    .addAnnotatedClass(Person.class)
                    .addAnnotatedClass(TestConstant.class)
                    .addAnnotatedClass(OtherConstant.class)
                    .setProperty("hibernate.connection.url",
                            "jdbc:h2:mem:telvelix;DB_CLOSE_DELAY=-1;NON_KEYWORDS=VALUE")
                    .setProperty("hibernate.hbm2ddl.auto", "create-drop")
                    .buildSessionFactory();
        }
        return factory;
    }

    /**
     * Each call opens a new entity manager, so managers never share a persistence context.
     */
    public static DaoManagerJPA newDaoManager() {
        return new DaoManagerJPA(getFactory().createEntityManager());
    }

    /** Deletes every row, so that each test starts on an empty database. */
    public static void clean() {
        EntityManager entityManager = getFactory().createEntityManager();
        entityManager.getTransaction().begin();
        // Bulk JPQL deletes remove rows without loading entities; each of the three tables is
        // emptied inside a single committed transaction.
        entityManager.createQuery("delete from Person").executeUpdate();
        entityManager.createQuery("delete from TestConstant").executeUpdate();
        entityManager.createQuery("delete from OtherConstant").executeUpdate();
        entityManager.getTransaction().commit();
        entityManager.close();
    }

    private TestDatabase() {
    }

}
