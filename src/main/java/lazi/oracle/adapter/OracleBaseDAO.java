/*
 * Base class for Hibernate-backed access that shares one lazily built SessionFactory across all
 * instances and keeps the current Session in an instance field. callProcedure opens that session
 * and runs a JDBC stored procedure call on its connection. It then copies the rows into a
 * CachedRowSet and closes the session in finally.
 */
package lazi.oracle.adapter;

import inet.util.my.ConsoleLogger;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.List;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;

public class OracleBaseDAO {

	private static SessionFactory sessionFactory;

	protected String table;
	protected Session session;
	protected Transaction tx;

	/**
	 * Built once from Hibernate's default configuration resource; synchronized so two first
	 * callers cannot build two factories.
	 */
	private static synchronized SessionFactory getSessionFactory() {
		if (sessionFactory == null) {
			sessionFactory = new Configuration().configure().buildSessionFactory();
		}
		return sessionFactory;
	}

	protected void openSession() {
		// Cleared first so a failed open leaves null rather than an older session; the failure is
		// only logged.
		session = null;
		try {
			session = getSessionFactory().openSession();
		} catch (Exception e) {
			ConsoleLogger.addERROR2ConsoleFile("OracleBaseDAO > openSession > ", e);
		}
	}

	protected void closeSession() {
		if (session != null) {
			session.close();
			session = null;
		}
	}

	// calls the procedure with the params bound in order; its rows stay readable after the call
	protected ResultSet callProcedure(String name, List<Param> params) {
		openSession();
		try {
			return session.doReturningWork(connection -> {
				// One placeholder per param: three params give {call name(?,?,?)}, and none gives
				// {call name()}.
				StringBuilder sql = new StringBuilder("{call " + name + "(");
				for (int i = 0; i < params.size(); i++) {
					sql.append(i == 0 ? "?" : ",?");
				}
				try (CallableStatement cs = connection.prepareCall(sql.append(")}").toString())) {
					for (int i = 0; i < params.size(); i++) {
						Param param = params.get(i);
						// A null value is bound as SQL NULL of type VARCHAR whatever typeData
						// says; long or int text that does not parse throws NumberFormatException.
						if (param.getValue() == null) {
							cs.setNull(i + 1, Types.VARCHAR);
						} else if ("long".equals(param.getTypeData())) {
							cs.setLong(i + 1, Long.parseLong(param.getValue()));
						} else if ("int".equals(param.getTypeData())) {
							cs.setInt(i + 1, Integer.parseInt(param.getValue()));
						} else {
							cs.setString(i + 1, param.getValue());
						}
					}
					CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
					rows.populate(cs.executeQuery());
					return rows;
				}
			});
		} finally {
			closeSession();
		}
	}
}
