/*
 * Loads database settings once from db.properties on the class path into a shared Properties,
 * opens connections from its url, user and password keys, and closes JDBC resources for callers
 * that don't use try-with-resources.
 */
package util;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * 
 * @ClassName: DBUtils
 * @Description: 数据库连接工具，连接参数读自类路径上的 db.properties
 */
public class DBUtils {
	private static Logger logger = Logger.getLogger(DBUtils.class);
	private static Properties props = new Properties();

	static {
		// Runs once at class load, so every later connection uses the same settings; an
		// IOException is only logged.
		try (InputStream in = DBUtils.class.getResourceAsStream("/db.properties")) {
			props.load(in);
		} catch (IOException e) {
			logger.error(e.getMessage());
		}
	}

	/**
	 * @Title:getConnection
	 * @Description:按配置打开一个数据库连接
	 * @return: Connection - 连接，失败时为 null
	 */
	public static Connection getConnection() {
		try {
			return DriverManager.getConnection(props.getProperty("url"),
					props.getProperty("user"), props.getProperty("password"));
		} catch (SQLException e) {
			logger.error(e.getMessage());
			// Callers must check for null, since the SQLException is logged and not rethrown.
			return null;
		}
	}

	/**
	 * @Title:closeAll
	 * @Description:关闭结果集、语句和连接，为 null 的跳过
	 * @param conn
	 * @param st
	 * @param rs
	 */
	public static void closeAll(Connection conn, Statement st, ResultSet rs) {
		// Closes in reverse order of creation, result set first; a failed close is logged and the
		// loop goes on, so the other resources still get closed.
		for (AutoCloseable c : new AutoCloseable[] { rs, st, conn }) {
			try {
				if (c != null) {
					c.close();
				}
			} catch (Exception e) {
				logger.error(e.getMessage());
			}
		}
	}
}
