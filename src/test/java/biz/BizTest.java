/*
 * Checks through IBiz.insert that bad input is rejected: each test expects false, and tearDown
 * then asserts that neither test station table gained a row before removing the stations.
 */
package biz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import util.Stations;

/**
 * 
 * @ClassName: BizTest
 * @Description: 插入失败的情形：返回 false，且什么也不入库
 */
public class BizTest {
	static final String RECORD = "测试上海站*1*2*3*4*5*6*7*8";
	IBiz biz = new Biz();

	@Before
	public void setUp() throws Exception {
		Stations.register();
	}

	@After
	public void tearDown() throws Exception {
		assertTrue(Stations.rows("test_bj").isEmpty());
		assertTrue(Stations.rows("test_sh").isEmpty());
		Stations.remove();
	}

	@Test
	public void unregisteredStation() {
		assertFalse(biz.insert(texts("测试广州站*1*2*3*4*5*6*7*8")));
		// 没有“站”字时不能匹配任意站点
		assertFalse(biz.insert(texts("测试上海*1*2*3*4*5*6*7*8")));
	}

	@Test
	public void shortRecordRollsBackPacket() {
		// The first record is valid but the second has only seven fields, so the expected false
		// plus the empty table checked in tearDown show that the whole packet is undone.
		assertFalse(biz.insert(texts(RECORD + ";测试上海站*1*2*3*4*5*6*7")));
	}

	@Test
	public void moreThanOneText() {
		assertFalse(biz.insert(texts(RECORD, RECORD)));
	}

	private ArrayList<String> texts(String... texts) {
		return new ArrayList<String>(Arrays.asList(texts));
	}
}
