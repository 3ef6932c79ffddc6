/*
 * Opens the GalleryPick image picker once camera and storage permissions are granted. Each open
 * method overwrites every picker field and then calls requestPermission. AndPermission reports
 * back to this object, and onSucceed builds a GalleryConfig from those fields and opens the
 * gallery. The fields are shared between the open call and the later callback, so a second open
 * call before the result arrives replaces the first call's settings.
 */
package com.talvira.common.widget.photo;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

// 选择图片，手拍照获取图片
public class PhotoPicker implements PermissionListener {
    /*================================静态常量==================================*/
    // 共享提供者
    private static final String FileProvider = "com.talvira.health.fileprovider";
    // picture目录文件
    private static final String FilePath = "/.Talvira/tmp/Pictures";

    /*================================属性==================================*/
    private Activity mActivity;
    /**
     * Passed to GalleryPick as its handler; it is not called when permission is denied.
     */
    private PhotoHandlerCallback mCallback;
    /**
     * May be null; onSucceed then replaces it with a new empty list.
     */
    private List<String> mSelectPath;
    private boolean mIsMulti = false;
    private int mMaxCount = 1;
    private boolean isCrop = false;
    private float mScaleX = 1;
    private float mScaleY = 1;
    private int mWidth = 1;
    private int mHeight = 1;

    /**
     * Static, so it reads only its arguments; onSucceed passes in the stored instance fields.
     * maxSize is passed to both multiSelect and maxSize.
     */
    public static GalleryConfig defaultConfig(@NonNull PhotoHandlerCallback callback,
                                              @NonNull List<String> selectPath, boolean isMulti, int maxSize,
                                              boolean isCorp, float scaleX, float scaleY, int width, int height){
        GalleryConfig galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new PhotoGlideImageLoader()) // ImageLoader 加载框架
                .iHandlerCallBack(callback) // 监听接口
                .provider(FileProvider) // provider
                .pathList(selectPath) // 记录已选的图片
                .multiSelect(isMulti, maxSize) // 是否多选
                .maxSize(maxSize) //最大选择图片数量
                .crop(false) // 快捷裁剪开关
                .crop(isCorp, scaleX, scaleY, width, height)  //配置裁剪功能的参数
                .isShowCamera(true) // 是否显示相机按钮
                .filePath(FilePath) // 图片存放路径
                .build();
        return galleryConfig;
    }

    /*================================public-方法==================================*/
    public PhotoPicker(Activity activity){
        // This activity is used to request permissions, open the gallery and show the failure
        // toast.
        mActivity = activity;
    }

    /**
     * 打开选择单张图片界面
     * @param callback 标准回掉接口，通过该回掉实现图片的选择
     */
    public void openSinglePicker(@NonNull PhotoHandlerCallback callback){
        // Every field is reset so that crop settings or a list from an earlier call do not carry
        // over.
        mCallback = callback;
        mMaxCount = 1;
        mIsMulti = false;
        isCrop = false;
        mSelectPath = null;
        mScaleX = 1;
        mScaleY = 1;
        mWidth = 1;
        mHeight = 1;

        requestPermission();
    }

    /**
     * 打开选择单张图片，并使用默认比例大小进行剪切
     * @param callback 标准回掉接口，通过该回掉实现图片的选择
     * @param scaleX X轴截图比
     * @param scaleY Y轴截图比
     * @param width 截图宽度
     * @param height 截图高度
     */
    public void openSinglePickerWithCrop(@NonNull PhotoHandlerCallback callback,
                                         float scaleX, float scaleY, int width, int height){
        mCallback = callback;
        mMaxCount = 1;
        mIsMulti = false;
        isCrop = true;
        mSelectPath = null;
        // The crop ratio and size are stored as given, without any checks.
        mScaleX = scaleX;
        mScaleY = scaleY;
        mWidth = width;
        mHeight = height;
        requestPermission();
    }

    /**
     * 打开选择多张图片界面
     * @param callback 标准回掉接口，通过该回掉实现图片的选择
     */
    public void openMultiPicker(@NonNull PhotoHandlerCallback callback, @NonNull List<String> selectPath, int maxSize){
        mCallback = callback;
        // maxSize is passed through unchecked.
        mMaxCount = maxSize;
        mIsMulti = true;
        isCrop = false;
        // The caller's list is kept by reference and passed to pathList.
        mSelectPath = selectPath;
        mScaleX = 1;
        mScaleY = 1;
        mWidth = 1;
        mHeight = 1;

        requestPermission();
    }

    /**
     * 打开选择多张图片，并使用默认比例大小进行剪切
     * @param callback 标准回掉接口，通过该回掉实现图片的选择
     * @param scaleX X轴截图比
     * @param scaleY Y轴截图比
     * @param width 截图宽度
     * @param height 截图高度
     */
    public void openMultiPickerWithCrop(@NonNull PhotoHandlerCallback callback, @NonNull List<String> selectPath,
                                        int maxSize, float scaleX, float scaleY, int width, int height){
        mCallback = callback;
        mMaxCount = maxSize;
        mIsMulti = true;
        isCrop = true;
        mSelectPath = selectPath;
        mScaleX = scaleX;
        mScaleY = scaleY;
        mWidth = width;
        mHeight = height;

        requestPermission();
    }

    /*================================private-方法==================================*/
    private void requestPermission(){
        // callback(this) routes the result to onSucceed or onFailed; requestCode is ignored in
        // both.
        AndPermission.with(mActivity).permission(Permission.CAMERA, Permission.STORAGE).callback(this).start();
    }

    /*================================接口方法==================================*/
    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        // Single-picker modes set the list to null, so each of those opens starts with a fresh
        // empty selection.
        if (mSelectPath == null){
            mSelectPath = new ArrayList<>();
        }
        GalleryPick.getInstance().setGalleryConfig(defaultConfig(mCallback, mSelectPath, mIsMulti, mMaxCount, isCrop,
                mScaleX, mScaleY, mWidth, mHeight)).open(mActivity);
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        // On denial only a toast appears, and mCallback receives nothing.
        Toast.makeText(mActivity, "摄像头或者存储的权限没有打开，无法选择图片。", Toast.LENGTH_SHORT).show();
    }
}
