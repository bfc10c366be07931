/*
 * Guards a named lock file for threads of this process and, when lock(true) is used, for other
 * processes too. A ReentrantLock shared by all instances for the same absolute path is taken
 * first, then an OS lock on name + ".lck" in baseFolder. unlock must run on the thread that called
 * lock.
 */
package file.lock;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class LockFile {
	public final boolean exclusive;
	@SuppressLint("SyntheticAccessor")
	public final Lock threadLock;
	public final File lockFile;

	public FileChannel channel;

	/**
	 * Shared by every instance, keyed by the absolute path of the .lck file, and guarded by
	 * synchronizing on the map itself.
	 */
	public static final HashMap<String, Lock> locks = new HashMap<>();

	public LockFile(String name, File baseFolder, boolean exclusive) {
		this.exclusive = exclusive;
		this.lockFile = new File(baseFolder, name.concat(".lck"));
		String absolutePath = lockFile.getAbsolutePath();
		synchronized (locks) {
			Lock lock = locks.get(absolutePath);
			if (null == lock) {
				lock = new ReentrantLock();
				locks.put(absolutePath, lock);
			}
			this.threadLock = lock;
		}
	}

	public void lock(boolean relative) {
		threadLock.lock();
		if (relative) {
			try {
				File lockFile = this.lockFile;
				File folder = lockFile.getParentFile();
				if (null != folder) {
					folder.mkdirs();
				}
				// channel.lock() blocks until no other process holds the file; on IOException the
				// instance holds only the thread lock.
				FileChannel channel = new FileOutputStream(lockFile).getChannel();
				channel.lock();
				this.channel = channel;
			} catch (IOException ignore) {
				this.channel = null;
			}
		}
	}

	public void unlock() {
		try {
			if (null != channel) {
				channel.close();
			}
		} catch (IOException ignore) {}
		threadLock.unlock();
	}
}
