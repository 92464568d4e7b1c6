/*
 * Checks entity-bean equality: the same real class and id give equal beans with equal hash codes,
 * while a different id or an anonymous subclass does not. A bean without an id equals only itself.
 * A Hibernate proxy reports Person as its real class and equals the loaded entity in both
 * directions.
 */
package com.googlecode.telvelix.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.googlecode.telvelix.models.proxy.ProxyResolversManager;
import com.googlecode.telvelix.test.Person;
import com.googlecode.telvelix.test.TestDatabase;

import javax.persistence.EntityManager;

import org.junit.Test;

public class AbstractEntityBeanTest {

    private static Person person(Long id) {
        Person person = new Person();
        person.setId(id);
        return person;
    }

    @Test
    public void equalityFollowsRealClassAndId() {
        Person person = person(1L);
        assertEquals(person, person(1L));
        assertEquals(person.hashCode(), person(1L).hashCode());
        assertNotEquals(person, person(2L));
        // The anonymous subclass has a different runtime class, so the same id still compares
        // unequal.
        Person subclassed = new Person() {
        };
        subclassed.setId(1L);
        assertNotEquals(person, subclassed);
        Person unsaved = new Person();
        assertEquals(unsaved, unsaved);
        assertNotEquals(unsaved, new Person());
        assertFalse(unsaved.equals(person));
    }

    @Test
    public void hibernateProxyResolvesToEntityClassAndEqualsLoadedEntity() {
        TestDatabase.clean();
        EntityManager entityManager = TestDatabase.getFactory().createEntityManager();
        entityManager.getTransaction().begin();
        Person person = new Person("Ann", null);
        entityManager.persist(person);
        entityManager.getTransaction().commit();
        // Clearing makes getReference return a proxy rather than the cached Person instance.
        entityManager.clear();

        Person proxy = entityManager.getReference(Person.class, person.getId());
        // The proxy's class is a generated subclass, not Person itself.
        assertNotEquals(Person.class, proxy.getClass());
        assertEquals(Person.class, ProxyResolversManager.getInstance().getRealClass(proxy));
        assertEquals(person, proxy);
        assertEquals(proxy, person);
        entityManager.close();
    }

}
