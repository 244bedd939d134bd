package biz;

import java.util.ArrayList;

/**
 * 
 * @ClassName: IBiz
 * @Description: 业务逻辑接口
 */
public interface IBiz {

	/**
	 * @Title:insert
	 * @Description:把一次收到的数据交给数据层插入
	 * @param texts
	 * @return: boolean - 插入是否成功
	 */
	boolean insert(ArrayList<String> texts);
}
