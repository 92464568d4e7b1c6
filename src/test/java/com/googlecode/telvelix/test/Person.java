/*
 * Test entity with a generated Long id, a name, an optional nick, and creation and update
 * timestamps. TemporalEntityListener fills the two dates through the TemporalEntity accessors when
 * the entity is persisted and updated.
 */
package com.googlecode.telvelix.test;

import com.googlecode.telvelix.models.AbstractEntityBean;
import com.googlecode.telvelix.models.jpa.TemporalEntity;
import com.googlecode.telvelix.models.jpa.TemporalEntityListener;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity
@EntityListeners(TemporalEntityListener.class)
public class Person extends AbstractEntityBean<Long> implements TemporalEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null until persisting assigns it; tests also set it directly to compare beans.
     */
    @Id
    @GeneratedValue
    private Long id;

    private String name;

    /**
     * May be null; the tests rely on a null nick for isNull filters and example matching.
     */
    private String nick;

    private Date createdAt;

    private Date updatedAt;

    /**
     * A no-argument constructor used to build bare beans, for example ones given only an id.
     */
    public Person() {
    }

    public Person(String name, String nick) {
        this.name = name;
        this.nick = nick;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    @Override
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public Date getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

}
