/*
 * Hands received packet text to the DAO insert only when the list holds exactly one entry; any
 * other size yields false.
 */
package biz;

import dao.Dao;
import dao.IDao;

import java.util.ArrayList;

/**
 * 
 * @ClassName: Biz
 * @Description: 处理业务逻辑
 */
public class Biz  implements IBiz  {

	IDao dao = new Dao();

	@Override
	public boolean insert(ArrayList<String> texts) {
		boolean flag = false;
		// 如果texts内有一条表示采集点数据则调用Dao层的insert方法
		if (texts.size() == 1) {
			flag = dao.insertSkate(texts);
		}
		return flag;
	}

}
