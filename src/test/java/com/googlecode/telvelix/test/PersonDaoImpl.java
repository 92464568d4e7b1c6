/*
 * Binds the abstract JPA DAO to Person by passing its entity class.
 */
package com.googlecode.telvelix.test;

import com.googlecode.telvelix.dao.AbstractDaoJPA;

public class PersonDaoImpl extends AbstractDaoJPA<Long, Person> implements PersonDao {

    public PersonDaoImpl() {
        super(Person.class);
    }

}
