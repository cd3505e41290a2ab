// Stand-in for the unserved image-picker library com.vmb.fileSelect: called members only.
package com.vmb.fileSelect;

import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user pick an image through the platform's picker (ACTION_GET_CONTENT, started by a
 * headless fragment) and hands it back as a bitmap on the UI thread; a cancelled pick calls nothing.
 */
public final class FileSelector {
    public static final FileSelector INSTANCE = new FileSelector();

    /** The Kotlin-style listener form: its value is ignored. */
    public interface Listener {
        Object invoke(FileSelectorData data);
    }

    private FileSelector() {
    }

    public void open(FragmentActivity activity, FileSelectorCallBack callBack) {
        open(activity, data -> {
            callBack.onResponse(data);
            return null;
        });
    }

    public void open(FragmentActivity activity, Listener listener) {
        activity.getSupportFragmentManager().beginTransaction().add(new PickFragment(listener), "FileSelector").commitNow();
    }

    public static class PickFragment extends Fragment {
        private Listener listener;

        public PickFragment() {
        }

        PickFragment(Listener listener) {
            this.listener = listener;
        }

        @Override
        public void onCreate(android.os.Bundle state) {
            super.onCreate(state);
            if (listener == null) return;
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            if (resultCode != android.app.Activity.RESULT_OK || data == null || data.getData() == null || listener == null) return;
            try (InputStream in = requireContext().getContentResolver().openInputStream(data.getData())) {
                listener.invoke(new FileSelectorData(BitmapFactory.decodeStream(in)));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
