/*
 * Exercises the typed Person DAO on the shared database. Each test starts from an emptied database
 * with Ann and Bob saved inside an open transaction, and tearDown closes the manager. The tests
 * cover CRUD, example matching, id order and the result limit.
 */
package com.googlecode.telvelix.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.googlecode.telvelix.test.Person;
import com.googlecode.telvelix.test.PersonDao;
import com.googlecode.telvelix.test.PersonDaoImpl;
import com.googlecode.telvelix.test.TestDatabase;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AbstractDaoJPATest {

	private DaoManagerJPA manager;
	private PersonDao dao;
	private Person ann;
	private Person bob;

	@Before
	public void setUp() {
		TestDatabase.clean();
		manager = TestDatabase.newDaoManager();
		manager.registerDao(PersonDaoImpl.class);
		dao = manager.getDao(PersonDao.class);
		manager.begin();
		ann = new Person("Ann", "a");
		bob = new Person("Bob", null);
		dao.save(ann);
		dao.save(bob);
		// Sends both inserts to the database before any test body runs.
		manager.flush();
	}

	@After
	public void tearDown() {
		manager.close();
	}

	@Test
	public void crud() {
		assertSame(ann, dao.findById(ann.getId()));
		assertEquals(2, dao.findAll().size());

		ann.setName("Anna");
		// refresh replaces the unflushed "Anna" with the stored "Ann".
		assertEquals("Ann", dao.reload(ann).getName());

		// Clearing detaches bob, so merge copies his change onto a managed instance. The second
		// clear forces findById to read the row from the database.
		manager.clear();
		bob.setName("Bobby");
		dao.merge(bob);
		manager.flush();
		manager.clear();
		assertEquals("Bobby", dao.findById(bob.getId()).getName());

		dao.removeById(bob.getId());
		assertEquals(Arrays.asList(ann), dao.findAll());
		dao.remove(dao.findById(ann.getId()));
		dao.save(new Person("Cid", null));
		dao.removeAll();
		assertTrue(dao.findAll().isEmpty());
	}

	@Test
	public void getLikeAndFindOrCreateMatchNonNullProperties() {
		// The null nick is left out of the example, so only the name must match; a differing nick
		// "b" finds no row.
		assertSame(ann, dao.getLike(new Person("Ann", null)));
		assertNull(dao.getLike(new Person("Ann", "b")));
		assertSame(bob, dao.findOrCreate(new Person("Bob", null)));
		Person cid = new Person("Cid", null);
		// No stored row matches, so findOrCreate persists the argument and returns that very
		// object.
		assertSame(cid, dao.findOrCreate(cid));
		assertEquals(cid, dao.findById(cid.getId()));
	}

	@Test
	public void resolveIdsKeepsTheirOrder() {
		assertEquals(Arrays.asList(bob, ann), dao.resolveIds(Arrays.asList(bob.getId(), ann.getId())));
	}

	@Test
	public void resultLimitCapsRows() {
		assertSame(dao, dao.setResultLimit(1));
		assertEquals(1, dao.getResultLimit());
		// A limit of one returns one of the two rows.
		assertEquals(1, dao.findAll().size());
	}

}
