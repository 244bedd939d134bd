/*
 * Inserts the semicolon-separated records of a packet into a per-station table in one transaction:
 * the station name prefix is looked up for a code that completes the skate_ table name, and each
 * record's asterisk-separated fields fill an eight-value insert.
 */
package dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

import util.DBUtils;

public class Dao  implements IDao {
	Logger logger = Logger.getLogger(Dao.class);

	@Override
	public boolean insertSkate(ArrayList<String> texts) {
		Connection conn = DBUtils.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		// 从数据包中提取站点名称
		String station = texts.get(0).substring(0,
				texts.get(0).indexOf("站") + 1);
		String sql_station = "select code from check_list_station where name like?";
		try {
			ps = conn.prepareStatement(sql_station);
			// Autocommit is off so all records commit together below, or none after the rollback
			// in the catch.
			conn.setAutoCommit(false);
			// 根据站点名称查找站点代码
			ps.setString(1, "%" + station);
			rs = ps.executeQuery();
			// With no 站 in the text the name is empty; the length check rejects it although the
			// LIKE pattern would still match a row.
			if (station.length() > 0 && rs.next()) {
				station = rs.getString(1);
				logger.debug(station);
			} else {
				// 没有站点名称或未找到站点代码时不把收到的名称拼进表名
				return false;
			}
			ps.close();
			StringBuilder sql_insert = new StringBuilder()
					.append("insert into skate_").append(station)
					.append(" values(?,?,?,?,?,?,?,?)");
			logger.debug(sql_insert);
			for (int i = 0; i < texts.size(); i++) {
				StringTokenizer st_data = new StringTokenizer(texts.get(i), ";");
				while (st_data.hasMoreTokens()) {
					String data = st_data.nextToken();
					// 构造预处理语句
					ps = conn.prepareStatement(sql_insert.toString());
					StringTokenizer element = new StringTokenizer(data, "*");
					int count = 1;
					while (element.hasMoreTokens()) {
						if (count == 1) {
							// Skips each record's first field; later fields fill parameters from 1
							// upward, so a*1*2 binds 1 and 2.
							element.nextToken();
						}
						ps.setString(count, element.nextToken());
						count++;
					}
					ps.execute();
					ps.close();
				}
			}
			conn.commit();
			return true;
		} catch (SQLException e1) {
			e1.printStackTrace();
			try {
				conn.rollback();
			} catch (SQLException e) {
				logger.error(e.getMessage());
				return false;
			}
		} finally {
			DBUtils.closeAll(conn, ps, rs);
		}
		return false;
	}
}
