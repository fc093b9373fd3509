/*
 * Checks the image picker against a stub media store. Pictures is a ContentProvider registered
 * under MediaStore.AUTHORITY that answers every query with one DATA row per file in its static
 * directory. The test fills that directory with two images in DCIM, builds UploadImageActivity and
 * waits for the grid to show both. It then opens the folder popup, picks the only folder, and
 * presses save with nothing selected.
 */
package com.oa8000.component.upload;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.component.Screens;
import com.oa8000.component.upload.activity.UploadImageActivity;
import com.oa8000.testutil.OaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The image picker: the phone's pictures (the media store) are grouped by folder, the largest
 * folder is shown, the folder list switches folders, and saving without a pick asks for one.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadImageActivityTest {

    /** The phone's media store, holding the pictures written by the test. */
    public static class Pictures extends ContentProvider {
        /**
         * Set by the test before the provider is registered; query lists it on every call, so it
         * must point to an existing directory by then.
         */
        static File dir;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The projection, selection, arguments and sort order are ignored; each row carries
            // only the absolute path in the DATA column.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            for (File picture : dir.listFiles()) {
                cursor.addRow(new Object[] {picture.getAbsolutePath()});
            }
            return cursor;
        }

        /**
         * The test needs only query, so the other provider operations return null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picturesOfTheLargestFolderAreShown() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Pictures.dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        Pictures.dir.mkdirs();
        // Both one-byte files share the DCIM folder, so grouping by folder gives one folder of two
        // pictures.
        for (String name : new String[] {"a.jpg", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(Pictures.dir, name))) {
                out.write(1);
            }
        }
        // Registering under the media store's authority makes media-store queries reach Pictures
        // instead of an empty provider.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);

        UploadImageActivity picker = Robolectric.buildActivity(UploadImageActivity.class).setup().get();
        GridView grid = picker.findViewById(R.id.id_gridView);
        // Polls until the grid has an adapter with both pictures, since they may not be loaded yet
        // when setup returns.
        OaServer.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        TextView folders = picker.findViewById(R.id.id_choose_dir);
        // Before any folder is chosen, the label names all pictures.
        assertEquals("所有图片", folders.getText().toString());
        assertEquals(View.GONE, picker.findViewById(R.id.upload_image_hidden).getVisibility());

        // the bottom bar lists the folders; choosing one names it there
        Screens.click(picker.findViewById(R.id.id_bottom_ly));
        // The folder list opens as a popup window, so it is taken from the application's latest
        // popup.
        PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView dirs = list.getContentView().findViewById(R.id.id_list_dir);
        // Only one entry, because both pictures sit in DCIM.
        assertEquals(1, dirs.getAdapter().getCount());
        shadowOf(dirs).performItemClick(0);
        assertEquals("DCIM", folders.getText().toString());
        // Choosing a folder names it on the bottom bar and closes the popup.
        assertFalse(list.isShowing());

        // The save text may not carry the listener itself, so the loop climbs to the ancestor that
        // does.
        View save = Screens.withText(picker.findViewById(R.id.upload_local_detail_topPart), "保存");
        while (!save.hasOnClickListeners()) {
            save = (View) save.getParent();
        }
        Screens.click(save);
        // With no picture selected, save only shows the toast asking for an attachment.
        assertEquals("请选择附件", ShadowToast.getTextOfLatestToast());
    }
}
