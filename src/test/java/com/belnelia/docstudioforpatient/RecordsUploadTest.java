/*
 * Runs the case-picture, case-image, re-upload and examination-photo screens with real native
 * graphics, feeding them files it writes itself. Picked photos arrive through the intent each
 * screen starts for the image picker, and camera shots arrive by writing a file where the camera
 * intent asks for one; the test then waits for compression and for the uploads to reach the
 * server. Each test checks the toasts and closing of the screens, and checks the sizes of the
 * uploaded files against the originals. A small photo must arrive at its own size and a large one
 * smaller, while a photo deleted before sending must not arrive at all.
 */
package com.belnelia.docstudioforpatient;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.ui.AttachmentImageActivity;
import com.belnelia.docstudioforpatient.ui.GridViewImagePagerActivity;
import com.belnelia.docstudioforpatient.ui.InspectionActivity;
import com.belnelia.docstudioforpatient.ui.MyAttachmentActivity;
import com.belnelia.docstudioforpatient.ui.ShowImageActivity;
import com.belnelia.docstudioforpatient.ui.UploadCaseActivity;
import com.belnelia.docstudioforpatient.ui.UploadCaseImageActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Case pictures and examination photos: picked (or taken), compressed when large, uploaded as multipart
 * parts, and listed.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecordsUploadTest extends ClinicTestBase {

    @Test
    public void uploadCasePicturesCompressingLargeOnesAndLeavingDeletedOnesOut() throws Exception {
        // Random pixels do not shrink under PNG, so a file takes about 3 bytes per pixel. The 40 x
        // 30 photo stays small, while the 500 x 500 photo comes to 750,000 bytes or more, past 512
        // KB (524,288 bytes).
        String small = photo("scan_1", 40, 30);
        String large = photo("scan_2", 500, 500);
        String dropped = photo("scan_3", 50, 40);
        // The large photo must exceed the 0.5 MB limit at which case pictures get compressed.
        assertTrue(new File(large).length() >= 512 * 1024);
        // As the health archive opens it, for a result.
        AttachmentImageActivity screen = start(AttachmentImageActivity.class,
                new Intent(BaseApplication.getApp(), AttachmentImageActivity.class).putExtra("formId", ""));
        // The grid shows the picked photos.
        AdapterView<?> grid = screen.findViewById(R.id.gridview);
        pick(screen, R.id.image_add, small, large, dropped);
        // Three picked photos give four children in the grid.
        waitFor(() -> grid.getChildCount() == 4);

        // A long press selects a photo; delete takes it out of the grid.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(2), 2, 2);
        // The long press shows the bottom bar that holds the delete control.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.buttom).getVisibility());
        click(screen, R.id.text_delete);
        // Deleting the selected third photo leaves three children.
        waitFor(() -> grid.getChildCount() == 3);

        click(screen, R.id.button_right);
        waitForToast("上传病历成功");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Case pictures travel as multipart parts named photos, with file names that start with
        // case.
        assertTrue(waitForRequest("POST", "/Api/UserUpload/Post").body.contains("name=\"photos\"; filename=\"case"));
        // The small photo goes as it is, the large one compressed (over 0.5 MB), the deleted one not at all.
        List<Long> sizes = uploadedSizes();
        // Only two files arrive, because the deleted photo never reaches the server.
        assertEquals(2, sizes.size());
        // The long argument boxes to Long, so this calls remove(Object) rather than remove(int)
        // and removes the small photo's exact size if it is present.
        assertTrue(sizes.remove(new File(small).length()));
        // The one size left belongs to the large photo and must be below its original size.
        assertTrue(sizes.get(0) < new File(large).length());

        // The new record leads my attachments, waiting for review, and the archive.
        ListView mine = start(MyAttachmentActivity.class).findViewById(R.id.list_my_attachment);
        // More than four rows means the new record has joined the rows the server already held.
        waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getCount() > 4);
        assertEquals("待审核", rowText(mine, 0, R.id.text_status));
        assertEquals("病历资料", newestInArchive());
    }

    @Test
    public void uploadCaseImagesOneByOneThenHandThemInWithARemark() throws Exception {
        // The camera's output file needs external storage marked as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // No screen in the app opens it yet; it reads the event and whether the patient may upload ("1").
        Intent open = new Intent(BaseApplication.getApp(), UploadCaseImageActivity.class)
                .putExtra("eventId", "EV20260315001").putExtra("aActionStatus", "1");
        UploadCaseImageActivity screen = start(UploadCaseImageActivity.class, open);
        ListView list = screen.findViewById(R.id.list_case);
        // The event already has two uploaded images, and the second one was rejected with a
        // reason.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("审核失败", rowText(list, 1, R.id.text_status));
        assertEquals("第2页拍摄模糊，请重新拍摄上传。", rowText(list, 1, R.id.text_remark));

        // Tapping a row opens that image's URL in the viewer.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent show = waitForStarted(screen, ShowImageActivity.class);
        assertEquals(server.url() + "/uploads/seed-discharge-2.png", show.getStringExtra("url"));

        // Take a photo with the camera: it uploads at once and joins the list.
        click(screen, R.id.button_image);
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser's first item is the camera.
        shadowOf(choose).clickOnItem(0);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes a real image where the camera intent asked for it; the result then carries no
        // data, just as a camera writing to EXTRA_OUTPUT would return.
        write(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), 640, 480);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Each camera image goes on its own as a part named image, as soon as it is taken.
        assertTrue(waitForRequest("POST", "/Api/UserUpload/Post").body.contains("name=\"image\"; filename="));
        // The upload is filed under the event id that the screen was given.
        assertEquals("EV20260315001", server.records().uploads().get(0).get("FormId").getAsString());
        // The new row's time uses the year-month-day hour:minute:second pattern.
        assertTrue(rowText(list, 2, R.id.text_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        click(screen, R.id.button_upload);
        // Handing in with an empty remark is refused.
        waitForToast("备注不能为空");
        type(screen, R.id.edit_remark, "补拍出院小结第2页");
        click(screen, R.id.button_upload);
        waitForToast("上传病历成功");
        assertTrue(screen.isFinishing());

        // Opened again, the list shows what was handed in, the new picture waiting for review.
        UploadCaseImageActivity again = start(UploadCaseImageActivity.class, open);
        ListView handedIn = again.findViewById(R.id.list_case);
        // Reopening the screen lists the two earlier images and the new one, which is waiting for
        // review and carries the remark.
        waitFor(() -> handedIn.getAdapter() != null && handedIn.getAdapter().getCount() == 3);
        assertEquals("待审核", rowText(handedIn, 2, R.id.text_status));
        assertEquals("补拍出院小结第2页", rowText(handedIn, 2, R.id.text_remark));
    }

    @Test
    public void reUploadRejectedCaseFilesAndCloseTheEvent() throws Exception {
        // At 1300 x 1100, about 3 bytes per pixel gives roughly 4.29 million bytes, above 4 MB
        // (4,194,304 bytes).
        String large = photo("discharge_2", 1300, 1100);
        assertTrue(new File(large).length() >= 4 * 1024 * 1024);
        // As the to-do list would open a "ReUpload" item.
        UploadCaseActivity screen = start(UploadCaseActivity.class, new Intent(BaseApplication.getApp(), UploadCaseActivity.class)
                .putExtra("modelId", "UU20260320001").putExtra("eventId", "EV20260320003"));
        ListView rejected = screen.findViewById(R.id.lv_upload);
        // The item has two rejected files, each with the doctor's reason.
        waitFor(() -> rejected.getAdapter() != null && rejected.getAdapter().getCount() == 2);
        assertEquals("医生建议: 请重新上传清晰的出院小结第2页和病理报告的盖章页。", ((TextView) screen.findViewById(R.id.text_suggest)).getText().toString());
        assertEquals("审核失败: 缺少医院盖章页。", rowText(rejected, 1, R.id.text_content));
        rejected.performItemClick(rejected.getChildAt(1), 1, 1);
        Intent pager = waitForStarted(screen, GridViewImagePagerActivity.class);
        // The pager opens at the position of the row that was tapped.
        assertEquals(1, pager.getIntExtra("POSITION", -1));

        AdapterView<?> grid = screen.findViewById(R.id.gv_inspection);
        // The grid's first cell opens the image picker.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        pickResult(screen, large);
        waitForCompressed(screen);
        // The lookup is scoped to the container, so it finds the commit button inside it rather
        // than the first view in the screen with that id.
        Button commit = ((View) screen.findViewById(R.id.ll_container)).findViewById(R.id.button_right);
        commit.performClick();
        waitForToast("上传病历成功");
        // One file, the large photo compressed, and the event closed.
        waitFor(() -> server.records().closedEvents().contains("EV20260320003"));
        List<Long> sizes = uploadedSizes();
        assertEquals(1, sizes.size());
        // The single file arrives compressed below 4 MB.
        assertTrue(sizes.get(0) < 4 * 1024 * 1024);
        waitFor(() -> shadowOf(BaseApplication.getApp()).getBroadcastIntents().stream()
                .anyMatch(intent -> "CLOSE_TREAMENT".equals(intent.getAction())));
    }

    @Test
    public void uploadExaminationPhotosAndSeeRejectedOnes() throws Exception {
        String small = photo("ct_report", 40, 30);
        String large = photo("ct_image", 1300, 1100);
        assertTrue(new File(large).length() >= 4 * 1024 * 1024);
        // As a care plan's "FollowUpProduct" event opens it.
        InspectionActivity screen = start(InspectionActivity.class, new Intent(BaseApplication.getApp(), InspectionActivity.class)
                .putExtra("actionInfo", "请上传胸部增强CT报告").putExtra("modelId", "FT001").putExtra("eventId", "EV20260318001"));
        // The examination's name and time appear only after the screen loads.
        waitFor(() -> "胸部增强CT".equals(((TextView) screen.findViewById(R.id.text_name)).getText().toString()));
        assertEquals("2026-03-18 09:00:00", ((TextView) screen.findViewById(R.id.text_time)).getText().toString());
        assertEquals("医生建议: 术后三个月复查，请到放射科做胸部增强CT，把报告和影像截图上传。",
                ((TextView) screen.findViewById(R.id.text_suggest)).getText().toString());
        click(screen, R.id.button_right);
        // Uploading with no pictures is refused with a toast.
        waitForToast("请添加图片后上传");

        AdapterView<?> grid = screen.findViewById(R.id.gv_inspection);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        pickResult(screen, small, large);
        // Two picked photos give three children in the grid.
        waitFor(() -> grid.getChildCount() == 3);
        waitForCompressed(screen);
        click(screen, R.id.button_right);
        waitForToast("上传病历成功");
        // The uploads are filed under the event id the screen was given.
        assertEquals("EV20260318001", server.records().uploads().get(0).get("FormId").getAsString());
        // The small photo as it is, the large one (4 MB or more) only compressed.
        List<Long> sizes = uploadedSizes();
        assertEquals(2, sizes.size());
        assertTrue(sizes.remove(new File(small).length()));
        // After the small photo's size is removed, the one left belongs to the compressed large
        // photo.
        assertTrue(sizes.get(0) < 4 * 1024 * 1024);

        // An examination with an upload the doctor rejected lists it with the reason.
        InspectionActivity rejected = start(InspectionActivity.class, new Intent(BaseApplication.getApp(), InspectionActivity.class)
                .putExtra("actionInfo", "复查血常规").putExtra("modelId", "FT002").putExtra("eventId", "EV20260322002"));
        // This event lists the single upload that the doctor rejected.
        ListView list = rejected.findViewById(R.id.lv_upload);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // When the examination has no name, the screen shows a placeholder in its place.
        assertEquals("暂无", ((TextView) rejected.findViewById(R.id.text_name)).getText().toString());
        assertEquals("医生建议: 复查血常规", ((TextView) rejected.findViewById(R.id.text_suggest)).getText().toString());
        assertEquals("审核失败: 报告只拍到一半，缺少白细胞和血小板两项。", rowText(list, 0, R.id.text_content));
    }

    /** Taps an add control and answers the picker the app opens with these photos. */
    private static void pick(Activity screen, int add, String... photos) {
        click(screen, add);
        pickResult(screen, photos);
    }

    private static void pickResult(Activity screen, String... photos) {
        // The intent taken is the one the screen most recently started for a result.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is asked to allow at most 9 photos.
        assertEquals(9, picker.getIntExtra("max_select_count", 0));
        // The chosen paths go back as a string list under select_result.
        Intent result = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photos)));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, result);
    }

    /** Waits for a large photo's compressed copy, and a little more for it to reach the screen. */
    private static void waitForCompressed(Activity screen) throws Exception {
        // Compressed copies are written to the luban folder in the cache, and each test compresses
        // only one large photo, so one file there means it is done.
        File dir = new File(screen.getCacheDir(), "luban");
        waitFor(() -> dir.list() != null && dir.list().length == 1);
        // After the file appears, 300 ms more gives the screen time to take up the compressed
        // copy.
        long settled = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > settled);
    }

    private List<Long> uploadedSizes() {
        List<Long> sizes = new ArrayList<>();
        // Returns the Size of each upload record, in the order the server stored them.
        for (JsonObject upload : server.records().uploads()) {
            sizes.add(upload.get("Size").getAsLong());
        }
        return sizes;
    }

    private static String rowText(ListView list, int position, int id) {
        // The row is built fresh from the adapter, so it can be read at any position, on screen or
        // not.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A photo file of random pixels (which PNG cannot shrink): 1300 x 1100 makes more than 4 MB. */
    private static String photo(String name, int width, int height) throws Exception {
        // Photos live in the app's files folder, named after the given name.
        String path = new File(BaseApplication.getApp().getFilesDir(), name + ".png").getAbsolutePath();
        write(path, width, height);
        return path;
    }

    private static void write(String path, int width, int height) throws Exception {
        int[] pixels = new int[width * height];
        // Seeding with the path's hash gives the same pixels each time for a given path.
        Random random = new Random(path.hashCode());
        for (int i = 0; i < pixels.length; i++) {
            // The alpha is always fully opaque; only the colour bits are random.
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        new File(path).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value has no effect and noise stays near full size.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file must decode back as an image, or the screens would be fed a broken photo.
        assertTrue(BitmapFactory.decodeFile(path) != null);
    }
}
