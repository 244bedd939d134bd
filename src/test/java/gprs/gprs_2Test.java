/*
 * Runs the receiving server in-process on port 1997 and talks to it over sockets as a field device
 * would, with Stations setting up the two test stations around each test. The first test sends one
 * packet and reads the stored rows back. The second fills the server with idle connections and
 * must run after the first, which NAME_ASCENDING ordering ensures because "s" sorts before "t".
 */
package gprs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import util.Stations;

/**
 * 
 * @ClassName: gprs_2Test
 * @Description: 像现场设备一样连接接收程序，发送一包数据并检查入库
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class gprs_2Test {

	@BeforeClass
	public static void startServer() {
		// A daemon thread, so the blocking server loop does not keep the JVM alive after the tests
		// end.
		Thread server = new Thread(() -> gprs_2.main(new String[0]));
		server.setDaemon(true);
		server.start();
	}

	@Before
	public void setUp() throws Exception {
		Stations.register();
	}

	@After
	public void tearDown() throws Exception {
		Stations.remove();
	}

	@Test
	public void storesPacketInItsStationTable() throws Exception {
		// Eleven leading characters, then two records separated by ";" and ended by "#".
		String packet = "01234567890测试上海站*1*2*3*4*5*6*7*8;测试上海站*a*b*c*d*e*f*g*h#";
		try (Socket client = connect()) {
			client.getOutputStream().write(packet.getBytes("UTF-8"));
			byte[] reply = new byte[7];
			// readFully blocks until all seven reply bytes have arrived.
			new DataInputStream(client.getInputStream()).readFully(reply);
			assertEquals("SUCCESS", new String(reply, "US-ASCII"));
		}
		// Rows come back ordered by f1, so "1" comes before "a".
		assertEquals(Arrays.asList("1*2*3*4*5*6*7*8", "a*b*c*d*e*f*g*h"), Stations.rows("test_sh"));
		assertTrue(Stations.rows("test_bj").isEmpty());
	}

	// 在上一个测试之后运行：占满线程池的连接要 20s 以上才释放
	@Test
	public void turnsAwayExtraConnectionsAndClosesIdleOnes() throws Exception {
		Socket[] idle = new Socket[30];
		for (int i = 0; i < idle.length; i++) {
			idle[i] = connect();
			Thread.sleep(50);
		}
		// 线程池已满：服务端关闭新连接，但仍在接受连接
		try (Socket extra = connect()) {
			extra.setSoTimeout(5000);
			assertEquals(-1, extra.getInputStream().read());
		}
		// 不发数据的连接由 20s 的定时器关闭
		idle[0].setSoTimeout(25000);
		assertEquals(-1, idle[0].getInputStream().read());
	}

	// 等待服务端开始监听 1997 端口
	private Socket connect() throws Exception {
		// Up to 51 attempts 100 ms apart, about five seconds, before the last ConnectException is
		// rethrown.
		for (int i = 0;; i++) {
			try {
				return new Socket("localhost", 1997);
			} catch (ConnectException e) {
				if (i == 50) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
	}
}
