/*
 * Sets up and tears down the two test stations directly in the database: one row each in
 * check_list_station and a data table named skate_ plus the station code. register always clears
 * leftovers first through remove, and rows reads a table back as star-joined strings for
 * comparison with what was sent.
 */
package util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * 
 * @ClassName: Stations
 * @Description: 测试用的两个站点：登记、读取数据与删除
 */
public class Stations {

	/**
	 * @Title:register
	 * @Description:登记测试北京站（test_bj）和测试上海站（test_sh），各建一张空数据表
	 */
	public static void register() throws SQLException {
		// Clears leftovers from an aborted earlier run, since create table fails when the table
		// already exists.
		remove();
		try (Connection conn = DBUtils.getConnection(); Statement st = conn.createStatement()) {
			st.execute("insert into check_list_station values ('test_bj', '测试北京站'), ('test_sh', '测试上海站')");
			st.execute("create table skate_test_bj (f1 text, f2 text, f3 text, f4 text, f5 text, f6 text, f7 text, f8 text)");
			st.execute("create table skate_test_sh like skate_test_bj");
		}
	}

	/**
	 * @Title:remove
	 * @Description:删除测试站点和它们的数据表
	 */
	public static void remove() throws SQLException {
		try (Connection conn = DBUtils.getConnection(); Statement st = conn.createStatement()) {
			st.execute("delete from check_list_station where code in ('test_bj', 'test_sh')");
			st.execute("drop table if exists skate_test_bj, skate_test_sh");
		}
	}

	/**
	 * @Title:rows
	 * @Description:读出站点数据表的各行，每行的八个字段以*相连
	 * @param code
	 * @return: ArrayList<String> - 按第一个字段排序的各行
	 */
	public static ArrayList<String> rows(String code) throws SQLException {
		ArrayList<String> rows = new ArrayList<String>();
		try (Connection conn = DBUtils.getConnection(); Statement st = conn.createStatement();
				ResultSet rs = st.executeQuery("select concat_ws('*', f1, f2, f3, f4, f5, f6, f7, f8) from skate_" + code + " order by f1")) {
			while (rs.next()) {
				rows.add(rs.getString(1));
			}
		}
		return rows;
	}
}
