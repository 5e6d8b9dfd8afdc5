/*
 * Gives JDBC tests a helper for one-off SQL against a local MariaDB database named test.
 */
package lazi.dao.employee;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.Before;

// every test starts from empty tables of the test database
public abstract class DatabaseTest {

	/**
	 * Opens and closes a new connection for each statement.
	 */
	protected static void sql(String statement) throws SQLException {
		try (Connection connection = DriverManager.getConnection("jdbc:mariadb://localhost:3306/test", "root", "");
				Statement st = connection.createStatement()) {
			st.execute(statement);
		}
	}

	/**
	 * TRUNCATE also resets AUTO_INCREMENT, which lets tests expect ids to start from 1.
	 */
	@Before
	public void emptyTables() throws SQLException {
		sql("truncate table GV_CONG_VIEC");
		sql("truncate table GV_DUAN_NSD");
		sql("truncate table HT_NSD");
	}
}
