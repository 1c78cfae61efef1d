/*
 * Video picker grid. onCreate reads every video row from the media store into mList once and sets
 * up the thumbnail loader, and the grid's adapter draws each cell through ImageResizer. A fling
 * listener pauses that loader, a one-shot layout listener sizes the cells, and a tap returns the
 * chosen path and duration as the activity result.
 */
package com.belnelia.docstudioforpatient.huanxin.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.huanxin.domain.VideoEntity;
import com.belnelia.docstudioforpatient.huanxin.video.util.ImageResizer;
import com.belnelia.docstudioforpatient.huanxin.video.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天发视频时的本机视频表格，每格一个视频缩略图，点中的视频(路径 path、时长 dur)交回聊天页；滚动和格子大小由 PauseOnFlingListener、CellSizeListener 处理
 */
public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Thumbnail size and spacing in pixels, read from dimension resources; CellSizeListener
     * divides the grid width by their sum.
     */
    int mImageThumbSize;
    int mImageThumbSpacing;
    /**
     * Package-private so that the static nested listeners can reach these fields through their
     * fragment reference.
     */
    ImageAdapter mAdapter;
    ImageResizer mImageResizer;
    /**
     * Filled once by getVideoFile; the adapter reads it directly, so the grid shows the videos
     * that existed when the fragment was created.
     */
    private final List<VideoEntity> mList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageThumbSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
        mImageThumbSpacing = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
        mImageResizer = new ImageResizer(mImageThumbSize);
        mAdapter = new ImageAdapter();
        getVideoFile();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_grid, container, false);
        GridView gridView = (GridView) view.findViewById(R.id.gridView);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnScrollListener(new PauseOnFlingListener(this));
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new CellSizeListener(this, gridView));
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoEntity video = mAdapter.getItem(position);
        // "path" and "dur" are the extra keys ChatActivity reads; dur is the value of the media
        // store duration column.
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("path", video.filePath).putExtra("dur", video.duration));
        getActivity().finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 快速滑动中离开时放开暂停，免得取图线程一直等着
        mImageResizer.setPauseWork(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shuts down the loader's worker threads, dropping tasks that are still queued or paused.
        mImageResizer.close();
    }

    /**
     * 本机视频，新的在前
     */
    private void getVideoFile() {
        // The projection order fixes the column indexes read below: 0 id, 1 title, 2 path, 3
        // duration, 4 size.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE},
                null, null, MediaStore.Video.Media.DEFAULT_SORT_ORDER + " DESC");
        if (cursor == null) {
            // A null cursor leaves mList, and therefore the grid, empty.
            return;
        }
        while (cursor.moveToNext()) {
            VideoEntity entity = new VideoEntity();
            entity.ID = cursor.getInt(0);
            entity.title = cursor.getString(1);
            entity.filePath = cursor.getString(2);
            entity.duration = cursor.getInt(3);
            entity.size = (int) cursor.getLong(4);
            mList.add(entity);
        }
        cursor.close();
    }

    class ImageAdapter extends BaseAdapter {
        /**
         * Zero until CellSizeListener reports a size, so cells start with MATCH_PARENT height.
         */
        private int mItemHeight = 0;
        private GridView.LayoutParams mImageViewLayoutParams = new GridView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public VideoEntity getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled ImageView when the grid hands one back; only new views need the
            // crop scale type set, because recycled ones keep it.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Set on every bind so that recycled views pick up a height that changed after they
            // were created.
            imageView.setLayoutParams(mImageViewLayoutParams);
            // The loader tags the view with this path, so a thumbnail that finishes after the view
            // was recycled for another video is not put into it.
            mImageResizer.loadImage(getItem(position).filePath, imageView);
            return imageView;
        }

        /**
         * 格子高度(与列宽相同)
         */
        public void setItemHeight(int height) {
            // The same height again would change nothing, so the redraw of every cell is skipped.
            if (height == mItemHeight) {
                return;
            }
            mItemHeight = height;
            // A new params object each time; cells pick it up when notifyDataSetChanged rebinds
            // them.
            mImageViewLayoutParams = new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight);
            notifyDataSetChanged();
        }
    }

    static class PauseOnFlingListener implements AbsListView.OnScrollListener {
        final ImageGridFragment fragment;

        PauseOnFlingListener(ImageGridFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // Any state other than a fling ends the pause, so loading resumes as soon as the fling
            // stops.
            if (scrollState == SCROLL_STATE_FLING) {
                // Before Honeycomb pause image loading on scroll to help with performance
                if (!Utils.hasHoneycomb()) {
                    fragment.mImageResizer.setPauseWork(true);
                }
            } else {
                fragment.mImageResizer.setPauseWork(false);
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
        }
    }

    static class CellSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final GridView mGridView;
        final ImageGridFragment fragment;

        CellSizeListener(ImageGridFragment fragment, GridView gridView) {
            this.fragment = fragment;
            this.mGridView = gridView;
        }

        @Override
        @TargetApi(VERSION_CODES.JELLY_BEAN)
        public void onGlobalLayout() {
            // Integer division already rounds down. For example, a 1080 px wide grid with 200 px
            // thumbnails and 10 px spacing gives 1080 / 210 = 5 columns.
            final int numColumns = (int) Math.floor(mGridView.getWidth() / (fragment.mImageThumbSize + fragment.mImageThumbSpacing));
            // A width of 0 before the first layout gives 0 columns; the listener then stays
            // registered and tries again on the next layout pass.
            if (numColumns > 0) {
                // Continuing the example, 1080 / 5 - 10 = 206 px, which becomes the cell height.
                final int columnWidth = (mGridView.getWidth() / numColumns) - fragment.mImageThumbSpacing;
                fragment.mAdapter.setItemHeight(columnWidth);

                // The listener removes itself so that sizing runs once; the newer method name
                // exists from Jelly Bean onward, and older releases only have the older spelling.
                if (Utils.hasJellyBean()) {
                    mGridView.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                } else {
                    mGridView.getViewTreeObserver()
                            .removeGlobalOnLayoutListener(this);
                }
            }
        }
    }
}
