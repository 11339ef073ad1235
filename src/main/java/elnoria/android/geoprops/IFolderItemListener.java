package elnoria.android.geoprops;

import java.io.File;

/**
 * Told by FolderLayout when a listed entry is tapped.
 */
public interface IFolderItemListener {

	/** A folder was tapped that can't be read. */
	void OnCannotFileRead(File file);

	/** A file was tapped. */
	void OnFileClicked(File file);
}
