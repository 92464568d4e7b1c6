/*
 * Checks transactions, closing, clearing and DAO creation on DaoManagerJPA over the shared
 * database. Stored rows are counted through a separate manager with its own entity manager, so a
 * count only reflects what another manager has committed.
 */
package com.googlecode.telvelix.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.googlecode.telvelix.test.Person;
import com.googlecode.telvelix.test.PersonDao;
import com.googlecode.telvelix.test.PersonDaoImpl;
import com.googlecode.telvelix.test.TestDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DaoManagerJPATest {

	private DaoManagerJPA manager;

	@Before
	public void setUp() {
		TestDatabase.clean();
		manager = TestDatabase.newDaoManager();
	}

	@After
	public void tearDown() {
		manager.close();
	}

	/**
	 * A fresh manager cannot see rows that the test's manager holds uncommitted.
	 */
	private static long storedPersons() {
		DaoManager other = TestDatabase.newDaoManager();
		try {
			return other.getGenericDao().findCount(Person.class);
		} finally {
			other.close();
		}
	}

	@Test
	public void commitStoresAndRollbackDiscards() {
		manager.begin();
		manager.getGenericDao().save(new Person("Ann", null));
		manager.commit();
		assertEquals(1, storedPersons());

		manager.begin();
		manager.getGenericDao().save(new Person("Bob", null));
		// Rollback discards Bob, so the count stays at one.
		manager.rollback();
		assertEquals(1, storedPersons());
	}

	@Test
	public void nestedTransactionCommitsWhenOutermostEnds() {
		// Two begins nest. The first commitNested leaves the transaction active, and only the
		// second, outermost one commits.
		manager.begin();
		manager.begin();
		manager.getGenericDao().save(new Person("Ann", null));
		manager.commitNested();
		assertTrue(manager.getTransaction().isActive());
		manager.commitNested();
		assertFalse(manager.getTransaction().isActive());
		assertEquals(1, storedPersons());
	}

	@Test
	public void misusedTransactionsThrow() {
		manager.begin();
		// Calling begin(false) while a transaction is open throws, and so does a commit after the
		// transaction has ended.
		assertThrows(IllegalStateException.class, () -> manager.begin(false));
		manager.commit();
		assertThrows(IllegalStateException.class, () -> manager.commit());
	}

	@Test
	public void closeCommitsOnlyWhenCommitOnClose() {
		// Ann is saved and the manager closed with commitOnClose; a second manager commits
		// explicitly before its commit-on-close close; Bob's manager closes without committing.
		// Only Ann ends up stored.
		DaoManager committing = TestDatabase.newDaoManager();
		committing.setCommitOnClose(true);
		committing.begin();
		committing.getGenericDao().save(new Person("Ann", null));
		committing.close();
		DaoManager committed = TestDatabase.newDaoManager();
		committed.setCommitOnClose(true);
		committed.begin();
		committed.commit();
		committed.close();
		manager.begin();
		manager.getGenericDao().save(new Person("Bob", null));
		manager.close();
		assertEquals(1, storedPersons());
	}

	@Test
	public void clearDetaches() {
		manager.begin();
		Person person = new Person("Ann", null);
		manager.getGenericDao().save(person);
		manager.clear();
		// After clear, the saved person is detached, so the entity manager no longer contains it.
		assertFalse(manager.getEntityManager().contains(person));
	}

	@Test
	public void registeredDaoIsCreatedOnceWithTheEntityManager() {
		final List<Dao<?, ?>> created = new ArrayList<Dao<?, ?>>();
		// The listener records each DAO creation; a single entry after two getDao calls shows the
		// DAO is cached.
		manager.addListener(new DaoManagerListener() {
			public void daoCreated(Dao<?, ?> dao) {
				created.add(dao);
			}
		});
		manager.registerDao(PersonDaoImpl.class);
		PersonDao dao = manager.getDao(PersonDao.class);
		// The DAO received this manager's own entity manager.
		assertSame(manager.getEntityManager(), ((PersonDaoImpl) dao).getEntityManager());
		assertSame(dao, manager.getDao(PersonDao.class));
		assertEquals(1, created.size());
	}

	@Test
	public void bindingRefusesWhatIsNoDao() {
		// getDao throws for an interface with no registered DAO, and findBindInterface throws for
		// both the abstract base class and String.
		assertThrows(IllegalArgumentException.class, () -> manager.getDao(PersonDao.class));
		assertThrows(IllegalArgumentException.class, () -> DaoManagerUtils.findBindInterface(AbstractDaoJPA.class));
		assertThrows(IllegalArgumentException.class, () -> DaoManagerUtils.findBindInterface(String.class));
	}

}
