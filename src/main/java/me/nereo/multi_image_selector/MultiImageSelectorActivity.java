/*
 * Lets the user pick images from the media store in a thumbnail grid and returns their file paths
 * to the caller. onCreate reads the options, seeds resultList from the caller's earlier picks,
 * wires the grid, and loads images once the read permission is granted. Taps go through
 * selectImage, which toggles paths in resultList within maxCount. The camera cell inserts an empty
 * media-store record, lets the camera app fill it, then returns with the photo added. resultList
 * is the shared state: the adapter draws checkmarks from it and deliverResult sends it back.
 */
package me.nereo.multi_image_selector;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnelia.docstudioforpatient.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 多图选择。从系统媒体库(MediaStore)列出手机里的图片，九宫格缩略图，点一下选中/取消，
 * 最多选 max_select_count 张，点“完成”把选中图片的路径(ArrayList&lt;String&gt;)放在 select_result 里返回；
 * 单选模式点一下就返回。default_list 是调用方已选的图片，其中的“默认图片”是调用方九宫格里的添加按钮，不算选中。
 * show_camera 时第一格是拍照，拍完的照片存进媒体库并随已选图片一起返回。长按缩略图看大图。
 */
public class MultiImageSelectorActivity extends Activity {

    /** 是否显示拍照格，boolean，默认 true */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    /** 最多可选张数，int，默认 9 */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /** 选择模式，MODE_SINGLE 或 MODE_MULTI，默认多选 */
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    /** 已选图片路径，ArrayList&lt;String&gt; */
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    /** 返回的图片路径，ArrayList&lt;String&gt; */
    public static final String EXTRA_RESULT = "select_result";

    /**
     * Values for EXTRA_SELECT_MODE; single mode hides the done button and returns on the first
     * tap.
     */
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    /** 调用方九宫格里“添加图片”格子的占位项 */
    private static final String PLACEHOLDER = "默认图片";
    /**
     * Request codes that tell the permission callback and the camera result apart.
     */
    private static final int REQUEST_STORAGE = 110;
    private static final int REQUEST_CAMERA = 100;

    /**
     * Chosen paths in the order they were picked; this list is handed back in EXTRA_RESULT, and
     * the adapter reads it to mark the selected cells.
     */
    private final ArrayList<String> resultList = new ArrayList<>();
    /**
     * Paths shown in the grid; the list is replaced only on the UI thread, after a load has
     * finished.
     */
    private final List<String> images = new ArrayList<>();
    private int mode;
    private int maxCount;
    private boolean showCamera;
    /**
     * Media-store record made for the pending camera shot, or null when no shot is pending.
     */
    private Uri cameraUri;
    private Button buttonDone;
    private ImageGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_image_selector);
        Intent intent = getIntent();
        mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        maxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        // Preselection applies only in multi mode; the placeholder and repeated paths are dropped,
        // so two photos plus the add cell seed two picks.
        if (mode == MODE_MULTI && intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST) != null) {
            for (String path : intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST)) {
                if (!PLACEHOLDER.equals(path) && !resultList.contains(path)) {
                    resultList.add(path);
                }
            }
        }

        Button buttonBack = (Button) findViewById(R.id.button_left);
        buttonBack.setText(R.string.mis_title);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back cancels and drops any picks, so the caller gets no data.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        buttonDone = (Button) findViewById(R.id.button_right);
        // Single mode needs no done button because a tap returns at once.
        buttonDone.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
        buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliverResult();
            }
        });
        // Fills the label with the seeded count and the maximum, and disables the button while
        // nothing is chosen.
        updateDoneButton();

        GridView grid = (GridView) findViewById(R.id.grid);
        adapter = new ImageGridAdapter();
        grid.setAdapter(adapter);
        // The empty view shows only when the adapter has no items; with the camera cell on, the
        // count is at least 1, so it appears only when the camera is off and no image was found.
        grid.setEmptyView(findViewById(R.id.text_empty));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter.isCamera(position)) {
                    // The camera is refused at the limit in multi mode because the photo is
                    // appended to resultList when it comes back.
                    if (mode == MODE_MULTI && resultList.size() >= maxCount) {
                        Toast.makeText(MultiImageSelectorActivity.this, getString(R.string.mis_amount_limit, maxCount), Toast.LENGTH_SHORT).show();
                    } else {
                        openCamera();
                    }
                } else {
                    selectImage(adapter.getItem(position));
                }
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves a long press on the camera cell unhandled.
                if (adapter.isCamera(position)) {
                    return false;
                }
                startActivity(new Intent(MultiImageSelectorActivity.this, MultiImageShowActivity.class)
                        .putExtra(MultiImageShowActivity.EXTRA_PATH, adapter.getItem(position)));
                return true;
            }
        });

        // API 33 and later ask for the image-specific media permission; earlier releases need the
        // general storage read permission.
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        // Before API 23, permissions are granted at install time, so images load at once.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, REQUEST_STORAGE);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_STORAGE) {
            // An empty grantResults means the request was interrupted; this is treated as a
            // denial, and the grid stays empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                Toast.makeText(this, R.string.mis_no_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** 在后台线程查询媒体库，新加入的在前(同一秒加入的按记录先后)，只列出 jpeg/png */
    private void loadImages() {
        // The query runs off the main thread; rows are collected into a local list and swapped
        // into images on the UI thread, so the adapter never reads a list that is still being
        // filled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> found = new ArrayList<>();
                // The two MIME types are passed as bound arguments instead of being spliced into
                // the selection text.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA},
                        MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_ADDED + " DESC, " + MediaStore.Images.Media._ID + " DESC");
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(0);
                            // Rows without a path are skipped, so getView never builds a File from
                            // null.
                            if (path != null) {
                                found.add(path);
                            }
                        }
                    } finally {
                        // finally closes the cursor even when reading a row throws.
                        cursor.close();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        images.clear();
                        images.addAll(found);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void selectImage(String path) {
        // Single mode replaces any earlier pick and returns at once.
        if (mode == MODE_SINGLE) {
            resultList.clear();
            resultList.add(path);
            deliverResult();
            return;
        }
        // Tapping a chosen path removes it; a new path is added only below maxCount, so with 9 of
        // 9 chosen a tenth tap shows the limit toast and changes nothing.
        if (resultList.contains(path)) {
            resultList.remove(path);
        } else if (resultList.size() >= maxCount) {
            Toast.makeText(this, getString(R.string.mis_amount_limit, maxCount), Toast.LENGTH_SHORT).show();
            return;
        } else {
            resultList.add(path);
        }
        // Both the button label and the grid marks depend on resultList, so both refresh after a
        // change.
        updateDoneButton();
        adapter.notifyDataSetChanged();
    }

    private void updateDoneButton() {
        buttonDone.setText(getString(R.string.mis_done, resultList.size(), maxCount));
        // Disabled while empty, so the done button can never return an empty list.
        buttonDone.setEnabled(!resultList.isEmpty());
    }

    private void deliverResult() {
        Intent data = new Intent();
        // setResult before finish is what delivers resultList to the caller's onActivityResult.
        data.putStringArrayListExtra(EXTRA_RESULT, resultList);
        setResult(RESULT_OK, data);
        finish();
    }

    /** 先在媒体库建好一条记录，相机把照片写进去 */
    private void openCamera() {
        ContentValues values = new ContentValues();
        // The millisecond timestamp gives each shot a different display name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Inserting the record first gives a content Uri the camera app can write to; a null Uri
        // means the store refused the record, so the camera is not started.
        cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (cameraUri == null) {
            Toast.makeText(this, R.string.mis_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, and results that arrive when no camera record is pending.
        if (requestCode != REQUEST_CAMERA || cameraUri == null) {
            return;
        }
        String path = null;
        if (resultCode == RESULT_OK) {
            // Reads back the file path the media store assigned to the inserted record.
            Cursor cursor = getContentResolver().query(cameraUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
        }
        // A cancelled shot, or a record without a path, is deleted, so no empty entry is left in
        // the media store.
        if (path == null) {
            getContentResolver().delete(cameraUri, null, null);
            cameraUri = null;
            return;
        }
        cameraUri = null;
        // The limit was checked before the camera opened; in multi mode the photo joins the
        // earlier picks, in single mode it replaces them, and the result is returned at once.
        if (mode == MODE_SINGLE) {
            resultList.clear();
        }
        resultList.add(path);
        deliverResult();
    }

    /** 九宫格：拍照格(可选) + 媒体库图片，已选的打勾并蒙一层灰 */
    private class ImageGridAdapter extends BaseAdapter {

        /**
         * With the camera on, position 0 is the camera cell and image i sits at position i+1.
         */
        boolean isCamera(int position) {
            return showCamera && position == 0;
        }

        @Override
        public int getCount() {
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public String getItem(int position) {
            // Shifts by one when the camera takes position 0: position 5 shows images.get(4).
            return isCamera(position) ? null : images.get(showCamera ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep the grid from reusing a camera cell's view for an image
            // position, or an image view for the camera cell.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return isCamera(position) ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each cell is made square from the column width; the size > 0 check skips sizing
            // while no width is known.
            int size = ((GridView) parent).getColumnWidth();
            if (isCamera(position)) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_multi_image_camera, parent, false);
                }
            } else {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_multi_image, parent, false);
                }
                String path = getItem(position);
                // The path is looked up in resultList on every bind, so a rebind after
                // notifyDataSetChanged shows the current picks.
                boolean selected = resultList.contains(path);
                TextView check = (TextView) convertView.findViewById(R.id.checkmark);
                // The checkmark shows only in multi mode.
                check.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
                check.setSelected(selected);
                convertView.findViewById(R.id.mask).setVisibility(selected ? View.VISIBLE : View.GONE);
                // Glide ties the load to this activity and to the ImageView, so a reused cell
                // drops its old load before the new path starts.
                Glide.with(MultiImageSelectorActivity.this).load(new File(path))
                        .placeholder(R.color.mis_image_placeholder).error(R.mipmap.icon_image_error)
                        .centerCrop().into((ImageView) convertView.findViewById(R.id.image));
            }
            if (size > 0) {
                convertView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            }
            return convertView;
        }
    }
}
