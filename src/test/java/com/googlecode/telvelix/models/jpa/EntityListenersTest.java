/*
 * Checks the timestamp listeners. TemporalEntityListener on Person stamps both dates at persist
 * and renews updatedAt when a changed entity is flushed. CreatedAtEntityListener and
 * UpdatedAtEntityListener, called directly, stamp only their own field.
 */
package com.googlecode.telvelix.models.jpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.googlecode.telvelix.test.Person;
import com.googlecode.telvelix.test.TestDatabase;

import java.util.Date;

import javax.persistence.EntityManager;

import org.junit.Test;

public class EntityListenersTest {

    @Test
    public void temporalListenerStampsPersistAndUpdate() {
        TestDatabase.clean();
        EntityManager entityManager = TestDatabase.getFactory().createEntityManager();
        entityManager.getTransaction().begin();
        Person person = new Person("Ann", null);
        entityManager.persist(person);
        assertNotNull(person.getCreatedAt());
        assertEquals(person.getCreatedAt(), person.getUpdatedAt());

        Date createdAt = person.getCreatedAt();
        // Setting updatedAt to time zero means a positive time after the flush proves the update
        // stamp ran; the name change makes the entity dirty.
        person.setUpdatedAt(new Date(0));
        person.setName("Anna");
        entityManager.flush();
        assertEquals(createdAt, person.getCreatedAt());
        assertTrue(person.getUpdatedAt().getTime() > 0);
        // Rolling back leaves the database without Ann.
        entityManager.getTransaction().rollback();
        entityManager.close();
    }

    @Test
    public void createdAtAndUpdatedAtListenersEachStampTheirHalf() {
        Person created = new Person();
        new CreatedAtEntityListener().beforeSave(created);
        assertNotNull(created.getCreatedAt());
        assertNull(created.getUpdatedAt());

        Person updated = new Person();
        UpdatedAtEntityListener listener = new UpdatedAtEntityListener();
        listener.beforeSave(updated);
        assertNull(updated.getCreatedAt());
        assertNotNull(updated.getUpdatedAt());
        // Clearing updatedAt first shows that beforeUpdate sets it again.
        updated.setUpdatedAt(null);
        listener.beforeUpdate(updated);
        assertNotNull(updated.getUpdatedAt());
    }

}
