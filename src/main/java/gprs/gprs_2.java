/*
 * Accepts TCP connections on port 1997 forever and hands each to a bounded pool as a receiveThread
 * task, which also submits its own timer task to the same pool.
 */
package gprs;

import biz.Biz;
import biz.IBiz;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

class gprs_2 {

	static PrintWriter pw = null;
	static FileWriter fw = null;
	static IBiz biz = new Biz();
	private static ServerSocket server;
	private static Logger logger = Logger.getLogger(gprs_2.class);

	public static void main(String[] args) {
		int port = 1997;
		// At most 30 threads plus 8 queued tasks; beyond that execute throws and the connection is
		// closed.
		ThreadPoolExecutor executor = new ThreadPoolExecutor(20, 30,
				2000, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(
						8));
		executor.allowCoreThreadTimeOut(true);
		try {
			server = new ServerSocket(port);
			while (true) {
				logger.debug("waiting for connection");
				Socket client = server.accept();
				logger.debug("connected");
				try {
					executor.execute(new receiveThread(client, executor));
				} catch (RejectedExecutionException e) {
					// 线程池已满时关闭这个连接，继续等待下一个连接
					logger.error(e.getMessage());
					client.close();
				}
			}
		} catch (Exception e) {
			// Any failure in binding or accepting leaves the loop, so the server stops.
			logger.error(e.getMessage());
		}
	}
}
