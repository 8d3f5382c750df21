/*
 * Adapts the single-path camera callback to CustomAlbumCallBack. The constructor opens the camera
 * with this object as the callback, and back wraps the returned path in a one-element AlbumModel
 * list for the caller.
 */
package com.galritix;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CameraHelper  implements CCA_Camera_CallBack{

    private CustomAlbum.CustomAlbumCallBack mCallBack;

    public CameraHelper(Activity context,String path,CustomAlbum.CustomAlbumCallBack callBack){
        mCallBack = callBack;
        CCA_SystemImgPorter.openCamera(context, path, this);

    }

    @Override
    public void back(String paramString, int fromType) {

        Log.e("sj","paramString:"+paramString+"   fromType:"+fromType);
        final List<AlbumModel> list = new ArrayList<AlbumModel>();
        AlbumModel albumModel = new AlbumModel();
        albumModel.setPath(paramString);
        list.add(albumModel);
        // fromType passes through unchanged, so it is CAMERA when CCA_SystemCamera calls back.
        mCallBack.customAlbum(list, fromType);

    }
}
