/*
 * Checks ConstantServiceImpl against stored TestConstant and OtherConstant rows, using anonymous
 * subclasses that choose the constant class. A value committed by one manager is visible to a
 * service built on a later manager. Each constant type keeps its own keys.
 */
package com.googlecode.telvelix.services.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.googlecode.telvelix.dao.DaoManager;
import com.googlecode.telvelix.models.Constant;
import com.googlecode.telvelix.test.OtherConstant;
import com.googlecode.telvelix.test.TestConstant;
import com.googlecode.telvelix.test.TestDatabase;

import org.junit.Test;

public class ConstantServiceImplTest {

    private static ConstantServiceImpl service(DaoManager daoManager) {
        return service(daoManager, TestConstant.class);
    }

    /**
     * The anonymous subclass supplies the entity class; the parameter is final so the inner class
     * can read it.
     */
    private static ConstantServiceImpl service(DaoManager daoManager, final Class<? extends Constant> constantClass) {
        return new ConstantServiceImpl(daoManager) {
            @Override
            protected Class<? extends Constant> getConstantClass() {
                return constantClass;
            }
        };
    }

    @Test
    public void loadsStoredConstantsAndPutsNewAndChangedOnes() {
        TestDatabase.clean();
        DaoManager earlier = TestDatabase.newDaoManager();
        earlier.begin();
        TestConstant stored = new TestConstant();
        stored.setValue("1");
        earlier.getGenericDao().save(stored, "stored");
        earlier.commit();
        earlier.close();

        DaoManager daoManager = TestDatabase.newDaoManager();
        // The stored row is visible through contains and get before this manager begins any
        // transaction.
        ConstantServiceImpl constants = service(daoManager);
        assertTrue(constants.contains("stored"));
        assertEquals("1", constants.get("stored"));
        assertFalse(constants.contains("key"));
        daoManager.begin();
        // The first put of a key returns null, and the second returns the previous value "2".
        assertNull(constants.put("key", "2"));
        assertEquals("2", constants.put("key", "3"));
        daoManager.commit();
        daoManager.close();

        DaoManager later = TestDatabase.newDaoManager();
        // A new manager reads "3", so the changed value was committed.
        assertEquals("3", service(later).get("key"));
        later.close();
    }

    @Test
    public void putKeepsToItsOwnConstantType() {
        TestDatabase.clean();
        DaoManager daoManager = TestDatabase.newDaoManager();
        daoManager.begin();
        service(daoManager).put("key", "test");
        // The same key under OtherConstant does not overwrite TestConstant's value.
        service(daoManager, OtherConstant.class).put("key", "other");
        daoManager.commit();
        daoManager.close();

        DaoManager later = TestDatabase.newDaoManager();
        assertEquals("test", service(later).get("key"));
        assertEquals("other", service(later, OtherConstant.class).get("key"));
        later.close();
    }

}
