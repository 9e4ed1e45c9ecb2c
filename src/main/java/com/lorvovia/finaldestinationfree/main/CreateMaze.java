/*
 * Lists the saved maze config files in the "FinalDestination" folder and lets the user pick,
 * delete, create or open one. onCreate binds the views, installs an empty adapter and hands each
 * button and list event to its own listener class, which receives this activity. onResume then
 * rebuilds the list, so coming back from another screen shows the folder as it is now. The static
 * fields selectedFile, selectedAction and gameConfig are how this screen passes state to the
 * editor and launcher screens, which read them directly. Every reload ends by clearing the
 * selection.
 */
package com.lorvovia.finaldestinationfree.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvovia.finaldestinationfree.R;
import com.lorvovia.finaldestinationfree.engine.ConfigFileStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class CreateMaze extends Activity {
    /**
     * Static so other activities can read the chosen name; the editor reads it together with
     * selectedAction, and clearSelection resets it to "".
     */
    public static String selectedFile;
    public static String selectedAction;
    /**
     * Config text that CreateMazeLauncher hands to the maze when it starts; empty until something
     * assigns it.
     */
    public static String gameConfig = "";
    private Button refreshButton;
    private Button removeButton;
    private Button newButton;
    Button openButton;
    TextView selectedFileText;
    private ListView configListView;
    private BubbleAdapter configFileAdapter;
    ArrayList<BubbleFileItem> configFiles;
    ConfigFileStore configFileStore;
    int firstVisibleIndex = 0;

    final void loadFileList() {
        // A new list on each call, so reloading never appends entries twice.
        this.configFiles = new ArrayList();
        try {
            File[] allFiles = this.configFileStore.listFiles(this.getApplicationContext(),
                    "FinalDestination");
            // Sort files
            Arrays.sort(allFiles);
            // Add bubble items to the ArrayList
            int fileLen = allFiles.length;
            for (int i = 0 ; i < fileLen ; i++) {
                String filename = allFiles[i].getName();
                this.configFiles.add(new BubbleFileItem(filename));
            }
            // A new adapter is built over the new list rather than reusing the one made in
            // onCreate.
            this.configFileAdapter = new BubbleAdapter(this.getApplicationContext(), this.configFiles);
            this.configListView.setAdapter(this.configFileAdapter);
            // Scrolls back to firstVisibleIndex after every reload; it is 0 until something sets it.
            this.configListView.setSelection(this.firstVisibleIndex);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs whether or not loading failed, so selectedFile is "" after every reload.
        this.clearSelection();
    }

    /**
     * Builds the path from the external storage root plus "FinalDestination" and the given name.
     * The toast only appears when delete() returns true, but the list is reloaded either way,
     * which also clears the selection.
     */
    final void deleteConfigFile(String filename) {
        try {
            File absoluteDir = new File(
                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
                            "FinalDestination");
            File deleteFile = new File(absoluteDir, filename);
            if (deleteFile.delete())
                Toast.makeText(this.getApplicationContext(), "Deleted " + filename, Toast.LENGTH_SHORT)
                        .show();
            this.loadFileList();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    final void clearSelection() {
        // An empty string, not null, means nothing is selected.
        CreateMaze.selectedFile = "";
        this.selectedFileText.setText("");
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.create_game);
        this.refreshButton = (Button) this.findViewById(R.id.refresh_file_button);
        this.removeButton = (Button) this.findViewById(R.id.remove_file_button);
        this.newButton = (Button) this.findViewById(R.id.new_file_button);
        this.openButton = (Button) this.findViewById(R.id.open_file_button);
        this.selectedFileText = (TextView) this.findViewById(R.id.selected_file_textview);
        this.configListView = (ListView) this.findViewById(R.id.config_files_listview);

        // Starts with an empty list and adapter so the view has an adapter before the first
        // loadFileList call in onResume.
        this.configFileStore = new ConfigFileStore();
        this.configFiles = new ArrayList();
        this.configFileAdapter = new BubbleAdapter(this.getApplicationContext(), this.configFiles);
        this.configListView.setAdapter(this.configFileAdapter);

        this.refreshButton.setOnClickListener(new RefreshMazeListClickListener(this));
        this.removeButton.setOnClickListener(new DeleteMazeClickListener(this));
        this.newButton.setOnClickListener(new NewMazeClickListener(this));
        this.openButton.setOnClickListener(new OpenMazeClickListener(this));
        this.configListView.setOnItemClickListener(new MazeItemClickListener(this));
        this.configListView.setOnItemLongClickListener(new MazeItemLongClickListener(this));
        this.configListView.setOnScrollListener(new MazeListScrollListener(this));
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        // onResume follows onCreate and every return to this screen, so files saved or removed
        // elsewhere appear here.
        this.loadFileList();
    }
}
