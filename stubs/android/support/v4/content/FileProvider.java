package android.support.v4.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Stand-in for the support library's file provider, which no reachable registry serves. It names a
 * file below the app's files folder as content://authority/path, for a provider that the manifest
 * declares.
 */
public class FileProvider {

	public static Uri getUriForFile(Context context, String authority, File file) {
		if (context.getPackageManager().resolveContentProvider(authority, 0) == null) {
			throw new IllegalArgumentException("No provider declared for " + authority);
		}
		String filesDir = context.getFilesDir().getAbsolutePath();
		String path = file.getAbsolutePath();
		if (!path.startsWith(filesDir + File.separator)) {
			throw new IllegalArgumentException("Not below the files folder: " + file);
		}
		// This ignores the XML path rules that the real provider maps by.
		return new Uri.Builder().scheme("content").authority(authority)
				.encodedPath(Uri.encode(path.substring(filesDir.length()), "/")).build();
	}
}
