package dao;

import java.util.ArrayList;

/**
 * Implemented by Dao, which returns true only after all records are committed.
 */
public interface IDao {
	
	/**
	 * @Title:insertSkate
	 * @Description:向冰刀数据表中插入数据
	 * @param texts
	 * @return: boolean - 插入是否成功
	 */
	boolean insertSkate(ArrayList<String> texts);
}
