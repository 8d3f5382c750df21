/*
 * Drives openDialogForPhoto from a minimal BaseActivity host. Choosing dialog item 0 walks through
 * the album group and room screens, and item 1 goes through the system camera screen. A stub
 * provider under the "media" authority returns the file paths the test placed, and its call method
 * answers the camera's scan with the file's own uri. The callback passed to openDialogForPhoto
 * copies the picked paths into picked and the source type into from. Each test builds every
 * started activity by hand from the intent the previous one produced.
 */
package com.galritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.base.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** B1: openDialogForPhoto picks pictures from the album's folders, or takes one with the camera. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickTest {

    /** A screen of the app that asks for photos. */
    public static class Host extends BaseActivity {
        /**
         * An empty frame is enough here: only the dialog and the screens it starts are tested, not
         * this layout.
         */
        public void findView() {
            setContentView(new FrameLayout(this));
        }

        public void setEvent() {
        }

        public void initData() {
        }
    }

    /** The device's media store: lists the pictures the test placed, newest first. */
    public static class Media extends ContentProvider {
        /**
         * Static, so the test and the provider instance Robolectric creates share one list; setUp
         * clears it because it outlives each test.
         */
        static final List<String> files = new ArrayList<String>();

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the DATA column is offered, and rows come out in list order whatever
            // projection, selection or sort the caller passes, so list order stands for newest
            // first.
            MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
            for (String file : files) {
                cursor.addRow(new Object[] { file });
            }
            return cursor;
        }

        /** Scans the file the camera is to write (arg); answers with the file's own uri. */
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // The uri is built straight from arg, so the camera path the caller asked for comes
            // back unchanged.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Host host;
    private final List<String> picked = new ArrayList<String>();
    private int from;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Host.class).setup().get();
        Media.files.clear();
        // Registering under "media", the authority MediaStore uris use, makes the album and camera
        // code read this stub.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    /** Opens the dialog as a screen does and chooses album (0) or camera (1). */
    private Intent choose(int item, String path) {
        // The last argument, 2, is the selection limit the album test runs into.
        host.openDialogForPhoto(host, path, new CustomAlbum.CustomAlbumCallBack() {
            public void customAlbum(List<AlbumModel> list, int fromType) {
                for (AlbumModel model : list) {
                    picked.add(model.getPath());
                }
                from = fromType;
            }
        }, 2);
        // Clicks the chosen item on the latest dialog; the started intent is returned so the
        // caller can build the next screen from it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return shadowOf(host).getNextStartedActivity();
    }

    private static String place(File dir, String name) throws Exception {
        // mkdirs leaves existing folders alone; empty files suffice because only paths are read.
        dir.mkdirs();
        File file = new File(dir, name);
        new FileOutputStream(file).close();
        return file.getPath();
    }

    @Test
    public void albumPicksUpToTheCountFromOneFolder() throws Exception {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File shots = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
        String b = place(camera, "b.jpg");
        String s = place(shots, "s.png");
        String a = place(camera, "a.jpg");
        String c = place(camera, "c.jpg");
        // Provider order is b, s, a, c, so the Camera folder lists b, a, c at grid positions 0, 1,
        // 2.
        Media.files.addAll(Arrays.asList(b, s, a, c));

        AlbumGroupActivity group = Robolectric.buildActivity(AlbumGroupActivity.class, choose(0, null)).setup().get();
        ListView folders = (ListView) group.findViewById(R.id.album_group_list);
        // Two folders are expected: Camera with three files, shown first, and Screenshots with
        // one.
        assertEquals(2, folders.getAdapter().getCount());
        assertEquals("Camera(3)", ((TextView) folders.getAdapter().getView(0, null, folders)
                .findViewById(R.id.album_group_name)).getText().toString());
        shadowOf(folders).performItemClick(0);

        AlbumRoomActivity room = Robolectric.buildActivity(AlbumRoomActivity.class,
                shadowOf(group).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) room.findViewById(R.id.album_room_grid);
        assertEquals(3, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(2);
        shadowOf(grid).performItemClick(0);
        // Positions 2 and 0 are selected, so this third pick is refused with the limit toast.
        shadowOf(grid).performItemClick(1);
        assertEquals("最多只能选择2张", ShadowToast.getTextOfLatestToast());
        // Clicking 0 again deselects b, then clicking 1 selects a, leaving c then a in click
        // order, which is the order expected in picked.
        shadowOf(grid).performItemClick(0);
        shadowOf(grid).performItemClick(1);
        TextView ok = (TextView) room.findViewById(R.id.album_ok);
        assertEquals("完成(2/2)", ok.getText().toString());
        ok.performClick();
        // Idling lets the callback posted on the main looper run before picked is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(c, a), picked);
        assertEquals(CCA_Camera_CallBack.ALBUM, from);
        assertTrue(room.isFinishing() && group.isFinishing());
    }

    @Test
    public void cameraWritesToThePathAndACancelGivesNothing() throws Exception {
        // The target lives in the app's files directory, so the test owns the path.
        String path = new File(host.getFilesDir(), "shot.jpg").getPath();
        CCA_SystemCamera camera = Robolectric.buildActivity(CCA_SystemCamera.class, choose(1, path)).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(Uri.fromFile(new File(path)), capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The result intent is empty, so the path reported must come from the path requested, not
        // from the result data.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        assertEquals(Arrays.asList(path), picked);
        assertEquals(CCA_Camera_CallBack.CAMERA, from);
        assertTrue(camera.isFinishing());

        // picked is not cleared; a cancelled capture must add nothing, so its size stays 1, and
        // the screen still finishes.
        CCA_SystemCamera cancelled = Robolectric.buildActivity(CCA_SystemCamera.class, choose(1, path)).setup().get();
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertEquals(1, picked.size());
        assertTrue(cancelled.isFinishing());
    }
}
