/*
 * Tests the image picker, the upload screen and the full-size photo pagers, using native graphics
 * and a fixed screen size. Photos are written as real PNG files into the media store, and the
 * picker's grid lists them newest first after a leading camera tile. Started activities are only
 * recorded, so each picker or camera intent is taken from the screen that asked for it, and its
 * result is fed back through receiveResult. The pagers are checked through the page whose left
 * edge equals the scroll position, which is the page on screen.
 */
package com.belnelia.docstudioforpatient;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.model.entities.Attachment;
import com.belnelia.docstudioforpatient.model.entities.UserInfo;
import com.belnelia.docstudioforpatient.ui.AttachmentImageActivity;
import com.belnelia.docstudioforpatient.ui.GridImagePagerActivity;
import com.belnelia.docstudioforpatient.ui.ImagePagerActivity;
import com.belnelia.docstudioforpatient.utils.ACache;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking photos from the device's media store and viewing photos full size.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotosTest extends ClinicTestBase {

    @Test
    public void uploadScreenGetsBackTheMediaStorePhotosPickedUpToTheLimit() throws Exception {
        // The picker can read the media store only with this permission granted.
        shadowOf(BaseApplication.getApp()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ArrayList<String> photos = new ArrayList<>();
        // Ten photos are one more than the picker's limit of nine.
        for (int i = 0; i < 10; i++) {
            photos.add(photo("IMG_000" + i, Color.rgb(20 * i, 120, 200)));
        }
        AttachmentImageActivity upload = start(AttachmentImageActivity.class,
                new Intent(BaseApplication.getApp(), AttachmentImageActivity.class).putExtra("formId", ""));
        Intent asked = pickerAskedBy(upload);

        MultiImageSelectorActivity picker = start(MultiImageSelectorActivity.class, asked);
        GridView grid = picker.findViewById(R.id.grid);
        // Eleven items: the camera tile at position 0, then the ten photos.
        waitFor(() -> grid.getAdapter().getCount() == 11);
        // Position 1 holds the last photo inserted, which shows the grid is sorted newest first.
        assertEquals(photos.get(9), grid.getAdapter().getItem(1));
        // Tapping all ten tries one photo past the limit. The tenth tap, on the oldest photo
        // (index 0), is refused with the toast.
        for (int position = 1; position <= 10; position++) {
            tap(grid, position);
        }
        waitForToast("最多只能选择9张图片");
        assertEquals("完成(9/9)", ((TextView) picker.findViewById(R.id.button_right)).getText().toString());
        click(picker, R.id.button_right);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The nine chosen photos are indices 1 to 9, returned in selection order, newest first:
        // the inserted order reversed, 9 down to 1.
        ArrayList<String> newestFirst = new ArrayList<>(photos.subList(1, 10));
        java.util.Collections.reverse(newestFirst);
        assertEquals(newestFirst, shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));

        // Back on the upload screen: the nine photos, then the add tile.
        shadowOf(upload).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        GridView uploadGrid = upload.findViewById(R.id.gridview);
        // Ten items: the nine photos with the add tile after them; item 0 is the first path the
        // picker returned.
        waitFor(() -> uploadGrid.getAdapter().getCount() == 10);
        assertEquals(newestFirst.get(0), uploadGrid.getAdapter().getItem(0));
    }

    @Test
    public void pagerOpensAtTheTappedPhoto() throws Exception {
        ArrayList<Attachment> attachments = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Attachment attachment = new Attachment();
            attachment.setFilePath(photo("case_" + i, Color.rgb(60 * i, 90, 200)));
            attachments.add(attachment);
        }
        // As ConditionProActivity opens it from its photo grid, third photo tapped.
        Intent intent = new Intent(BaseApplication.getApp(), GridImagePagerActivity.class)
                .putExtra("IMAGELIST", attachments)
                .putExtra("POSITION", 2);
        GridImagePagerActivity viewer = start(GridImagePagerActivity.class, intent);
        ViewGroup pager = viewer.findViewById(R.id.pager);
        // POSITION is zero-based, so position 2 shows the label 3/4.
        waitFor(() -> "3/4".equals(shown(pager)));
        // The page's progress bar is expected to go away once that page's image has loaded.
        waitFor(() -> pageOnScreen(pager).findViewById(R.id.progress_bar).getVisibility() == View.GONE);
    }

    @Test
    public void pickerSingleModeAndCameraBranches() throws Exception {
        shadowOf(BaseApplication.getApp()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        String older = photo("IMG_0101", Color.RED);
        photo("IMG_0102", Color.BLUE);

        // The head picture (UserInfoActivity): single mode, a tap returns that one photo.
        Intent single = new Intent(BaseApplication.getApp(), MultiImageSelectorActivity.class)
                .putExtra("show_camera", true).putExtra("select_count_mode", 0);
        MultiImageSelectorActivity picker = start(MultiImageSelectorActivity.class, single);
        GridView grid = picker.findViewById(R.id.grid);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        // With the newer photo at position 1, position 2 is the older one.
        tap(grid, 2);
        // In single mode one tap ends the pick, and the result lists only that photo.
        assertEquals(Arrays.asList(older), shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));

        // The upload screen's picker, the camera tile: the photo the camera writes into the media store is chosen.
        picker = start(MultiImageSelectorActivity.class, pickerAskedBy(start(AttachmentImageActivity.class,
                new Intent(BaseApplication.getApp(), AttachmentImageActivity.class).putExtra("formId", ""))));
        GridView cameraGrid = picker.findViewById(R.id.grid);
        waitFor(() -> cameraGrid.getAdapter().getCount() == 3);
        tap(cameraGrid, 0);
        // The camera tile starts an image capture for a result, with EXTRA_OUTPUT set to a media
        // store uri that write can resolve to a file.
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // write fills that entry's file as a camera would, and its path is the result expected
        // from the picker.
        String shot = write((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), Color.GREEN);
        // The camera's result carries no data, so the picker must take the photo from the uri it
        // passed in EXTRA_OUTPUT.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(shot), shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));
    }

    @Test
    public void recordPagerShowsTheDoctorsRemarks() throws Exception {
        UserInfo user = new UserInfo();
        user.setUserId("8a1f5c2e-0001-4b7e-9c3d-5e6f7a8b9c01");
        // The pager builds its remarks request from the cached user's id, so a user must be cached
        // before the pager opens.
        ACache.get(BaseApplication.getApp()).put("userInfo", user);
        ArrayList<Attachment> attachments = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Attachment attachment = new Attachment();
            // The two attachments get file ids ending in 002 and 003; the first one's remarks
            // request is checked below.
            attachment.setFileUploadid("FU2026031500" + (2 + i));
            attachment.setFilePath(photo("record_" + i, Color.GRAY));
            attachments.add(attachment);
        }
        // As MyArchivesActivity opens a record's attachments.
        ImagePagerActivity viewer = start(ImagePagerActivity.class,
                new Intent(BaseApplication.getApp(), ImagePagerActivity.class).putExtra("attachmentList", attachments));
        ViewGroup pager = viewer.findViewById(R.id.pager);
        // Opened without a position extra, the pager is expected to show the first of its two
        // pages.
        waitFor(() -> "1/2".equals(shown(pager)));
        TextView count = pageOnScreen(pager).findViewById(R.id.tv_number);
        // tv_number shows the remark count in parentheses, and the server returns three remarks
        // for the first file.
        waitFor(() -> "(3)".equals(count.getText().toString()));
        // Each page asks for its own file's remarks.
        assertTrue(server.requests().stream().anyMatch(request -> request.toString()
                .equals("GET /API/UserRecordRemark/GetList?fileID=FU20260315002&userId=8a1f5c2e-0001-4b7e-9c3d-5e6f7a8b9c01")));

        // The record icon opens a popup holding the remarks list, which the application's latest
        // popup window gives back.
        pageOnScreen(pager).findViewById(R.id.iv_record).performClick();
        ListView remarks = shadowOf(BaseApplication.getApp()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_record);
        assertEquals(3, remarks.getAdapter().getCount());
        View first = remarks.getAdapter().getView(0, null, remarks);
        assertEquals("刘建国", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2024-03-18 10:25:36", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());
    }

    /** A photo saved to the device's media store (Robolectric's own fake MediaProvider). */
    private static String photo(String name, int color) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
        // insert returns the new entry's uri, and write then puts the picture into that entry's
        // file.
        return write(BaseApplication.getApp().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values), color);
    }

    /** Writes a picture to the file of a media store entry, as a camera does; gives back the file's path. */
    private static String write(Uri uri, int color) throws Exception {
        String path;
        try (Cursor cursor = BaseApplication.getApp().getContentResolver()
                .query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // moveToFirst assumes the entry exists; the DATA column holds the file path the media
            // store gave it.
            cursor.moveToFirst();
            path = cursor.getString(0);
        }
        // A small single-color bitmap is enough for the grid and the pagers to decode and show.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The parent directory is created first, since the media store only supplies the path.
        new File(path).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return path;
    }

    /** Taps the screen's add tile; gives back the picker intent it starts. */
    private static Intent pickerAskedBy(AttachmentImageActivity upload) {
        click(upload, R.id.image_add);
        // Robolectric records the picker intent the add tile starts instead of opening the picker.
        return shadowOf(upload).getNextStartedActivityForResult().intent;
    }

    private static void tap(GridView grid, int position) {
        // getView builds the item view for the click, and the position doubles as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** The page the pager shows now. */
    private static View pageOnScreen(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A ViewPager lays pages side by side and scrolls to the current one. The page whose
            // left edge equals scrollX is on screen; while between pages none matches and null is
            // returned.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static String shown(ViewGroup pager) {
        View page = pageOnScreen(pager);
        // The result is null until a page is on screen, so callers inside waitFor keep polling.
        return page == null ? null : ((TextView) page.findViewById(R.id.tv_position)).getText().toString();
    }
}
