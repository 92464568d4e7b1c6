/*
 * Exercises GenericDaoJPA on three persons: Ann with nick a, Bob without a nick, and bobby with
 * nick b, saved in an open transaction for each test. The tests cover filters, ordering and
 * paging, counts, property lookups, writes, detached updates, and untyped queries that span Person
 * and TestConstant.
 */
package com.googlecode.telvelix.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.googlecode.telvelix.dao.filter.DefaultFilter;
import com.googlecode.telvelix.dao.filter.LikeMode;
import com.googlecode.telvelix.test.Person;
import com.googlecode.telvelix.test.TestConstant;
import com.googlecode.telvelix.test.TestDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GenericDaoJPATest {

	private DaoManagerJPA manager;
	private GenericDao dao;
	private Person ann;
	private Person bob;
	private Person bobby;

	@Before
	public void setUp() {
		TestDatabase.clean();
		manager = TestDatabase.newDaoManager();
		dao = manager.getGenericDao();
		manager.begin();
		ann = new Person("Ann", "a");
		bob = new Person("Bob", null);
		bobby = new Person("bobby", "b");
		dao.save(ann);
		dao.save(bob);
		dao.save(bobby);
	}

	@After
	public void tearDown() {
		manager.close();
	}

	/**
	 * Collects the names of matching persons in ascending name order, so each expected list below
	 * is in that order.
	 */
	private List<String> names(DefaultFilter filter) {
		List<String> names = new ArrayList<String>();
		for (Person person : dao.findAll(Person.class, filter, Order.asc("name"))) {
			names.add(person.getName());
		}
		return names;
	}

	@Test
	public void filtersMapToRestrictions() {
		assertEquals(Arrays.asList("Ann"), names(new DefaultFilter().eq("name", "Ann")));
		// START with "Bo" finds Bob but not bobby, so like is case-sensitive. END with "by" finds
		// only bobby, and like without a mode finds "o" inside both Bob and bobby.
		assertEquals(Arrays.asList("Bob"), names(new DefaultFilter().like("name", "Bo", LikeMode.START)));
		assertEquals(Arrays.asList("bobby"), names(new DefaultFilter().like("name", "by", LikeMode.END)));
		assertEquals(Arrays.asList("Bob"), names(new DefaultFilter().like("name", "Bob", LikeMode.EXACT)));
		assertEquals(Arrays.asList("Bob", "bobby"), names(new DefaultFilter().like("name", "o")));
		// ilike ignores case, so "BO" finds both names.
		assertEquals(Arrays.asList("Bob", "bobby"), names(new DefaultFilter().ilike("name", "BO", LikeMode.START)));
		// isNull on nick picks Bob, and isNotNull picks the other two.
		assertEquals(Arrays.asList("Bob"), names(new DefaultFilter().isNull("nick")));
		assertEquals(Arrays.asList("Ann", "bobby"), names(new DefaultFilter().isNotNull("nick")));
	}

	@Test
	public void ordersRowsCountsAndProperties() {
		// A null filter with descending names gives bobby, Bob, Ann, because lowercase sorts after
		// uppercase here.
		assertEquals(Arrays.asList(bobby, bob, ann), dao.findAll(Person.class, null, Order.desc("name")));
		// Skipping one row and taking one gives Bob; from offset 1, up to five rows leaves two of
		// the three; a single int is a length.
		assertEquals(Arrays.asList(bob), dao.findAll(Person.class, 1, 1, Order.asc("name")));
		assertEquals(2, dao.findAll(Person.class, 1, 5).size());
		assertEquals(1, dao.findAll(Person.class, 1).size());
		assertEquals(3, dao.findCount(Person.class));
		assertEquals(1, dao.findCount(Person.class, new DefaultFilter().isNull("nick")));
		assertTrue(dao.findFirst(Person.class) instanceof Person);
		// No TestConstant row exists, so findFirst returns null.
		assertNull(dao.findFirst(TestConstant.class));
		assertEquals(Arrays.asList(bobby), dao.findAllByProperty(Person.class, "nick", "b"));
		assertEquals(Arrays.asList(bob), dao.findAllByPropertyStartWith(Person.class, "name", "Bo"));
		// resolveIds keeps the requested order.
		assertEquals(Arrays.asList(bobby, ann), dao.resolveIds(Person.class, Arrays.asList(bobby.getId(), ann.getId())));
	}

	@Test
	public void writes() {
		TestConstant constant = new TestConstant();
		// save with an id sets the String key before persisting.
		dao.save(constant, "key");
		assertSame(constant, dao.findById(TestConstant.class, "key"));
		dao.remove(Person.class, ann.getId());
		dao.removeEntity(Person.class, bob.getId());
		assertEquals(Arrays.asList(bobby), dao.findAll(Person.class));
		dao.removeAll(Person.class);
		assertEquals(0, dao.findCount(Person.class));

		// Clearing detaches the constant; updateLazyBean reattaches it so the new value is written
		// at flush. The read after the second clear comes from the database.
		manager.clear();
		constant.setValue("detached");
		dao.updateLazyBean(constant);
		manager.flush();
		manager.clear();
		assertEquals("detached", dao.findById(TestConstant.class, "key").getValue());
	}

	@Test
	public void untypedQueriesSpanEntitiesWithLongAndStringIds() {
		TestConstant constant = new TestConstant();
		dao.save(constant, "key");
		// Three persons plus one constant make four rows. findById finds ann by her Long id and
		// the constant by "key".
		assertEquals(4, dao.findAll().size());
		assertSame(ann, dao.findById(ann.getId()));
		assertSame(constant, dao.findById("key"));
		dao.removeAll();
		assertEquals(0, dao.findAll().size());
	}

}
