/*
 * Reads one device connection, collects frame text and passes it to the business layer for
 * storage, replying SUCCESS when the insert succeeds. Instances run as tasks of the shared pool;
 * each also schedules a watchdog on that pool that closes the socket after 20 seconds, so a
 * blocked read fails and the handler ends.
 */
package gprs;

import biz.Biz;
import biz.IBiz;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.log4j.Logger;

/**
 * 
 * @ClassName: receiveThread
 * @Description: 读取每次的TCP连接的数据
 */
public class receiveThread extends Thread {
	Socket client = null;
	OutputStream os = null;
	private static Logger logger = Logger.getLogger(receiveThread.class);
	// 线程池，使用参数为20，30，2，8
	ThreadPoolExecutor executor = null;

	public receiveThread(Socket socket, ThreadPoolExecutor executor) {
		super();
		client = socket;
		this.executor = executor;
	}

	IBiz biz = new Biz();
	int frameId = 0;
	int length = 0;

	@Override
	public void run() {
		try {
			InputStream is = client.getInputStream();
			os = client.getOutputStream();
			byte[] buffer = new byte[1024];
			int len = -1;
			logger.debug("start reading...");
			ArrayList<String> list = new ArrayList<String>();
			// 线程池添加线程，20s的定时器，时间到关闭连接，结束阻塞的读取
			final Socket socket = client;
			executor.execute(new Runnable() {

				@Override
				public void run() {
					try {
						Thread.sleep(20000);
						socket.close();
					} catch (InterruptedException | IOException e) {
						logger.error(e.getMessage());
					}
				}
			});
			// Each read holds up to 1024 bytes decoded with the platform charset; a chunk without
			// '*' ends the handler with no insert.
			while ((len = is.read(buffer)) != -1) {
				String text = new String(buffer, 0, len);
				logger.debug(text);
				// 包头中的包分割符
				if (!text.contains("*")) {
					return;
				}
				// Drops an 11-character header, e.g. XXXXXXXXXXXa*b# becomes a*b#, then a*b once
				// the trailing # is cut.
				text = text.substring(11);
				// length and frameId both stay 0 here, so the first chunk ending in # is stored
				// and reading stops.
				if (text.endsWith("#") && length == frameId) {
					text = text.substring(0, text.length() - 1);
					list.add(text);
					break;
				}
				// 如果是分包
				else if (text.endsWith("#") && list.size() + 1 == frameId) {
					// 去掉最后一个标示分包结束的“#”
					text = text.substring(0, text.length() - 1);
					os.write(("CONTINUE").getBytes());
					os.flush();
					list.add(text);
				}
			}
			logger.debug(new Date(System.currentTimeMillis()));
			// 调用insert方法插入数据
			insert(list);
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
	}

	/**
	 * 
	 * @Title:insert
	 * @Description:插入数据，如果成功会向GPRS返回一个成功标志位
	 * @param list
	 * @throws IOException
	 */
	private void insert(ArrayList<String> list) throws IOException {
		if (biz.insert(list)) {
			os.write(("SUCCESS").getBytes());
			os.flush();
			logger.debug("read finish..."
					+ new Date(System.currentTimeMillis()));
		}
		// Holds the connection open 15 seconds after the reply before closing it.
		try {
			Thread.sleep(15000);
			if (client != null) {
				client.close();
				client = null;
			}
			interrupt();
		} catch (InterruptedException e) {
			logger.error(e.getMessage());
		}
	}

}
