/*
 * Runs the library end to end on the test database. It registers the Person DAO, saves three
 * persons in one transaction and lists them through the typed and generic DAOs. It then stores a
 * constant through a ConstantServiceImpl, commits, and closes the manager and finally the shared
 * factory.
 */
package com.googlecode.telvelix.example;

import com.googlecode.telvelix.dao.DaoManagerJPA;
import com.googlecode.telvelix.dao.Order;
import com.googlecode.telvelix.dao.filter.DefaultFilter;
import com.googlecode.telvelix.models.Constant;
import com.googlecode.telvelix.services.impl.ConstantServiceImpl;
import com.googlecode.telvelix.test.Person;
import com.googlecode.telvelix.test.PersonDao;
import com.googlecode.telvelix.test.PersonDaoImpl;
import com.googlecode.telvelix.test.TestConstant;
import com.googlecode.telvelix.test.TestDatabase;

/** Run with: mvn -q test-compile exec:java */
public class Example {

    public static void main(String[] args) {
        DaoManagerJPA daoManager = new DaoManagerJPA(TestDatabase.getFactory().createEntityManager());
        daoManager.registerDao(PersonDaoImpl.class);
        PersonDao personDao = daoManager.getDao(PersonDao.class);

        daoManager.begin();
        for (String name : new String[] { "Ann", "Bob", "Bobby" }) {
            Person person = new Person(name, name.toLowerCase());
            personDao.save(person);
            // Printing right after save shows the generated id and the createdAt stamp, both set
            // when the person is persisted.
            System.out.println("saved " + name + " with id " + person.getId() + ", created at " + person.getCreatedAt());
        }
        for (Person person : personDao.findAll()) {
            System.out.println("typed dao found " + person.getName());
        }
        // Bob and Bobby both contain "Bo"; descending order prints Bobby before Bob, and Ann is
        // not printed.
        for (Person person : daoManager.getGenericDao().findAll(Person.class,
                new DefaultFilter().like("name", "Bo"), Order.desc("name"))) {
            System.out.println("generic dao found " + person.getName() + " (name like 'Bo', descending)");
        }

        // The anonymous subclass fixes which Constant entity the service stores, here
        // TestConstant.
        ConstantServiceImpl constants = new ConstantServiceImpl(daoManager) {
            @Override
            protected Class<? extends Constant> getConstantClass() {
                return TestConstant.class;
            }
        };
        // put runs inside the open transaction, so the commit below writes it.
        constants.put("greeting", "hello");
        System.out.println("constant greeting = " + constants.get("greeting"));

        daoManager.commit();
        System.out.println("committed");
        daoManager.close();
        System.out.println("closed");
        // The factory is closed last, after the manager that uses it.
        TestDatabase.getFactory().close();
    }

}
