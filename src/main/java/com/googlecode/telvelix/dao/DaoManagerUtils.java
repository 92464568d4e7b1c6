/*
 * Resolves the Dao interface under which an implementation class is registered in a manager's
 * binding map, rejecting classes that cannot serve as DAOs.
 */
package com.googlecode.telvelix.dao;

import java.lang.reflect.Modifier;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DaoManagerUtils {

	private static final Logger logger = LoggerFactory.getLogger(DaoManagerUtils.class);

	public static Class<?> findBindInterface(Class<?> daoClass) {
		// Rejected early because AbstractDaoManager creates DAOs with newInstance, which cannot
		// instantiate interfaces or abstract classes.
		if (daoClass.isInterface() || Modifier.isAbstract(daoClass.getModifiers())) {
			throw new IllegalArgumentException(String.format("Dao can't be interface or abstract class. %s", daoClass.getName()));
		}
		Class<?> bindInterface = null;
		// the last directly implemented Dao interface wins
		for (Class<?> intf : daoClass.getInterfaces()) {
			// Matches Dao itself or any interface extending it; getInterfaces lists only
			// interfaces the class declares directly, so one implemented only through a superclass
			// is not found.
			if (Dao.class.isAssignableFrom(intf)) {
				bindInterface = intf;
			}
		}
		if (bindInterface == null) {
			// Reached when no directly declared interface extends Dao; the message lists those
			// interfaces to show what was inspected.
			throw new IllegalArgumentException(String.format("Class for register in dao manager must be implements Dao "
			                                                 + "interface. %s implements %s",
			                                                 daoClass.getName(), Arrays.toString(daoClass.getInterfaces())));
		}
		logger.info("Find [{}] class dao as [{}] dao interface", daoClass.getName(), bindInterface.getName());
		return bindInterface;
	}
}
