// Stand-in for the unserved image-picker library com.vmb.fileSelect: called members only.
package com.vmb.fileSelect;

import android.graphics.Bitmap;

public class FileSelectorData {
    private final Bitmap imageBitmap;

    FileSelectorData(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }
}
