/*
 * Lets the patient pick up to nine case images, shows them in a grid and uploads them under the
 * formId from the intent. imagePaths holds the grid entries and always ends with the "默认图片" entry,
 * which acts as the add tile. A long press enters a selection mode (isDbClick) in which taps
 * toggle images in selectImages, which can then be selected in full, deleted or dropped. Every
 * pick or delete rebuilds compressPath, compressing large files with Luban on an IO thread. Submit
 * waits a second, then uploads once pendingCompress reaches zero, finishing the page with
 * RESULT_OK on success.
 */
package com.belnelia.docstudioforpatient.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.UploadDataSource;
import com.belnelia.docstudioforpatient.model.wrapper.response.UploadResponse;
import com.belnelia.docstudioforpatient.ui.adapter.AttachmentImageGridAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.utils.FileSizeUtil;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

/**
 * 患者病历管理
 */
public class AttachmentImageActivity extends BaseActivity {
    //上传图片地址集合
    private ArrayList<String> imagePaths=new ArrayList<>();
    private GridView gridView;
    private AttachmentImageGridAdapter gridAdapter;
    private CustomProgressDialog progressDialog=null;
    private TextView textAll,textDelete,textCancle;
    private LinearLayout linearButtom;
    /**
     * Add button shown before any image is picked; onActivityResult hides linearAdd once a pick
     * succeeds.
     */
    private ImageView imageAdd;
    private LinearLayout linearAdd;
    /**
     * Sent as the text part of the upload; when non-empty a "CLOSE_TREAMENT" broadcast follows
     * success.
     */
    private String formId;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_attachment_image);
        buttonLeft= (Button) getViewById(R.id.button_left);
        buttonLeft.setText("病历管理");
        buttonRight= (Button) getViewById(R.id.button_right);
        buttonRight.setText("提交");
        gridView= (GridView) getViewById(R.id.gridview);
        textAll= (TextView) getViewById(R.id.text_all);
        textAll.setOnClickListener(this);
        textDelete= (TextView) getViewById(R.id.text_delete);
        textDelete.setOnClickListener(this);
        textCancle= (TextView) getViewById(R.id.text_cancle);
        textCancle.setOnClickListener(this);
        linearButtom= (LinearLayout) getViewById(R.id.buttom);
        linearAdd= (LinearLayout) getViewById(R.id.linear_add);
        imageAdd= (ImageView) getViewById(R.id.image_add);
        imageAdd.setOnClickListener(this);
        // Placeholder entry that the grid shows as the add tile; tapping it opens the picker, and
        // it is skipped when selecting and uploading.
        imagePaths.add("默认图片");
        gridAdapter = new AttachmentImageGridAdapter(this, imagePaths);
        gridView.setAdapter(gridAdapter);
        //每个条目点击事件，区分长按添加时触发不同事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Looked up by position, so position must match the index in imagePaths the
                // adapter is showing.
                String imgs=imagePaths.get(position);
                AttachmentImageGridAdapter.ViewHolder holder= (AttachmentImageGridAdapter.ViewHolder) view.getTag();
                // In selection mode a tap toggles the image: selected images lose the check mark
                // and mask and leave selectImages, others gain them; the adapter tracks marks by
                // position as a string.
                if (isDbClick) {
                    if("默认图片".equals(imgs))
                    {
                        intentChooseImage();
                    }else{
                        if(selectImages.contains(imgs))
                        {
                            holder.imageDeleteChoose.setVisibility(View.GONE);
                            holder.mask.setVisibility(View.GONE);
                            gridAdapter.delNumber(position+"");
                            selectImages.remove(imgs);


                        }else{
                            holder.imageDeleteChoose.setVisibility(View.VISIBLE);
                            holder.mask.setVisibility(View.VISIBLE);
                            gridAdapter.addNumber(position + "");
                            selectImages.add(imgs);

                        }
                    }


                    linearButtom.setVisibility(View.VISIBLE);

                } else {
                    // Outside selection mode a tap previews the image in ShowImageActivity,
                    // passing the marker "attach" with its path.
                    if("默认图片".equals(imgs))
                    {
                        intentChooseImage();
                    }else {
                        startActivity(new Intent(AttachmentImageActivity.this, ShowImageActivity.class).putExtra("url", "attach").putExtra("path", imgs));
                    }



                    linearButtom.setVisibility(View.GONE);


                }

            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Consumes the long press only when it starts selection mode; once in that mode it
                // returns false, leaving the press unconsumed.
                boolean flag=true;
                String imgs=imagePaths.get(position);
                AttachmentImageGridAdapter.ViewHolder holder= (AttachmentImageGridAdapter.ViewHolder) view.getTag();
                if (!isDbClick) {
                    // A long press on the add tile shows the bottom bar but neither enters
                    // selection mode nor selects anything.
                    if(!"默认图片".equals(imgs)) {
                        isDbClick = true;
                        holder.imageDeleteChoose.setVisibility(View.VISIBLE);
                        holder.mask.setVisibility(View.VISIBLE);
                        gridAdapter.addNumber(position + "");
                        selectImages.add(imgs);
                    }
                    linearButtom.setVisibility(View.VISIBLE);
                }else{
                    flag=false;
                }
                return flag;

            }
        });
    }


    @Override
    protected void initData() {
        progressDialog=new CustomProgressDialog(this);
        formId = getIntent().getStringExtra("formId");
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.image_add:
                intentChooseImage();
                break;
            case R.id.text_all:
                chooseAllImage();
                break;
            case R.id.text_delete:
                deleteChoose();
                break;
            case R.id.text_cancle:
                cancleChoode();
                break;
            case R.id.button_left:
                finish();
                break;
            case R.id.button_right:
                 // Only the add tile is left, so there is nothing to upload.
                 if (imagePaths.contains("默认图片")&&imagePaths.size() <= 1) {
                    ToastUtil.getNormalToast(this, "请添加图片后上传");
                } else {

                     // The 1 s delay gives the asynchronous compression time to add paths to
                     // compressPath before upload. A compression still running after that holds
                     // the upload back until it finishes.
                     new Thread(){
                         @Override
                         public void run() {
                             super.run();
                             try {
                                 sleep(1000);
                             } catch (InterruptedException e) {
                                 e.printStackTrace();
                             }
                             // The Handler was created on the main thread, so this hands the
                             // upload decision back to it from the sleeping thread.
                             handler.sendEmptyMessage(0);
                         }
                     }.start();
                }
                break;
        }

    }
    //跳转到选择图片
    private void intentChooseImage()
    {
        // Shows the camera, allows up to nine images in multi-select mode, and preselects the
        // current grid paths; 1001 is the request code onActivityResult matches.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 9);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, imagePaths);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, 1);
        startActivityForResult(intent, 1001);
    }
    private void loadImage(ArrayList<String> imagePaths)
    {
        // Builds one multipart part per real image; an empty list uploads the formId alone.
        Map<String,RequestBody> photos=new HashMap<>();
        if(imagePaths.size()>0) {
            for (int i=0;i<imagePaths.size();i++){
                //跳过用作添加入口的默认图片
                if(!imagePaths.get(i).contains("默认图片")){
                    // The key carries its own Content-Disposition tail, so every part is named
                    // "photos" with a filename of "case", the time and the index; the index keeps
                    // keys distinct within one call.
                    photos.put("photos\"; filename=\"case"+ TimeUtil.getTime()+"_"+i+".png", RequestBody.create(MediaType.parse("multipart/form-data"), new File(imagePaths.get(i))));
                }
            }

        }

        new UploadDataSource().upload(RequestBody.create(MediaType.parse("text/plain"), formId), photos)
                .enqueue(new ResponseCallBack<UploadResponse>(this){
                    @Override
                    public void onSuccess(Response<UploadResponse> response) {
                        // Another screen listening for "CLOSE_TREAMENT" is told to close only when
                        // the upload belonged to a form.
                        if(!StringUtil.isEmpty(formId))
                        {
                            Intent intent = new Intent();
                            intent.setAction("CLOSE_TREAMENT");
                            sendBroadcast(intent);
                        }
                        ToastUtil.getNormalToast(AttachmentImageActivity.this,"上传病历成功");

                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }
    //刷新GIRDVIEW
    private void loadAdpater(ArrayList<String> paths)
    {
        // Rebuilds the grid from the picker result, which already holds the previous selection
        // because it was passed as the preselected list.
        if(imagePaths!=null&&imagePaths.size()>0)
        {
            imagePaths.clear();
        }
        // paths is changed in place: any add-tile entry is removed and one is appended, so the
        // caller's list ends with it afterwards and the tile is always last.
        if(paths.contains("默认图片"))
        {
            paths.remove("默认图片");
        }
        paths.add("默认图片");
        imagePaths.addAll(paths);
        // A fresh adapter is set rather than the old one being notified, so the grid is redrawn
        // from the new list.
        gridAdapter = new AttachmentImageGridAdapter(this, imagePaths);
        gridView.setAdapter(gridAdapter);

        // The JSON array is built only to log the current grid paths.
        JSONArray obj = null;
        try {
            obj = new JSONArray(imagePaths);
            Log.e("--",obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private boolean isDbClick = false;
    private List<String> selectImages=new ArrayList<>();
    private void chooseAllImage()
    {
        // Select-all only works in selection mode. Example: with [a, b, 默认图片] and a already
        // selected, it adds index "1" and b, then redraws to show the marks.
        if(isDbClick) {
            for (int i=0;i<imagePaths.size();i++)
            {

                if(!imagePaths.get(i).equals("默认图片")&&!selectImages.contains(imagePaths.get(i))){
                    gridAdapter.addNumber(i+"");
                    selectImages.add(imagePaths.get(i));
                }

            }
            gridAdapter.notifyDataSetChanged();
            linearButtom.setVisibility(View.VISIBLE);
        }else {
            ToastUtil.getNormalToast(this, "请长按一个后获取全选事件");
        }
    }
    /**
     * Leaves selection mode whether or not anything is selected.
     */
    private void deleteChoose(){
        isDbClick=false;
        if(selectImages.isEmpty())
        {
            ToastUtil.getNormalToast(AttachmentImageActivity.this,"请选择图片");

        }else {

            gridAdapter.deletePhoto(selectImages);
            linearButtom.setVisibility(View.GONE);
            // Puts the add tile back if the adapter's delete removed it, keeping the grid's last
            // entry as the add tile.
            if (!imagePaths.contains("默认图片")) {
                imagePaths.add("默认图片");
            }
            // The paths to upload are made again from the photos left in the grid.
            lubanImage(imagePaths);
        }

    }
    private void cancleChoode(){
        isDbClick=false;
        // Drops selection state in both the list and the adapter without changing the images.
        selectImages.clear();
        gridAdapter.clear();
        linearButtom.setVisibility(View.GONE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the grid, selection and upload paths as they were.
        if (Activity.RESULT_OK == resultCode) {
            // After a successful pick the empty-state add area is hidden and the submit button
            // shown.
            linearAdd.setVisibility(View.GONE);
            buttonRight.setVisibility(View.VISIBLE);
            switch (requestCode) {
                case 1001:
                    // 获取选择器返回的数据
                    ArrayList<String> photoImages = data
                            .getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    loadAdpater(photoImages);
                    // Runs after loadAdpater, so photoImages now also holds the add-tile entry.
                    lubanImage(photoImages);

                    // The grid was rebuilt, so old selections by position no longer apply.
                    selectImages.clear();

            }
        }
    }
    /**
     * compressPath is the current set of files to upload, pendingCompress counts the compressions
     * still running for it, and uploadRequested records a submit that arrived while some were
     * running; all three are only touched on the main thread.
     */
    ArrayList<String> compressPath=new ArrayList<>();
    int pendingCompress=0;
    boolean uploadRequested=false;
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 comes from the submit thread: uploads now if no compression is running,
            // otherwise marks the upload for the last compression to start.
            if(msg.what==0)
            {
                if(pendingCompress>0)
                {
                    uploadRequested=true;
                }else {
                    loadImage(compressPath);
                }
            }
        }
    };
    void lubanImage(ArrayList<String> photoImages)
    {
        // Each new pick (or delete) starts a new set of paths to upload.
        compressPath = new ArrayList<>();
        pendingCompress=0;
        uploadRequested=false;
        for(int i=0;i<photoImages.size();i++)
        {
            File file = new File(photoImages.get(i));
            // Files measured at 0.5 or more (FileSizeUtil with argument 3) are compressed; smaller
            // ones go into the upload set unchanged.
            double size=FileSizeUtil.getFileOrFilesSize(file.getAbsolutePath(),3);

            if(size>=0.5)
            {
                compressWithRx(file);
            }else{
                String filePath =file.getAbsolutePath();
                compressPath.add(filePath);
            }
            LogUtils.d("size",size+"");
        }
    }
    private void compressWithRx(File file) {
        // A result goes to the set it was started for; one that ends after a newer set was started is
        // left out of the upload.
        final ArrayList<String> batch = compressPath;
        // Counted before the work starts, so a submit arriving meanwhile sees the compression as
        // pending.
        pendingCompress++;
        Luban.get(this)
                .load(file)
                .putGear(Luban.THIRD_GEAR)
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends File>>() {
                    @Override
                    public Observable<? extends File> call(Throwable throwable) {
                        return Observable.empty();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // A stale batch fails the first test and does not touch the current
                        // counter. Example: two large files pending and submit at 1 s with one
                        // unfinished; uploadRequested is true, and when that one ends the count
                        // reaches 0 and the batch uploads.
                        if(batch==compressPath&&--pendingCompress==0&&uploadRequested)
                        {
                            uploadRequested=false;
                            loadImage(batch);
                        }
                    }
                })
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        String filePath = file.getAbsolutePath();
                        // Runs before the terminate step for the same stream, so the compressed
                        // path is in the batch before any upload starts from it.
                        batch.add(filePath);

                    }
                });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag=false;
        // In selection mode Back only leaves that mode and clears the marks; super is skipped, so
        // it does not close the page.
        if(isDbClick&&keyCode==KeyEvent.KEYCODE_BACK){

            isDbClick=false;
            selectImages.clear();
            gridAdapter.clear();
        }else {
            flag=super.onKeyDown(keyCode, event);
        }
        return flag;
    }

}
