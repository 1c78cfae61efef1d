package com.belnelia.docstudioforpatient.huanxin.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.huanxin.domain.VideoEntity;
import com.belnelia.docstudioforpatient.huanxin.video.util.ImageResizer;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天发视频时的本机视频表格，每格一个视频缩略图，点中的视频(路径 path、时长 dur)交回聊天页；滚动和格子大小由 ImageGridFragment$1、$2 处理
 */
public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {

    int mImageThumbSize;
    int mImageThumbSpacing;
    ImageAdapter mAdapter;
    ImageResizer mImageResizer;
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
        gridView.setOnScrollListener(new ImageGridFragment$1(this));
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ImageGridFragment$2(this, gridView));
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoEntity video = mAdapter.getItem(position);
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
        mImageResizer.close();
    }

    /**
     * 本机视频，新的在前
     */
    private void getVideoFile() {
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE},
                null, null, MediaStore.Video.Media.DEFAULT_SORT_ORDER + " DESC");
        if (cursor == null) {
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
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            imageView.setLayoutParams(mImageViewLayoutParams);
            mImageResizer.loadImage(getItem(position).filePath, imageView);
            return imageView;
        }

        /**
         * 格子高度(与列宽相同)
         */
        public void setItemHeight(int height) {
            if (height == mItemHeight) {
                return;
            }
            mItemHeight = height;
            mImageViewLayoutParams = new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight);
            notifyDataSetChanged();
        }
    }
}
