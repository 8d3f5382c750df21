package com.norrevo.carsourcecompile.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.galritix.CCA_SystemImgPorter;
import com.galritix.CustomAlbum;
import com.norrevo.carsourcecompile.common.view.FontTextView;

/**
 * Base of the app's fragments: the view is postView() (a layout id or a View), then findView,
 * setEvent and init run.
 */
public abstract class BaseFragment extends Fragment {

    private View mContentView;

    public abstract Object postView();

    public abstract void findView();

    public abstract void setEvent();

    public abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Object view = postView();
        if (view instanceof View) {
            mContentView = (View) view;
        } else {
            mContentView = inflater.inflate((Integer) view, container, false);
        }
        findView();
        setEvent();
        init();
        return mContentView;
    }

    public View findView(int id) {
        return mContentView.findViewById(id);
    }

    public FontTextView findFontTextView(int id) {
        return (FontTextView) findView(id);
    }

    public ImageView findImageView(int id) {
        return (ImageView) findView(id);
    }

    public void showToast(String text) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    /** Offers the album (up to count pictures) or the camera (writing to path); the pictures reach callBack. */
    public void openDialogForPhoto(Activity activity, String path, CustomAlbum.CustomAlbumCallBack callBack, int count) {
        CCA_SystemImgPorter.openForStyleDialog(activity, path, callBack, count);
    }
}
