package gprs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import util.Stations;

/**
 * 
 * @ClassName: gprs_2Test
 * @Description: 像现场设备一样连接接收程序，发送一包数据并检查入库
 */
public class gprs_2Test {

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
		Thread server = new Thread(() -> gprs_2.main(new String[0]));
		server.setDaemon(true);
		server.start();
		String packet = "01234567890测试上海站*1*2*3*4*5*6*7*8;测试上海站*a*b*c*d*e*f*g*h#";
		try (Socket client = connect()) {
			client.getOutputStream().write(packet.getBytes("UTF-8"));
			byte[] reply = new byte[7];
			new DataInputStream(client.getInputStream()).readFully(reply);
			assertEquals("SUCCESS", new String(reply, "US-ASCII"));
		}
		assertEquals(Arrays.asList("1*2*3*4*5*6*7*8", "a*b*c*d*e*f*g*h"), Stations.rows("test_sh"));
		assertTrue(Stations.rows("test_bj").isEmpty());
	}

	// 等待服务端开始监听 1997 端口
	private Socket connect() throws Exception {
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
