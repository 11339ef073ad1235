package elnoria.android.geoprops;

import android.os.Environment;

public class IO {

	/**
	 * True when external storage is mounted for reading and writing.
	 */
	public static boolean isExternalStorageWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
