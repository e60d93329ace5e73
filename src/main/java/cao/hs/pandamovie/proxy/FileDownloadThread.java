/*
 * Downloads one block of a remote file on its own thread into a local file that several threads
 * can share. Block n, counted from 1, spans bytes blockSize*(n-1) to blockSize*n-1. The block is
 * requested with an HTTP Range header and written at the same offset in the local file. Callers
 * poll isCompleted and getDownloadLength while the thread runs.
 */
package cao.hs.pandamovie.proxy;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;

/**
 * 文件下载线程
 */
public class FileDownloadThread extends Thread
{
	private static final String TAG = "FileDownloadThread";
	/** 当前线程编号 */
	private int threadId = -1;
	/**
	 * Null unless the five-argument constructor is used; only thread 1 checks it, after each
	 * buffer is written.
	 */
	Socket socket;

	/** 当前线程下载的文件块大小 */
	private long blockSize;

	/** 下载文件到本地 */
	private File file;

	/** 文件下载路径  */
	private String downloadUrl;

	/** 当前下载文件线程是否完成 */
	private boolean isCompleted = false;

	/** 当前线程已经下载长度 */
	private int downloadLength;


	/**
	 * 下载文件块线程
	 *
	 * @param threadId
	 *            当前文件线程编号
	 * @param file
	 *            本地文件
	 * @param blockSize
	 *            当前下载文件块大小
	 * @param downloadUrl
	 *            当前下载文件路径地址
	 */
	public FileDownloadThread(int threadId, File file, long blockSize,
							  String downloadUrl)
	{
		super();
		this.threadId = threadId;
		this.file = file;
		this.blockSize = blockSize;
		this.downloadUrl = downloadUrl;
	}


	public FileDownloadThread(int threadId, File file, long blockSize,
							  String downloadUrl,Socket socket)
	{
		super();
		this.threadId = threadId;
		this.file = file;
		this.blockSize = blockSize;
		this.downloadUrl = downloadUrl;
		this.socket = socket;
	}

	public void run()
	{
		BufferedInputStream bis = null;
		RandomAccessFile raf = null;
		HttpURLConnection connection = null;
		try
		{
			URL url = new URL(downloadUrl);
			connection = (HttpURLConnection) url.openConnection();
			// Example: blockSize 1000 and threadId 3 request bytes 2000-2999; threadId 0 would
			// give a negative start.
			long startPoint = blockSize * (threadId - 1);
			long endPoint = blockSize * threadId - 1;
			// 线程 threadId 从开始位置下载到结束位置
			connection.setRequestProperty("Range","bytes=" + startPoint + "-" + endPoint);
			byte[]bytes = new byte[1024];
			int length = -1;
			bis = new BufferedInputStream(connection.getInputStream());
			// 将本地文件的开始位置指定为当前线程开始下载文件块的位置
			raf = new RandomAccessFile(file,"rwd");
			raf.seek(startPoint);
			while ((length = bis.read(bytes, 0, bytes.length)) != -1) {
				raf.write(bytes,0,length);
				// 第一条线程在客户端连接关闭后中止下载
				if (threadId == 1){
					if (socket != null) {
						if (socket.isClosed()){
							// The throw jumps to the IOException handler, ending this block early
							// while finally still closes the connection and both streams.
							throw new IOException();
						}
					}
				}
				// 记录下载的长度
					downloadLength += length;
				}
				isCompleted = true;
			}catch (MalformedURLException e) {
			e.printStackTrace();
			isCompleted = true;
		}catch (IOException e) {
			e.printStackTrace();
			isCompleted = true;
		}finally {
				if (connection != null){
					connection.disconnect();
				}
				if (bis != null){
					try {
						bis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (raf != null){
					try {
						raf.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			// Set on every exit, errors included, so true means the thread finished, not that the
			// whole block arrived.
			isCompleted = true;
		}
	}

	public boolean isCompleted()
	{
		return isCompleted;
	}

	/**
	 * 当前下载文件长度
	 *
	 * @return 已下载的字节数
	 */
	public int getDownloadLength()
	{
		return downloadLength;
	}
}
