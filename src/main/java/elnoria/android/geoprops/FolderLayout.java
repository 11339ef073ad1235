package elnoria.android.geoprops;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists a folder: its path above, then its entries, folders ending in "/". A tapped folder is
 * opened and a tapped file handed to the IFolderItemListener. With a locked path the list offers
 * no way up past the folder set by setDir.
 */
public class FolderLayout extends LinearLayout implements AdapterView.OnItemClickListener {

	private IFolderItemListener listener;
	private boolean lockedPath;
	private File root;
	private List<File> files = new ArrayList<File>();
	private List<String> names = new ArrayList<String>();
	private TextView tvPath;
	private ListView lvFiles;

	public FolderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.folderview, this, true);
		tvPath = (TextView) findViewById(R.id.path);
		lvFiles = (ListView) findViewById(R.id.list);
		lvFiles.setOnItemClickListener(this);
	}

	public void setIFolderItemListener(IFolderItemListener folderItemListener) {
		listener = folderItemListener;
	}

	public void setLockedPath(boolean locked) {
		lockedPath = locked;
	}

	public void setDir(String dirPath) {
		root = new File(dirPath);
		listDir(root);
	}

	private void listDir(File dir) {
		tvPath.setText("Location: " + dir.getPath());
		files.clear();
		names.clear();
		File parent = dir.getParentFile();
		if (parent != null && !(lockedPath && dir.equals(root))) {
			files.add(parent);
			names.add("../");
		}
		File[] entries = dir.listFiles();
		if (entries != null) {
			Arrays.sort(entries);
			for (File file : entries) {
				files.add(file);
				names.add(file.getName() + (file.isDirectory() ? "/" : ""));
			}
		}
		lvFiles.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		File file = files.get(position);
		// Folders are told apart as they were listed, so one that is gone since can't be read.
		if (!names.get(position).endsWith("/")) {
			listener.OnFileClicked(file);
		} else if (file.canRead()) {
			listDir(file);
		} else {
			listener.OnCannotFileRead(file);
		}
	}
}
