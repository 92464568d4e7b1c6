/*
 * A second concrete constant entity whose keys stay apart from TestConstant's keys.
 */
package com.googlecode.telvelix.test;

import com.googlecode.telvelix.models.Constant;

import javax.persistence.Entity;

@Entity
public class OtherConstant extends Constant {

    private static final long serialVersionUID = 1L;

}
