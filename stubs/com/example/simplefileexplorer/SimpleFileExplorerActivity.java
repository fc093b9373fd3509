// A small replacement for the outside library SimpleFileExplorer (SimpleFileExplorerActivity), written from its callers.
package com.example.simplefileexplorer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 简单的文件浏览：列出 "path" 所在文件夹（path 为文件时取其所在文件夹）的文件，
 * 点文件夹进入，点 "上一级" 返回上层，点文件则以 ON_ACTIVITY_RESULT_KEY 带回其路径（RESULT_OK）。
 */
public class SimpleFileExplorerActivity extends Activity {

    /** 结果 Intent 中所选文件路径的键 */
    public static final String ON_ACTIVITY_RESULT_KEY = "simple_file_explorer_result";

    private static final String PARENT = "上一级";

    private TextView pathView;
    private ArrayAdapter<String> adapter;
    private final List<File> files = new ArrayList<File>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        pathView.setPadding(padding, padding, padding, padding);
        layout.addView(pathView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ListView listView = new ListView(this);
        layout.addView(listView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(layout);

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                if (file.isDirectory()) {
                    showFolder(file);
                } else {
                    Intent result = new Intent();
                    result.putExtra(ON_ACTIVITY_RESULT_KEY, file.getAbsolutePath());
                    setResult(RESULT_OK, result);
                    finish();
                }
            }
        });

        String path = getIntent().getStringExtra("path");
        File start = path == null ? Environment.getExternalStorageDirectory() : new File(path);
        showFolder(start.isDirectory() ? start : start.getParentFile());
    }

    /**
     * 列出文件夹：先上一级，再文件夹，后文件，各按名称排序。
     */
    private void showFolder(File dir) {
        files.clear();
        adapter.clear();
        File parent = dir == null ? null : dir.getParentFile();
        if (parent != null) {
            files.add(parent);
            adapter.add(PARENT);
        }
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            List<File> list = Arrays.asList(children);
            Collections.sort(list, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    if (a.isDirectory() != b.isDirectory()) {
                        return a.isDirectory() ? -1 : 1;
                    }
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
            for (File file : list) {
                files.add(file);
                adapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
            }
        }
        pathView.setText(dir == null ? "" : dir.getAbsolutePath());
    }
}
